/*
 * Click listener for each bottom button after the first. Like the first button's listener, onClick
 * wraps its body in a closure and routes it through SingleClickAspectj's around advice. The body
 * forwards the button mark to the fragment and, when the marketing bubble asks to be hidden, hides
 * the bubble only if it was placed for list index val$i - 1.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.view.View;

import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 提货按钮
 */
class PickUpListFragment$3 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The button's view id, one more than its list index (id 2 for the second button), so
     * subtracting 1 recovers the bubble index.
     */
    final int val$i;
    final PickUpBaseButtonInfo val$mPickUpBaseButtonInfo;
    final PickUpListFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PickUpListFragment.java", PickUpListFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.fragment.PickUpListFragment$3", "android.view.View", "v", "", "void"), 315);
    }

    PickUpListFragment$3(PickUpListFragment pickUpListFragment, PickUpBaseButtonInfo pickUpBaseButtonInfo, int i) {
        this.this$0 = pickUpListFragment;
        this.val$mPickUpBaseButtonInfo = pickUpBaseButtonInfo;
        this.val$i = i;
    }

    static final void runOtherButtonClick(PickUpListFragment$3 pickUpListFragment$3, View view, JoinPoint joinPoint) {
        pickUpListFragment$3.this$0.handleButtonClick(pickUpListFragment$3.val$mPickUpBaseButtonInfo.buttonMark);
        if (pickUpListFragment$3.val$mPickUpBaseButtonInfo.marketingBubble != null && pickUpListFragment$3.val$mPickUpBaseButtonInfo.marketingBubble.needToHide) {
            // Example: the third button has val$i 3, and its bubble was recorded under index 2.
            pickUpListFragment$3.this$0.hideBubbleLayout(pickUpListFragment$3.val$i - 1);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // the click body runs through SingleClickAspectj's around advice
            SingleClickAspectj.aspectOf().aroundJoinPoint(new PickUpListFragment$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
