/*
 * Runs ACDS tasks through Coordinator, wrapping each one in a tagged runnable. Delayed tasks are
 * recorded in runnableMap under the caller's runnable, so cancel can find the wrapper and remove
 * it from Coordinator's delayed tasks.
 */
package com.milavan.wireless.acds.adapter;

import com.milavan.wireless.task.Coordinator;
import com.taobao.acds.adapter.ThreadExecutor;

import java.util.HashMap;
import java.util.Map;

import unnamed.AcdsTaskRunnable;
import unnamed.AcdsDelayTaskRunnable;

public class ThreadExecutorImpl implements ThreadExecutor {
    public Map<Runnable, Coordinator.TaggedRunnable> runnableMap = new HashMap<>();

    /**
     * 执行任务
     *
     * @param runnable
     */
    @Override
    public void execute(Runnable runnable) {
        // Immediate tasks are not recorded in runnableMap, so cancel has no effect on them.
        Coordinator.postTask(new AcdsTaskRunnable(this, "acds_thread", runnable));

    }

    /**
     * 延迟执行任务，可通过cancel取消
     *
     * @param runnable
     * @param delay
     */
    @Override
    public void execute(Runnable runnable, int delay) {
        AcdsDelayTaskRunnable taggedRunnable = new AcdsDelayTaskRunnable(this, "acds_delay_thread", runnable);
        // Keyed by the caller's runnable: scheduling the same runnable twice replaces the first
        // wrapper, and cancel then reaches only the later one.
        runnableMap.put(runnable, taggedRunnable);
        Coordinator.postTask(taggedRunnable, delay);
    }

    @Override
    public void cancel(Runnable runnable) {
        Coordinator.TaggedRunnable taggedRunnable = runnableMap.get(runnable);
        // The entry is removed even when no wrapper was found, and a null wrapper is never passed
        // to Coordinator.
        runnableMap.remove(runnable);
        if(taggedRunnable != null){
            Coordinator.removeDelayTask(taggedRunnable);
        }
    }
}
