/*
 * Confirmation step of posting through a cabinet, built on BaseCabinetTakeOrderFragment. It fills
 * the status, step, bottom-tips and countdown sections through overridden hooks and inflates a
 * two-button bar to cancel or confirm. Cancel routes to the cabinet cancel page with the flow id
 * and the order entity, using request code 1000. Confirm passes the order id to
 * CabinetPostConfirmPresenter. The countdown runs over the interval from serverTime to
 * confirmTimeoutDate.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetPostConfirmPresenter;
import unnamed.CabinetPostConfirmView;
import unnamed.FlowSession;
import unnamed.SpmTracker;

/**
 * 寄件確認
 */
public class CabinetPostConfirmFragemnt extends BaseCabinetTakeOrderFragment implements CabinetPostConfirmView {

    private CabinetPostConfirmPresenter mCabinetPostConfirmPresent;

    /**
     * Stores the entity under the ORDER_DETAIL extra key; newInstance is the only way the shown
     * code sets this fragment's arguments.
     */
    public static CabinetPostConfirmFragemnt newInstance(CabinetOrderDetailEntity entity) {
        CabinetPostConfirmFragemnt postConfirmFragemnt = new CabinetPostConfirmFragemnt();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", entity);
        postConfirmFragemnt.setArguments(bundle);
        return postConfirmFragemnt;
    }

    /**
     * The presenter is created and attached before the buttons are wired, so the confirm click
     * always has a presenter to call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCabinetPostConfirmPresent = new CabinetPostConfirmPresenter();
        mCabinetPostConfirmPresent.attachView(this);
        initOperationButton();
    }

    /**
     * Inflates the status ViewStub. A ViewStub can be inflated only once, so this hook must not
     * run twice on the same view. Both description lines are hidden, leaving only the status text
     * and image.
     */
    @Override
    protected void initStatusView() {
        super.initStatusView();
        mCurrentStatusTextView.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_status_confirm_desc));

        StatusHolder statusView = new StatusHolder(mTakeOrderStatusViewStub.inflate());
        statusView.statusImageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.cabinet_take_oreder_alredy_open));
        statusView.statusFirstDesc.setVisibility(View.GONE);
        statusView.statusSecondDesc.setVisibility(View.GONE);
    }

    /**
     * Inflates the two-button stub; like the status stub, it can be inflated only once.
     */
    protected void initOperationButton() {
        TwoButtonHolder twoButtonHolder = new TwoButtonHolder(mTakeOrderBottomTwoButtonViewStub.inflate());
        twoButtonHolder.firstButton.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_bottom_button_cancel_post));
        twoButtonHolder.secondButton.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_bottom_button_confirm_post));
        // Logs a tracking event, then opens the cancel-order page for a result with request code
        // 1000. The flow id from FlowSession and the current entity are passed as extras.
        twoButtonHolder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmTracker.track("Page_CNcabinetconfirm", "cancel");
                Bundle bundle = new Bundle();
                bundle.putString("flow_id", FlowSession.getInstance().getFlowId());
                bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", mCabinetOrderDetailEntity);
                Router.from(getActivity())
                        .withExtras(bundle)
                        .forResult(1000)
                        .toUri("guoguo://go/cabinet_cancel_order");
            }
        });
        twoButtonHolder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an entity or its orderInfo, the click is ignored: nothing is tracked and
                // nothing is sent to the presenter.
                if (mCabinetOrderDetailEntity == null || mCabinetOrderDetailEntity.orderInfo == null) {
                    return;
                }
                SpmTracker.track("Page_CNcabinetconfirm", "confirm");
                mCabinetPostConfirmPresent.confirmPost(mCabinetOrderDetailEntity.orderInfo.orderId);
            }
        });
    }

    /**
     * Adds a full-width, 129dp-tall blank view to the tips layout as a spacer. The help button
     * opens help under the key "cnwl_app_check".
     */
    @Override
    protected void initBottomTipsLayout() {
        mBottomTipsLayout.setVisibility(View.VISIBLE);
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 129)
        ));
        mBottomTipsLayout.addView(headerView);
        mBottomSearchHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHelpButtonClick("cnwl_app_check");
            }
        });
    }

    /**
     * Requires a non-null entity, since both timestamps are read directly. For example, a
     * confirmTimeoutDate 60000 ms after serverTime starts a 60-second timer that ticks once per
     * second and passes the remaining ms to getCurrnetOverTime. A gap of zero or less starts no
     * timer and shows the text for 0 at once.
     */
    @Override
    protected void initCountDownTimeView() {
        super.initCountDownTimeView();
        long countDown = mCabinetOrderDetailEntity.confirmTimeoutDate - mCabinetOrderDetailEntity.serverTime;
        if (countDown > 0) {
            mCountDownTimer = new CountDownTimer(countDown, 1000) {
                @Override
                public void onTick(long l) {
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc, getCurrnetOverTime(l))));
                }

                @Override
                public void onFinish() {
                    // On finish the text is rendered for 0 ms, the same as the already-expired
                    // branch below.
                    mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc, getCurrnetOverTime(0))));
                }
            };
            mCountDownTimer.start();
        } else {
            mStatusTopTextView.setText(Html.fromHtml(getResources().getString(AppResources.StringIds.cabinet_post_confirm_counttime_desc, getCurrnetOverTime(0))));
        }

    }

    /**
     * Marks step 3 as complete in the step view.
     */
    @Override
    protected void initStepView() {
        super.initStepView();
        mTakeOrderStepView.setCurrentStepComplete(3);
    }

    /**
     * Returns null if called before onViewCreated has created the presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mCabinetPostConfirmPresent;
    }
}
