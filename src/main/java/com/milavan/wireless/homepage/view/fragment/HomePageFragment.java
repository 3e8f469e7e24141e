package com.milavan.wireless.homepage.view.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.manager.floatview.HomeFloatingManager;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.homepage.view.widget.HomeActionBar;
import com.milavan.wireless.homepage.view.widget.HomePageTextSwitcherView;
import com.milavan.wireless.homepage.view.widget.HomeTaskView;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog;
import com.milavan.wireless.homepage.view.widget.PackageViewAnchorManager;
import com.milavan.wireless.homepage.view.widget.WrapHeightView;
import com.milavan.wireless.homepage.view.widget.cubex.NewHomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.internal.msg.UserActionReportManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.packagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.HomeStartUpBannerDialog;
import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {
    /**
     * 86,400,000 ms is 24 hours. It is the throttle window passed to reportThrottled, so the
     * package-list query event is reported at most once a day.
     */
    public static final long DEFAULT_FATIGUE = 86400000L;
    public static final float EPSILON = 0.0001f;
    private static final String HOME_FEEDBACK_SCENE_ID = "10000";
    public static final String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";
    private static final String RECOMMEND_PAGE_ID = "homepage";
    private static final int REWARD_FLOATING_VIEW_SHOW_DELAY = 800;
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String TAG;
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;
    private static final int topPositionInPackageList = 0;
    View actionbarAnchorLayout;
    private WrapHeightView backgroundImageView;
    private HomeActionBar mHomeActionBarFloat;
    private HomePageHeaderView mHomePageHeaderView;
    private HomeStartUpBannerDialog mBannerDialog;
    CNRecommendView mCNRecommendView;
    HomeFloatingManager mFloatingManager;
    View mHomeActionBarFloatMaskView;
    HomeTaskView mHomeTaskView;
    PackageAnchorView mPackageAnchorView;
    View mPackageAnchorViewShadowBg;
    PackageListAdapter mPackageListAdapter;
    PackageAnchorParentView mPackageListTabLayout;
    ListView mPackageListView;
    private View rootView;
    private HomePageFragmentPresenter mPresenter;
    int mDefaultAnchorIndex;
    private PackageConditionHelper packageConditionHelper;
    private PackageImportEvent importPackageInfo;
    private List<TaskNativeDataItem> mTaskDataSource;
    private int mAnchorHeight;
    private int mParentAnchorHeight;
    private PackageListFilterDialog mPackageListFilterDialog;
    private int pullCornerHeight;
    private IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener;
    private PtrBirdWithSecondFloorFrameLayout mPtrFrame;
    private HomePageTextSwitcherView mTextSwitcherView;
    private Runnable mSwitcherViewCheckTask;
    private boolean receiveTabDownEvent;
    private boolean receiveTabTopEvent;
    private boolean tabIsChanging;
    boolean mTriggeredByClick;
    CNRewardManager cnRewardManager;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment.
     */
    public final Handler mRewardHandler = new Handler();
    public boolean refreshRewardFloating = true;

    /**
     * Switches to the send tab only when the UI config asks for it. The target is the main anchor
     * whose id is "2" and whose title is "寄件"; both must match.
     */
    private final Runnable switchSendTabRunnable = new Runnable() {
        @Override
        public void run() {
            if (HomePageUIConfig.getInstance().shouldSwitchToSendTab()) {
                List<PackageAnchorItem> anchors = PackageViewAnchorManager.getMainAnchors();
                // A null or empty anchor list makes this run do nothing, and the switched flag
                // stays unset.
                if (anchors == null || anchors.isEmpty()) {
                    return;
                }
                // 自动切换发件tab
                for (int i = 0; i < anchors.size(); i++) {
                    PackageAnchorItem anchor = anchors.get(i);
                    if (anchor != null && "2".equals(anchor.anchorId) && "寄件".equals(anchor.title)) {
                        // The tab is selected only while the layout is attached to a window. The
                        // switched flag is set only after a real selection, so a detached run
                        // leaves it false.
                        if (mPackageListTabLayout != null && mPackageListTabLayout.getWindowToken() != null) {
                            mPackageListTabLayout.setTabSelected(i);
                            HomePageUIConfig.getInstance().setSendTabSwitched(true);
                        }
                        // Stops at the first matching anchor whether or not it could be selected.
                        break;
                    }
                }
            }
        }
    };
    int mStatusBarHeight;
    int mActionBarHeight;
    int mCurrentAnchorPos = -1;
    private int guessLikePositionInPackageListWithoutHeader = -1;
    private boolean isFirstResume = true;
    boolean isPackageListIDLE = true;
    private boolean isPromotion = false;
    private boolean isEnterSecondFloor = false;
    /**
     * Read once when the fragment is constructed, so an A/B change later has no effect on this
     * instance.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();
    private NewHomePageHeaderView mNewHomePageHeaderView;
    ViewVelocityTracker viewVelocityTracker;

    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports only while the list is idle. A visible PackageInfoItemView child is the
            // condition for reporting.
            if (mPackageListView != null && isPackageListIDLE) {
                for (int i = 0; i < mPackageListView.getChildCount(); i++) {
                    View targetView = mPackageListView.getChildAt(i);

                    if (targetView instanceof PackageInfoItemView) {
                        // The report goes through Coordinator instead of running on the caller's
                        // thread.
                        Coordinator.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                MilavanLog.i(TAG, "MILAVAN_USER_PACKAGE_QUERY_PACKAGE_LIST");
                                //每天上报一次
                                UserActionReportManager.getInstance().reportThrottled("MILAVAN_USER_PACKAGE_QUERY_PACKAGE_LIST",
                                        null, null, System.currentTimeMillis(), "",
                                        null, DEFAULT_FATIGUE);
                            }
                        });
                        // At most one report is submitted per run, however many package items are
                        // visible.
                        break;
                    }
                }
            }
        }
    };

    private View.OnClickListener mOnTabParentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab clicks are ignored while pull-to-refresh is in progress.
            if (mPtrFrame.isRefreshing()) {
                return;
            }
            PackageAnchorItem clickItem = (PackageAnchorItem) v.getTag();
            if (clickItem != null) {
                if (TextUtils.isEmpty(clickItem.anchorId)) {
                    return;
                }

                int currentFocusIndex = PackageViewAnchorManager.getMainFocusIndex();
                int clickIndex = PackageViewAnchorManager.getMainAnchorIndexById(clickItem.anchorId);

                // Main-tab clicks clear this flag. Only second-level tab clicks set it, just
                // before scrolling to their anchor.
                mTriggeredByClick = false;

                // Clicking the already focused main tab does not switch tabs. It only toggles that
                // tab's filter dialog.
                if (clickIndex == currentFocusIndex) { // 点击当前主Tab，控制弹层
                    handleFilterTabClick(clickIndex);
                    return;
                }
                PackageAnchorItem currentItem = PackageViewAnchorManager
                        .getMainAnchorAt(currentFocusIndex);
                // The open filter dialog belongs to the tab being left, so it is dismissed before
                // switching.
                if (PackageViewAnchorManager.hasMainAnchorFilter(currentItem)) {
                    dimissPackageListFilterDialog();
                }
                mPackageListTabLayout.requestByClick(clickItem.buttonMark, clickIndex);
                // The list is re-scrolled to the new anchor only when the header's top is above
                // pullCornerHeight. The scroll runs 500 ms after the click.
                if (mPackageListAdapter.getHeaderView() != null && mPackageListAdapter.getHeaderView().getTop() < pullCornerHeight) {
                    getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPackageListPosition(PackageViewAnchorManager.getMainAnchorPosition() + 1);
                        }
                    }, 500);
                }
            }
        }

        /**
         * 点击中间Tab, 控制主Tab区域
         */
        private void handleFilterTabClick(int filterIndex) {
            PackageAnchorItem currentItem = PackageViewAnchorManager.getMainAnchorAt(filterIndex);
            // Tabs without a filter ignore a repeat click.
            if (!PackageViewAnchorManager.hasMainAnchorFilter(currentItem)) {
                return;
            }
            MilavanStatistics.ctrlShow("Page_CNHome", "preparation_button_click");

            // If this tab's filter is already open, the click closes it. Otherwise the list is
            // scrolled and the dialog is opened.
            if (mPackageListTabLayout.getTabFilterStatusOpenIndex() == filterIndex) {
                dimissPackageListFilterDialog();
            } else {
                // The dialog uses the header height, so nothing opens when there is no header
                // view.
                if (mPackageListAdapter.getHeaderView() != null) {
                    scrollPackageListWithOffset(PackageViewAnchorManager.getMainAnchorPosition() + 1,
                            100, 100);
                    showPackageListFilterDialog(filterIndex, currentItem.mainAnchorFilterItem.filterOptionItemArray, mPackageListAdapter.getHeaderView().getHeight());
                }
            }
        }
    };

    private View.OnClickListener mOnTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPtrFrame.isRefreshing()) {
                return;
            }
            PackageAnchorItem clickItem = (PackageAnchorItem) v.getTag();
            if (clickItem != null) {
                if (TextUtils.isEmpty(clickItem.anchorId)) {
                    return;
                }
                HashMap<String, String> pageMap = new HashMap<>();
                pageMap.put("anchorId", clickItem.anchorId);
                pageMap.put("isStub", String.valueOf(clickItem.isStub));
                MilavanStatistics.ctrlClick("Page_CNHome", "PkgList_SecondAnchor_click", pageMap);
                // Stub anchors never scroll the list. They show their toast only when a message is
                // set.
                if (clickItem.isStub) {
                    if (!TextUtils.isEmpty(clickItem.clickToastMsg)) {
                        ToastUtil.show(MilavanApplication.getInstance(), clickItem.clickToastMsg, 1);
                    }
                } else {
                    mTriggeredByClick = true;
                    scrollToPackageListAnchor(clickItem.anchorId);
                }
            }
        }
    };

    static {
        TAG = "HomePageFragment";
    }
}
