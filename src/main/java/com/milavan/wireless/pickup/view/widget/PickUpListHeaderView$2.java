/*
 * Handles clicks on the push guide's close icon. Once SingleClickAspectj's around advice lets the
 * call through, handleCloseClick reports the spot's moduleMark and the close button's mark to the
 * JS manager, then hides the guide area of the header that owns the listener. onClick wraps
 * itself, the view and a per-click join point into a closure for the aspect. The static join point
 * part is created once in the static initializer, before any click can arrive.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.page.PickUpSpotOperationItem;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickUpListHeaderView$2 implements View.OnClickListener{

    private static JoinPoint.StaticPart ajc$tjp_0;

    final PickUpListHeaderView this$0;
    final PickUpSpotDTO val$pickUpSpotDTO;
    final PickUpSpotOperationItem val$operationItem;

    PickUpListHeaderView$2(PickUpListHeaderView pickuplistheaderview, PickUpSpotDTO pickupspotdto, PickUpSpotOperationItem pickupspotoperationitem)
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
            aspectj.aroundJoinPoint(new PickUpListHeaderView$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The report goes out before the area is hidden, and bind attaches this listener only when
     * closeButton is non-null. The value 8 is View.GONE, the same state bind sets when no
     * operation info is shown.
     */
    static final  void handleCloseClick(PickUpListHeaderView$2 pickUpListHeaderView$2, View view, JoinPoint joinPoint)
    {
        pickUpListHeaderView$2.this$0.mJsManager.buttonClick(pickUpListHeaderView$2.val$pickUpSpotDTO.moduleMark, pickUpListHeaderView$2.val$operationItem.closeButton.buttonMark);
        pickUpListHeaderView$2.this$0.pushGuideArea.setVisibility(8);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PickUpListHeaderView.java", PickUpListHeaderView$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.widget.PickUpListHeaderView$2", "android.view.View", "v", "", "void"), 92);
    }

    // rethrows checked exceptions from the aspect unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
