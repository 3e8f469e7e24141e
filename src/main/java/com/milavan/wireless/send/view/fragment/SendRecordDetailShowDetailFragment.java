/*
 * Shows a price breakdown for a send record: the amount actually paid, the order price and the
 * delivery-service fee, plus a coupon deduction and an insurance fee when these are above zero.
 * The prices arrive as strings in the fragment arguments under the key constants and are read in
 * onCreate. The views are bound in initView during onCreateView, and onViewCreated then sets the
 * title and fills them, so every view exists before any text is set.
 */
package com.milavan.wireless.send.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class SendRecordDetailShowDetailFragment extends BaseFragment {

    /**
     * Argument keys. The hosting activity passes its intent extras straight through, so whoever
     * launches it must put the prices under these names.
     */
    public static final String ACTURAL_PAY_PRICE = "acturalPayPrice";
    public static final String ORDER_PRICE = "orderPrice";
    public static final String COUPON_PRICE = "couponPrice";
    public static final String DELIVERY_SERVICE_PRICE = "deliveryServicePrice";
    public static final String ORDER_INSURE_PRICE = "orderInsurePrice";

    TitleBarView mTitleBar;
    TextView mPrice;
    RelativeLayout mPriceLayoutSendpackage;
    TextView mPriceSendpackage;
    RelativeLayout mPriceLayoutExt;
    TextView mPriceExt;
    RelativeLayout mInsureLayout;
    TextView mInsureText;
    TextView mPriceCoupon;
    RelativeLayout mPriceLayoutCoupon;

    private String mActuralPayPrice;
    private String mCouponPrice;
    private String mDeliveryServicePrice;
    private String mOrderInsurePrice;
    private String mOrderPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every price stays null; the coupon and insurance rows then hide,
        // because parsing null throws.
        if(null != bundle){
            mActuralPayPrice = bundle.getString(ACTURAL_PAY_PRICE);
            mOrderPrice = bundle.getString(ORDER_PRICE);
            mDeliveryServicePrice = bundle.getString(DELIVERY_SERVICE_PRICE);
            mCouponPrice = bundle.getString(COUPON_PRICE);
            mOrderInsurePrice = bundle.getString(ORDER_INSURE_PRICE);
        }
    }

    private void initViews() {
        // The paid amount is shown as given, while the order and service prices go through the
        // price_money format string.
        mPrice.setText(mActuralPayPrice);
        mPriceSendpackage.setText(getString(R.string.price_money, mOrderPrice));
        mPriceExt.setText(getString(R.string.price_money, mDeliveryServicePrice));
        try {
            // Any parse failure, such as a null or non-numeric string, hides the coupon row; e.g.
            // "5.00" shows it through minus_price_money, while "0" or "abc" hides it.
            double price = Double.parseDouble(mCouponPrice);
            if(price > 0){
                mPriceLayoutCoupon.setVisibility(View.VISIBLE);
                mPriceCoupon.setText(getString(R.string.minus_price_money, mCouponPrice));
            }else{
                mPriceLayoutCoupon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mPriceLayoutCoupon.setVisibility(View.GONE);
        }

        try {
            // Insurance follows the same rule as the coupon: its row appears only when the value
            // parses above zero.
            double price2 = Double.parseDouble(mOrderInsurePrice);
            if(price2 > 0){
                mInsureLayout.setVisibility(View.VISIBLE);
                mInsureText.setText(getString(R.string.price_money, mOrderInsurePrice));
            }else{
                mInsureLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mInsureLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_record_detail_showdetail_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds every view field; this must run before initViews, which dereferences them all.
     */
    private void initView(View view) {
        mTitleBar = (TitleBarView) view.findViewById(R.id.title_bar);
        mPrice = (TextView) view.findViewById(R.id.price);
        mPriceLayoutSendpackage = (RelativeLayout) view.findViewById(R.id.price_layout_sendpackage);
        mPriceSendpackage = (TextView) view.findViewById(R.id.price_sendpackage);
        mPriceLayoutExt = (RelativeLayout) view.findViewById(R.id.price_layout_ext);
        mPriceExt = (TextView) view.findViewById(R.id.price_ext);
        mInsureLayout = (RelativeLayout) view.findViewById(R.id.insure_layout);
        mInsureText = (TextView) view.findViewById(R.id.insure_price);
        mPriceLayoutCoupon = (RelativeLayout) view.findViewById(R.id.price_layout_coupon);
        mPriceCoupon = (TextView) view.findViewById(R.id.price_coupon);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.updateTitle(getString(R.string.show_send_record_detail));
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
