/*
 * Handles clicks on one of the header's action buttons by passing the spot's moduleMark and that
 * button's mark to the JS manager. The mark is captured as a plain string when the listener is
 * made, so each button built in bind's loop keeps its own mark. onClick routes the call through
 * SingleClickAspectj's around advice with a closure of listener, view and join point.
 * handleButtonClick runs only when the advice proceeds.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickUpListHeaderView$5 implements View.OnClickListener
{

    private static JoinPoint.StaticPart ajc$tjp_0;

    final PickUpListHeaderView this$0;
    final PickUpSpotDTO val$pickUpSpotDTO;
    final String val$buttonMark;

    PickUpListHeaderView$5(PickUpListHeaderView pickuplistheaderview, PickUpSpotDTO pickupspotdto, String s)
    {
        super();
        this$0 = pickuplistheaderview;
        val$pickUpSpotDTO = pickupspotdto;
        val$buttonMark = s;
    }


    @Override
    public void onClick(View view)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspectj aspectj = SingleClickAspectj.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspectj.aroundJoinPoint(new PickUpListHeaderView$5$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The mark is passed on exactly as captured, with no check here, so a button without a mark
     * sends whatever value the DTO held.
     */
    static final  void handleButtonClick(PickUpListHeaderView$5 pickUpListHeaderView$5, View view, JoinPoint joinPoint)
    {
        pickUpListHeaderView$5.this$0.mJsManager.buttonClick(pickUpListHeaderView$5.val$pickUpSpotDTO.moduleMark, pickUpListHeaderView$5.val$buttonMark);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PickUpListHeaderView.java", PickUpListHeaderView$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.widget.PickUpListHeaderView$5", "android.view.View", "v", "", "void"), 173);
    }

    // rethrows checked exceptions from the aspect unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
