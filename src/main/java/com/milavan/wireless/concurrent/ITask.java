package com.milavan.wireless.concurrent;

/**
 * 可控制的任务：取消、暂停、恢复，以及是否支持这些操作
 */
public interface ITask {
    void pause();

    void resume();

    void cancel();

    boolean isPaused();

    boolean isCancelled();

    boolean supportCancel();

    boolean supportPause();

    boolean supportResume();
}
