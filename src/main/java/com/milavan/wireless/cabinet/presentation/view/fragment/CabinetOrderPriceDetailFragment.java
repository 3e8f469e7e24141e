/*
 * Displays the price breakdown of a cabinet order from a parcelable passed under EXTRA_PARAM: the
 * route, the actual price, the start price with its cell type, the add-on price and an optional
 * coupon deduction. The entity is read in onCreate, the views are bound in onCreateView and filled
 * in onViewCreated. There is no presenter.
 */
package com.milavan.wireless.cabinet.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderPriceDetailEntity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.AppResources;
import unnamed.BasePresenter;

public class CabinetOrderPriceDetailFragment extends BaseFragment {

    /**
     * Argument key under which callers must put the CabinetOrderPriceDetailEntity.
     */
    public static final String EXTRA_PARAM = "extra_param";

    /**
     * Stays null when there are no arguments or the key is missing; initViews then leaves every
     * view, including the title, untouched.
     */
    private CabinetOrderPriceDetailEntity mPriceDetailEntity;
    private TitleBarView mTitleBar;
    private TextView mStartEndPlaceTextView;
    private TextView mActualPriceTextView;
    private TextView mStartPriceTextView;
    private TextView mStartPrice;
    private TextView mAddonTextView;
    private RelativeLayout mCouponPriceGroup;
    private TextView mCouponPriceTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPriceDetailEntity = arguments.getParcelable(EXTRA_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.cabinet_order_price_detail, container, false);
        // Sets this page's tracking value through BaseFragment.
        setSpmCntValue("a312p.8259761");
        findViewByIds(view);
        return view;
    }

    /**
     * Must run before initViews, which writes to all these fields.
     */
    private void findViewByIds(View view) {
        mTitleBar = view.findViewById(AppResources.ViewIds.title_bar);
        mStartEndPlaceTextView = view.findViewById(AppResources.ViewIds.start_end_place);
        mActualPriceTextView = view.findViewById(AppResources.ViewIds.price);
        mStartPriceTextView = view.findViewById(AppResources.ViewIds.start_place_price_text);
        mStartPrice = view.findViewById(AppResources.ViewIds.start_place_price);
        mAddonTextView = view.findViewById(AppResources.ViewIds.addon_price_text);
        mCouponPriceGroup = view.findViewById(AppResources.ViewIds.coupon_price_layout);
        mCouponPriceTextView = view.findViewById(AppResources.ViewIds.coupon_price);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (mPriceDetailEntity != null) {
            mTitleBar.setTitle(AppResources.StringIds.price_detail);
            // The route is shown as sender area, a hyphen, then receiver area, for example "A-B".
            mStartEndPlaceTextView.setText(mPriceDetailEntity.senderAreaName + "-" + mPriceDetailEntity.receiverAreaName);
            mActualPriceTextView.setText(mPriceDetailEntity.price);
            mStartPriceTextView.setText(getString(AppResources.StringIds.start_price_text, mPriceDetailEntity.cellTypeName));
            mStartPrice.setText(getString(AppResources.StringIds.money_text, mPriceDetailEntity.startPrice));
            mAddonTextView.setText(getString(AppResources.StringIds.money_text, mPriceDetailEntity.addOnPrice));

            // The coupon row appears only for a non-empty couponActualPrice. The amount gets a
            // minus sign before formatting, so "5" is passed to money_text as "-5".
            if (TextUtils.isEmpty(mPriceDetailEntity.couponActualPrice)) {
                mCouponPriceGroup.setVisibility(View.GONE);
            } else {
                mCouponPriceGroup.setVisibility(View.VISIBLE);
                mCouponPriceTextView.setText(getString(AppResources.StringIds.money_text, "-" + mPriceDetailEntity.couponActualPrice));
            }
        }
    }

    /**
     * No presenter backs this screen, so null is returned.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
