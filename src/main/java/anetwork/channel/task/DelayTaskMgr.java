/*
 * Schedules Task runnables on one shared scheduled executor and keeps a map from each task to its
 * latest future, so a caller can cancel it later. sendTask is sendTaskDelayed with zero delay.
 * Task.run calls back into sendTaskDelayed to postpone or repeat itself, which replaces that
 * task's map entry with the new future.
 */
package anetwork.channel.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class DelayTaskMgr {
  private static final String TAG = "ANet.DelayTaskMgr";
  /**
   * A core pool size of 1 means scheduled tasks run one at a time on the thread named below.
   */
  static ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
    @Override
    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, "ANet.DelayTaskThread");
    }
  });

  /**
   * Guarded by synchronizing on the map itself. Task does not override equals or hashCode, so each
   * Task object is its own key.
   */
  private static final Map<Task, ScheduledFuture<?>> futures = new HashMap<Task, ScheduledFuture<?>>();

  public static void sendTaskDelayed(Task task, long delay) {
    if (task != null) {
      try {
        // If schedule throws, for example because the executor rejects the task, the catch below
        // swallows it and no entry is recorded.
        ScheduledFuture<?> future = scheduledThreadPoolExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
        synchronized (futures) {
          // Finished or cancelled futures are pruned before each add, so the map does not keep one
          // entry per task ever sent.
          for (Iterator<ScheduledFuture<?>> it = futures.values().iterator(); it.hasNext(); ) {
            if (it.next().isDone()) {
              it.remove();
            }
          }
          futures.put(task, future);
        }
      } catch (Throwable e) {
      }
    }
  }

  public static void sendTask(Task task) {
    sendTaskDelayed(task, 0);
  }

  public static void removeTask(Task task) {
    if (task != null) {
      ScheduledFuture<?> future;
      synchronized (futures) {
        future = futures.remove(task);
      }
      if (future != null) {
        // cancel(false) lets a run already in progress finish, and remove takes the pending entry
        // out of the executor's queue.
        future.cancel(false);
        scheduledThreadPoolExecutor.remove((Runnable) future);
      }
    }
  }
}
