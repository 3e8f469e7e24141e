/*
 * Tags a SingleTask with a kind of operation: stop, cancel, or a start whose implementations
 * receive a delay time and the started task. Equality and hashing look only at the task, so two
 * actions on the same task compare equal whatever their subclass.
 */
package com.taobao.downloader.manager.task;

import com.pnf.dex2jar3;

public abstract class Action {
    public SingleTask task;

    public static class StopAction extends Action {
    }

    public static abstract class StartAction extends Action {

        public abstract void onStartTime(long delayTime);

        public abstract void onStartTask(SingleTask task);
    }

    public static class CancelAction extends Action {
    }

    @Override
    public boolean equals(Object o) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (this == o) return true;
        if (!(o instanceof Action)) return false;
        Action action = (Action)o;
        return task != null ? task.equals(action.task) : action.task == null;
    }

    @Override
    public int hashCode() {
        return task != null ? task.hashCode() : 0;
    }
}
