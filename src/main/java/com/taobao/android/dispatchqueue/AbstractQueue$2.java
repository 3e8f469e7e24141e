/*
 * Adapts a Runnable to a Callable: call runs the stored runnable and returns null, so runnable
 * work fits callable-based submission.
 */
package com.taobao.android.dispatchqueue;

import java.util.concurrent.Callable;

class AbstractQueue$2 implements Callable<Object> {
   final AbstractQueue queue;
   final Runnable runnable;

   AbstractQueue$2(AbstractQueue queue, Runnable runnable) {
      this.queue = queue;
      this.runnable = runnable;
   }

   public Object call() throws Exception {
      this.runnable.run();
      return null;
   }
}
