/*
 * Turns PhenixCreator options into a dispatched task, returning a TaskId whose key and running
 * state callers can check.
 */
package com.taobao.phenix.intf;

/**
 * Image Loading Dispatcher
 */
public interface ITaskDispatcher {
    TaskId dispatch(PhenixCreator options);

    static abstract class TaskId {
        public String key;

        public abstract boolean isRunning();
    }
}
