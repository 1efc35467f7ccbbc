package com.selvenor.code.Interfacies;

/**
 * The result comes as a string code, alongside an int progress and the file path.
 */
public interface OnDownloadListener {

    /**
     * 文件下载
     *
     * @param resultCode 结果
     * @param progess    进度
     * @param filePath   文件路径
     */
    public void onDownload(String resultCode, int progess, String filePath);
}
