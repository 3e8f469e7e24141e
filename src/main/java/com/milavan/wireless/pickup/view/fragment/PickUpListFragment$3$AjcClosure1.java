/*
 * Closure that lets SingleClickAspectj's around advice run a later bottom button's click body,
 * held as listener, view and join point.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickUpListFragment$3$AjcClosure1 extends AroundClosure {
    public PickUpListFragment$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PickUpListFragment$3.runOtherButtonClick((PickUpListFragment$3) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
