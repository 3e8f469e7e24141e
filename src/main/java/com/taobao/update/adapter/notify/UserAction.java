/*
 * Callbacks and text for an update prompt: the confirm and cancel actions, their button labels and
 * a title.
 */
package com.taobao.update.adapter.notify;

/**
 * 定义用户响应动作
 */
public interface UserAction {

    /**
     * 需要立即更新操作
     */
    void onConfirm();

    /**
     * 暂不更新操作
     */
    void onCancel();

    /**
     * 定义按钮text
     * @return
     */
    String getConfirmText();

    String getCancelText();

    String getTitle();
}
