package com.taobao.update.adapter;

/**
 * Shows a short update message.
 */
public interface UIToast {
    void show(String text);
}
