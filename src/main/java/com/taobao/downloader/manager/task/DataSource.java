/*
 * Keeps every SingleTask together with the list of TaskParam requests attached to it, plus an
 * ordered task list, behind one read/write lock. Mutators take the write lock; forEachTask and
 * forEachParam take the read lock and call the handler while holding it. A task appears in tasks
 * exactly when it is a key of taskParams: the first param adds it to both, and the last param's
 * removal drops it from both. Status changes move the task to the end of tasks.
 */
package com.taobao.downloader.manager.task;

import com.pnf.dex2jar3;
import com.taobao.downloader.request.ModifyParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * save all task and it's params , interface to add ,remove ,foreach
 */
public class DataSource {
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    /**
     * Maps each task to the requests that want it; a task requested twice gets two entries in its
     * list rather than a second key.
     */
    public Map<SingleTask, List<TaskParam>> taskParams = new HashMap<>();
    /**
     * Iteration order for forEachTask: insertion order, except that status updates push a task to
     * the end.
     */
    public List<SingleTask> tasks = new ArrayList<>();

    public void addTasks(List<SingleTask> tasks, TaskParam params) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            writeLock.lock();
            for (SingleTask task : tasks) {
                addParam(task, params);
            }

        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Takes no lock itself and relies on addTasks holding the write lock; a new key also appends
     * the task to tasks, keeping both collections in step.
     */
    private void addParam(SingleTask task, TaskParam taskParam) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (taskParams.containsKey(task)) {
            taskParams.get(task).add(taskParam);
        } else {
            List<TaskParam> tps = new ArrayList<>(1);
            tps.add(taskParam);
            taskParams.put(task, tps);
            tasks.add(task);
        }
    }

    public void removeTask(SingleTask task) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            writeLock.lock();
            taskParams.remove(task);
            tasks.remove(task);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Drops one request; when that empties the task's list, the task leaves both collections so
     * ranking no longer sees it.
     */
    public void removeParam(SingleTask task, TaskParam param) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            writeLock.lock();
            if (taskParams.containsKey(task)) {
                List<TaskParam> params = taskParams.get(task);
                params.remove(param);
                if (params.isEmpty()) {
                    taskParams.remove(task);
                    tasks.remove(task);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Overwrites only the non-null fields of modifyParam on the first param of each task whose
     * taskId matches; the break leaves just the inner loop, so every task sharing that taskId is
     * updated and moved.
     */
    public void modifyParams(int taskId, ModifyParam modifyParam) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            writeLock.lock();
            Set<SingleTask> keys = taskParams.keySet();
            for (SingleTask task : keys) {
                final List<TaskParam> taskParamList = taskParams.get(task);
                for (TaskParam taskParam : taskParamList) {
                    if (taskId == taskParam.taskId) {
                        if (modifyParam.status != null) taskParam.status = modifyParam.status;
                        if (modifyParam.foreground != null) taskParam.downloadParams.foreground = modifyParam.foreground;
                        if (modifyParam.network != null) taskParam.downloadParams.network = modifyParam.network;
                        if (modifyParam.callbackCondition != null) taskParam.downloadParams.callbackCondition = modifyParam.callbackCondition;
                        //重排序
                        tasks.remove(task);
                        tasks.add(task);
                        break;
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Same search as modifyParams, but only the status is set before the task is moved to the end
     * of tasks.
     */
    public void updateStatus(int taskId, int status) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            writeLock.lock();
            for (SingleTask task : taskParams.keySet()) {
                final List<TaskParam> taskParamList = taskParams.get(task);
                for (TaskParam taskParam : taskParamList) {
                    if (taskId == taskParam.taskId) {
                        taskParam.status = status;
                        //重排序
                        tasks.remove(task);
                        tasks.add(task);
                        break;
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Does nothing for a task with no entry; handler gets each param in list order.
     */
    public void forEachParam(SingleTask task, TaskHandler handler) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            readLock.lock();
            List<TaskParam> params = taskParams.get(task);
            if (params != null) {
                for (TaskParam param : params) {
                    handler.handle(task, param);
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Passes a null param; handlers that need params read them from taskParams themselves, as
     * TaskRanker does.
     */
    public void forEachTask(TaskHandler handler) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        try {
            readLock.lock();
            for (SingleTask task : tasks) {
                handler.handle(task, null);
            }
        } finally {
            readLock.unlock();
        }
    }

    public interface TaskHandler {
        public void handle(SingleTask task, TaskParam param);
    }

}
