/*
 * Handles clicks on the header's marquee alert by sending the spot's moduleMark and the marquee
 * button mark to the JS manager, but only through SingleClickAspectj. onClick packs itself, the
 * view and a per-click join point into a closure and hands it to the aspect's around advice, which
 * decides whether handleClick runs. The static join point part is built once in the static
 * initializer, so it exists before any click.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickUpListHeaderView$1 implements View.OnClickListener{

    private static JoinPoint.StaticPart ajc$tjp_0;

    final PickUpListHeaderView this$0;
    final PickUpSpotDTO val$pickUpSpotDTO;

    PickUpListHeaderView$1(PickUpListHeaderView pickuplistheaderview, PickUpSpotDTO pickupspotdto)
    {
        super();
        this$0 = pickuplistheaderview;
        val$pickUpSpotDTO = pickupspotdto;
    }


    @Override
    public void onClick(View view)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspectj aspectj = SingleClickAspectj.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspectj.aroundJoinPoint(new PickUpListHeaderView$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the DTO captured when bind created this listener, so it reports the notice of that
     * spot. bind creates this listener only when marqueeNotice is non-null, and the field lookup
     * here relies on that check.
     */
    static final  void handleClick(PickUpListHeaderView$1 pickUpListHeaderView$1, View view, JoinPoint joinPoint)
    {
        pickUpListHeaderView$1.this$0.mJsManager.buttonClick(pickUpListHeaderView$1.val$pickUpSpotDTO.moduleMark, pickUpListHeaderView$1.val$pickUpSpotDTO.marqueeNotice.buttonMark);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PickUpListHeaderView.java", PickUpListHeaderView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.pickup.view.widget.PickUpListHeaderView$1", "android.view.View", "v", "", "void"), 78);
    }

    // rethrows checked exceptions from the aspect unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
