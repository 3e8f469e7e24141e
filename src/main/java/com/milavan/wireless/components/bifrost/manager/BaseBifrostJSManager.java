/*
 * Defers Runnables until a JSBridge is set and, depending on the method, until the page-data
 * request or bifrost init is done, then runs them in priority order. Tasks that cannot run yet are
 * wrapped in PrioritizedTask and put in one of two PriorityBlockingQueues. waitJsBridgeRunQueue
 * holds ordinary work, and waitInitCompleteRunQueue holds work that also needs
 * initBifrostComplete. The execute methods run a task at once on the calling thread when its
 * conditions hold, and the runWait methods drain a queue. When the subclass's
 * openPerformancePageLoad returns true, tasks also wait for requestPageDataHasSend and queued
 * priorities collapse to 3.
 */
package com.milavan.wireless.components.bifrost.manager;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;

import java.util.concurrent.PriorityBlockingQueue;

@Keep
public abstract class BaseBifrostJSManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Lower numbers sort first in the queues, so level 1 runs before levels 2 and 3.
     */
    public static final int EXECUTE_LEVEL_HIGH_1 = 1;
    public static final int EXECUTE_LEVEL_NORMAL_2 = 2;
    public static final int EXECUTE_LEVEL_NORMAL_3 = 3;
    /**
     * Public state read by the runners; a null jsBridge sends work to the queues instead of
     * running it.
     */
    public JSBridge jsBridge;
    public boolean initBifrostComplete = false;
    /**
     * Holds tasks from the executeTaskWithInitComplate variants until
     * runWaitJsBridgeQueueUnderInitComplete drains them.
     */
    public PriorityBlockingQueue<PrioritizedTask> waitInitCompleteRunQueue = new PriorityBlockingQueue();
    public PriorityBlockingQueue<PrioritizedTask> waitJsBridgeRunQueue = new PriorityBlockingQueue();
    /**
     * Set only by requestPageDataHasSend, and only in performance-page-load mode; until then
     * checkPageLoadPerformance queues instead of running.
     */
    public boolean requestPageDataComplete = false;

    /**
     * Queue element pairing a Runnable with a priority and a log tag; as an inner class it can
     * consult the outer manager's mode and tag.
     */
    public class PrioritizedTask implements Comparable, Runnable {
        public static transient volatile IpChange $ipChange;
        private int priority = 3;
        private String tag = "";

        private Runnable runnable;

        /**
         * In performance-page-load mode the requested priority is overwritten with 3, so a level-1
         * task and a level-3 task then compare equal and neither is ordered ahead.
         */
        public PrioritizedTask(int priority, Runnable runnable) {
            this.priority = priority;
            this.runnable = runnable;
            if (BaseBifrostJSManager.this.openPerformancePageLoad()) {
                this.priority = 3;
            }
        }

        public PrioritizedTask(int priority, Runnable runnable, String str) {
            this.priority = priority;
            this.runnable = runnable;
            this.tag = str;
            if (BaseBifrostJSManager.this.openPerformancePageLoad()) {
                this.priority = 3;
            }
        }

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else if (this.runnable != null) {
                // A null runnable makes run a silent no-op; the completion log is written only
                // after a real run.
                this.runnable.run();
                MilavanLog.i(BaseBifrostJSManager.this.getTAG(), "任务" + this.tag + "优先级为" + this.priority + "，执行完毕！");
            }
        }

        /**
         * Casts obj to PrioritizedTask, so a foreign object throws ClassCastException. Equal
         * priorities return 0, and PriorityBlockingQueue gives no FIFO guarantee among equal
         * elements, so same-level tasks may run in any order.
         */
        public int compareTo(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("6a4672d6", new Object[]{this, obj})).intValue();
            }
            PrioritizedTask prioritizedTask = (PrioritizedTask) obj;
            int i = this.priority;
            int i2 = prioritizedTask.priority;
            if (i == i2) {
                return 0;
            }
            return i <= i2 ? -1 : 1;
        }
    }

    public abstract String getTAG();

    public abstract boolean openPerformancePageLoad();

    /**
     * Marks page data as requested and flushes the waiting queue when a bridge exists; outside
     * performance mode it only logs, since checkPageLoadPerformance does not wait on this flag
     * then.
     */
    public void requestPageDataHasSend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cd6f9121", new Object[]{this});
            return;
        }
        MilavanLog.i(getTAG(), "requestPageDataHasSend NaitveCallback");
        if (openPerformancePageLoad()) {
            this.requestPageDataComplete = true;
            if (this.jsBridge != null) {
                runWaitJsBridgeQueue();
            }
        }
    }

    /**
     * Polls tasks in priority order and runs each on the calling thread; tasks offered while
     * draining are picked up by the same loop. requestPageDataHasSend calls it only when jsBridge
     * is non-null.
     */
    public void runWaitJsBridgeQueue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fae4b446", new Object[]{this});
            return;
        }
        while (this.waitJsBridgeRunQueue.peek() != null) {
            if (this.jsBridge != null) {
                Runnable runnable = (Runnable) this.waitJsBridgeRunQueue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Same draining loop for the init-complete queue; it checks jsBridge but not
     * initBifrostComplete.
     */
    public void runWaitJsBridgeQueueUnderInitComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ac009f69", new Object[]{this});
            return;
        }
        MilavanLog.i(getTAG(), "executeTask runWaitJsBridgeQueueUnderInitComplete");
        while (this.waitInitCompleteRunQueue.peek() != null) {
            if (this.jsBridge != null) {
                Runnable runnable = (Runnable) this.waitInitCompleteRunQueue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Default-priority entry point: with a bridge the task passes through the page-load gate,
     * otherwise it waits at level 3 in waitJsBridgeRunQueue.
     */
    public void executeTask(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("72b6161f", new Object[]{this, runnable});
        } else if (this.jsBridge != null) {
            checkPageLoadPerformance(runnable, 3, "");
        } else {
            MilavanLog.i(getTAG(), "executeTask else");
            this.waitJsBridgeRunQueue.offer(new PrioritizedTask(3, runnable));
        }
    }

    /**
     * Runs now when performance mode is off or page data was already requested, otherwise queues.
     * Example: mode on, flag false, priority 1 gives a PrioritizedTask whose constructor lowers it
     * to 3; it runs at the next requestPageDataHasSend.
     */
    public void checkPageLoadPerformance(Runnable runnable, int i, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1cd547d5", new Object[]{this, runnable, Integer.valueOf(i), str});
        } else if (!openPerformancePageLoad() || this.requestPageDataComplete) {
            MilavanLog.i(getTAG(), "executeTask jsBridge run");
            runnable.run();
        } else {
            MilavanLog.i(getTAG(), "executeTask jsBridge openPerformancePageLoad");
            this.waitJsBridgeRunQueue.offer(new PrioritizedTask(i, runnable, str));
        }
    }

    /**
     * Like executeTask but with a caller-chosen level on either path.
     */
    public void executeTaskAssignLevel(Runnable runnable, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("281deda3", new Object[]{this, runnable, Integer.valueOf(i)});
        } else if (this.jsBridge != null) {
            checkPageLoadPerformance(runnable, i, "");
        } else {
            this.waitJsBridgeRunQueue.offer(new PrioritizedTask(i, runnable));
        }
    }

    /**
     * Like executeTaskAssignLevel, also carrying str as the tag shown in the completion log.
     */
    public void executeTaskAssignLevelInfo(Runnable runnable, int i, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4e915c9f", new Object[]{this, runnable, Integer.valueOf(i), str});
        } else if (this.jsBridge != null) {
            MilavanLog.i(getTAG(), "executeTask executeTaskAssignLevelInfo checkPageLoadPerformance");
            checkPageLoadPerformance(runnable, i, str);
        } else {
            MilavanLog.i(getTAG(), "executeTask executeTaskAssignLevelInfo waitJsBridgeRunQueue");
            this.waitJsBridgeRunQueue.offer(new PrioritizedTask(i, runnable, str));
        }
    }

    /**
     * Runs at once only when init is complete and a bridge exists; otherwise it waits at level 3
     * in waitInitCompleteRunQueue. The page-load gate is not applied here.
     */
    public void executeTaskWithInitComplate(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9f1dfc8a", new Object[]{this, runnable});
        } else if (this.initBifrostComplete && this.jsBridge != null) {
            runnable.run();
        } else {
            this.waitInitCompleteRunQueue.offer(new PrioritizedTask(3, runnable));
        }
    }

    public void executeTaskWithInitComplateAssignLevel(Runnable runnable, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5aa08b8e", new Object[]{this, runnable, Integer.valueOf(i)});
        } else if (this.initBifrostComplete && this.jsBridge != null) {
            runnable.run();
        } else {
            this.waitInitCompleteRunQueue.offer(new PrioritizedTask(i, runnable));
        }
    }

    /**
     * Unlike the two variants above, this one needs only initBifrostComplete, not a bridge, to run
     * at once.
     */
    public void executeTaskWithInitComplateAssignLevelInfo(Runnable runnable, int i, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a17e84a", new Object[]{this, runnable, Integer.valueOf(i), str});
        } else if (this.initBifrostComplete) {
            runnable.run();
        } else {
            this.waitInitCompleteRunQueue.offer(new PrioritizedTask(i, runnable, str));
        }
    }

    public JSBridge getJsBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSBridge) ipChange.ipc$dispatch("bfcbca2c", new Object[]{this});
        }
        return this.jsBridge;
    }
}
