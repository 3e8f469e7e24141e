/*
 * Shows the courier's pay-for-pickup step and takes the sender's payment online or by cash. init
 * creates a PostmanPayOrderPresenter, and initAlipayBar then wires the pay panel, price entry,
 * coupon row and pay buttons around the presenter's shared pay-order object. The presenter calls
 * back through the PostmanPayView methods (changeActuralPayPrice, selectCoupon, callAlipay,
 * payOrderResult and the error hooks) to update the same views. The pay button's tag carries the
 * computed amount from changeActuralPayPrice to the click handler. The SDK pay call runs on a
 * worker thread, and its result comes back to the main thread through PayResultHandler.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanPayOrderEntity;
import com.milavan.wireless.postman.presentation.presenter.PostmanPayOrderPresenter;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.pay.BaimingPayInfo;
import com.milavan.wireless.utils.pay.BaimingPayOrderInfo;
import com.milavan.wireless.utils.pay.PayResult;
import com.milavan.wireless.utils.url.BigDemicalMoneyUtil;
import com.milavan.wireless.widget.view.AddSubNumberPicker;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import unnamed.AlertDialogBuilder;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.ExceptionReporter;
import unnamed.ImageLoader;
import unnamed.PageTracker;
import unnamed.PayFinishedEvent;
import unnamed.PostmanPayOrder;
import unnamed.PostmanPayView;
import unnamed.R;
import unnamed.SpmTracker;

/**
 * 快递员取件后等待支付寄件费的页面
 */
public class PostmanWaitingPayFragment extends BasePostmanTakeOrderFragment implements PostmanPayView {

    /**
     * Price-entry modes. init replaces the field's default with the remote "postman_pay_type"
     * config, which itself falls back to the weight mode.
     */
    private static final String CALCULATE_TYPE_WEIGHT = "weight";
    private static final String CALCULATE_TYPE_PRICE = "cash";
    /**
     * Only "weight" and "cash" change the price views; any other configured value leaves both
     * price layouts as the layout file sets them.
     */
    private String calculatePriceType = CALCULATE_TYPE_PRICE;
    /**
     * 优惠券不可用时服务端返回的错误码
     */
    private static String FORZE_COUPON_SERVER_CODE = "ERR11";

    /**
     * View references filled once by initView; they are null until onCreateView has run.
     */
    Button openPayBtn;

    Button payBtn;

    RelativeLayout paySendPriceArea;

    TextView cashBtn;

    EditText sendPrice;

    LinearLayout payLayout;

    RelativeLayout servicePriceLayout;

    ViewGroup mOrderPriceLayout;

    TextView mOrderPriceTextView;

    TextView orderServiceShowTitleTV;

    TextView orderServicePriceTV;

    TextView orderCouponPriceTV;

    RelativeLayout orderCouponLayout;

    LinearLayout couponPriceLayout;

    TextView couponTipTV;

    TextView yuanTag;

    /**
     * 优惠券
     */
    ImageView couponArrow;

    /**
     * 计价框
     */
    AddSubNumberPicker numberPicker;

    TextView weightTipTV;

    ViewGroup includePriceAlipayLayout;

    ViewGroup includeWeightAlipayLayout;

    Button payHelpBtn;

    /**
     * 重量选择范围
     */
    private static final int MIN_WEIGHT_COUNT = 1;
    /**
     * Upper bound for the weight picker; MIN_WEIGHT_COUNT is its lower bound and its starting
     * value for the first price estimate.
     */
    private static final int MAX_WEIGHT_COUNT = 99;

    /**
     * 支付过程消息
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives SDK pay results on the main thread; it holds the fragment only weakly, so a pending
     * message does not keep a destroyed fragment alive.
     */
    private PostmanWaitingPayFragment.PayResultHandler mHandler = new PayResultHandler(this);

    /**
     * Stores the order detail as a parcelable argument so the fragment can be recreated from its
     * arguments alone.
     */
    public static PostmanWaitingPayFragment newInstance(PostmanOrderDetailEntity orderDetailEntity) {
        PostmanWaitingPayFragment fragment = new PostmanWaitingPayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL", orderDetailEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in init and attached to this view; every price, coupon and payment step goes through
     * it.
     */
    PostmanPayOrderPresenter mPostmanPayOrderPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8026563");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and the view lookups below need that inflated tree.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    private void initView(View view) {
        openPayBtn = (Button) view.findViewById(R.id.open_pay_btn);
        payBtn = (Button) view.findViewById(R.id.alipay_btn);
        paySendPriceArea = (RelativeLayout) view.findViewById(R.id.pay_send_price_layout);
        cashBtn = (TextView) view.findViewById(R.id.cash_btn);
        sendPrice = (EditText) view.findViewById(R.id.send_price_edit);
        payLayout = (LinearLayout) view.findViewById(R.id.order_pay_layout);
        servicePriceLayout = (RelativeLayout) view.findViewById(R.id.service_price_layout);
        mOrderPriceLayout = (ViewGroup) view.findViewById(R.id.order_price_layout);
        mOrderPriceTextView = (TextView) view.findViewById(R.id.order_price);
        orderServiceShowTitleTV = (TextView) view.findViewById(R.id.order_service_show_title);
        orderServicePriceTV = (TextView) view.findViewById(R.id.order_service_price);
        orderCouponPriceTV = (TextView) view.findViewById(R.id.order_coupon_price);
        orderCouponLayout = (RelativeLayout) view.findViewById(R.id.order_coupon_layout);
        couponPriceLayout = (LinearLayout) view.findViewById(R.id.coupon_price_layout);
        couponTipTV = (TextView) view.findViewById(R.id.coupon_tip);
        yuanTag = (TextView) view.findViewById(R.id.yuan_tag);
        couponArrow = (ImageView) view.findViewById(R.id.postman_arrow);
        numberPicker = (AddSubNumberPicker) view.findViewById(R.id.weight_pay_number_picker);
        weightTipTV = (TextView) view.findViewById(R.id.weight_pay_weight_tip);
        includePriceAlipayLayout = (ViewGroup) view.findViewById(R.id.linearLayout_price_alipay);
        includeWeightAlipayLayout = (ViewGroup) view.findViewById(R.id.relativeLayout_weight_alipay);
        payHelpBtn = (Button) view.findViewById(R.id.pay_help_button);
    }

    @Override
    protected void init() {
        super.init();
        // Turns off the base class's unregister-on-pause behaviour for this page.
        needUnregisteOnPause = false;
        mPostmanPayOrderPresenter = new PostmanPayOrderPresenter();
        mPostmanPayOrderPresenter.attachView(this);
        // The coupon receiver registered here is unregistered in onDestroyView, so the two calls
        // must stay paired.
        mPostmanPayOrderPresenter.registerCouponReceiver(getActivity());
        mPostmanPayOrderPresenter.setOrderDetail(mOrderDetailEntity);
        // Runs before initAlipayBar, which reads calculatePriceType through
        // initCalculatePriceView.
        calculatePriceType = ConfigManager.getInstance().getConfig("postman",
                "postman_pay_type", CALCULATE_TYPE_WEIGHT);
    }

    private void initCalculatePriceView() {
        if (calculatePriceType.equals(CALCULATE_TYPE_WEIGHT)) {
            initInputWeightView();
        } else if (calculatePriceType.equals(CALCULATE_TYPE_PRICE)) {
            initInputPriceView();
        }
    }

    /**
     * Weight mode shows the picker and the derived order price; the order price is computed on the
     * device, not typed.
     */
    private void initInputWeightView() {
        includePriceAlipayLayout.setVisibility(View.GONE);
        includeWeightAlipayLayout.setVisibility(View.VISIBLE);
        mOrderPriceLayout.setVisibility(View.VISIBLE);
        initNumberPicker();
        // The same expensenInfo text is used as the edit hint in price mode.
        weightTipTV.setText(mOrderDetailEntity.expensenInfo);
    }

    private void initInputPriceView() {
        includeWeightAlipayLayout.setVisibility(View.GONE);
        includePriceAlipayLayout.setVisibility(View.VISIBLE);
        mOrderPriceLayout.setVisibility(View.GONE);
        // The watcher only normalises and stores the typed amount; the recalculation happens when
        // the keyboard hides.
        sendPrice.addTextChangedListener(watcher);
        if (!TextUtils.isEmpty(mOrderDetailEntity.expensenInfo)) {
            sendPrice.setHint(mOrderDetailEntity.expensenInfo);
        } else {
            sendPrice.setHint(getString(R.string.postman_input_order_price));
        }
    }

    /**
     * Each picker change recomputes the order price from weight, stores it on the pay order and
     * asks the presenter for the payable amount.
     */
    private void initNumberPicker() {
        numberPicker.setCountChangeListner(new AddSubNumberPicker.OnCountChangeListener() {
            @Override
            public void onCountChanged(int weight) {
                int orderPrice = calculateOrderPriceByWeight(weight);
                mPostmanPayOrderPresenter.getPayOrderInfo().setOrderPrice(String.valueOf(orderPrice));
                mOrderPriceTextView.setText(String.valueOf(orderPrice));
                mPostmanPayOrderPresenter.calculateOrderPayPrice();
            }
        });
        numberPicker.setTypeCountLimit(4);
        numberPicker.setMaxLimit(MAX_WEIGHT_COUNT);
        numberPicker.setMinLimit(MIN_WEIGHT_COUNT);
        // Seeds the order price with the minimum weight so a payable amount exists before the user
        // touches the picker.
        int calculateOrderPriceByWeight = calculateOrderPriceByWeight(MIN_WEIGHT_COUNT);
        mPostmanPayOrderPresenter.getPayOrderInfo().setOrderPrice(String.valueOf(calculateOrderPriceByWeight));
        mOrderPriceTextView.setText(String.valueOf(calculateOrderPriceByWeight));
        mPostmanPayOrderPresenter.calculateOrderPayPrice();
    }

    /**
     * Tiered price: startPrice covers up to startWeight, and each started continuedHeavy step
     * above that adds continuedHeavyPrice. Example: startWeight 1, startPrice 12, continuedHeavy
     * 2, continuedHeavyPrice 5, weight 6 gives diff 5, 5%2≠0 so 5/2+1=3 steps, and 12+15=27.
     */
    private int calculateOrderPriceByWeight(int weight) {
        PostmanOrderInfoEntity orderInfo = mOrderDetailEntity.orderInfo;
        int startWeight = orderInfo.startWeight;
        int startPrice = orderInfo.startPrice;
        int continuedHeavy = orderInfo.continuedHeavy;
        int continuedHeavyPrice = orderInfo.continuedHeavyPrice;

        // A weight at or under startWeight returns startPrice unchanged.
        if (weight > startWeight) {
            int diffWeight = weight - startWeight;
            // With continuedHeavy 0, the diff is not divided, so the raw kilogram excess is used
            // as the step count.
            if (diffWeight > continuedHeavy) {
                if (continuedHeavy != 0) {
                    if (diffWeight%continuedHeavy == 0) {
                        diffWeight = diffWeight/continuedHeavy;
                    } else {
                        diffWeight = diffWeight/continuedHeavy + 1;
                    }
                }
            } else {
                // Any excess no larger than one step counts as one full step; for example, an
                // excess of 1 with continuedHeavy 2 adds one continuedHeavyPrice.
                diffWeight = 1;
            }
            startPrice = startPrice + (diffWeight * continuedHeavyPrice);
        }
        return startPrice;
    }



    /**
     * Keeps the amount field to a money shape: at most two decimals, a leading "." becomes "0.",
     * and a leading zero not followed by "." is dropped.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (s.toString().contains(".")) {
                // Truncates after two decimals, for example "12.345" becomes "12.34", and moves
                // the cursor to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    sendPrice.setText(s);
                    sendPrice.setSelection(s.length());
                }
            }
            // A bare "." is rewritten as "0." with the cursor placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                sendPrice.setText(s);
                sendPrice.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // Only the second character is kept, so "07" becomes "7"; the early return skips
                // further handling of this event.
                if (!s.toString().substring(1, 2).equals(".")) {
                    sendPrice.setText(s.subSequence(1, 2));
                    sendPrice.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty entry shows the currency tag; an unparsable entry or one that is not
            // above zero resets the button text without storing a price.
            if (s != null && s.length() > 0) {
                yuanTag.setVisibility(View.VISIBLE);
                BigDecimal bigDecimal;
                try {
                    bigDecimal = new BigDecimal(s.toString());
                } catch (Exception e) {
                    payBtn.setText(getString(R.string.postman_confirm_alipay_pay));
                    return;
                }
                if (bigDecimal.floatValue() > 0) {
                    // Stores the amount only; the payable price is recalculated later, on keyboard
                    // hide or a pay-button click.
                    mPostmanPayOrderPresenter.getPayOrderInfo().setOrderPrice(s.toString());
                } else {
                    payBtn.setText(getString(R.string.postman_confirm_alipay_pay));
                }
            } else {
                yuanTag.setVisibility(View.INVISIBLE);
                payBtn.setText(getString(R.string.postman_confirm_alipay_pay));
                // Clearing the tag makes the pay button take its no-price branch until
                // changeActuralPayPrice sets a new amount.
                payBtn.setTag(null);
            }
        }
    };


    public void toastPriceAlert() {
        ToastUtil.show(getActivity(), getResources().getString(R.string.postman_input_order_price));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, so the back-key handling applies whenever the page is visible.
        setPayBarFlodListener();
    }

    private void setPayBarFlodListener() {
        // The root view must be focusable and focused to receive key events through its key
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key on release folds an open pay window and consumes the event; otherwise
                // it returns false so the host handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (payWindowLayout.getVisibility() == View.VISIBLE) {
                            hidenPayWindow();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reverses openPayBtn's click: hides the mask and panel, plays the slide-out animation and
     * shows the folded bar again.
     */
    private void hidenPayWindow() {
        if (payWindowLayout.getVisibility() == View.VISIBLE) {
            mWindowMask.setVisibility(View.INVISIBLE);
            payWindowLayout.setVisibility(View.GONE);
            payWindowLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out));

            payFlodLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isInitShowPayWindow() {
        // Hosts other than PostmanTakeOrderActivity always start with the window expanded, and
        // setInitShowPayWindow does nothing for them.
        return getActivity() instanceof PostmanTakeOrderActivity? ((PostmanTakeOrderActivity)getActivity()).isInitShowPayWindow: true;
    }

    private void setInitShowPayWindow(boolean isInit) {
        if (getActivity() instanceof PostmanTakeOrderActivity) {
            ((PostmanTakeOrderActivity)getActivity()).isInitShowPayWindow = isInit;
        }
    }

    /**
     * Listeners are set first; if fillPayOrderInfo fails, the method stops before the window
     * state, price views, coupon row and pay buttons are set up.
     */
    @Override
    protected void initAlipayBar() {
        openPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPostmanPay", "open_pay", "a312p.8026563.3.1");
                mWindowMask.setVisibility(View.VISIBLE);
                payWindowLayout.setVisibility(View.VISIBLE);
                payWindowLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in));

                payFlodLayout.setVisibility(View.GONE);
            }
        });
        mWindowMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenPayWindow();
            }
        });
        // Consumes every touch on the pay layout so touches are not passed to views behind it.
        payLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        if (getActivity() instanceof PostmanTakeOrderActivity) {
            ((PostmanTakeOrderActivity)getActivity()).setKeyboardListener(new PostmanTakeOrderActivity.KeyboardListener() {
                @Override
                public void onShowKeyboard() {
                    // When the keyboard opens, the cursor moves to the end of any existing amount;
                    // a failure here is ignored.
                    if (!TextUtils.isEmpty(sendPrice.getText())) {
                        try{
                            sendPrice.setSelection(sendPrice.getText().length());
                        } catch (Exception e) {}
                    }
                }

                @Override
                public void onHideKeyboard() {
                    // Closing the keyboard commits the typed amount and triggers the price
                    // calculation, which is how price-mode entries reach the presenter.
                    if (!TextUtils.isEmpty(sendPrice.getText())) {
                        mPostmanPayOrderPresenter.getPayOrderInfo().setOrderPrice(sendPrice.getText().toString());
                        mPostmanPayOrderPresenter.calculateOrderPayPrice();
                        PageTracker.trackEvent("postman", "", "order_sender_orderPrice",
                                "用户输入" + sendPrice.getText().toString()+"元");
                    }
                }
            });
        }

        // Nothing below runs unless the presenter could fill its pay order from the order detail.
        if (!mPostmanPayOrderPresenter.fillPayOrderInfo(mOrderDetailEntity)) {
            return;
        }

        mPostmanPayOrderPresenter.reportPayClick();
        // Prefetches the pay data before the user taps pay.
        mPostmanPayOrderPresenter.prefetchAlipayInfo();

        if (isInitShowPayWindow()) {
            // 展开支付窗口
            mWindowMask.setVisibility(View.VISIBLE);
            payWindowLayout.setVisibility(View.VISIBLE);

            payFlodLayout.setVisibility(View.GONE);

            // Clearing the host's flag makes later re-creations of this page start with the window
            // folded.
            setInitShowPayWindow(false);
        } else {
            mWindowMask.setVisibility(View.GONE);
            payWindowLayout.setVisibility(View.GONE);

            payFlodLayout.setVisibility(View.VISIBLE);
        }


        // Must follow fillPayOrderInfo, because the weight picker writes into and recalculates the
        // presenter's pay order.
        initCalculatePriceView();

        if (mPostmanPayOrderPresenter.getPayOrderInfo().hasServiceFee()) {
            servicePriceLayout.setVisibility(View.VISIBLE);
            orderServiceShowTitleTV.setText(mPostmanPayOrderPresenter.getPayOrderInfo().getServiceTitle());
            // The service row appears only when the pay order reports a service fee, and it shows
            // the price as a float.
            orderServicePriceTV.setText(String.valueOf(mPostmanPayOrderPresenter.getPayOrderInfo().getDeliveryServicePrice().floatValue()));
        } else {
            servicePriceLayout.setVisibility(View.GONE);
        }

        // A loading tip stays visible until selectCoupon, changeCouponPrice or selectCouponError
        // replaces it.
        couponTipTV.setText(getString(R.string.postman_fetching_coupon));
        couponTipTV.setVisibility(View.VISIBLE);
        couponPriceLayout.setVisibility(View.GONE);

        orderCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon selection page for the current stage, filling in the chosen
                // coupon id and order id.
                SpmTracker.updateSpmUrl("a312p.8026563.4.1");
                SpmTracker.ctrlClick("orderpay_coupon");
                Stage stage = MilavanApplication.getInstance().getStage();
                String couponFormat = "http://h5.coupon.example/app/h5-app-coupon.html?source=pay" +
                        "&couponId=%s" +
                        "&orderId=%s";

                // TEST and PRE select their own pages; ONLINE and any other stage use the default
                // format set above.
                if (Stage.TEST == stage) {
                    couponFormat = "http://h5.test.coupon.example/app/h5-app-coupon.html?source=pay" +
                            "&couponId=%s" +
                            "&orderId=%s";
                } else if (Stage.PRE == stage) {
                    couponFormat = "http://h5.pre.coupon.example/app/h5-app-coupon.html?source=pay" +
                            "&couponId=%s" +
                            "&orderId=%s";
                } else if (Stage.ONLINE == stage) {
                    couponFormat = "http://h5.coupon.example/app/h5-app-coupon.html?source=pay" +
                            "&couponId=%s" +
                            "&orderId=%s";
                }
                PostmanPayOrder payOrder = mPostmanPayOrderPresenter.getPayOrderInfo();
                String selectCouponUrl = String.format(couponFormat, String.valueOf(payOrder.getCouponId()), String.valueOf(payOrder.getOrderId()));
                Router.from(getActivity()).toUri(selectCouponUrl);
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String tag means changeActuralPayPrice has supplied a payable amount, so this
                // click pays online; otherwise it only tries to get an amount computed.
                SpmTracker.updateSpmUrl("a312p.8026563.4.3");
                // 在线支付类型
                if (payBtn.getTag() != null && payBtn.getTag() instanceof String) {
                    SpmTracker.ctrlClick("orderpay_online");
                    String acturalPayPrice = (String) payBtn.getTag();
                    if (TextUtils.isEmpty(acturalPayPrice)) {
                        toastPriceAlert();
                    } else {
                        PostmanPayOrder payOrder = mPostmanPayOrderPresenter.getPayOrderInfo();
                        payOrder.setActuralPayPrice(acturalPayPrice);
                        // With a coupon, a zero payable amount first asks for confirmation in
                        // acturalPayPriceEqualZero; without one, a zero amount is submitted
                        // directly as an online payment.
                        if (payOrder.isUseCoupon()) {
                            if (payOrder.getActuralPayPrice().floatValue() > 0) {
                                onlinePayOrder("" + payOrder.getOrderId(), payOrder.getActuralPayPrice(), payOrder.getActuralPayCouponPrice());
                            } else {
                                acturalPayPriceEqualZero();
                            }
                        } else {
                            // 不使用优惠券
                            if (payOrder.getActuralPayPrice().floatValue() > 0) {
                                onlinePayOrder("" + payOrder.getOrderId(), payOrder.getActuralPayPrice(), payOrder.getActuralPayCouponPrice());
                            } else {
                                mPostmanPayOrderPresenter.payOrderByType("online", true);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(sendPrice.getText())) {
                        // compareTo returning 1 means the typed amount is above zero; that case
                        // counts the event and requests a price so the next click can pay.
                        if (new BigDecimal(sendPrice.getText().toString())
                                .compareTo(BigDecimal.ZERO) == 1) {
                            ExceptionReporter.Counter.count("SendMail",
                                    "WaitpayNoPrice", 1.0);
                            mPostmanPayOrderPresenter.calculateOrderPayPrice();
                        }
                    } else {
                        toastPriceAlert();
                    }
                }
            }
        });

        cashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPostmanPay", "had_pay_cash", "a312p.8026563.4.2");
                // Both branches submit a cashier payment after confirmation; only the warning text
                // differs, depending on whether a coupon is selected.
                if (mPostmanPayOrderPresenter.getPayOrderInfo().getCouponId() > 0) {
                    AlertDialogBuilder.ConfirmDialogBuilder builder = new AlertDialogBuilder.ConfirmDialogBuilder(activity)
                            .setMessage(activity.getString(R.string.cash_pay_conpuon_alert))
                            .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPostmanPayOrderPresenter.payOrderByType("cashier", true);
                                    SpmTracker.ctrlClick("orderpay_cash");
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setCancelable(true);
                    builder.create().show();
                } else {
                    AlertDialogBuilder.ConfirmDialogBuilder builder = new AlertDialogBuilder.ConfirmDialogBuilder(activity)
                            .setMessage(activity.getString(R.string.confirm_cash_pay_alert))
                            .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPostmanPayOrderPresenter.payOrderByType("cashier", true);
                                    SpmTracker.ctrlClick("orderpay_cash");
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null).setCancelable(true);
                    builder.create().show();
                }
            }
        });

        payHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPostmanPay", "askforhelp", "a312p.8026563.2.1");
                onHelpButtonClick();
            }
        });
    }

    @Override
    protected void initStepView() {
        super.initStepView();
        // Marks step 3 as complete in the step indicator.
        mTakeOrderStepView.setCurrentStepComplete(3);
    }

    @Override
    public void onlinePayOrder(String orderCode, BigDecimal acturalPayPrice, BigDecimal acturalCouponPayPrice) {
        // Without an order code or amount there is nothing to sign, so the method returns.
        if (TextUtils.isEmpty(orderCode) || acturalPayPrice == null) {
            return;
        }
        BaimingPayOrderInfo orderInfo = new BaimingPayOrderInfo();
        orderInfo.setActuralPayPrice(BigDemicalMoneyUtil.format(
                acturalPayPrice));
        // Coupon, discount id and discount type are set only for a positive coupon id; otherwise
        // they stay unset and are passed on as such to getAlipaySign.
        if (mPostmanPayOrderPresenter.getPayOrderInfo().getCouponId() > 0) {
            // 使用优惠券
            String couponId = String.valueOf(mPostmanPayOrderPresenter.getPayOrderInfo()
                        .getCouponId());
            int couponType = mPostmanPayOrderPresenter.getPayOrderInfo()
                        .getCouponType();
            orderInfo.setCouponId(couponId);
            orderInfo.setDiscountId(couponId);
            orderInfo.setDiscountType(String.valueOf(couponType));
        }
        orderInfo.setCouponPrice(BigDemicalMoneyUtil.format(acturalCouponPayPrice));

        if (mPostmanPayOrderPresenter.getPayOrderInfo().getDeliveryServicePrice() != null) {
            orderInfo.setDeliveryServicePrice("" + mPostmanPayOrderPresenter.getPayOrderInfo().getDeliveryServicePrice().floatValue());
        }
        if (mPostmanPayOrderPresenter.getPayOrderInfo().getOrderPrice() != null) {
            orderInfo.setOrderPrice("" + mPostmanPayOrderPresenter.getPayOrderInfo().getOrderPrice().floatValue());
        }

        // 在线支付
        orderInfo.setPayType("online");
        orderInfo.setPayId(mPostmanPayOrderPresenter.getPayOrderInfo().getPayId());
        // The order details are serialised to JSON as the pay body.
        String orderExInfo = JSON.toJSONString(orderInfo);

        BaimingPayInfo paySign = new BaimingPayInfo();
        paySign.setBody(orderExInfo);
        paySign.setSubject("寄件服务－寄件费");
        paySign.setSellerAccount("seller@pay.example");
        paySign.setTotalFee(acturalPayPrice);
        paySign.setOrderCode(orderCode);

        String deliveryServiceId = String.valueOf(mPostmanPayOrderPresenter.getPayOrderInfo().getServiceId());
        String deliverPrice = String.valueOf(mPostmanPayOrderPresenter.getPayOrderInfo().getDeliveryServicePrice());
        // The signature request uses the order code, amounts, discount fields and service details
        // gathered above.
        mPostmanPayOrderPresenter.getAlipaySign(orderCode,
                acturalPayPrice.toString(),
                acturalCouponPayPrice.toString(),
                orderInfo.getOrderPrice(),
                orderInfo.getDiscountId(),
                orderInfo.getDiscountType(),
                deliveryServiceId,
                deliverPrice);
    }

    /**
     * Uses the base class's status and note texts; only the first tip falls back to a fixed string
     * when empty.
     */
    private void initPostmanInfoTips() {
        SpannableStringBuilder tip0SpanStr = getFormatString(statusDescription);
        if(!TextUtils.isEmpty(tip0SpanStr)) {
            mPostmanInfoDynamicView.tip0TextView.setText(tip0SpanStr);
        } else {
            mPostmanInfoDynamicView.tip0TextView.setText(R.string.postman_had_take_goods);
        }
        SpannableStringBuilder tip1SpanStr = getFormatString(noteDescription);
        if(!TextUtils.isEmpty(tip1SpanStr)) {
            mPostmanInfoDynamicView.tip1TextView.setText(tip1SpanStr);
        }
    }

    @Override
    protected void initPostmanInfoView() {
        // The holder is built from the stub's inflated view before courier data is read.
        mPostmanInfoDynamicView = new BasePostmanTakeOrderFragment.PostmanInfoHolder(mPostmanInfoStub.inflate());
        final PostmanCourierInfoEntity courierInfo = mOrderDetailEntity.courierInfo;
        if (mOrderDetailEntity == null || courierInfo == null) {
            return;
        }
        AnyImageViewParam param = new AnyImageViewParam();
        String logo = courierInfo.avatarUrl;
        if (!TextUtils.isEmpty(logo)) {
            param.setImageURI(Uri.parse(logo));
        }

        param.setFailureImage(R.drawable.postman_avatar_default);
        param.setPlaceholderImage(R.drawable.postman_avatar_default);
        // The default avatar serves as both placeholder and failure image, so a blank avatar URL
        // still shows it.
        ImageLoader.getInstance().loadImage(mPostmanInfoDynamicView.postmanImageView, param);

        mPostmanInfoDynamicView.usernameTextView.setText(StringUtil.isBlank(courierInfo.name) ? "" : courierInfo.name);


        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isBlank(courierInfo.company)) {
            sb.append(courierInfo.company);
        }

        // The type label is appended in brackets after the company name, and the trim removes the
        // leading space when the company is blank.
        if (!StringUtil.isBlank(getPostmanCPType(courierInfo.companyType))) {
            sb.append("(").append(getPostmanCPType(courierInfo.companyType)).append(")");
        }

        mPostmanInfoDynamicView.companyNameTextView.setText(sb.toString().trim());
        mPostmanInfoDynamicView.pickupRatingBar.setRating(courierInfo.evaScoreAvg);

        // The on-time row is hidden, yet its percentage text is still filled in.
        mPostmanInfoDynamicView.onTimeLayout.setVisibility(View.GONE);
        mPostmanInfoDynamicView.onTimePercentTextView.setText(formatPostmanPickupTimeRate(courierInfo.pickupTimeRate));

        mPostmanInfoDynamicView.callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a phone number, a toast is shown instead of opening the dialer.
                if(StringUtil.isBlank(courierInfo.phone)){
                    ToastUtil.show(getActivity(), activity.getString(R.string.postman_no_phone));
                }else {
                    PhoneUtils.phoneDialer(getActivity(), courierInfo.phone);
                }
            }
        });
        initPostmanInfoTips();
    }

    @Override
    protected void initFooterRootView() {
        mFooterRootView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Drops any queued pay result so handleMessage does not run against a torn-down view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        mPostmanPayOrderPresenter.unregisterCouponReceiver(getActivity());
    }

    @Override
    public void selectCoupon(long couponId, String couponShowValue) {
        mPostmanPayOrderPresenter.calculateOrderPayPrice();
        if (couponId > 0) {
            couponArrow.setVisibility(View.VISIBLE);
            couponPriceLayout.setVisibility(View.VISIBLE);
            couponTipTV.setVisibility(View.GONE);
            orderCouponPriceTV.setText(couponShowValue);
        } else {
            couponTipTV.setText(getString(R.string.postman_no_coupon));
            couponArrow.setVisibility(View.INVISIBLE);
            orderCouponLayout.setOnClickListener(null);
            orderCouponPriceTV.setText(couponShowValue);
        }
    }

    @Override
    public void changeCouponPrice() {
        couponArrow.setVisibility(View.VISIBLE);
        couponPriceLayout.setVisibility(View.VISIBLE);
        couponTipTV.setVisibility(View.GONE);
    }

    @Override
    public void enablePayBtn(boolean enable) {
        payBtn.setEnabled(enable);
    }

    @Override
    public void acturalPayPriceEqualZero() {
        // The message is formatted with the coupon amount before the user confirms a zero-amount
        // online payment.
        Spanned hint =
            Html.fromHtml(getString(R.string.postman_actural_pay_confirm,
                    mPostmanPayOrderPresenter.getPayOrderInfo().getActuralPayCouponPrice()));
        AlertDialogBuilder.ConfirmDialogBuilder acturalPayPriceDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
            .setCancelable(true).setMessage(hint)
            .setPositiveButton(getActivity().getString(R.string.postman_actural_pay_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPostmanPayOrderPresenter.payOrderByType("online", true);
                }
            });
        acturalPayPriceDialog.create().show();
    }

    @Override
    public void callAlipay(final String s) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(s, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getAlipaySignError(String code, String msg) {
        ToastUtil.show(activity, msg);
        if (FORZE_COUPON_SERVER_CODE.equals(code)) {
            mPostmanPayOrderPresenter.getPayOrderInfo().setCouponId(0);
            mPostmanPayOrderPresenter.getPayOrderInfo().setCouponPrice(new BigDecimal(0));
            couponTipTV.setText(getString(R.string.postman_today_use_coupon_tip));
            couponTipTV.setVisibility(View.VISIBLE);
            couponPriceLayout.setVisibility(View.GONE);
            orderCouponLayout.setEnabled(false);
            couponArrow.setVisibility(View.INVISIBLE);
            mPostmanPayOrderPresenter.calculateOrderPayPrice();
        }
    }

    @Override
    public void forzenCouponError(String code, String msg) {
        ToastUtil.show(activity, msg);
        if (FORZE_COUPON_SERVER_CODE.equals(code)) {
            mPostmanPayOrderPresenter.getPayOrderInfo().setCouponId(0);
            mPostmanPayOrderPresenter.getPayOrderInfo().setCouponPrice(new BigDecimal(0));
            couponTipTV.setText(getString(R.string.postman_today_use_coupon_tip));
            couponTipTV.setVisibility(View.VISIBLE);
            couponPriceLayout.setVisibility(View.GONE);
            orderCouponLayout.setEnabled(false);
            couponArrow.setVisibility(View.INVISIBLE);
            mPostmanPayOrderPresenter.calculateOrderPayPrice();
        }
    }

    @Override
    public void payOrderResult(PostmanPayOrderEntity orderEntity) {
        // Announces the finished payment on the event bus, then lets the take-order activity show
        // the order detail.
        EventBus.getDefault().post(new PayFinishedEvent());
        if (activity instanceof PostmanTakeOrderActivity) {
            ((PostmanTakeOrderActivity)activity).navToDetail(false);
        }
    }

    @Override
    public void selectCouponError() {
        couponTipTV.setText(getString(R.string.postman_error_fetch_coupon));
    }

    @Override
    public void changeActuralPayPrice(String newPrice) {
        String showTxt =
            String.format(activity.getResources().getString(R.string.postman_pay_btn_txt), newPrice);
        payBtn.setText(showTxt);
        payBtn.setTag(newPrice);
    }

    @Override
    public void calculateOrderPriceError() {
        // The retry button simply runs the calculation again; cancel leaves the button as it is.
        AlertDialogBuilder.ConfirmDialogBuilder acturalPayPriceDialog = new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
            .setCancelable(true).setMessage(getActivity().getString(R.string.postman_calcute_price_error))
            .setPositiveButton(getActivity().getString(R.string.again_try), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPostmanPayOrderPresenter.calculateOrderPayPrice();
                }
            }).setNegativeButton(getActivity().getString(R.string.cancel), null);
        acturalPayPriceDialog.create().show();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPostmanPayOrderPresenter;
    }

    /**
     * Types 1 and 2 have their own labels; 3 and any other value share the postman label.
     */
    private String getPostmanCPType(int type){
        String result;
        switch (type){
            case 1:
                result = getString(R.string.postman_service_type_station);
                break;
            case 2:
                result = getString(R.string.postman_service_type_cp);
                break;
            case 3:
                result = getString(R.string.postman_service_type_postman);
                break;
            default:
                result = getString(R.string.postman_service_type_postman);
        }
        return result;
    }

    /**
     * Turns a ratio string into a one-decimal percentage in the default locale, for example
     * "0.956" becomes "95.6%"; blank input gives "0%".
     */
    private String formatPostmanPickupTimeRate(String rate) {
        String highRate = "0%";
        if (StringUtil.isBlank(rate)) {
            return highRate;
        } else {
            Double highRateDouble = Double.parseDouble(rate) * 100;
            highRate = String.format(Locale.getDefault(), "%.1f", highRateDouble);
            return highRate + "%";
        }
    }

    /**
     * Static so it holds no implicit fragment reference; the weak reference plus the activity
     * check keeps late results from touching a gone or finishing page.
     */
    static class PayResultHandler extends Handler {

        private final WeakReference<PostmanWaitingPayFragment> fragmentRef;

        public PayResultHandler(PostmanWaitingPayFragment fragment) {
            fragmentRef = new WeakReference<PostmanWaitingPayFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            PostmanWaitingPayFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Only SDK_PAY_FLAG messages are handled; any other message is ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    PageTracker.trackEvent("postman", "", "order_sender_alipay_results",JSON.toJSONString(payResult));
                    payResult.getResult();
                    String msgInfo = payResult.getMemo();

                    String resultStatus = payResult.getResultStatus();

                    // "9000" is the only status that submits the order as paid and reports
                    // success; every other status is reported as a failure.
                    if(TextUtils.equals(resultStatus, "9000")){
                        fragment.mPostmanPayOrderPresenter.payOrderByType("online", true);
                        SpmTracker.ctrlClick("orderpay_online");
                        ExceptionReporter.Commit.commitSuccess("Page_Postman_Alipay", "alipay_pay_result");
                    } else {

                        ExceptionReporter.Commit.commitFail("Page_Postman_Alipay", "alipay_pay_result",
                            resultStatus, msgInfo);

                        // "8000" only shows a toast, while "6001" and all remaining statuses also
                        // submit the order as not paid with the status and memo.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                            fragment.mPostmanPayOrderPresenter.submitPayOrder("online", false,
                                resultStatus, msgInfo);
                        } else {
                            AlertDialogBuilder.ConfirmDialogBuilder builder = new AlertDialogBuilder.ConfirmDialogBuilder(activity)
                                .setMessage(fragment.getString(R.string.postman_pay_order_fail))
                                .setPositiveButton(fragment.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true);
                            builder.create().show();
                            fragment.mPostmanPayOrderPresenter.submitPayOrder("online", false,
                                resultStatus, msgInfo);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
