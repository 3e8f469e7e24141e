/*
 * Shows the waiting-for-pickup screen for a reservation order, built from an order detail entity
 * passed in through the fragment arguments. The base take-order fragment drives the build through
 * its init and initXxxView hooks. This subclass fills those hooks: it attaches its own presenter,
 * marks step 1 complete, and fills the status stub with a text, an image chosen by the parcel's
 * weight type, a tip and a coupon message. The footer's help button logs a tracking event and then
 * runs the shared help handler.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.PostmanReservationOrderPresenter;
import unnamed.PostmanReservationOrderView;
import unnamed.SpmTracker;

public class PostmanReservationOrderFragment extends BasePostmanTakeOrderFragment implements PostmanReservationOrderView{

    private PostmanReservationOrderPresenter mPostmanReservationOrderPresenter;

    /**
     * The detail is stored as a parcelable under the extra key, so the base fragment must read it
     * back under that same key.
     */
    public static PostmanReservationOrderFragment newInstance(PostmanOrderDetailEntity orderDetailEntity) {
        PostmanReservationOrderFragment postmanReservationOrderFragment = new PostmanReservationOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", orderDetailEntity);
        postmanReservationOrderFragment.setArguments(bundle);
        return postmanReservationOrderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8026551");
    }

    @Override
    protected void init() {
        // super.init runs first so that mOrderDetailEntity is available when it is handed to the
        // new presenter.
        super.init();
        mPostmanReservationOrderPresenter = new PostmanReservationOrderPresenter();
        mPostmanReservationOrderPresenter.attachView(this);
        mPostmanReservationOrderPresenter.setOrderDetail(mOrderDetailEntity);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPostmanReservationOrderPresenter;
    }

    @Override
    protected void initStepView() {
        mTakeOrderStepView.setCurrentStepComplete(1);
    }

    @Override
    protected void initStatusView() {
        mStatusDynamicView = new StatusHolder(mStatusStub.inflate());

        // Uses the formatted server description when it is non-empty and otherwise falls back to
        // the fixed reservation string.
        SpannableStringBuilder str = getFormatString(statusDescription);
        if (!TextUtils.isEmpty(str)) {
            mStatusDynamicView.statusTextView.setText(str);
        } else {
            mStatusDynamicView.statusTextView.setText(AppResources.StringIds.postman_order_status_reversation);
        }

        // The ripple views and the courier image are hidden because no courier has taken a
        // reservation yet.
        mStatusDynamicView.rippleView0.setVisibility(View.GONE);
        mStatusDynamicView.rippleView1.setVisibility(View.GONE);
        mStatusDynamicView.rippleView2.setVisibility(View.GONE);
        mStatusDynamicView.postmanImageView.setVisibility(View.GONE);

        //重货运单显示不同外观
        PostmanOrderInfoEntity orderInfo = mOrderDetailEntity.orderInfo;
        // Weight types 2 and 3 get the heavy-package image; a null orderInfo falls back to the
        // normal image.
        if (orderInfo != null && (orderInfo.weightType == 2 || orderInfo.weightType == 3)) {
            mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.heavy_package_waiting_take_order_1);
        } else {
            mStatusDynamicView.statusImageView.setImageResource(AppResources.DrawableIds.postman_waiting_take_order_1);
        }

        //显示tip
        setTipDisplay();
        setCouponMessage();
    }

    private void setTipDisplay(){

        SpannableStringBuilder str = getFormatString(noteDescription);
        // An empty note leaves the stub's default tip text unchanged.
        if(!TextUtils.isEmpty(str)){
            mStatusDynamicView.statusTipTextView.setText(str);
        }
    }

    private void setCouponMessage(){
        if (mOrderDetailEntity.orderInfo == null) {
            return;
        }
        String couponMessage = mOrderDetailEntity.orderInfo.couponText;
        // The coupon view is only ever made visible here, never hidden, so its initial visibility
        // comes from the layout.
        if(!TextUtils.isEmpty(couponMessage)){
            mCouponMessage.setVisibility(View.VISIBLE);
            mCouponMessage.setText(couponMessage);
        }
    }

    @Override
    protected void initFooterRootView() {
        mHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNTakeOrderOvertime", "askforhelp", "a312p.8026551.2.1");
                onHelpButtonClick();
            }
        });
    }
}
