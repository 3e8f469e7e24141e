/*
 * Click listener for the first bottom action button. onClick does not run the body itself: it
 * builds a join point for its own execution and hands a closure to SingleClickAspectj's around
 * advice, which decides whether runFirstButtonClick is reached. That body forwards the button mark
 * to the fragment, then hides the marketing bubble if it asks to be hidden and was placed for list
 * index 0.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.view.View;

import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 提货列表按钮
 */
class PickUpListFragment$2 implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every click on every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final PickUpBaseButtonInfo val$actionInfo;
    final PickUpListFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PickUpListFragment.java", PickUpListFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.fragment.PickUpListFragment$2", "android.view.View", "v", "", "void"), 292);
    }

    PickUpListFragment$2(PickUpListFragment pickUpListFragment, PickUpBaseButtonInfo pickUpBaseButtonInfo) {
        this.this$0 = pickUpListFragment;
        this.val$actionInfo = pickUpBaseButtonInfo;
    }

    static final void runFirstButtonClick(PickUpListFragment$2 pickUpListFragment$2, View view, JoinPoint joinPoint) {
        pickUpListFragment$2.this$0.handleButtonClick(pickUpListFragment$2.val$actionInfo.buttonMark);
        if (pickUpListFragment$2.val$actionInfo.marketingBubble != null && pickUpListFragment$2.val$actionInfo.marketingBubble.needToHide) {
            pickUpListFragment$2.this$0.hideBubbleLayout(0);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // the click body runs through SingleClickAspectj's around advice
            SingleClickAspectj.aspectOf().aroundJoinPoint(new PickUpListFragment$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws any throwable unchecked, so onClick keeps the plain OnClickListener signature.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
