/*
 * Carries a marquee alert click into SingleClickAspectj's around advice. The state array holds the
 * listener, the view and the join point in that order, and run casts them back to call
 * PickUpListHeaderView$1.handleClick.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickUpListHeaderView$1$AjcClosure1 extends AroundClosure {
    public PickUpListHeaderView$1$AjcClosure1(Object[] args) {
        super(args);
    }

    // runs the original click body when the aspect proceeds
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PickUpListHeaderView$1.handleClick((PickUpListHeaderView$1) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
