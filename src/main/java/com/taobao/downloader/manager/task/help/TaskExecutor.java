package com.taobao.downloader.manager.task.help;

import com.pnf.dex2jar3;
import com.taobao.downloader.util.Utils;

/**
 * Runs at most one posted job at a time. Tasks handed in while a job runs do not queue: only the
 * most recent one is kept and run afterwards on the same job.
 */
public class TaskExecutor {
    Runnable pendingTask;
    boolean running = false;
    public void execute(final Runnable runnable) {
        dex2jar3.mark(dex2jar3.isMarked() ? 1 : 0);
        synchronized (this) {
            if (running) {
                // Overwrites any earlier pending task, so intermediate calls made during one run
                // are dropped.
                pendingTask = runnable;
            } else {
                running = true;
                Utils.post(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar3.mark(dex2jar3.isMarked() ? 1 : 0);
                        runnable.run();
                        // keep draining the latest task handed in while this one was running
                        while (true) {
                            Runnable task;
                            synchronized (TaskExecutor.this) {
                                task = pendingTask;
                                pendingTask = null;
                                if (task == null) {
                                    // Cleared under the lock once nothing is pending, so calls arriving
                                    // before this point set pendingTask instead of posting a second job.
                                    running = false;
                                    break;
                                }
                            }
                            task.run();
                        }
                    }
                }, false);
            }
        }

    }
}
