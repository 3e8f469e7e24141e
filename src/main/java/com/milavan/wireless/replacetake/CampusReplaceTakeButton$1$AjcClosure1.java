/*
 * Closure passed to the around advice. Its run unpacks the saved listener, clicked view and join
 * point from state, calls onClickBody with them and returns null.
 */
package com.milavan.wireless.replacetake;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CampusReplaceTakeButton$1$AjcClosure1 extends AroundClosure {
   public CampusReplaceTakeButton$1$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CampusReplaceTakeButton$1.onClickBody((CampusReplaceTakeButton$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
