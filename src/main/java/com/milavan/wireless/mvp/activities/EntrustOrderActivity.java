/*
 * Runs a four-step entrust-order flow in one container: fill-in info (0), order detail (1),
 * evaluation (2) and completion (3). The starting step comes from the intent extra
 * "entrust_show_fragment". confirmOrder, orderArrived and orderCompleted store the order code and
 * station id in fields and then switch step. setShowFragment hides each fragment created so far
 * and creates the needed one on first use, then shows it. It builds that fragment's arguments from
 * the intent extras, falling back to the stored fields. onActivityResult passes results on to the
 * detail fragment, found by its tag.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.CrowdSourceEvaluateFragment;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderCompleteFragment;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderDetailFragment;
import com.milavan.wireless.mvp.activities.fragments.EntrustOrderFillInfoFragment;
import com.milavan.wireless.mvp.presenter.EntrustOrderPresent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

/**
 * 委托下单activity
 */
public class EntrustOrderActivity extends BaseFragmentActivity implements IEntrustOrderView {
    private Long mStationId;//驿站ID
    private String mProxyOrderCode;//订单编号
    private boolean mIsFromEntrust;//是否来自委托点
    private int mPosition;
    private int mStep;
    private FragmentManager mFragmentManager;
    private EntrustOrderFillInfoFragment mEntrustOrderFillInfoFragment;
    private EntrustOrderDetailFragment mEntrustOrderDetailFragment;
    private CrowdSourceEvaluateFragment mCrowdSourceEvaluateFragment;
    private EntrustOrderCompleteFragment mEntrustOrderCompleteFragment;
    EntrustOrderPresent mPresent = new EntrustOrderPresent();
    /**
     * Only the detail fragment is added with a tag, so it is the one onActivityResult can look up.
     */
    private final String ENTRUST_ORDER_DETAIL_FRAMENT_TAG = "entrustOrderDetailFragmentTAG";

    @Bind(R.id.entrust_order_activity_titleBarView)
    TitleBarView mTitleBarView;


    @Override
    public void test() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setPageName("Page_CNEntrustOrder");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_order);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Right button hidden, left button and title shown.
        initTitleBar(R.string.entrust_find_others_take_bag, true, false, false);
        mPresent.setView(this);
        // Must come before setShowFragment because it sets mStep.
        getArguments();
        setShowFragment(mStep);
    }

    private void getArguments() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Bundle mBundle = getIntent().getExtras();
        // A missing key reads as 0 and opens the fill-in step.
        mStep = mBundle.getInt("entrust_show_fragment");
    }
    private void hideFragments(FragmentTransaction transaction) {
        if (mEntrustOrderFillInfoFragment != null) {
            transaction.hide(mEntrustOrderFillInfoFragment);
        }
        if (mEntrustOrderDetailFragment != null) {
            transaction.hide(mEntrustOrderDetailFragment);
        }
        if (mCrowdSourceEvaluateFragment != null) {
            transaction.hide(mCrowdSourceEvaluateFragment);
        }
        if (mEntrustOrderCompleteFragment != null) {
            transaction.hide(mEntrustOrderCompleteFragment);
        }
    }

    public void setShowFragment(int step) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Fragments are hidden, not removed, so each keeps its state when its step is shown again.
        hideFragments(transaction);
        // The intent extras are the same on every call, so a key present there overrides a value
        // just stored by confirmOrder and similar calls. For example, confirmOrder(5L, "A") with
        // station_id 9 in the intent passes 9 on.
        Bundle getBundle = getIntent().getExtras();
        Bundle mBundle = new Bundle();
        // A step outside 0 to 3 hides everything and shows nothing.
        switch (step) {
            case 0:
                if (mEntrustOrderFillInfoFragment == null) {
                    mEntrustOrderFillInfoFragment = new EntrustOrderFillInfoFragment();
                    transaction.add(R.id.entrust_order_activity_content, mEntrustOrderFillInfoFragment);

                }
                transaction.show(mEntrustOrderFillInfoFragment);
                break;
            case 1:
                if (mEntrustOrderDetailFragment == null) {
                    mEntrustOrderDetailFragment = new EntrustOrderDetailFragment();
                    transaction.add(R.id.entrust_order_activity_content, mEntrustOrderDetailFragment, ENTRUST_ORDER_DETAIL_FRAMENT_TAG);
                }
                if (getBundle.containsKey("station_id")) {
                    mStationId = getBundle.getLong("station_id", 0);
                }

                if (getBundle.containsKey("entrust_order_id")) {
                    // A null order id in the intent leaves the stored code unchanged here. In
                    // steps 2 and 3 a present key overwrites it even when null.
                    if (getBundle.getString("entrust_order_id") != null)
                        mProxyOrderCode = getBundle.getString("entrust_order_id");
                }
                // mStationId is a boxed Long and putLong unboxes it, so it must be non-null by
                // this point.
                mBundle.putLong("station_id", mStationId);    //驿站ID
                mBundle.putString("entrust_order_id", mProxyOrderCode);
                mEntrustOrderDetailFragment.setArguments(mBundle);
                transaction.show(mEntrustOrderDetailFragment);
                break;
            case 2:
                if (mCrowdSourceEvaluateFragment == null) {
                    mCrowdSourceEvaluateFragment = new CrowdSourceEvaluateFragment();
                    transaction.add(R.id.entrust_order_activity_content, mCrowdSourceEvaluateFragment);
                }
                if (getBundle.containsKey("entrust_order_id")) {
                    mProxyOrderCode = getBundle.getString("entrust_order_id");
                }
                if (getBundle.containsKey("is_from_entruster")) {
                    mIsFromEntrust = getBundle.getBoolean("is_from_entruster");
                }
                if (getBundle.containsKey("station_id")) {
                    mStationId = getBundle.getLong("station_id");
                }
                if (getBundle.containsKey("is_courier_item_position")) {
                    // The item position is passed on as 0 unless the intent or an earlier call set
                    // it.
                    mPosition = getBundle.getInt("is_courier_item_position");
                }
                mBundle.putString("entrust_order_id", mProxyOrderCode);
                mBundle.putBoolean("is_from_entruster", mIsFromEntrust);//是否从委托点扫描来
                mBundle.putLong("station_id", mStationId);    //驿站ID
                mBundle.putInt("is_courier_item_position", mPosition);
                mCrowdSourceEvaluateFragment.setArguments(mBundle);
                transaction.show(mCrowdSourceEvaluateFragment);
                break;
            case 3:
                if (mEntrustOrderCompleteFragment == null) {
                    mEntrustOrderCompleteFragment = new EntrustOrderCompleteFragment();
                    transaction.add(R.id.entrust_order_activity_content, mEntrustOrderCompleteFragment);
                }
                if (getBundle.containsKey("entrust_order_id")) {
                    mProxyOrderCode = getBundle.getString("entrust_order_id");
                }
                if (getBundle.containsKey("station_id")) {
                    mStationId = getBundle.getLong("station_id");
                }
                mBundle.putLong("station_id", mStationId);    //驿站ID
                mBundle.putString("entrust_order_id", mProxyOrderCode);
                mEntrustOrderCompleteFragment.setArguments(mBundle);
                transaction.show(mEntrustOrderCompleteFragment);
                break;
        }
        // Commits even after the activity's state is saved, at the cost of this change being lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void initTitleBar(int title, boolean hiddenRight, boolean hiddenLeft, boolean hideTitle) {
        mTitleBarView.updateTitle(title);
        mTitleBarView.hiddenRightButton(hiddenRight);
        mTitleBarView.hiddenLeftButton(hiddenLeft);

        // GONE also frees the title bar's layout space.
        mTitleBarView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }

    public TitleBarView getTitleBar() {
        return mTitleBarView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    //确认订单信息
    public void confirmOrder(Long stationId, String proxyOrderCode) {  //显示订单详情页
        // Step 1 uses these values unless the intent extras carry the same keys.
        this.mStationId = stationId;
        this.mProxyOrderCode = proxyOrderCode;
        setShowFragment(1);
    }

    public void orderArrived(String proxyOrderCode, Long stationId, boolean isEntruster) {
        // These fields feed step 2's arguments and stay set for later steps.
        mIsFromEntrust = isEntruster;
        mProxyOrderCode = proxyOrderCode;
        mStationId = stationId;
        setShowFragment(2);
    }

    public void orderCompleted(String proxyOrderCode, Long stationId) {
        mProxyOrderCode = proxyOrderCode;
        mStationId = stationId;
        setShowFragment(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the detail fragment to have been added (step 1 shown at least once), or the
        // lookup returns null.
        mFragmentManager.findFragmentByTag(ENTRUST_ORDER_DETAIL_FRAMENT_TAG).onActivityResult(requestCode, resultCode, data);
    }
}
