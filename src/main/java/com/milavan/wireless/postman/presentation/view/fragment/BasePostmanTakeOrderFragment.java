/*
 * Base fragment for the take-order screen of a postman order. onCreate caches the activity, reads
 * a PostmanOrderDetailEntity from the arguments, then calls init, whose count-down hook is empty
 * here. If no detail was passed, onViewCreated stops with an error toast and a failure report.
 * Otherwise it binds all views and runs a fixed series of init hooks for the receiver, postman
 * info, steps, status, footer, pick-up code, pay bar and operation button. Only the receiver
 * section and the hidden operation button do work here; subclasses fill in the rest using the view
 * holders and getFormatString.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderServiceInfoEntity;
import com.milavan.wireless.postman.presentation.view.model.TakeOrderInfoPopupWindowEntity;
import com.milavan.wireless.postman.presentation.view.widget.RippleView;
import com.milavan.wireless.postman.presentation.view.widget.TakeOrderReceiverInfoView;
import com.milavan.wireless.postman.presentation.view.widget.TakeOrderStepView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.ExceptionReporter;
import unnamed.Logger;
import unnamed.SpmTracker;
import unnamed.TakeOrderUrlBuilder;
import com.milavan.wireless.postman.presentation.view.IPostmanBaseTakeOrderView;
import unnamed.UtTracker;

public class BasePostmanTakeOrderFragment extends BaseFragment implements IPostmanBaseTakeOrderView {
    /**
     * Cached in onCreate, and null before that call.
     */
    protected Activity activity;
    /**
     * Argument key for the Parcelable order detail read in onCreate.
     */
    protected static final String EXTRA_ORDER_DETAIL = "com.milavan.wireless.extra.ORDER_DETAIL";
    private static final String TAG = BasePostmanTakeOrderFragment.class.getSimpleName();

    @Override
    public BasePresenter getPresenter() {
        // No presenter at this level; subclasses can override this.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderDetailEntity = (PostmanOrderDetailEntity) bundle.getParcelable(EXTRA_ORDER_DETAIL);
        }
        // init runs in onCreate, before any view exists, so overrides of init and initCountDown
        // must not touch the view fields.
        init();
    }

    protected void init() {
        initCountDown();
    }

    protected void initCountDown() {
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.postman_take_order_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without order detail no view is bound or initialised, so every view field stays null.
        // The code 500 is shown in the toast and also sent in the failure report.
        if (mOrderDetailEntity == null) {
            ToastUtil.show(getActivity(), getString(AppResources.StringIds.server_null_point_error_code, 500));
            UtTracker.instance.commitFail("SendMail", "ServerNullPoint", String.valueOf(500), "NPE");
            return;
        }
        initView(view);
        // The no-argument initView runs after the bound one because its hooks read the view fields
        // that the first call sets.
        initView();
    }

    View mRootView;
    View mWindowMask;

    TakeOrderReceiverInfoView mTakeOrderReceiverInfoView;
    ViewStub mPostmanInfoStub;
    protected PostmanInfoHolder mPostmanInfoDynamicView;
    TakeOrderStepView mTakeOrderStepView;
    ViewStub mStatusStub;
    protected StatusHolder mStatusDynamicView;
    ViewGroup mFooterRootView;
    ViewGroup mLinkTipsRootView;
    Button mHelpButton;
    TextView mCouponMessage;
    Button mOperationButton;
    ViewStub mPickUpCodeStub;
    protected PickUpCodeHolder mPickUpCodeDynamicView;
    ViewGroup payWindowLayout;
    ViewGroup payFlodLayout;

    protected PostmanOrderDetailEntity mOrderDetailEntity;

    protected String statusDescription = "statusDesc";

    protected String noteDescription = "noteDesc";

    /**
     * Looks up every view of the layout. The three ViewStubs are only found here, and nothing in
     * this class inflates them or fills the holders.
     */
    private void initView(View view) {
        mRootView = view.findViewById(AppResources.ViewIds.rootview);
        mWindowMask = view.findViewById(AppResources.ViewIds.window_mask);

        mTakeOrderReceiverInfoView = (TakeOrderReceiverInfoView) view.findViewById(AppResources.ViewIds.take_order_receiver_view);
        mPostmanInfoStub = (ViewStub) view.findViewById(AppResources.ViewIds.postman_take_order_postman_viewstub);

        mTakeOrderStepView = (TakeOrderStepView) view.findViewById(AppResources.ViewIds.take_order_step_view);
        mStatusStub = (ViewStub) view.findViewById(AppResources.ViewIds.postman_take_order_status_viewstub);

        mFooterRootView = (ViewGroup) view.findViewById(AppResources.ViewIds.footer_rootview);
        mLinkTipsRootView = (ViewGroup) view.findViewById(AppResources.ViewIds.link_tips_rootview);
        mHelpButton = (Button) view.findViewById(AppResources.ViewIds.help_button);
        mCouponMessage = (TextView) view.findViewById(AppResources.ViewIds.coupon_message);
        mOperationButton = (Button) view.findViewById(AppResources.ViewIds.operation_button);

        mPickUpCodeStub = (ViewStub) view.findViewById(AppResources.ViewIds.postman_take_order_code_viewstub);

        payWindowLayout = (ViewGroup) view.findViewById(AppResources.ViewIds.relativeLayout_pay_window);
        payFlodLayout = (ViewGroup) view.findViewById(AppResources.ViewIds.relativeLayout_pay_layout);

    }

    /**
     * Runs the section hooks in this order after the views are bound; most of them are empty here.
     */
    private void initView() {
        initReceiverView();
        initPostmanInfoView();
        initStepView();
        initStatusView();
        initFooterRootView();
        initPickUpCodeView();
        initAlipayBar();

        initOperationButton();
    }

    protected void initReceiverView() {
        PostmanOrderInfoEntity postmanOrderInfoEntity = mOrderDetailEntity.orderInfo;
        // A missing order info or receiver shows error code 501, reports the failure and leaves
        // the receiver view unbound. The other sections are still initialised.
        if (postmanOrderInfoEntity == null || postmanOrderInfoEntity.receiver == null) {
            ToastUtil.show(getActivity(), getString(AppResources.StringIds.server_null_point_error_code, 501));
            UtTracker.instance.commitFail("SendMail", "ServerNullPoint", String.valueOf(501), "NPE");
            return;
        }

        TakeOrderInfoPopupWindowEntity infoEntity = new TakeOrderInfoPopupWindowEntity();
        infoEntity.receiverInfo = postmanOrderInfoEntity.receiver;
        infoEntity.senderInfo = postmanOrderInfoEntity.sender;
        infoEntity.sendPackageType = postmanOrderInfoEntity.packageType;
        PostmanOrderServiceInfoEntity orderServiceInfo = postmanOrderInfoEntity.orderServiceInfo;
        if (orderServiceInfo != null) {
            infoEntity.serviceDesc = orderServiceInfo.serviceShowTitle;
            // The price is shown only when positive. A price of 12.5 fills infoEntity.servicePrice
            // from the price string, while 0 or a negative value leaves it unset.
            BigDecimal servicePrice = new BigDecimal(orderServiceInfo.servicePrice);
            if (servicePrice.floatValue() > 0f) {
                infoEntity.servicePrice = getString(AppResources.StringIds.postman_service_price, servicePrice);
            }
        }

        mTakeOrderReceiverInfoView.setReceiverInfoPopupWindowListener(new TakeOrderReceiverInfoView.ReceiverInfoPopupWindowListener() {
            @Override
            public void showMask() {
                // The popup listener makes the window mask visible on showMask. On hideMask it
                // makes the mask INVISIBLE, so the mask keeps its layout space.
                mWindowMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideMask() {
                if (mWindowMask != null) {
                    mWindowMask.setVisibility(View.INVISIBLE);
                }
            }
        });

        mTakeOrderReceiverInfoView.bindInfo(infoEntity);
    }

    protected void initPostmanInfoView() {
    }

    protected void initStepView() {
    }

    protected void initStatusView() {
    }


    /**
     * Builds highlighted tip text for a key from three maps: the message from tipMap, the words to
     * highlight from highlightTextMap and the color string from colorMap. If any of the three maps
     * is null, or highlighting throws (for example when Color.parseColor rejects the color
     * string), null is returned, so callers must handle null.
     */
    protected SpannableStringBuilder getFormatString(String key) {
        SpannableStringBuilder builder = null;
        if (mOrderDetailEntity.tipMap != null && mOrderDetailEntity.highlightTextMap != null && mOrderDetailEntity.colorMap != null) {
            String message = mOrderDetailEntity.tipMap.get(key);
            List<String> highLightKeys = mOrderDetailEntity.highlightTextMap.get(key);
            String colorConfig = mOrderDetailEntity.colorMap.get(key);
            try {
                builder = StringUtil.highLight(message, highLightKeys, Color.parseColor(colorConfig));
            } catch (Exception e) {
                // Failures are only logged as warnings, so a bad color or message does not stop
                // view setup.
                Logger.w(TAG, e.getMessage());
            }
        }

        return builder;
    }

    protected void initFooterRootView() {

    }

    protected void initPickUpCodeView() {

    }

    protected void initAlipayBar() {

    }

    protected void initOperationButton() {
        // Hidden by default; a subclass that needs the button overrides this.
        mOperationButton.setVisibility(View.GONE);
    }

    /**
     * Looks up the status section's views by id inside the given view. Any id not found there
     * leaves its field null.
     */
    public class StatusHolder {
        ViewGroup rootView;
        TextView statusTextView;
        ImageView statusImageView;
        TextView statusTipTextView;
        RippleView rippleView0;
        RippleView rippleView1;
        RippleView rippleView2;
        AnyImageView postmanImageView;

        public StatusHolder(View view) {
            rootView = (ViewGroup) view.findViewById(AppResources.ViewIds.status_rootview);
            statusTextView = (TextView) view.findViewById(AppResources.ViewIds.status_textview);
            statusImageView = (ImageView) view.findViewById(AppResources.ViewIds.status_imageview);
            statusTipTextView = (TextView) view.findViewById(AppResources.ViewIds.status_tip_textview);
            rippleView0 = (RippleView) view.findViewById(AppResources.ViewIds.rippleview0);
            rippleView1 = (RippleView) view.findViewById(AppResources.ViewIds.rippleview1);
            rippleView2 = (RippleView) view.findViewById(AppResources.ViewIds.rippleview2);
            postmanImageView = (AnyImageView) view.findViewById(AppResources.ViewIds.postman_pic_image_view);
        }
    }

    /**
     * Uses the same lookup for the postman info section: avatar, name, company, pick-up rating,
     * on-time percentage, call icon and two tips.
     */
    public class PostmanInfoHolder {
        ViewGroup postmanInfoRootView;
        AnyImageView postmanImageView;
        TextView usernameTextView;
        TextView companyNameTextView;
        RatingBar pickupRatingBar;
        ViewGroup onTimeLayout;
        TextView onTimePercentTextView;
        ImageView callImageView;
        TextView tip0TextView;
        TextView tip1TextView;

        public PostmanInfoHolder(View view) {
            postmanInfoRootView = (ViewGroup) view.findViewById(AppResources.ViewIds.postman_info_root_view);
            postmanImageView = (AnyImageView) view.findViewById(AppResources.ViewIds.postman_pic_image_view);
            usernameTextView = (TextView) view.findViewById(AppResources.ViewIds.postman_username);
            companyNameTextView = (TextView) view.findViewById(AppResources.ViewIds.postman_companyname);
            pickupRatingBar = (RatingBar) view.findViewById(AppResources.ViewIds.pickup_rate);
            onTimeLayout = (ViewGroup) view.findViewById(AppResources.ViewIds.postman_ontimepercent_layout);
            onTimePercentTextView = (TextView) view.findViewById(AppResources.ViewIds.ontime_pickup_percent);
            callImageView = (ImageView) view.findViewById(AppResources.ViewIds.call_imageview);
            tip0TextView = (TextView) view.findViewById(AppResources.ViewIds.postman_info_tip0_textview);
            tip1TextView = (TextView) view.findViewById(AppResources.ViewIds.postman_info_tip1_textview);
        }
    }

    /**
     * Views of the pick-up code section. Its help button uses the same id as the fragment's own
     * mHelpButton but is looked up within this holder's view.
     */
    public class PickUpCodeHolder {
        ViewGroup rootView;
        TextView codeDescTextView;
        TextView codeTextView;
        Button mHelpButton;

        public PickUpCodeHolder(View view) {
            rootView = (ViewGroup) view.findViewById(AppResources.ViewIds.pick_up_code_root_view);
            codeDescTextView = (TextView) view.findViewById(AppResources.ViewIds.code_desc_textview);
            codeTextView = (TextView) view.findViewById(AppResources.ViewIds.code_textview);
            mHelpButton = (Button) view.findViewById(AppResources.ViewIds.help_button);
        }
    }

    /**
     * Updates the tracked spm url first, then opens a help page built from the order status, order
     * id and mail number. Precondition: mOrderDetailEntity and its orderInfo must be non-null.
     */
    protected void onHelpButtonClick() {
        SpmTracker.updateSpmUrl("a312p.8026551.3.1");
        PostmanOrderInfoEntity info = mOrderDetailEntity.orderInfo;
        Router.from(getActivity()).toUri(TakeOrderUrlBuilder.buildHelpUrl(
                info.orderStatus,
                info.orderId,
                info.packageMailNo));
    }
}
