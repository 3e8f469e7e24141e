/*
 * Freight breakdown screen showing amounts passed in as strings: actual paid, order price,
 * delivery service fee, coupon and insurance. onCreate reads the arguments, onCreateView binds the
 * views, and onViewCreated sets the title and fills the text. The coupon and insurance rows appear
 * only when their amount parses to a positive number. The screen has no presenter.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.BasePresenter;
import unnamed.R;

/**
 * des:运费明细
 */
public class SendRecordDetailShowDetailFragment extends BaseFragment {


    /**
     * Each amount is null when its argument is missing or no arguments were given.
     */
    private String mActuralPayPrice;
    private String mOrderPrice;
    private String mDeliveryServicePrice;
    private String mCouponPrice;
    private String mOrderInsurePrice;

    TitleBarView    mTitleBar;
    TextView        mPrice;
    RelativeLayout  mPriceLayoutSendpackage;
    TextView        mPriceSendpackage;
    RelativeLayout  mPriceLayoutExt;
    TextView        mPriceExt;
    RelativeLayout mInsureLayout;
    TextView       mInsureText;
    RelativeLayout  mPriceLayoutCoupon;
    TextView        mPriceCoupon;

    /**
     * Argument keys a caller uses to put each amount into the fragment's Bundle.
     */
    public static final String ACTURAL_PAY_PRICE = "acturalPayPrice";
    public static final String ORDER_PRICE = "orderPrice";
    public static final String DELIVERY_SERVICE_PRICE = "deliveryServicePrice";
    public static final String ORDER_INSURE_PRICE = "orderInsurePrice";
    public static final String COUPON_PRICE = "couponPrice";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取入参
        Bundle params = this.getArguments();
        // With no arguments, all amounts stay null. The optional rows then hide, and the other
        // fields show null.
        if (null != params) {
            mActuralPayPrice = params.getString(ACTURAL_PAY_PRICE);
            mOrderPrice = params.getString(ORDER_PRICE);
            mDeliveryServicePrice = params.getString(DELIVERY_SERVICE_PRICE);
            mCouponPrice = params.getString(COUPON_PRICE);
            mOrderInsurePrice = params.getString(ORDER_INSURE_PRICE);
        }
    }

    private void initViews() {
        // The actual paid amount is shown as given. The order and delivery amounts are wrapped in
        // the price_money format.
        mPrice.setText(mActuralPayPrice);
        mPriceSendpackage.setText(getString(R.string.price_money, mOrderPrice));
        mPriceExt.setText(getString(R.string.price_money, mDeliveryServicePrice));

        try {
            // Double.parseDouble throws on null or non-numeric text, and the catch hides the row.
            // "0" or "0.00" also hides it, while "5" shows it through minus_price_money.
            if(Double.parseDouble(mCouponPrice) > 0) {
                mPriceLayoutCoupon.setVisibility(View.VISIBLE);
                mPriceCoupon.setText(getString(R.string.minus_price_money, mCouponPrice));
            } else {
                mPriceLayoutCoupon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mPriceLayoutCoupon.setVisibility(View.GONE);
        }

        try {
            // Same rule for insurance: shown through price_money only when it parses above zero,
            // hidden otherwise.
            if (Double.parseDouble(mOrderInsurePrice) > 0) {
                mInsureLayout.setVisibility(View.VISIBLE);
                mInsureText.setText(getString(R.string.price_money, mOrderInsurePrice));
            } else {
                mInsureLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mInsureLayout.setVisibility(View.GONE);
        }
    }

    //加载布局文件
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View swipeView;
        swipeView = inflater.inflate(R.layout.sendrecord_detail_showdetail_fragment, container, false);
        initView(swipeView);
        return swipeView;
    }

    private void initView(View swipeView) {
        mTitleBar = (TitleBarView) swipeView.findViewById(R.id.title_bar);
        mPrice = (TextView) swipeView.findViewById(R.id.price);
        mPriceLayoutSendpackage = (RelativeLayout) swipeView.findViewById(R.id.price_layout_sendpackage);
        mPriceSendpackage = (TextView) swipeView.findViewById(R.id.price_sendpackage);
        mPriceLayoutExt = (RelativeLayout) swipeView.findViewById(R.id.price_layout_ext);
        mPriceExt = (TextView) swipeView.findViewById(R.id.price_ext);
        mInsureLayout = (RelativeLayout) swipeView.findViewById(R.id.insure_layout);
        mInsureText = (TextView) swipeView.findViewById(R.id.insure_price);
        mPriceLayoutCoupon = (RelativeLayout) swipeView.findViewById(R.id.price_layout_coupon);
        mPriceCoupon = (TextView) swipeView.findViewById(R.id.price_coupon);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.setTitleText(getString(R.string.show_send_record_detail));
        // Depends on the views bound in onCreateView and the amounts read in onCreate, so it must
        // run after both.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

}
