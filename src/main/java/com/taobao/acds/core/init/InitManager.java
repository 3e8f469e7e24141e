/*
 * Runs client init work one task at a time on a background executor thread. addInitTask queues a
 * task that, on a user change, resets the app environment, clears the config, sync-status,
 * write-log, diff-data and user-info caches, and reloads config, sync status and write log in that
 * order; every task then runs the initializer. TaskManager holds one running task and at most one
 * waiting task. addTask clears the completion flag and starts a worker only when none is active.
 * The worker drains tasks and, under the manager's lock, stops and sets the flag once no task
 * remains.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

public class InitManager {
    /**
     * The task below locks this same object, which addTask and changeTask also synchronize on, so
     * its check of nextTask agrees with theirs.
     */
    private TaskManager acdsInitTaskManager = new TaskManager();

    public void addInitTask(final boolean userChange) {
        acdsInitTaskManager.addTask(new Runnable() {
            @Override
            public void run() {
                ACDSContext acdsContext = ACDSContext.getInstance();
                // on a user change, clear all cached data and reload it
                if (userChange) {
                    // Every cache is cleared before any initData call, so each manager reloads
                    // from empty caches.
                    ACDSBizConfiguration.getInstance().initAppEnv();
                    acdsContext.configManager.clear();
                    acdsContext.statusManager.clearCache();
                    acdsContext.localWriteLogManager.clear();
                    acdsContext.diffDataManager.clear();
                    acdsContext.userInfoManager.clearCache();

                    ACDSLogger.debug("ACDS", "starting init config data");
                    acdsContext.configManager.initData();
                    ACDSLogger.debug("ACDS", "finished init config data");

                    ACDSLogger.debug("ACDS", "starting init syncStatus data");
                    acdsContext.statusManager.initData();
                    ACDSLogger.debug("ACDS", "finished init syncStatus data");

                    ACDSLogger.debug("ACDS", "starting init writeLog data");
                    acdsContext.localWriteLogManager.initData();
                    ACDSLogger.debug("ACDS", "finished init writeLog data");
                }

                // This runs on every task, with or without a user change. The flag turns true only
                // after it returns and no other task is waiting.
                acdsContext.mACDSInitializer.init();
                synchronized (acdsInitTaskManager) {
                    if (acdsInitTaskManager.nextTask == null) {
                        ACDSContext.acdsInitTaskCompleted=true;
                    }
                }
            }
        });
    }

    static class TaskManager {
        /**
         * addTask and the worker loop read and write this only under the TaskManager lock; it is
         * true while a worker loop is active.
         */
        boolean running = false;
        private Runnable currentTask;
        /**
         * There is a single waiting slot, so if two tasks are added while one runs, the second
         * overwrites the first and only the latest one runs.
         */
        private Runnable nextTask;

        private TaskManager() {
        }

        public synchronized void addTask(Runnable task) {
            ACDSContext context = ACDSContext.getInstance();
            // The flag is reset on every add, so completion is reported only after this new task
            // has run.
            context.acdsInitTaskCompleted=false;

            // The first call fills currentTask and starts a worker; calls made while it runs fill
            // nextTask instead.
            if (currentTask == null) {
                ACDSLogger.debug("AcdsInitTaskManager", " current task is null ");
                currentTask = task;
            } else {
                ACDSLogger.debug("AcdsInitTaskManager", " set next task ");
                nextTask = task;
            }


            // running is cleared only inside the lock, after currentTask is seen to be null, so a
            // task added after that point starts a fresh worker.
            if (!running) {
                running = true;
                ACDSLogger.debug("AcdsInitTaskManager", " start new thread to init data ");

                BeanFactory.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            consumeTask();
                            // This check is repeated under the lock because addTask may have set
                            // currentTask after consumeTask returned; in that case the loop runs
                            // again.
                            synchronized (TaskManager.this) {
                                if (currentTask == null) {
                                    running=false;
                                    ACDSContext.getInstance().acdsInitTaskCompleted=true;
                                    break;
                                }
                            }
                        }
                    }
                });
            } else {
                ACDSLogger.debug("AcdsInitTaskManager", " current task is running  ");
            }
        }

        /**
         * Tasks run outside the lock, so addTask is not blocked while a long init runs.
         */
        final void consumeTask() {
            while (currentTask != null) {
                currentTask.run();
                changeTask();
            }
        }

        /**
         * This moves the waiting task into the running slot, or sets it to null when nothing
         * waits, which ends consumeTask's loop.
         */
        private synchronized void changeTask() {
            currentTask = nextTask;
            nextTask = null;
        }
    }
}
