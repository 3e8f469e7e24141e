/*
 * Base pickup-order page. onCreate reads an order detail from the fragment arguments. Once the
 * layout exists, it looks up the shared views and ViewStubs and then runs the init hooks in a
 * fixed order: receiver, step, status, countdown, bottom tips. An override of an empty hook can
 * fill it in. The help action routes to an online-advisory URL built from the order, either
 * directly or through an action sheet. The inner holder classes cache the child views of inflated
 * stub layouts, and onDestroyView cancels any countdown timer that was set.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderInfoEntity;
import com.milavan.wireless.cabinet.presentation.view.widget.CabinetTakeOrderLinkTipsLayout;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.view.model.TakeOrderInfoPopupWindowEntity;
import com.milavan.wireless.postman.presentation.view.widget.TakeOrderReceiverInfoView;
import com.milavan.wireless.postman.presentation.view.widget.TakeOrderStepView;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionSheet;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.SpmTracker;
import unnamed.TakeOrderUrlBuilder;

/**
 * 智能柜取件页基类
 */
public class BaseCabinetTakeOrderFragment extends BaseFragment {

    protected TakeOrderReceiverInfoView mTakeOrderReceiverInfoView;
    protected TakeOrderStepView mTakeOrderStepView;
    protected TextView mStatusTopTextView;
    //浮层
    protected View mWindowMask;
    //用来展示当前取件状态用的
    protected TextView mCurrentStatusTextView;
    protected LinearLayout mBottomTipsLayout;
    //底部帮助按钮
    protected Button mBottomSearchHelpButton;

    /**
     * No stub is inflated in this class; the holder classes below take an inflated view and look
     * up its children by ID.
     */
    protected ViewStub mTakeOrderStatusViewStub;
    protected ViewStub mTakeOrderCodeViewStub;
    protected ViewStub mTakeOrderBottomTwoButtonViewStub;
    protected ViewStub mTakeOrderBottomOneButtonViewStub;
    protected ViewStub mTakeOrderPayComputerViewStub;

    /**
     * Set in onCreate. It stays null when there are no arguments or no entry under the key, and
     * initReceiverView then does nothing.
     */
    protected CabinetOrderDetailEntity mCabinetOrderDetailEntity;

    /**
     * Never created in this class; onDestroyView cancels it only when something has assigned it.
     */
    protected CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here; without them the order detail stays null.
        if (getArguments() != null) {
            this.mCabinetOrderDetailEntity = getArguments().getParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookup waits until the root view is built, so every hook below can use the view
        // fields.
        initView(view);
    }

    private void initView(View rootView) {
        this.mTakeOrderReceiverInfoView = (TakeOrderReceiverInfoView) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_reciver_view);
        this.mTakeOrderStepView = (TakeOrderStepView) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_step_view);
        this.mStatusTopTextView = (TextView) rootView.findViewById(AppResources.ViewIds.status_top_textView);
        this.mTakeOrderStepView = (TakeOrderStepView) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_step_view);
        this.mCurrentStatusTextView = (TextView) rootView.findViewById(AppResources.ViewIds.current_status_textview);
        this.mBottomTipsLayout = (LinearLayout) rootView.findViewById(AppResources.ViewIds.bottom_tips_layout);
        this.mBottomSearchHelpButton = (Button) rootView.findViewById(AppResources.ViewIds.take_order_help_button);
        this.mWindowMask = rootView.findViewById(AppResources.ViewIds.window_mask);
        this.mTakeOrderStatusViewStub = (ViewStub) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_status_viewStub);
        this.mTakeOrderCodeViewStub = (ViewStub) rootView.findViewById(AppResources.ViewIds.caibnet_take_order_code_viewstub);
        this.mTakeOrderBottomTwoButtonViewStub = (ViewStub) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_bottom_two_button_viewStub);
        this.mTakeOrderBottomOneButtonViewStub = (ViewStub) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_bottom_one_button_viewStub);
        this.mTakeOrderPayComputerViewStub = (ViewStub) rootView.findViewById(AppResources.ViewIds.cabinet_take_order_pay_viewStub);
        // initReceiverView runs first and relies on mCabinetOrderDetailEntity, which onCreate has
        // already set; every view field above is assigned before any hook runs.
        initReceiverView();
        initStepView();
        initStatusView();
        initCountDownTimeView();
        initBottomTipsLayout();
    }

    /**
     * By default the bottom tips are hidden; an override can show them instead.
     */
    protected void initBottomTipsLayout() {
        this.mBottomTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Empty hook; an override can create mCountDownTimer here, and onDestroyView will cancel it.
     */
    protected void initCountDownTimeView() {

    }

    protected void initStepView() {

    }

    protected void initStatusView() {

    }

    /**
     * Formats a millisecond duration as an hours, minutes and seconds string, with truncating
     * integer division. Example: 3725000 ms is 3725 s, which gives 1 h, 125 % 3600 / 60 = 2 min,
     * and 5 s, so 01时02分05秒. The hours part is dropped below one hour: 3599999 ms gives 3599 s,
     * which becomes 59分59秒.
     */
    protected String getCurrnetOverTime(long showTime) {
        long totalSeconds = showTime / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (showTime >= 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%02d时%02d分%02d秒", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d分%02d秒", minutes, seconds);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks once the view hierarchy is gone; the null check covers pages that
        // never started a timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Builds the popup data from the order's receiver, sender, cell type and delivery-time tip,
     * connects the popup's show and hide to the mask, and binds the data. With no order detail it
     * does nothing. With a detail but no orderInfo or receiver, it shows an error toast carrying
     * code 501 instead.
     */
    protected void initReceiverView() {
        if (mCabinetOrderDetailEntity != null) {
            CabinetOrderInfoEntity orderInfoEntity = mCabinetOrderDetailEntity.orderInfo;
            if (orderInfoEntity != null && orderInfoEntity.receiver != null) {
                TakeOrderInfoPopupWindowEntity takeOrderInfoPopupWindowEntity = new TakeOrderInfoPopupWindowEntity();
                takeOrderInfoPopupWindowEntity.receiverInfo = orderInfoEntity.receiver;
                takeOrderInfoPopupWindowEntity.senderInfo = orderInfoEntity.sender;
                // Both the cell type and the service description are filled only when boxInfo
                // exists, even though the description comes from the detail itself.
                if (mCabinetOrderDetailEntity.boxInfo != null) {
                    takeOrderInfoPopupWindowEntity.sendPackageType = mCabinetOrderDetailEntity.boxInfo.cellTypeDesc;
                    takeOrderInfoPopupWindowEntity.serviceDesc = mCabinetOrderDetailEntity.deliveryValidTimeTips;
                }
                mTakeOrderReceiverInfoView.setReceiverInfoPopupWindowListener(new TakeOrderReceiverInfoView.ReceiverInfoPopupWindowListener() {
                    @Override
                    public void showMask() {
                        // The tracking event is recorded only when the fragment in the container
                        // is the wait-pay page; the mask is shown in every case.
                        if (getActivity().getSupportFragmentManager().findFragmentById(AppResources.ViewIds.cabinet_take_order_fragment_container) instanceof CabinetWaitPayFragment) {
                            SpmTracker.updateSpmUrlNoPage("Page_CNcabinetpay", "Button-orderdetail", "a312p.8259762.1.3");
                        }
                        mWindowMask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideMask() {
                        // INVISIBLE hides the mask but keeps its place in the layout.
                        mWindowMask.setVisibility(View.INVISIBLE);
                    }
                });
                mTakeOrderReceiverInfoView.bindInfo(takeOrderInfoPopupWindowEntity);
            } else {
                ToastUtil.show(getActivity(), getString(AppResources.StringIds.server_null_point_error_code, 501));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.cabinet_take_order_fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    /**
     * mCabinetOrderDetailEntity and its orderInfo must be set, since both are dereferenced to
     * build the advisory URL. createActionSheetItems returns only the online-advisory entry, so
     * the direct route is the path taken. The action sheet is shown only when the list differs.
     */
    protected void onHelpButtonClick(final String from) {
        List<String> data = createActionSheetItems();
        final CabinetOrderInfoEntity morderInfo = mCabinetOrderDetailEntity.orderInfo;
        // The match is by displayed text, so this check and the list builder must use the same
        // string resource.
        if (data != null && data.size() == 1 && data.get(0).equals(getString(AppResources.StringIds.cabinet_advisory_online))) {
            Router.from(getActivity()).toUri(TakeOrderUrlBuilder.getOnlineAdvisoryUrl(from, morderInfo.orderId, morderInfo.packageMailNo));
        } else {
            ActionSheet actionSheet = new ActionSheet(getActivity(), data, new ActionSheet.ActionSheetListener() {
                @Override
                public void onClick(String title) {
                    // In the sheet, items are matched by title; any title other than online
                    // advisory does nothing.
                    if (getString(AppResources.StringIds.cabinet_advisory_online).equals(title)) {
                        Router.from(getActivity()).toUri(TakeOrderUrlBuilder.getOnlineAdvisoryUrl(from, morderInfo.orderId, morderInfo.packageMailNo));
                    }
                }

                @Override
                public void onItemIndexClick(int index) {

                }
            });
            actionSheet.show();
        }
    }

    /**
     * Entries are display strings, and the list holds only the online-advisory item.
     */
    private List<String> createActionSheetItems() {
        List<String> items = new ArrayList<String>();
        items.add(getString(AppResources.StringIds.cabinet_advisory_online));
        return items;
    }

    /**
     * Each holder caches child views of one inflated layout; a null view leaves every field null,
     * so callers must check before use.
     */
    public class DescButtonHolder {

        TextView descTextView;
        Button bottomButton;

        DescButtonHolder(View view) {
            if (view != null) {
                descTextView = (TextView) view.findViewById(AppResources.ViewIds.desc_textview);
                bottomButton = (Button) view.findViewById(AppResources.ViewIds.bottom_button);
            }
        }
    }

    public class TwoButtonHolder {

        Button firstButton;
        Button secondButton;

        TwoButtonHolder(View view) {
            if (view != null) {
                firstButton = (Button) view.findViewById(AppResources.ViewIds.bottom_first_button);
                secondButton = (Button) view.findViewById(AppResources.ViewIds.bottom_second_button);
            }
        }
    }

    /**
     * Caches the rows for the shipment fee, the coupon layout and its text, and the total to pay.
     */
    public class CouponPayHolder {

        TextView shipmentTextView;
        RelativeLayout couponsLayout;
        TextView couponsTextView;
        TextView totalPayTextView;

        CouponPayHolder(View view) {
            if (view != null) {
                shipmentTextView = (TextView) view.findViewById(AppResources.ViewIds.shipment_textview);
                couponsLayout = (RelativeLayout) view.findViewById(AppResources.ViewIds.coupons_layout);
                couponsTextView = (TextView) view.findViewById(AppResources.ViewIds.coupons_textview);
                totalPayTextView = (TextView) view.findViewById(AppResources.ViewIds.total_pay_textView);
            }
        }
    }

    /**
     * Caches the code name, description, value, the help button, and the link tips layout.
     */
    public class CodeHolder {

        TextView codeNameTextView;
        TextView codeDescTextView;
        TextView codeTextView;
        //获取帮助
        Button helpButton;

        CabinetTakeOrderLinkTipsLayout linkTipsLayout;

        CodeHolder(View view) {
            if (view != null) {
                codeNameTextView = (TextView) view.findViewById(AppResources.ViewIds.code_name_textview);
                codeDescTextView = (TextView) view.findViewById(AppResources.ViewIds.code_desc_textview);
                codeTextView = (TextView) view.findViewById(AppResources.ViewIds.code_textview);
                helpButton = (Button) view.findViewById(AppResources.ViewIds.help_button);
                linkTipsLayout = (CabinetTakeOrderLinkTipsLayout) view.findViewById(AppResources.ViewIds.take_order_link_tips_layout);
            }
        }
    }

    /**
     * Caches the status image and the two status description lines.
     */
    public class StatusHolder {

        ImageView statusImageView;
        TextView statusFirstDesc;
        TextView statusSecondDesc;

        StatusHolder(View view) {
            if (view != null) {
                statusImageView = (ImageView) view.findViewById(AppResources.ViewIds.status_imageview);
                statusFirstDesc = (TextView) view.findViewById(AppResources.ViewIds.status_first_desc);
                statusSecondDesc = (TextView) view.findViewById(AppResources.ViewIds.status_second_desc);
            }
        }
    }
}
