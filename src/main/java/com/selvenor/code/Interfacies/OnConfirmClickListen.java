package com.selvenor.code.Interfacies;

/**
 * 确认获取内容接口
 *
 */
public interface OnConfirmClickListen {
    /**
     * 点击确定后
     */
    void onConfirmClisten();

}
