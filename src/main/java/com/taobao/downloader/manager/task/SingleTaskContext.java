/*
 * Pairs a task with one of its params so ranking can report removed or failed requests.
 */
package com.taobao.downloader.manager.task;

public class SingleTaskContext {
    public SingleTask task;
    public TaskParam param;
    public SingleTaskContext(SingleTask task, TaskParam param) {
        this.task = task;
        this.param = param;
    }
}
