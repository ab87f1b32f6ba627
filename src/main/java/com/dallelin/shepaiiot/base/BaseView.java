/*
 * UI methods a screen offers to BaseObserver and presenters: progress dialogs, success and error
 * tips, and fallback error texts.
 */
package com.dallelin.shepaiiot.base;

public interface BaseView {
    /**
     * @param isLoading 是从服务器加载数据还是提交操作
     */
    void showLoading(boolean isLoading);

    void dismissLoading();

    void showSuccess();

    void showError(String errorMsg);

    String getFailureString();

    String getUnSuccessString();
}
