/*
 * Hosts the coupon screens. onCreate reads the selected coupon key and the mode from the launching
 * intent, passes the key to a valid-coupons fragment and adds that fragment to the content frame.
 * go2InvalidCouponsPage adds an invalid-coupons fragment into the same frame, but not in select
 * mode and not while FragmentNavigator reports busy. When the coupon code page returns with its
 * update flag set, the valid list is asked to load again.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.InvalidCouponsFragment;
import com.milavan.wireless.postman.presentation.view.fragment.ValidCouponsFragment;

import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;
import unnamed.FragmentNavigator;
import unnamed.SpmTracker;

/**
 * 代表红包类型 、可用、过期不可用
 */
public class MyCouponsActivity extends BaseFragmentActivity {
    public static final String MODE_KEY = "mode";
    public static final String SELECTED_COUPON_KEY = "selectedCouponKey";
    /**
     * MODE_SELECT blocks the invalid-coupons page, and any other mode value allows it.
     */
    public static final int MODE_SELECT = 1;
    public static final int MODE_SCAN = 2;
    private static final String VALID_COUPONS = "valid";
    private static final String INVALID_COUPONS = "invalid";
    private FrameLayout contentView;
    private ValidCouponsFragment mValidCouponsFragment;
    private InvalidCouponsFragment mInvalidCouponsFragment;
    private int mode;
    private final String UPDATE_KEY = "update_webview";
    private static final String TAG = "guoguo_coupons:";
    private static final String LOG_TAG = "guoguo_coupons";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code used when returning from the coupon code page
        if (requestCode == 165) {
            if (data == null) {
                return;
            }
            // A missing update extra counts as false, so the list reloads only when the returning
            // page asks for it.
            boolean update = data.getBooleanExtra(UPDATE_KEY, false);
            Log.i(LOG_TAG,"return from coupon_code's page,"+" update:"+update);
            if (update) {
                // The list is reloaded only while the fragment is attached to this activity.
                if (mValidCouponsFragment != null && mValidCouponsFragment.isAdded()) {
                    mValidCouponsFragment.onLoadNewPage();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before super.onCreate so it is already in place when the inherited
        // onCreate runs.
        setPageName("Page_CNgrapordercoupon");
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_coupons);
        findViewByIds();

        mValidCouponsFragment = new ValidCouponsFragment();

        // The key defaults to 0 when the launcher passes no coupon key.
        long selectedCouponKey = getIntent().getLongExtra(SELECTED_COUPON_KEY,0);
        Bundle bundle = new Bundle();
        bundle.putLong(SELECTED_COUPON_KEY,selectedCouponKey);
        mValidCouponsFragment.setArguments(bundle);

        // Without a mode extra the mode falls back to MODE_SCAN (2), so isSelectMode returns false
        // and the invalid page can open.
        mode = getIntent().getIntExtra(MODE_KEY,MODE_SCAN);
        FragmentNavigator.addFragment(getSupportFragmentManager(),
                mValidCouponsFragment, VALID_COUPONS, ViewIds.my_coupons_content);
    }

    private void findViewByIds() {
        contentView = (FrameLayout) findViewById(ViewIds.my_coupons_content);
    }

    public void go2InvalidCouponsPage() {
        // The click is tracked before the guard, so it is recorded even when the navigation is
        // refused.
        SpmTracker.ctrlClick("grapordercoupon_used");
        if(isSelectMode() || FragmentNavigator.isBusy()) return;
        mInvalidCouponsFragment = new InvalidCouponsFragment();
        if (!mInvalidCouponsFragment.isAdded()) {
            FragmentNavigator.addFragment(getSupportFragmentManager(),
                    mInvalidCouponsFragment, ViewIds.my_coupons_content, INVALID_COUPONS);
        }
    }

    public boolean isSelectMode(){
        return mode == MODE_SELECT;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
