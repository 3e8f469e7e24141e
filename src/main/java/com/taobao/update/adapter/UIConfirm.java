package com.taobao.update.adapter;

/**
 * Asks the user to confirm an update step.
 */
public interface UIConfirm {
    void confirm(String msg, UserAction action);
}
