/*
 * Shows the screen for an order that a courier has accepted but not yet picked up. It fills the
 * base take-order fragment's hooks with the courier's name, avatar, company, rating and call
 * button, the pickup code, and tip texts, and it hides the footer. A presenter gets the order
 * detail and starts loading as soon as init runs. The presenter can ask this view to show an
 * overtime coupon dialog or a real-person verification dialog. A tracking trail starts in
 * onCreateView and ends in onDestroyView, where the sticky OrderDispatchEvent is also cleared.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.CustomDialog;
import unnamed.OrderDispatchEvent;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingPickUpOrderPresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingPickUpView;
import com.milavan.wireless.components.event.RPVerifyStatusEvent;
import unnamed.ImageLoader;
import unnamed.RPVerifyManager;
import unnamed.TrailTracker;
import unnamed.SpmTracker;

public class PostmanWaitingPickupPackageFragment extends BasePostmanTakeOrderFragment implements IPostmanWaitingPickUpView{

    PostmanWaitingPickUpOrderPresenter mPostmanWaitingPickUpOrderPresenter;
    PostmanQueryOrderDetailPresenter mPostmanQueryOrderDetailPresenter;

    public static PostmanWaitingPickupPackageFragment newInstance(PostmanOrderDetailEntity orderDetailEntity) {
        PostmanWaitingPickupPackageFragment postmanWaitingPickupPackageFragment = new PostmanWaitingPickupPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", orderDetailEntity);
        postmanWaitingPickupPackageFragment.setArguments(bundle);
        return postmanWaitingPickupPackageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8026557");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Opens the trail that onDestroyView closes under the same name, so the two calls bracket
        // the view's lifetime.
        TrailTracker.startTrail("trail_orderdispatch", null);
        // Both flags are set before super.onCreateView so the base class reads them while it
        // builds the view and registers for events.
        super.needUnregisteOnPause = false;
        super.needRegisteSticky = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPostmanInfoView() {
        mPostmanInfoDynamicView = new PostmanInfoHolder(mPostmanInfoStub.inflate());
        // A blank courier name shows as empty text.
        mPostmanInfoDynamicView.usernameTextView.setText(StringUtil.isBlank(mOrderDetailEntity.courierInfo.name) ? "" : mOrderDetailEntity.courierInfo.name);
        AnyImageViewParam param = new AnyImageViewParam();
        String url = mOrderDetailEntity.courierInfo.avatarUrl;
        // With no avatar URL, the placeholder and failure images set below still show the default
        // avatar.
        if(!TextUtils.isEmpty(url)){
            param.setImageURI(Uri.parse(url));
        }
        param.setFailureImage(AppResources.DrawableIds.postman_avatar_default);
        param.setPlaceholderImage(AppResources.DrawableIds.postman_avatar_default);
        ImageLoader.getInstance().loadImage(mPostmanInfoDynamicView.postmanImageView, param);

        mPostmanInfoDynamicView.companyNameTextView.setText(mOrderDetailEntity.courierInfo.company);
        mPostmanInfoDynamicView.pickupRatingBar.setRating(mOrderDetailEntity.courierInfo.evaScoreAvg);

        // The on-time layout is hidden, but its percentage text is still filled in.
        mPostmanInfoDynamicView.onTimeLayout.setVisibility(View.GONE);
        mPostmanInfoDynamicView.onTimePercentTextView.setText(formatPostmanPickupTimeRate(mOrderDetailEntity.courierInfo.pickupTimeRate));
        mPostmanInfoDynamicView.callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.ctrlClick("orderreceived_phone","args","ordernumber\uff1d" + mOrderDetailEntity.orderInfo.orderId +",phonenumber=" + mOrderDetailEntity.courierInfo.phone);
                // The click is tracked first; a blank phone number shows a toast instead of
                // opening the dialer.
                if (StringUtil.isBlank(mOrderDetailEntity.courierInfo.phone)) {
                    showToast(AppResources.StringIds.postman_no_phone_number);
                } else {
                    PhoneUtils.phoneDialer(getActivity(),mOrderDetailEntity.courierInfo.phone);
                }
            }
        });
        initPostmanInfoTips();
    }

    @Override
    protected void initStepView() {
        super.initStepView();
        // super.initStepView runs first, then step 2 is marked complete.
        mTakeOrderStepView.setCurrentStepComplete(2);
    }


    private String formatPostmanPickupTimeRate(String rate) {
        String res;
        // Blank input gives "0%". Otherwise the fraction is scaled to a percentage with one
        // decimal: "0.953" gives 95.3 and then "95.3%". The default locale may use a comma as the
        // decimal mark, and a non-numeric string makes parseDouble throw NumberFormatException.
        if (StringUtil.isBlank(rate)) {
            res = "0%";
        } else {
            Double doubleValue = Double.parseDouble(rate);
            doubleValue = doubleValue * 100;
            res = String.format(Locale.getDefault(), "%.1f", doubleValue) + "%";
        }
        return res;
    }

    @Override
    protected void init() {

        // setView, setOrderDetail and loadData run in that order, so loading starts with the view
        // and the detail already set.
        mPostmanWaitingPickUpOrderPresenter = new PostmanWaitingPickUpOrderPresenter();
        mPostmanWaitingPickUpOrderPresenter.setView(this);
        mPostmanWaitingPickUpOrderPresenter.setOrderDetail(mOrderDetailEntity);
        mPostmanWaitingPickUpOrderPresenter.loadData();
    }

    private void initPostmanInfoTips(){

        // The first tip is the formatted status description, or a fixed picking-up string when
        // that is empty; the second tip is set only when the note is non-empty.
        SpannableStringBuilder str = getFormatString(statusDescription);
        if(!TextUtils.isEmpty(str)){
            mPostmanInfoDynamicView.tip0TextView.setText(str);
        }else {
            mPostmanInfoDynamicView.tip0TextView.setText(AppResources.StringIds.postman_picking_up);
        }
        setTipDisplay();
    }
    private void setTipDisplay(){
        SpannableStringBuilder str = getFormatString(noteDescription);
        if(!TextUtils.isEmpty(str)){
            mPostmanInfoDynamicView.tip1TextView.setText(str);
        }
    }

    @Override
    protected void initPickUpCodeView() {
        mPickUpCodeDynamicView = new PickUpCodeHolder(mPickUpCodeStub.inflate());
        // Shows the pickup code taken from the order detail.
        mPickUpCodeDynamicView.codeTextView.setText(mOrderDetailEntity.pickupCode);
        mPickUpCodeDynamicView.mHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNorderreceive", "askforhelp", "a312p.8026557.2.1");
                onHelpButtonClick();
            }
        });
    }

    @Override
    protected void initFooterRootView() {
        // Hides the whole footer, because the help button lives in the pickup-code section on this
        // screen.
        mFooterRootView.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPostmanWaitingPickUpOrderPresenter;
    }

    @Override
    public void onDestroyView() {
        TrailTracker.endTrail("trail_orderdispatch", null);

        // Removing the sticky event means a later subscriber does not receive this order's stale
        // dispatch event on registration.
        EventBus.getDefault().removeStickyEvent(OrderDispatchEvent.class);
        super.onDestroyView();
    }

    @Override
    public void showCouponDialog(String couponValue, String couponTips){
        View view = getActivity().getLayoutInflater().inflate(AppResources.LayoutIds.postman_waiting_pick_up_overtime_coupon_dialog, null);
        TextView couponValueTextView = (TextView) view.findViewById(AppResources.ViewIds.coupon_value_textview);
        TextView tipTextView = (TextView) view.findViewById(AppResources.ViewIds.tip_amount_textview);
        // couponValue fills both the formatted amount tip and the value label.
        tipTextView.setText(getString(AppResources.StringIds.take_order_taken_overtime_amount_tips,couponValue));
        TextView tipReasonTextView = (TextView) view.findViewById(AppResources.ViewIds.tip_reason_textview);
        couponValueTextView.setText(couponValue);
        tipReasonTextView.setText(couponTips);
        Button button = (Button) view.findViewById(AppResources.ViewIds.ok_button);

        final CustomDialog alertDialog = new CustomDialog.Builder(getActivity())
                .setContentView(view)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void showRPDialog(String dialogText) {

        // Returns early with no dialog when the fragment is detached or its activity is closing,
        // because the builder needs a live activity.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setMessage(dialogText)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(getString(AppResources.StringIds.go_to_rp_verify), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RPVerifyManager.RPVerifyCallback callback = new RPVerifyManager.RPVerifyCallback() {
                            @Override
                            public void verifyPassed() {
                                // On a passed verification, the new status is broadcast on the
                                // EventBus and saved under "user_rp_status"; a failed verification
                                // changes nothing.
                                EventBus.getDefault().post(new RPVerifyStatusEvent(RPVerifyStatus.CNAUDIT_PASS));
                                SharedPreUtils.getInstance().saveStorage("user_rp_status", RPVerifyStatus.CNAUDIT_PASS.getStatus());
                            }

                            @Override
                            public void verifyFailed() {

                            }
                        };
                        RPVerifyManager.getInstance().verify(PostmanWaitingPickupPackageFragment.this.getActivity(), callback);
                    }
                })
                .setNegativeButton(getString(AppResources.StringIds.rp_verify_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        // Month and day have no leading zero and hours use the 24-hour clock; the default locale
        // is used for formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(new Date());

        // 记录弹窗展示时间
        SharedPreUtils.getInstance().saveStorage("rp_dialog_show_time", currentTime);

        // The show time is saved before the dialog appears, so it is recorded on every call that
        // gets past the activity check.
        dialog.show();

    }
}
