/*
 * Success step after posting through a cabinet, built on BaseCabinetTakeOrderFragment. It shows
 * the predicted pickup time formatted from the entity's predictTokenDate, hides the countdown
 * text, marks step 3 and wires the help button. When an order id is available, it asks
 * CabinetPostSuccessPresenter for the predicted time. Through the view interface the presenter can
 * open a coupon dialog with showCouponDialog.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CabinetPostSuccessPresenter;
import unnamed.CabinetPostSuccessView;

/**
 * 寄件成功
 */
public class CabinetPostSuccessFragemnt extends BaseCabinetTakeOrderFragment implements CabinetPostSuccessView {

    private CabinetPostSuccessPresenter mCabinetPostSuccessPresent;

    /**
     * Kept as a field because setPostmanServiceTimeDesc writes into the first description line
     * after inflation.
     */
    private StatusHolder mTakeOrderStatusView;

    /**
     * Stores the entity under the same ORDER_DETAIL extra key used by the confirm step.
     */
    public static CabinetPostSuccessFragemnt newInstance(CabinetOrderDetailEntity entity) {
        CabinetPostSuccessFragemnt postSuccessFragemnt = new CabinetPostSuccessFragemnt();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", entity);
        postSuccessFragemnt.setArguments(bundle);
        return postSuccessFragemnt;
    }

    /**
     * The predicted-time request is sent only when both the entity and its orderInfo exist;
     * otherwise the presenter is attached but nothing is requested. needRegisteSticky is a
     * base-class flag.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCabinetPostSuccessPresent = new CabinetPostSuccessPresenter();
        mCabinetPostSuccessPresent.attachView(this);
        if (mCabinetOrderDetailEntity != null && mCabinetOrderDetailEntity.orderInfo != null) {
            mCabinetPostSuccessPresent.requestPredictTime(mCabinetOrderDetailEntity.orderInfo.orderId);
        }
        needRegisteSticky = true;
    }

    /**
     * The first description line gets its text size from a dimension in pixels, a fixed 230dp
     * width and 4dp of extra line spacing. It must be inflated before setPostmanServiceTimeDesc
     * writes into it.
     */
    @Override
    protected void initStatusView() {
        super.initStatusView();
        mCurrentStatusTextView.setText(getResources().getString(AppResources.StringIds.cabinet_take_order_status_post_success));
        mTakeOrderStatusView = new StatusHolder(mTakeOrderStatusViewStub.inflate());
        mTakeOrderStatusView.statusImageView.setImageDrawable(getResources().getDrawable(AppResources.DrawableIds.cabinet_take_order_post_suceess));
        mTakeOrderStatusView.statusFirstDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(AppResources.DimensionIds.d_text_size));
        ViewGroup.LayoutParams layoutParams = mTakeOrderStatusView.statusFirstDesc.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getActivity(), 230);
        mTakeOrderStatusView.statusFirstDesc.setLayoutParams(layoutParams);
        mTakeOrderStatusView.statusFirstDesc.setLineSpacing(DensityUtil.dip2px(getActivity(), 4), 1);
        setPostmanServiceTimeDesc();
        mTakeOrderStatusView.statusSecondDesc.setVisibility(View.GONE);
    }

    /**
     * predictTokenDate is read as epoch milliseconds and formatted in the default locale and time
     * zone as month, day, hour and minute. The result is inserted into an HTML string. A non-null
     * entity is required.
     */
    private void setPostmanServiceTimeDesc() {
        Date dateNearly = new Date(mCabinetOrderDetailEntity.predictTokenDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault());
        mTakeOrderStatusView.statusFirstDesc.setText(Html.fromHtml(getResources()
                .getString(AppResources.StringIds.cabinet_take_order_predict_take_desc, sdf.format(dateNearly))));
    }


    /**
     * INVISIBLE rather than GONE, so the countdown text keeps its space and the layout does not
     * shift.
     */
    @Override
    protected void initCountDownTimeView() {
        super.initCountDownTimeView();
        mStatusTopTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initStepView() {
        super.initStepView();
        mTakeOrderStepView.setCurrentStepComplete(3);
    }

    /**
     * The help button opens help under the key "cnwl_app_tdqj"; unlike the confirm step, no spacer
     * view is added.
     */
    @Override
    protected void initBottomTipsLayout() {
        mBottomTipsLayout.setVisibility(View.VISIBLE);
        mBottomSearchHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHelpButtonClick("cnwl_app_tdqj");
            }
        });
    }

    /**
     * The layout is inflated with no parent because it becomes the dialog's own content. couponFee
     * is shown both as the value and inside the formatted amount tip. The dialog closes with its
     * OK button, the back key or a tap outside.
     */
    @Override
    public void showCouponDialog(String couponFee, String couponReason) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(AppResources.LayoutIds.postman_waiting_pick_up_overtime_coupon_dialog, null);
        ((TextView) dialogView.findViewById(AppResources.ViewIds.coupon_value_textview)).setText(couponFee);
        ((TextView) dialogView.findViewById(AppResources.ViewIds.tip_amount_textview)).setText(getString(AppResources.StringIds.take_order_taken_overtime_amount_tips, couponFee));
        ((TextView) dialogView.findViewById(AppResources.ViewIds.tip_reason_textview)).setText(couponReason);
        Button okBtn = ((Button) dialogView.findViewById(AppResources.ViewIds.ok_button));
        // Declared final so the OK listener below can dismiss this same dialog.
        final AlertDialogBuilder couponConfirmDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setView(dialogView)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).build();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponConfirmDialog.dismiss();
            }
        });

        couponConfirmDialog.show();
    }

    /**
     * Returns null if called before onViewCreated has created the presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mCabinetPostSuccessPresent;
    }
}
