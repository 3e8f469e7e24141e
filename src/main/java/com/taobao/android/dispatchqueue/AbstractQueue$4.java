/*
 * Wraps a Callable so that calling this wrapper submits the inner callable through the queue's
 * doSubmit and records the resulting Future in a FutureDelegate.
 */
package com.taobao.android.dispatchqueue;

import com.pnf.dex2jar3;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class AbstractQueue$4 implements Callable {
   final AbstractQueue queue;
   final Callable callable;
   final AbstractQueue.FutureDelegate delegate;

   AbstractQueue$4(AbstractQueue queue, Callable callable, AbstractQueue.FutureDelegate delegate) {
      this.queue = queue;
      this.callable = callable;
      this.delegate = delegate;
   }

   public Object call() throws Exception {
      // The value returned is the Future of the submission, not the inner callable's result.
      return this.runAndRecord();
   }

   public Future runAndRecord() throws Exception {
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      Future future = this.queue.doSubmit(this.callable);
      // setFuture also clears any scheduled future, so the delegate's get and cancel act on this
      // submission from now on.
      this.delegate.setFuture(future);
      return future;
   }
}
