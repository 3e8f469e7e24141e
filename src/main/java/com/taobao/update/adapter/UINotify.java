package com.taobao.update.adapter;

/**
 * Shows the progress of a running update and its end.
 */
public interface UINotify {
    void updateProgress(int progress);

    void finish(String msg);

    void fail(String msg);
}
