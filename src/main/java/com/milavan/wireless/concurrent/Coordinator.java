/*
 * Singleton front end that passes UI and background work to a Captain built with
 * ThreadExecutor.threadPoolExecutor. Captain.Builder.build returns any Captain that already
 * exists, so Coordinator shares it, along with its executor and handler. Methods that take a plain
 * Runnable wrap it in a new TaggedRunnable tagged "anonymous" before forwarding. Methods that take
 * a TaggedRunnable pass it through unchanged. The submit methods return the UI task's Future,
 * while the post, queue and run methods return nothing. As in Captain, most methods forward to
 * ipc$dispatch when $ipChange holds an IpChange.
 */
package com.milavan.wireless.concurrent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Future;

/**
 * 协调类，封装Captain，
 * 负责ui及工作线程的任务分发
 */
public class Coordinator {
    public static transient volatile IpChange $ipChange;
    private boolean isInit = false;
    private Captain captain = null;
    private static Coordinator instance;
    private static final String TAG = "Coordinator";
    private static final String anonymousTag = "anonymous";

    /**
     * Runs only from getInstance. If a Captain was built earlier, build returns it, and the
     * executor given here is not used.
     */
    private Coordinator() {
        if (!isInit || null == captain) {
            captain = new Captain.Builder()
                    .setContext(null)
                    .setExecutor(ThreadExecutor.threadPoolExecutor)
                    .build();
            isInit = true;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one Coordinator.
     */
    public synchronized static Coordinator getInstance() {
        if ($ipChange instanceof IpChange) {
            return (Coordinator) $ipChange.ipc$dispatch("14a12ff3", new Object[0]);
        }
        if (null == instance) {
            instance = new Coordinator();
        }
        return instance;
    }

    public Future submitRunnable(final Runnable runnable) {
        if ($ipChange instanceof IpChange) {
            return (Future) $ipChange.ipc$dispatch("d5bd5803", new Object[]{this, runnable});
        }
        // Every wrapper carries the same "anonymous" tag, so Captain's logs cannot tell these
        // tasks apart.
        return captain.postUiTask(new TaggedRunnable(anonymousTag) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    runnable.run();
                }
            }
        });
    }

    /** A plain Runnable goes through {@link #submitRunnable}, the name its callers also use. */
    public Future submit(Runnable runnable) {
        // Has no $ipChange check of its own; the one in submitRunnable still applies.
        return submitRunnable(runnable);
    }

    public Future submit(TaggedRunnable runnable) {
        if ($ipChange instanceof IpChange) {
            return (Future) $ipChange.ipc$dispatch("a4a23454", new Object[]{this, runnable});
        }
        // The caller's own TaggedRunnable is used, so its tag shows in logs.
        return captain.postUiTask(runnable);
    }

    public Future submitRunnableDelayed(final Runnable runnable, int delayMs) {
        if ($ipChange instanceof IpChange) {
            return (Future) $ipChange.ipc$dispatch("982c9d92", new Object[]{this, runnable, Integer.valueOf(delayMs)});
        }
        // Same wrapping as submitRunnable, with delayMs passed on to postUiTaskDelayed.
        return captain.postUiTaskDelayed(new TaggedRunnable(anonymousTag) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    runnable.run();
                }
            }
        }, delayMs);
    }

    public Future submitDelayed(TaggedRunnable runnable, int delayMs) {
        if ($ipChange instanceof IpChange) {
            return (Future) $ipChange.ipc$dispatch("4288431b", new Object[]{this, runnable, Integer.valueOf(delayMs)});
        }
        return captain.postUiTaskDelayed(runnable, delayMs);
    }

    public void postTask(final Runnable runnable) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6a3198ca", new Object[]{this, runnable});
        } else {
            // Runs on the executor at the default priority. The wrapper is created here and never
            // returned, so the caller cannot pass it to cancel.
            captain.postWork(new TaggedRunnable(anonymousTag) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        runnable.run();
                    }
                }
            });
        }
    }

    public void postWork(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3985af3f", new Object[]{this, r});
        } else {
            // Forwarded unchanged, so unlike postTask the caller's tag appears in Captain's logs.
            captain.postWork(r);
        }
    }

    public void postRunnableWithPriority(final Runnable runnable, Priority priority) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2f6a1f21", new Object[]{this, runnable, priority});
        } else {
            // The priority is set on the wrapper before it reaches the executor.
            captain.postWorkWithPriority(new TaggedRunnable(anonymousTag) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        runnable.run();
                    }
                }
            }, priority);
        }
    }

    public void postWorkWithPriority(TaggedRunnable r, Priority priority) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1f54fbf9", new Object[]{this, r, priority});
        } else {
            captain.postWorkWithPriority(r, priority);
        }
    }

    @SafeVarargs
    public final <P, T, R> void execute(WorkTask<P, T, R> task, P... param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("83ca1140", new Object[]{this, task, param});
        } else {
            // Captain skips a null task.
            captain.execute(task, param);
        }
    }

    public void postWorkAll(TaggedRunnable... r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cfa7ea83", new Object[]{this, r});
        } else {
            // Captain skips null entries and posts the rest one by one at the default priority.
            captain.postWorkAll(r);
        }
    }

    public void queueTask(final Runnable runnable) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("63eff5bb", new Object[]{this, runnable});
        } else {
            // Goes to Captain's handler thread rather than the executor. The wrapper is new on
            // each call, so it can only be cancelled through the object that was made here, which
            // the caller never gets.
            captain.postMessage(new TaggedRunnable(anonymousTag) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        runnable.run();
                    }
                }
            });
        }
    }

    public void postMessage(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c6c060c0", new Object[]{this, r});
        } else {
            // Keyed by r.hashCode() in the handler queue, so cancel(r) can still remove it while
            // it waits.
            captain.postMessage(r);
        }
    }

    public void postRunnableDelayed(final Runnable runnable, int delayMs) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7244631b", new Object[]{this, runnable, Integer.valueOf(delayMs)});
        } else {
            // Delayed in the handler queue; as with queueTask, the caller never holds the wrapper
            // needed for cancel.
            captain.postWorkDelayed(new TaggedRunnable(anonymousTag) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        runnable.run();
                    }
                }
            }, delayMs);
        }
    }

    public void postWorkDelayed(TaggedRunnable r, int delayMs) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f730aba4", new Object[]{this, r, Integer.valueOf(delayMs)});
        } else {
            // Default priority. The task waits delayMs in the handler queue, where cancel(r) can
            // still remove it.
            captain.postWorkDelayed(r, delayMs);
        }
    }

    public void postWorkWithPriorityDelayed(TaggedRunnable r, Priority priority, int delayMs) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cb4af62a", new Object[]{this, r, priority, Integer.valueOf(delayMs)});
        } else {
            // The priority is set on the task first, then it waits delayMs in the handler queue
            // like postWorkDelayed.
            captain.postWorkWithPriorityDelayed(r, priority, delayMs);
        }
    }

    public void cancel(TaggedRunnable r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("53fb1241", new Object[]{this, r});
        } else {
            // Only pending handler messages keyed by r.hashCode() are removed. Those come from
            // postMessage and the delayed post methods, not from postWork, execute or the submit
            // methods.
            captain.cancel(r);
        }
    }

    public void runTask(TaggedRunnable runnable) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e135c3c2", new Object[]{this, runnable});
        } else {
            // Runs on the calling thread. A RuntimeException is logged rather than thrown.
            captain.runTask(runnable);
        }
    }

    public void runAll(TaggedRunnable... r) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e9c36922", new Object[]{this, r});
        } else {
            // Runs in array order on the calling thread. One failure does not stop the rest.
            captain.runAll(r);
        }
    }


    public void postDelayedWithPriority(TaggedRunnable r, Priority priority, int delayMs) {
        // Has no $ipChange check of its own; the method it calls still has one.
        postWorkWithPriorityDelayed(r, priority, delayMs);
    }
}
