package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.view.View;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.widget.HomePageTextSwitcherView;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog;
import com.milavan.wireless.homepage.view.widget.WrapHeightView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.widget.view.HomeStartUpBannerDialog;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {
    public static transient volatile IpChange $ipChange;
    private static final String TAG;
    private static final String KEY_IS_FILL_ACTION = "is_need_fill_action_bar";
    private static final String KEY_STATUS_BAR_HEIGHT = "status_bar_height";
    View actionbarAnchorLayout;
    private WrapHeightView backgroundImageView;
    private PackageImportEvent importPackageInfo;
    private HomeStartUpBannerDialog mBannerDialog;
    int mDefaultAnchorIndex;
    View mHomeActionBarFloatMaskView;
    PackageAnchorView mPackageAnchorView;
    View mPackageAnchorViewShadowBg;
    PackageListAdapter mPackageListAdapter;
    private PackageListFilterDialog mPackageListFilterDialog;
    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;
    int mStatusBarHeight;
    private HomePageTextSwitcherView mTextSwitcherView;
    boolean mTriggeredByClick;
    private int pullCornerHeight;
    ViewVelocityTracker viewVelocityTracker;
    int mCurrentAnchorPos = -1;
    private boolean isPromotion = false;
    private boolean isEnterSecondFloor = false;

  public static HomePageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so the factory body runs only while no handler is assigned
        // to $ipChange.
        if (ipChange instanceof IpChange) {
            // The JVM descriptor "(ZI)" means (boolean, int), so the primitives are boxed in that
            // order to fit the Object[] dispatch argument.
            return (HomePageFragment) ipChange.ipc$dispatch("newInstance.(ZI)Lcom/milavan/wireless/homepage/view/fragment/HomePageFragment;", new Object[]{new Boolean(isNeedFillActionBar), new Integer(statusBarHeight)});
        }
        HomePageFragment homePageFragment = new HomePageFragment();
        // Configuration goes into the argument Bundle rather than constructor fields because
        // Android keeps and restores fragment arguments when it recreates the fragment, and then
        // calls only the no-arg constructor.
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FILL_ACTION, isNeedFillActionBar);
        args.putInt(KEY_STATUS_BAR_HEIGHT, statusBarHeight);
        // Must be set before the fragment is attached, since setArguments rejects a fragment whose
        // state is already saved.
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

}
