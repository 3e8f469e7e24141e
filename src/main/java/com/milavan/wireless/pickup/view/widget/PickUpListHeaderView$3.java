/*
 * Handles clicks on the push guide's action text by sending the spot's moduleMark and the action
 * button's mark to the JS manager. As in the other header listeners, onClick does not call the
 * handler directly. It hands a closure holding the listener, the view and a join point to
 * SingleClickAspectj's around advice, which decides whether handleActionClick runs. Unlike the
 * close listener, nothing in the header is hidden afterwards, so the guide stays visible.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.page.PickUpSpotOperationItem;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickUpListHeaderView$3 implements View.OnClickListener{

    private static JoinPoint.StaticPart ajc$tjp_0;

    final PickUpListHeaderView this$0;
    final PickUpSpotDTO val$pickUpSpotDTO;
    final PickUpSpotOperationItem val$operationItem;

    PickUpListHeaderView$3(PickUpListHeaderView pickuplistheaderview, PickUpSpotDTO pickupspotdto, PickUpSpotOperationItem pickupspotoperationitem)
    {
        super();
        this$0 = pickuplistheaderview;
        val$pickUpSpotDTO = pickupspotdto;
        val$operationItem = pickupspotoperationitem;
    }


    @Override
    public void onClick(View view)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspectj aspectj = SingleClickAspectj.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspectj.aroundJoinPoint(new PickUpListHeaderView$3$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * bind creates this listener only when actionButton is non-null, so the mark lookup depends on
     * that check. The values come from the DTO and the operation item captured when the listener
     * was built.
     */
    static final  void handleActionClick(PickUpListHeaderView$3 pickUpListHeaderView$3, View view, JoinPoint joinPoint)
    {
        pickUpListHeaderView$3.this$0.mJsManager.buttonClick(pickUpListHeaderView$3.val$pickUpSpotDTO.moduleMark, pickUpListHeaderView$3.val$operationItem.actionButton.buttonMark);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PickUpListHeaderView.java", PickUpListHeaderView$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.widget.PickUpListHeaderView$3", "android.view.View", "v", "", "void"), 118);
    }

    // rethrows checked exceptions from the aspect unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
