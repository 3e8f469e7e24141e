/*
 * One request's claim on a task: its download parameters, listener, item list, id and status.
 * DataSource holds a list per task, and TaskRanker treats status 2 as paused and 1 as skipped.
 */
package com.taobao.downloader.manager.task;

import com.pnf.dex2jar3;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.util.List;

public class TaskParam {
    public Param downloadParams;
    public TaskListener listener;
    public List<Item> items;
    public int taskId;
    public int status;

    @Override
    public String toString() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Leaves out listener and items.
        return "TaskParams{" +
                "downloadParams=" + downloadParams +
                ", taskId=" + taskId +
                ", status=" + status +
                '}';
    }
}
