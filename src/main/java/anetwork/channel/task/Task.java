/*
 * Wraps a Runnable with a due time and an optional repeat interval, and is run through
 * DelayTaskMgr. Each run does one of three things. A cancelled task does nothing. A task fired
 * early reschedules itself for the time still remaining. Otherwise it runs the command and, if
 * repeating, reschedules itself after repeatInterval.
 */
package anetwork.channel.task;

import android.os.SystemClock;

public class Task implements Runnable {
  Runnable runnable;

  private long executeTime;

  private volatile long repeatInterval;

  private volatile boolean isCancel = false;

  private boolean isRepeat;


  public Task(Runnable command, boolean isRepeat, int repeatInterval) {
    this.runnable = command;
    this.isRepeat = isRepeat;
    this.repeatInterval = repeatInterval;
    // The due time starts at construction, so a new task runs its command on its first firing.
    this.executeTime = SystemClock.elapsedRealtime();
  }

  public Task(Runnable command) {
    this(command, false, 0);
  }


  public void cancel() {
    isCancel = true;
  }

  public boolean isCancelled() {
    return isCancel;
  }

  public long getRepeatInterval() {
    return repeatInterval;
  }

  /**
   * Moves the due time to now plus delay. For example, delay 5000 set at 1000 ms followed by a
   * firing at 2000 ms reschedules the task by 4000 ms.
   */
  public void updateExecuteTime(long delay) {
    executeTime = SystemClock.elapsedRealtime() + delay;
  }

  public void updateRepeatInterval(long interval) {
    repeatInterval = interval;
  }

  @Override
  public String toString() {
    return "Task [runnable=" + runnable + ", executeTime=" + executeTime + ", repeatInterval=" + repeatInterval + ", isCancelled=" + isCancel
        + ", isRepeat=" + isRepeat + "]";
  }


  public void run() {
    if (!isCancel) {
      long current = SystemClock.elapsedRealtime();
      if (current < executeTime) {// postpone
        DelayTaskMgr.sendTaskDelayed(this, executeTime - current);
      } else {
        runnable.run();
        if (isRepeat) {// repeat
          // Uses the interval as it stands at this moment, so updateRepeatInterval affects the
          // next reschedule.
          DelayTaskMgr.sendTaskDelayed(this, repeatInterval);
        }
      }
    }

  }
}
