package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.postman.data.event.PostmanWaitingPickUpOvertimeCouponEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingPickUpView;
import com.pnf.dex2jar0;

import javax.inject.Inject;

@ActivityScope
public class PostmanWaitingPickUpOrderPresenter extends BasePostmanTakeOrderPresenter {

    private IPostmanWaitingPickUpView mPostmanTakeOrderView;

    private static final String TAG =  PostmanWaitingPickUpOrderPresenter.class.getName();

    @Inject
    public PostmanWaitingPickUpOrderPresenter() {

    }

    /**
     * The base presenter gets the view, and this typed copy is used for the coupon dialog.
     */
    public void setView(IPostmanWaitingPickUpView view) {
        super.setView(view);
        mPostmanTakeOrderView = view;
    }

    /**
     * mPostmanTakeOrderView is assigned only in setView, so the view must be set before this event
     * arrives.
     */
    public void onEventMainThread(PostmanWaitingPickUpOvertimeCouponEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mPostmanTakeOrderView.showCouponDialog(event.couponValue, event.couponTip);
    }
}
