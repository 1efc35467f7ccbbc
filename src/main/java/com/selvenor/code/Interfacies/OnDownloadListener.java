package com.selvenor.code.Interfacies;

/**
 * The url comes as a string, alongside an int result (FileUtil.success or not) and the path or error.
 */
public interface OnDownloadListener {

    /**
     * 文件下载
     *
     * @param url    下载地址
     * @param result 结果
     * @param msg    文件路径或错误信息
     */
    public void onDownload(String url, int result, String msg);
}
