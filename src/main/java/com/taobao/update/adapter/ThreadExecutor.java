package com.taobao.update.adapter;

/**
 * Runs update work off the calling thread.
 */
public interface ThreadExecutor {
    void execute2(Runnable task);
}
