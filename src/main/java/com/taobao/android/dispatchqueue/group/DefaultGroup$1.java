/*
 * Runs a task and then, even if the task throws, calls done on its DefaultGroup, so the group's
 * pending count still drops.
 */
package com.taobao.android.dispatchqueue.group;

import com.pnf.dex2jar3;

class DefaultGroup$1 implements Runnable {
   final DefaultGroup group;
   final Runnable task;

   DefaultGroup$1(DefaultGroup group, Runnable task) {
      this.group = group;
      this.task = task;
   }

   public void run() {
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      try {
         this.task.run();
      } finally {
         this.group.done();
      }

   }
}
