/*
 * Defers Runnable tasks until a JS bridge is set, until page data has been requested, or until
 * component initialization is done, and runs them in priority order. The executeTask* methods run
 * a task at once on the calling thread when its gate is open, and otherwise offer it to one of two
 * priority queues. requestPageDataHasSend and the run*Queue methods later drain those queues. The
 * subclass hooks openPerformancePageLoad and getTAG decide whether tasks wait for page data and
 * which tag the logs use.
 */
package com.milavan.wireless.packagelist.manager;

import android.support.annotation.Keep;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;

import java.util.concurrent.PriorityBlockingQueue;

@Keep
public abstract class BaseBifrostJSManager {
    //优先级体系，1：最高级别
    public static final int EXECUTE_LEVEL_HIGH_1 = 1;

    //优先级体系，2：中等级别
    public static final int EXECUTE_LEVEL_NORMAL_2 = 2;

    //优先级体系，3：最低级别
    public static final int EXECUTE_LEVEL_NORMAL_3 = 3;
    /**
     * Only read here: while it is null, executeTask and the executeTaskAssignLevel* methods queue
     * tasks instead of running them.
     */
    protected JSBridge jsBridge;

    /*
    Bifrost组件是否初始化结束
     */
    protected boolean initBifrostComplete = false;

    /*
    等待jsBridge就绪后执行的任务队列
     */
    protected PriorityBlockingQueue<PrioritizedTask> waitJsBridgeRunQueue = new PriorityBlockingQueue<PrioritizedTask>();


    /*
    初始化bifrost组件完成后执行的任务队列
     */
    protected PriorityBlockingQueue<PrioritizedTask> waitInitCompleteRunQueue = new PriorityBlockingQueue<PrioritizedTask>();

    /**
     * Stays false until requestPageDataHasSend runs with openPerformancePageLoad true; while it is
     * false in that mode, tasks are held even after jsBridge is set.
     */
    protected boolean requestPageDataComplete = false;

    /**
     * With openPerformancePageLoad false this only logs; otherwise it opens the gate and, if
     * jsBridge is already set, drains the bridge queue on the calling thread.
     */
    public void requestPageDataHasSend() {
        MilavanLog.i(getTAG(), "requestPageDataHasSend NaitveCallback");
        if (openPerformancePageLoad()) {
            requestPageDataComplete = true;
            if (jsBridge != null) {
                runWaitJsBridgeQueue();
            }
        }
    }

    protected void runWaitJsBridgeQueue() {
        // Loops until the queue is empty, so tasks offered while it drains run in the same pass;
        // if a task throws, the loop stops and the rest stay queued.
        while (waitJsBridgeRunQueue.peek() != null) {
            Runnable runnable = waitJsBridgeRunQueue.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Drains the init-complete queue the same way, smallest priority number first.
     */
    protected void runWaitJsBridgeQueueUnderInitComplete() {
        MilavanLog.i(getTAG(), "executeTask runWaitJsBridgeQueueUnderInitComplete");
        while (waitInitCompleteRunQueue.peek() != null) {
            Runnable runnable = waitInitCompleteRunQueue.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void executeTask(Runnable runnable) {
        if (jsBridge != null) {
            checkPageLoadPerformance(runnable, EXECUTE_LEVEL_NORMAL_3, "");
        } else {
            MilavanLog.i(getTAG(), "executeTask else");
            waitJsBridgeRunQueue.offer(new PrioritizedTask(EXECUTE_LEVEL_NORMAL_3, runnable));
        }
    }

    /**
     * Shared path once jsBridge is set: in performance mode before page data is requested, the
     * task is queued; after that, or outside that mode, it runs at once.
     */
    protected void checkPageLoadPerformance(Runnable runnable, int priority, String taskLog) {
        if (openPerformancePageLoad() && !requestPageDataComplete) {
            MilavanLog.i(getTAG(), "executeTask jsBridge openPerformancePageLoad");
            // 页面数据请求未发出前先入队列等待
            waitJsBridgeRunQueue.offer(new PrioritizedTask(priority, runnable, taskLog));
        } else {
            MilavanLog.i(getTAG(), "executeTask jsBridge run");
            runnable.run();
        }
    }

    public void executeTaskAssignLevel(Runnable runnable, int level) {
        if (jsBridge != null) {
            checkPageLoadPerformance(runnable, level, "");
        } else {
            waitJsBridgeRunQueue.offer(new PrioritizedTask(level, runnable));
        }
    }

    public void executeTaskAssignLevelInfo(Runnable runnable, int level, String taskLog) {
        if (jsBridge != null) {
            MilavanLog.i(getTAG(), "executeTask executeTaskAssignLevelInfo checkPageLoadPerformance");
            checkPageLoadPerformance(runnable, level, taskLog);
        } else {
            MilavanLog.i(getTAG(), "executeTask executeTaskAssignLevelInfo waitJsBridgeRunQueue");
            waitJsBridgeRunQueue.offer(new PrioritizedTask(level, runnable, taskLog));
        }
    }

    /**
     * Gated only by initBifrostComplete, not by jsBridge.
     */
    public void executeTaskWithInitComplate(Runnable runnable) {
        if (initBifrostComplete) {
            runnable.run();
        } else {
            waitInitCompleteRunQueue.offer(new PrioritizedTask(EXECUTE_LEVEL_NORMAL_3, runnable));
        }
    }

    public void executeTaskWithInitComplateAssignLevel(Runnable runnable, int level) {
        if (initBifrostComplete) {
            runnable.run();
        } else {
            waitInitCompleteRunQueue.offer(new PrioritizedTask(level, runnable));
        }
    }

    public void executeTaskWithInitComplateAssignLevelInfo(Runnable runnable, int level, String taskLog) {
        if (initBifrostComplete) {
            runnable.run();
        } else {
            waitInitCompleteRunQueue.offer(new PrioritizedTask(level, runnable, taskLog));
        }
    }

    public JSBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * Package-private, so an implementing subclass must be in this package; each PrioritizedTask
     * constructor also calls it.
     */
    abstract boolean openPerformancePageLoad();

    abstract String getTAG();


    class PrioritizedTask implements Comparable, Runnable {
        /**
         * priority表示任务的优先级，默认为3；数字越小，优先级越高；
         */
        private int priority = EXECUTE_LEVEL_NORMAL_3;
        private Runnable runnable;
        private String taskLog = "";

        /**
         * When openPerformancePageLoad is true, the given priority is dropped and every task gets
         * 3, so all tasks compare equal and the queue gives no fixed order among them.
         */
        public PrioritizedTask(int priority, Runnable runnable) {
            this.priority = priority;
            this.runnable = runnable;
            if (openPerformancePageLoad()) {
                this.priority = EXECUTE_LEVEL_NORMAL_3;
            }

        }


        public PrioritizedTask(int priority, Runnable runnable, String taskLog) {
            this.priority = priority;
            this.runnable = runnable;
            this.taskLog = taskLog;
            if (openPerformancePageLoad()) {
                this.priority = EXECUTE_LEVEL_NORMAL_3;
            }
        }

        /**
         * The completion log is skipped when runnable is null or throws.
         */
        @Override
        public void run() {
            if (runnable == null) {
                return;
            }
            runnable.run();
            MilavanLog.i(getTAG(), "任务" + taskLog + "优先级为" + priority + "，执行完毕！");
        }

        @Override
        public int compareTo(Object o) {
            PrioritizedTask prioritizedTask = (PrioritizedTask) o;

            // Smaller number sorts first: priority 1 against 3 returns -1, so the queue polls the
            // level-1 task before the level-3 one.
            if (priority == prioritizedTask.priority) {
                return 0;
            }
            return priority > prioritizedTask.priority ? 1 : -1;
        }
    }
}
