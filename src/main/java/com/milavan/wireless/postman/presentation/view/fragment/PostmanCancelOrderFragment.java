/*
 * Shows the cancel screen for an order whose detail comes as a Parcelable argument. onCreate reads
 * that argument, sets a page tracking value by order status, creates the presenter and asks it for
 * cancel reasons for that status; the presenter returns them through swapData into the base
 * class's adapter. initCancelReasonListView fills in the shared header depending on whether the
 * status is 0 or 20. The wait and cancel buttons log tracking data, and a cancel with a selected
 * reason goes to the presenter. Page enter and leave events are logged in onCreate and onDestroy.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;

import com.milavan.wireless.mtop.response.data.PostmanCancelReason;
import com.milavan.wireless.postman.data.api.entity.PostmanDistanceInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;

import java.util.List;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanCancelOrderPresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanCancelOrderView;
import unnamed.PageTracker;
import unnamed.SpmTracker;

public class PostmanCancelOrderFragment extends BaseCancelOrderFragemnt implements IPostmanCancelOrderView
{
    private static final String EXTRA_ORDER_DETAIL = "com.milavan.cnwireless.extra.ORDER_DETAIL";

    PostmanCancelOrderPresenter mPresenter;

    private PostmanOrderDetailEntity mOrderDetailEntity;

    /**
     * The detail travels in the arguments bundle, so the fragment can be rebuilt from it.
     */
    public static PostmanCancelOrderFragment newInstance(PostmanOrderDetailEntity orderDetailEntity)
    {
        PostmanCancelOrderFragment f = new PostmanCancelOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ORDER_DETAIL, orderDetailEntity);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void swapData(List<PostmanCancelReason> postmanCancelReason)
    {
        // Replaces the reason list shown by the base class's adapter with the reasons the
        // presenter returned.
        mCancelReasonAdapter.swapData(postmanCancelReason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run first, because the tracking value, the reason query and the header setup all
        // read mOrderDetailEntity.
        initArguments();

        if(mOrderDetailEntity != null) {
            PostmanOrderInfoEntity entity = mOrderDetailEntity.orderInfo;
            // Only statuses 0 and 20 get a tracking value; other statuses keep the default from
            // the base class.
            if(entity.orderStatus == 0L) {
                setSpmCntValue("a312p.8026553");
            } else if(entity.orderStatus == 20L) {
                setSpmCntValue("a312p.8026561");
            }
        }

        // Created before queryCancelOrderReason, which calls the presenter right away.
        mPresenter = new PostmanCancelOrderPresenter();
        mPresenter.setView(this);
        queryCancelOrderReason();

        PageTracker.trackPage("postman","","cancelorder_sender_pageEnter");

    }

    @Override
    protected void queryCancelOrderReason()
    {
        if(mOrderDetailEntity != null && mOrderDetailEntity.orderInfo != null) {
            // The reasons are requested for the order's numeric status, sent as a decimal string.
            mPresenter.getCancelReason(String.valueOf(mOrderDetailEntity.orderInfo.orderStatus));
        }
    }

    private void initArguments()
    {
        mOrderDetailEntity = getArguments().getParcelable(EXTRA_ORDER_DETAIL);
    }

    @Override
    public BasePresenter getPresenter()
    {
        return mPresenter;
    }

    protected void initCancelReasonListView()
    {
        super.initCancelReasonListView();

        // Assumes the order detail and its orderInfo are present; unlike the other methods, there
        // is no null check here.
        long orderStatus = mOrderDetailEntity.orderInfo.orderStatus;
        if(orderStatus == 0L) {
            if(mOrderDetailEntity.isReservationOrder()) {
                mTip0TextView.setText(AppResources.string.postman_cancel_reason_tip0_reversation_order);
            } else {
                mTip0TextView.setText(AppResources.string.postman_cancel_reason_tip0_waiting_take_order);
            }

            mMapImageView.setImageResource(AppResources.drawable.postman_cancel_reason_waiting_take);
            ImageView imageView = (ImageView) header.findViewById(AppResources.id.waiting_take_animation_imageview);
            imageView.setImageResource(AppResources.drawable.postman_cancel_reason_waiting_take_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // The drawable is cast to AnimationDrawable and started by hand so its frames play.
            animationDrawable.start();
        } else if(orderStatus == 20L) {
            mMapImageView.setImageResource(AppResources.drawable.postman_cancel_reason_waiting_pick_up);
            PostmanDistanceInfoEntity distanceInfo = mOrderDetailEntity.distance;
            if(distanceInfo != null && distanceInfo.distance > 0) {
                // The distance is rounded to the nearest whole number before formatting, so 12.5
                // shows as 13. A zero, negative or missing distance uses the text without a
                // distance.
                String distanceHtmlStr = getString(AppResources.string.postman_cancel_reason_tip0_waiting_pick_up,
                        Math.round(distanceInfo.distance));
                mTip0TextView.setText(Html.fromHtml(distanceHtmlStr));
            } else {
                mTip0TextView.setText(AppResources.string.postman_cancel_reason_tip0_waiting_pick_up_no_distance);
            }

            ImageView imageView = (ImageView) header.findViewById(AppResources.id.waiting_pick_up_animation_imageview);
            imageView.setImageResource(AppResources.drawable.postman_cancel_reason_waiting_pick_up_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();

            int maxCancelCount = mOrderDetailEntity.maxCancelCount;
            // A negative count leaves the second tip with whatever text the base class gave it.
            if(maxCancelCount >= 0) {
                String tip1HtmlStr = getString(AppResources.string.postman_cancel_reason_tip1, String.valueOf(maxCancelCount));
                mTip1TextView.setText(Html.fromHtml(tip1HtmlStr));
            }
        }

    }

    @Override
    protected void onWaitButtonClick()
    {
        super.onWaitButtonClick();

        if(mOrderDetailEntity != null) {
            PostmanOrderInfoEntity entity = mOrderDetailEntity.orderInfo;
            if(entity.orderStatus == 0L) {
                SpmTracker.updateSpmUrl("a312p.8026553.2.1");
            } else if(entity.orderStatus == 20L) {
                SpmTracker.updateSpmUrl("a312p.8026561.2.1");
            }
        }
    }

    @Override
    protected void onCancelOrderButtonClick()
    {
        // The adapter returns -1 when no reason is selected; the cancel is then stopped with a
        // toast.
        if(mCancelReasonAdapter.getSelectedItemPosition() == -1) {
            showToast(getString(AppResources.string.postman_please_select_cancel_reason));
        } else if(mOrderDetailEntity != null) {
            PostmanOrderInfoEntity entity = mOrderDetailEntity.orderInfo;

            if(entity.orderStatus == 0L) {
                SpmTracker.updateSpmUrl("a312p.8026553.1.1");
            } else if(entity.orderStatus == 20L) {
                SpmTracker.updateSpmUrl("a312p.8026561.1.1");
            }

            String orderId = entity.orderId;
            String status = String.valueOf(entity.orderStatus);
            String reason = mCancelReasonAdapter.getSelectedItem().cancelReason;
            // The arguments go in the order orderId, reason and status, and the status is sent as
            // a decimal string.
            mPresenter.cancelOrder(orderId, reason, status);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        PageTracker.trackPage("postman","","cancelorder_sender_pageLeave");
    }
}
