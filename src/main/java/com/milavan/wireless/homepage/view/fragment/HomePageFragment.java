/*
 * Drives the home screen: a pull-to-refresh frame holding a ListView whose header is one of two
 * header views, chosen once by isNewHeader, whose rows are packages, and whose footer becomes a
 * recommend view once anchored data arrives. onCreateView inflates getLayoutRes(), builds the
 * presenter, then the views in a fixed order, then starts the data requests. The presenter answers
 * through the view interfaces implemented here, such as swapData, swapTaskData and
 * actionBarDataChanged. Measured heights, anchor positions, tab-change flags and isPromotion are
 * shared by the scroll, tab and refresh code, and EventBus delivery runs from onViewCreated to
 * onDestroyView.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.V70HomePageABMgr;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.InternalMsgShowEvent;
import com.milavan.wireless.eventbus.event.MsgRedDotChangeEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.imageloader.GifPlayCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.login.LoginConstant;
import com.milavan.wireless.components.nativelib.event.GGCompatSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleGGCompat;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.feedback.datasource.FeedbackDataRequest;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.manager.floatview.HomeFloatingManager;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorEvent;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorManager;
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
import com.milavan.wireless.login.util.CommonLoginHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.model.ImportInfoItem;
import com.milavan.wireless.utils.toast.PageMonitorHelper;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.mvp.model.PackagePasteSearchEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListJsManagerHolder;
import com.milavan.wireless.packagelist.util.PackageListMonitor;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.rerank.ResortEngine;
import com.milavan.wireless.recommend.reward.CNRewardFloatingView;
import com.milavan.wireless.recommend.reward.CNRewardManager;
import com.milavan.wireless.recommend.reward.HarmonizeRewardWithOtherManager;
import com.milavan.wireless.recommend.utils.ViewVelocityTracker;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.theme.entity.PromotionEvent;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdWithSecondFloorFrameLayout;
import com.milavan.wireless.uikit.view.feature.GifAnimatable;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.GGIDLEHandler;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.VibrationUtil;
import com.milavan.wireless.widget.view.ActionBeanClickListener;
import com.milavan.wireless.widget.view.HomeStartUpBannerDialog;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.milavan.wireless.widget.view.PackagePrivacyCardDialog;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import mtopsdk.common.util.StringUtils;

/**
 * Acts as its own action bar view, home view, task view and package list view, so every callback
 * the presenter makes lands on this one instance. Subclasses replace the list container through
 * the protected hooks near the end of the class.
 */
public class HomePageFragment extends BaseFragment implements IPageScrollMonitor, IHomePageView, IHomeActionBarView, IHomeTaskView, IPackageListView {
    /**
     * 24 × 60 × 60 × 1000 ms, one day. It is passed as the throttle interval to
     * UserActionReportManager.reportThrottled from reportRunnable.
     */
    public static final long DEFAULT_FATIGUE = 86400000L;
    /**
     * Same value as the literal threshold in the pull-position listener, below which the floating
     * action bar alpha counts as zero and the bar is made invisible.
     */
    public static final float EPSILON = 0.0001f;
    /**
     * Same value as the literal passed to FeedbackDataRequest in refreshGeneralData.
     */
    private static final String HOME_FEEDBACK_SCENE_ID = "10000";
    /**
     * Same string as KEY_IS_FILL_ACTION, the argument key written by newInstance.
     */
    public static final String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";
    private static final String RECOMMEND_PAGE_ID = "homepage";
    /**
     * Matches the literal 800 ms delay used by handleUnfoldRewardFloatingView before the reward
     * view slides back in from the edge.
     */
    private static final int REWARD_FLOATING_VIEW_SHOW_DELAY = 800;
    /**
     * Same string as KEY_STATUS_BAR_HEIGHT; initArguments reads it back into mStatusBarHeight.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String TAG;
    /**
     * Matches the 12 dp converted into pullCornerHeight by initNumericalValue.
     */
    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;
    private static final int topPositionInPackageList = 0;
    protected View actionbarAnchorLayout;
    /**
     * 首页背景view
     */
    protected WrapHeightView backgroundImageView;
    /**
     * Floating action bar at the top of the page. initActionBar pads it by the status bar height,
     * and its measured height becomes mActionBarHeight, which drives header padding, refresh
     * geometry and list offsets.
     */
    private HomeActionBar mHomeActionBarFloat;
    private HomePageHeaderView mHomePageHeaderView;
    private HomeStartUpBannerDialog mBannerDialog;
    //推荐视图
    protected CNRecommendView mCNRecommendView;
    /**
     * Created in initData, hidden and refreshed as the fragment is hidden or shown, and destroyed
     * in onDestroyView. It is dereferenced without a null check in those lifecycle methods, so
     * initData must have run first.
     */
    HomeFloatingManager mFloatingManager;
    View mHomeActionBarFloatMaskView;
    HomeTaskView mHomeTaskView;
    PackageAnchorView mPackageAnchorView;
    View mPackageAnchorViewShadowBg;
    /**
     * Built once by initPackageList, which returns early once it exists, and replaced wholesale by
     * reInitNewPackageList. Adapter positions are one less than ListView positions because the
     * header view occupies list position 0.
     */
    PackageListAdapter mPackageListAdapter;
    PackageAnchorParentView mPackageListTabLayout;
    ListView mPackageListView;
    protected View rootView;
    protected HomePageFragmentPresenter mPresenter;
    /**
     * Index returned by the anchor view when it resets to its default, or by
     * getDefaultClickableAnchorIndex after new anchor data arrives in swapData.
     */
    int mDefaultAnchorIndex;
    private PackageConditionHelper packageConditionHelper;
    private PackageImportEvent importPackageInfo;
    /**
     * Last non-empty task list passed to swapTaskData; the previous list is emptied before being
     * dropped.
     */
    private List<TaskNativeDataItem> mTaskDataSource;
    /**
     * Height of the secondary anchor bar, truncated to whole pixels. Subtracted from the recommend
     * footer height and from the action bar height given to mPtrFrame.
     */
    private int mAnchorHeight;
    /**
     * Height of the main (parent) anchor tab bar; getListPositionOffset always adds it.
     */
    private int mParentAnchorHeight;
    private PackageListFilterDialog mPackageListFilterDialog;
    /**
     * 12 dp in pixels. A tab click scrolls the list to the anchor only when the list header's top
     * has moved above this value, that is when the header has been scrolled up.
     */
    private int pullCornerHeight;
    /**
     * Set by addPageScrollListener. It is told whether the outer page may scroll and in which
     * direction the page moved; both calls are skipped while it is null.
     */
    private IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener;
    protected PtrBirdWithSecondFloorFrameLayout mPtrFrame;
    private GifAnimatable mGif;
    private HomePageTextSwitcherView mTextSwitcherView;
    /**
     * Posted one second after every onResume. It restores the text switcher's cached package and
     * handles at most one pending import scroll.
     */
    private Runnable mSwitcherViewCheckTask;
    /**
     * Set by scrollAction(DOWN) and cleared by checkIfResetTabVariable when the list reaches
     * position 0.
     */
    private boolean receiveTabDownEvent;
    /**
     * Set by scrollAction(UP) and cleared when the first visible position reaches the
     * guess-you-like position plus one.
     */
    private boolean receiveTabTopEvent;
    //标记Tab是否是正在由tab及周边的向下切换，或者有顶部向下切换
    private boolean tabIsChanging;
    /**
     * True only after a secondary anchor tab click that scrolls the list. A main tab click clears
     * it, so other code can tell the two kinds of scroll apart.
     */
    boolean mTriggeredByClick;
    //积分广告浮层
    CNRewardManager cnRewardManager;
    /**
     * Bound to the looper of the thread that constructs the fragment. Pending unfold runnables are
     * cancelled with removeCallbacksAndMessages(null), which clears every message on this handler.
     */
    public final Handler mRewardHandler = new Handler();
    /**
     * When true, the next handleRewardFloatingView requests fresh reward data instead of just
     * showing or hiding the existing view. refreshGeneralData sets it and the request clears it.
     */
    public boolean refreshRewardFloating = true;

    /**
     * Runs on the list's message queue after swapData or onHomePageUIChange. When HomePageUIConfig
     * asks for it, it selects the main tab whose anchorId is "2" and whose title is 寄件, and marks
     * the switch consumed.
     */
    private final Runnable switchSendTabRunnable = new Runnable() {
        @Override
        public void run() {
            if (HomePageUIConfig.getInstance().shouldSwitchToSendTab()) {
                List<PackageAnchorItem> anchors = PackageViewAnchorManager.getMainAnchors();
                // A null or empty anchor list means the list data has not been parsed yet; the
                // next post of this runnable tries again.
                if (anchors == null || anchors.isEmpty()) {
                    return;
                }
                // 自动切换发件tab
                for (int i = 0; i < anchors.size(); i++) {
                    PackageAnchorItem anchor = anchors.get(i);
                    if (anchor != null && "2".equals(anchor.anchorId) && "寄件".equals(anchor.title)) {
                        // A null window token means the tab layout is not attached to a window. In
                        // that case no tab is selected and the switch is not marked consumed, so a
                        // later post can still perform it; the loop stops at the first matching
                        // anchor either way.
                        if (mPackageListTabLayout != null && mPackageListTabLayout.getWindowToken() != null) {
                            mPackageListTabLayout.setTabSelected(i);
                            HomePageUIConfig.getInstance().setTabSwitchConsumed(true);
                        }
                        break;
                    }
                }
            }
        }
    };
    protected int mStatusBarHeight;
    int mActionBarHeight;
    /**
     * ListView position of the last anchor scrolled to, which counts the header at position 0; -1
     * until the first anchor scroll.
     */
    int mCurrentAnchorPos = -1;
    //标志猜你喜欢的position（不含列表头部）
    private int guessLikePositionInPackageListWithoutHeader = -1;
    /**
     * True until the end of the first onResume. It gates the one-time idle handler and the topic
     * refresh that runs only on later resumes.
     */
    private boolean isFirstResume = true;
    /**
     * reportRunnable skips its scan while this is false, so the view report only fires while the
     * list is not scrolling.
     */
    boolean isPackageListIDLE = true;
    /**
     * Mirrors whether a promotion theme is shown. While true the second floor is disabled and
     * reset instead of refreshed.
     */
    private boolean isPromotion = false;
    /**
     * Set just before the second floor opens. resetRefreshLayout acts only while it is true and
     * clears it at once, so each entry restores the refresh layout a single time.
     */
    private boolean isEnterSecondFloor = false;
    /**
     * Read once, when the fragment is constructed. It chooses between mNewHomePageHeaderView and
     * mHomePageHeaderView for header padding, and decides whether the theme banner is set up.
     */
    private final boolean isNewHeader = V70HomePageABMgr.getInstance().isEnabled();
    /*new header**/
    private NewHomePageHeaderView mNewHomePageHeaderView;
    /**
     * Fed every touch event on the package list and recycled in onDestroy.
     */
    protected ViewVelocityTracker viewVelocityTracker;
    // State shared by the list-container subclasses (ListView, RecyclerView and v9 variants).
    protected PageMonitorHelper mPageMonitorHelper;
    protected int mPackageListScrollY;
    protected boolean isLightStatusBar;
    protected float judgeStuckLastTouchY;
    protected int currentMoveHaveRecord;

    /**
     * Posted three seconds after each swapData, any earlier post being removed first. If the list
     * is idle and any visible child is a package row, it submits one throttled query-list report
     * to Coordinator and stops scanning.
     */
    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPackageListView != null && isPackageListIDLE) {
                for (int i = 0; i < mPackageListView.getChildCount(); i++) {
                    View targetView = mPackageListView.getChildAt(i);

                    if (targetView instanceof PackageInfoItemView) {
                        Coordinator.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                MilavanLog.i(TAG, "MILAVAN_USER_PACKAGE_QUERY_PACKAGE_LIST");
                                //每天上报一次
                                UserActionReportManager.getInstance().reportThrottled("MILAVAN_USER_PACKAGE_QUERY_PACKAGE_LIST",
                                        null, null, System.currentTimeMillis(), "",
                                        null, DEFAULT_FATIGUE);
                            }
                        });
                        break;
                    }
                }
            }
        }
    };

    /**
     * Handles clicks on the main (parent) anchor tabs. It is ignored during a refresh and for tags
     * without an anchorId; clicking the focused tab toggles its filter popup, and clicking another
     * tab closes the current tab's popup, switches tabs and may scroll the list.
     */
    protected PackageAnchorBaseView.OnParentAnchorClickListener mOnTabParentClickListener = new PackageAnchorBaseView.OnParentAnchorClickListener() {
        @Override
        public void onClick(View v, boolean interceptClick) {
            if (mPtrFrame.isRefreshing()) {
                return;
            }
            PackageAnchorItem clickItem = (PackageAnchorItem) v.getTag();
            if (clickItem != null) {
                if (TextUtils.isEmpty(clickItem.anchorId)) {
                    return;
                }

                // The focused index and the clicked index both come from PackageViewAnchorManager,
                // so a tag whose id the manager does not know gets whatever index the manager
                // returns for a missing id.
                int currentFocusIndex = PackageViewAnchorManager.getMainFocusIndex();
                int clickIndex = PackageViewAnchorManager.getMainAnchorIndexById(clickItem.anchorId);

                mTriggeredByClick = false;

                // Clicking the tab that already has focus does not switch tabs; only its filter
                // popup reacts.
                if (clickIndex == currentFocusIndex) { // 点击当前主Tab，控制弹层
                    handleFilterTabClick(clickIndex);
                    return;
                }
                PackageAnchorItem currentItem = PackageViewAnchorManager
                        .getMainAnchorAt(currentFocusIndex);
                // A filter popup belongs to the tab that opened it, so it is closed before focus
                // moves to another tab.
                if (PackageViewAnchorManager.hasMainAnchorFilter(currentItem)) {
                    dimissPackageListFilterDialog();
                }
                mPackageListTabLayout.onTabButtonClick(clickItem.buttonMark, clickIndex);
                // Scrolls only when the header view has been pushed above pullCornerHeight, for
                // example a header top of -300 px against about 36 px for 12 dp at 3x density. The
                // 500 ms delay lets the tab switch settle, and the +1 skips the list header at
                // position 0.
                if (mPackageListAdapter.getHeaderView() != null && mPackageListAdapter.getHeaderView().getTop() < pullCornerHeight) {
                    getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            packageListSmoothScrollTo(PackageViewAnchorManager.getAnchorOffset() + 1);
                        }
                    }, 500);
                }
            }
        }

        /**
         * 点击中间Tab, 控制主Tab区域
         */
        private void handleFilterTabClick(int filterIndex) {
            // Does nothing for tabs without a filter. Otherwise the popup closes if it is already
            // open for this tab; if not, the list is scrolled to the anchor with a 100 ms scroll
            // and a 100 ms snap, and the popup opens.
            PackageAnchorItem currentItem = PackageViewAnchorManager.getMainAnchorAt(filterIndex);
            if (!PackageViewAnchorManager.hasMainAnchorFilter(currentItem)) {
                return;
            }
            MilavanStatistics.ctrlShow("Page_CNHome", "preparation_button_click");

            if (mPackageListTabLayout.getTabFilterStatusOpenIndex() == filterIndex) {
                dimissPackageListFilterDialog();
            } else {
                if (mPackageListAdapter.getHeaderView() != null) {
                    packageListSmoothScrollTo(PackageViewAnchorManager.getAnchorOffset() + 1,
                            100, 100);
                    // The header view's height is passed as the third argument. The popup is only
                    // created and shown while the adapter has a header view.
                    showPackageListFilterDialog(filterIndex, currentItem.mainAnchorFilterItem.filterOptionItemArray, mPackageListAdapter.getHeaderView().getHeight());
                }
            }
        }
    };

    /**
     * Handles clicks on the secondary anchor tabs. Stub anchors only show their toast message;
     * real anchors mark the scroll as click-driven and scroll the list to that anchor. Every click
     * is logged with the anchor id and its stub flag.
     */
    protected View.OnClickListener mOnTabClickListener = new View.OnClickListener() {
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
                // A stub anchor has no list position to scroll to. An empty clickToastMsg means
                // the click gives no feedback at all.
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

    // region Fields
    public static transient volatile IpChange $ipChange;

    /**
     * Argument key for the fill-action-bar flag; same string as IS_NEED_FILL_ACTION_BAR.
     */
    private static final String KEY_IS_FILL_ACTION = "is_need_fill_action_bar";

    /**
     * Argument key for the status bar height; initArguments reads it into mStatusBarHeight.
     */
    private static final String KEY_STATUS_BAR_HEIGHT = "status_bar_height";

  /**
   * Packs both values into the arguments Bundle, so they survive when the system re-creates the
   * fragment with its no-argument constructor.
   */
  public static HomePageFragment newInstance(boolean isNeedFillActionBar, int statusBarHeight) {
        // When the static $ipChange hook is set, the call is handed to its ipc$dispatch with the
        // method name and JVM descriptor plus boxed arguments, and its result replaces the body
        // below. Most methods here open with the same guard.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomePageFragment) ipChange.ipc$dispatch("newInstance.(ZI)Lcom/milavan/wireless/homepage/view/fragment/HomePageFragment;", new Object[]{new Boolean(isNeedFillActionBar), new Integer(statusBarHeight)});
        }
        HomePageFragment homePageFragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FILL_ACTION, isNeedFillActionBar);
        args.putInt(KEY_STATUS_BAR_HEIGHT, statusBarHeight);
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Stamps a boot timing stage with the elapsed-realtime clock, which keeps counting through
        // deep sleep and is not affected by wall-clock changes.
        BootTime.bootStageFourMillis = SystemClock.elapsedRealtime();
        this.setSpmCntValue("a312p.7906039");
        // Must run before onCreateView, because initActionBar pads the floating bar with
        // mStatusBarHeight.
        initArguments();
        // With no login session the package list monitor is switched off; onLoginStatusChanged
        // switches it off as well whenever the login state changes.
        if (!RuntimeUtils.isLogin()) {
            PackageListMonitor.getInstance().setEnable(false);
        }
        cnRewardManager = new CNRewardManager(getActivity());

        // Each reward event is logged with a 1-based recommend tab suffix, for example
        // "reward_floating_display_1" for tab index 0, or the suffix 0 while there is no recommend
        // view.
        cnRewardManager.setTrackListener(new CNRewardManager.OnRewardTrackEventListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onShowFloating() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onShowFloating.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome",
                        "reward_floating_display_" + getTrackIndex());
            }

            @Override
            public void onShowReceiveDialog() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onShowReceiveDialog.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome",
                        "reward_dialog_display_" + getTrackIndex());
            }

            @Override
            public void onDialogClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDialogClick.()V", new Object[]{this});
                    return;
                }
                MilavanStatistics.ctrlClick("Page_CNHome",
                        "reward_dialog_click_" + getTrackIndex());
            }

            private int getTrackIndex() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("getTrackIndex.()I", new Object[]{this})).intValue();
                }
                return mCNRecommendView != null ? mCNRecommendView.getCurrentTabIndex() + 1 : 0;
            }
        });


        // Uses the activity as its context. It receives every list touch from the list's touch
        // listener and is recycled in onDestroy.
        viewVelocityTracker = new ViewVelocityTracker(getActivity());

        HomePageUIConfig.getInstance().update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The layout comes from getLayoutRes so subclasses can supply a different list container;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // The anchor and corner heights must be known before initViews, since the recommend view
        // sizing and the refresh frame geometry read them.
        initNumericalValue();
        // The presenter must exist before the views, because the old header view, the anchor
        // views, the adapter and initPackageList's JS setup all take or call mPresenter.
        initPresenter();
        initViews();
        // Only the old header needs the presenter to set up the theme banner; the new header takes
        // its theme through refreshHeaderThemeActionBanner.
        if (!isNewHeader) {
            mPresenter.initThemeBanner();
        }
        // Data requests start last, once every view a presenter callback may touch has been
        // assigned.
        initData();
        return rootView;
    }

    private void initNumericalValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initNumericalValue.()V", new Object[]{this});
            return;
        }
        // The float dimension is truncated to whole pixels. mAnchorHeight is subtracted both from
        // the recommend view height and from the height passed to mPtrFrame.
        mAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_height);
        mParentAnchorHeight = (int) getResources().getDimension(R.dimen.homepage_package_archor_parent_height);
        // Converts 12 dp to pixels for the current density, for example 36 px at 3x.
        pullCornerHeight = DensityUtil.dip2px(getContext(), 12.0F);
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        // Order matters. initActionBar must set mHomeActionBarFloat before
        // requestActionBarHeightChanged reads it. initPackageList must run before
        // initRecommendView, which needs mPackageListView. The height request comes last because
        // it touches the header and mPtrFrame.
        initBackground();
        initHeaderViews();
        initActionBar();
        initPtrView();
        initPackageList();
        initRecommendView();
        initTaskViews();
        requestActionBarHeightChanged();
    }

    /**
     * Builds the recommend view with a single tab and its tracking and scroll listeners, but does
     * not add it to the list. attachRecommendViewToListFooter adds it once swapData has anchor
     * data; without a list view nothing is built and mCNRecommendView stays null.
     */
    protected void initRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initRecommendView.()V", new Object[]{this});
            return;
        }
        if(mPackageListView == null) {
            return;
        }
        mCNRecommendView = new CNRecommendView(getContext(), getResources().getColor(R.color.recommend_background_color));
        mCNRecommendView.setPageSource(CNRecommendView.PageSource.Home);
        mCNRecommendView.addTab(CNRecommendTab.genTab("600", "431046_1007" , "裹然喜欢"));
        mCNRecommendView.setRecommendItemTrackListener(new CNRecommendView.RecommendItemTrackListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabShow(int index) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTabShow.(I)V", new Object[]{this, new Integer(index)});
                    return;
                }
                MilavanStatistics.ctrlShow("Page_CNHome", "recommend_tab_display_" + (index + 1));
            }

            @Override
            public void onTrackItemClick(int index, HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTrackItemClick.(ILjava/util/HashMap;)V", new Object[]{this, new Integer(index), params});
                    return;
                }
                // Items flagged with isNewTrack="true" are logged under their own customer_ut_name
                // control name; others get a name with the 1-based item index, for example
                // "recommend_item_click_3" for index 2.
                if (params != null && "true".equals(params.get("isNewTrack"))) {
                    MilavanStatistics.ctrlClick("Page_CNHome", params.get("customer_ut_name"), params);
                } else {
                    MilavanStatistics.ctrlClick("Page_CNHome", "recommend_item_click_" + (index + 1), params);
                }
            }

            @Override
            public void onTrackItemShow(int index, HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTrackItemShow.(ILjava/util/HashMap;)V", new Object[]{this, new Integer(index), params});
                    return;
                }
                if (params != null && "true".equals(params.get("isNewTrack"))) {
                    MilavanStatistics.ctrlShowWithProperties("Page_CNHome", params.get("customer_ut_name"), params);
                } else {
                    MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "recommend_item_real_display_" + (index + 1), params);
                }
            }
        });
        mCNRecommendView.setOnScrollListener(new CNRecommendView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScroll.(Landroid/view/View;III)V", new Object[]{this, view, firstVisibleItem, visibleItemCount, totalItemCount});
                    return;
                }
                // fold the reward floating view once the list leaves its top, unfold it back at the top
                if (firstVisibleItem > 0) {
                    handleFoldRewardFloatingView();
                } else {
                    handleUnfoldRewardFloatingView();
                }
            }
        });

        // Sizes the recommend footer to one screen of list content minus the secondary anchor bar.
        // For example, a list height of 2000, bottom padding 150 and an anchor height of 120 give
        // 1730 px. The listener stays registered until a layout yields a positive height, then
        // removes itself.
        mPackageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGlobalLayout() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                    return;
                }
                int recommendHeight = getListContentHeight();
                if (recommendHeight > 0) {
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            recommendHeight - mAnchorHeight);
                    mCNRecommendView.setLayoutParams(params);
                    mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Visible height of the list minus its bottom padding. It is 0 before the list exists or
     * before its first layout, and callers treat 0 as "not measured".
     */
    protected int getListContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getListContentHeight.()I", new Object[]{this})).intValue();
        }
        if(mPackageListView != null) {
            return mPackageListView.getHeight()-mPackageListView.getPaddingBottom();
        }
        return 0;
    }

    /**
     * Schedules showFromEdge 800 ms ahead on mRewardHandler. handleFoldRewardFloatingView cancels
     * every pending message, so scrolling away before the delay ends keeps the view folded.
     */
    final void handleUnfoldRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleUnfoldRewardFloatingView.()V", new Object[]{this});
            return;
        }
        if(cnRewardManager == null) {
            return;
        }
        final CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
        if(floatingView == null) {
            return;
        }
        mRewardHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                floatingView.showFromEdge();
            }
        }, 800);
    }

    /**
     * Hides the reward view at once, then clears all pending messages on mRewardHandler, including
     * any unfold still waiting out its delay.
     */
    final void handleFoldRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleFoldRewardFloatingView.()V", new Object[]{this});
            return;
        }
        if(cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if(floatingView != null) {
                floatingView.hideToEdge();
            }
        }
        mRewardHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing while the fragment has no activity, leaving mPresenter and
     * packageConditionHelper null. Otherwise the one presenter is registered for all four view
     * roles, all implemented by this fragment.
     */
    private void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
            return;
        }
        if (getActivity() != null) {
            mPresenter = new HomePageFragmentPresenter(getActivity());
            mPresenter.setActionBarView(this);
            mPresenter.setHomePageView(this);
            mPresenter.setPackageListView(this);
            mPresenter.setHomeTaskView(this);
            mPresenter.registeEventBus(false);

            packageConditionHelper = new PackageConditionHelper(getActivity(), "Page_CNHome");
            packageConditionHelper.setConditionChanged(false);
            packageConditionHelper.setConditionEvent(new PackageConditionHelper.ConditionHelperEvent() {

                public static transient volatile IpChange $ipChange;

                // The map argument is not read; the condition model kept by the helper is what is
                // forwarded. The activity is opened with its default transition disabled, and
                // overridePendingTransition then applies the delayed alpha animations to that
                // navigation.
                @Override
                public void onSubmitCondition(Map<String, Object> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSubmitCondition.(Ljava/util/Map;)V", new Object[]{this, map});
                        return;
                    }
                    PackageConditionVo.PackageConditionVoModel conditionVo = packageConditionHelper.getConditionModel();
                    Bundle bundle = new Bundle();
                    // A missing condition model only drops the KEY_CONDITION_VM extra; navigation
                    // still happens.
                    if (conditionVo != null) {
                        bundle.putSerializable("KEY_CONDITION_VM", conditionVo);
                    }
                    bundle.putBoolean(PackageListActivity.KEY_CLOSE_WITH_ANIMATOR, false);

                    FragmentActivity activity = getActivity();
                    Router.from(activity)
                            .withExtras(bundle)
                            .disableTransition()
                            .toUri("guoguo://go/allpackage");
                    activity.overridePendingTransition(R.anim.anim_alpha_show_delay, R.anim.anim_alpha_hide_delay);
                    MilavanStatistics.ctrlClick("Page_CNHome", "screen_pop_confirm_click");
                }

                @Override
                public void calculateQueryResultCount(Map<String, Object> map, NaitveCallback callback) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("calculateQueryResultCount.(Ljava/util/Map;Lcom/milavan/bifrost/jsbridge/jsinterface/callback/NaitveCallback;)V", new Object[]{this, map, callback});
                        return;
                    }
                    // The count query is answered by the presenter through the supplied native
                    // callback, not by a return value.
                    mPresenter.calculateQueryResultCount(map, callback);
                }
            });
        }
    }

    /**
     * Without arguments mStatusBarHeight stays 0, and Bundle.getInt also returns 0 when the key is
     * absent.
     */
    private void initArguments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initArguments.()V", new Object[]{this});
            return;
        }
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt("status_bar_height");
        }
        needUnregisteOnPause = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // registerSticky also delivers the latest sticky event of each subscribed type right away,
        // so events posted before the view existed still reach the onEventMainThread methods.
        // onDestroyView unregisters.
        EventBus.getDefault().registerSticky(this);
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        // Padding the floating bar by the status bar height keeps its content below the status
        // bar; that padding is part of the height later measured into mActionBarHeight.
        mHomeActionBarFloat = (HomeActionBar) rootView.findViewById(R.id.home_action_bar_float);
        mHomeActionBarFloat.setPadding(0, mStatusBarHeight, 0, 0);
        mHomeActionBarFloatMaskView = rootView.findViewById(R.id.home_action_bar_float_maskview);
        actionbarAnchorLayout = rootView.findViewById(R.id.home_action_bar_anchor_layout);
    }
    /**
     * Runs after the bar's next layout pass via post. It skips the update when the fragment is
     * detached, when the bar is not yet measured, or when the height has not changed. Otherwise it
     * pads the active header by the new height and gives mPtrFrame the height minus mAnchorHeight,
     * for example 264 − 120 = 144 px.
     */
    private void requestActionBarHeightChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestActionBarHeightChanged.()V", new Object[]{this});
            return;
        }
        if (mHomeActionBarFloat == null) {
            return;
        }

        mHomeActionBarFloat.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (isFragmentDetached()) {
                    return;
                }

                int actionBarHeight = mHomeActionBarFloat.getHeight();
                // A zero height leaves mActionBarHeight at 0, which onResume and onHiddenChanged
                // use as a sign to ask again.
                if (actionBarHeight == 0) return;
                // Skipping an unchanged height avoids needless relayouts, since
                // actionBarDataChanged and swapActiveResourceData call this on every data update.
                if (mActionBarHeight == actionBarHeight) {
                    return;
                }

                mActionBarHeight = actionBarHeight;

                if(isNewHeader) {
                    mNewHomePageHeaderView.setRootViewPadding(mActionBarHeight);
                    mNewHomePageHeaderView.requestLayout();
                } else {
                    mHomePageHeaderView.setRootViewPadding(mActionBarHeight);
                    mHomePageHeaderView.requestLayout();
                }

                mPtrFrame.setActionBarHeight(mActionBarHeight-mAnchorHeight);
                mPtrFrame.requestLayout();
            }
        });
    }

    /**
     * Covers both having no activity and having one that is finishing, so posted work never
     * touches views of a closing page.
     */
    private boolean isFragmentDetached() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isFragmentDetached.()Z", new Object[]{this});
        }
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Undoes the footer attachment of the recommend view and clears its attached flag, so
     * attachRecommendViewToListFooter would fetch and add it again. The reward floating view is
     * hidden along with it.
     */
    private void detachRecommendViewFromListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("detachRecommendViewFromListView.()V", new Object[]{this});
            return;
        }
        if (mCNRecommendView != null && mPackageListView != null) {
            mPackageListView.removeFooterView(mCNRecommendView);
            mCNRecommendView.setAttached(false);
            hideRewardFloatingView();
        }
    }

    private void initBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBackground.()V", new Object[]{this});
            return;
        }
        backgroundImageView = (WrapHeightView) rootView.findViewById(R.id.home_page_iv_bg);
    }

    /**
     * Adds the recommend view at most once: the attached flag is set before the fetch starts, so
     * later swapData calls return early. The divider and the view are added as footers only when
     * the tab fetch completes.
     */
    protected void attachRecommendViewToListFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("attachRecommendViewToListFooter.()V", new Object[]{this});
            return;
        }
        if (mCNRecommendView == null || mPackageListView == null) {
            return;
        }

        if (mCNRecommendView.isAttached()) {
            return;
        }

        mCNRecommendView.setAttached(true);
        mCNRecommendView.fetchDataWithCache("homepage", new CNRecommendView.OnFetchTabListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTabFetched(List<CNRecommendTab> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onTabFetched.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                // A 10 dp strip filled with #F2F6FA separates the package rows from the recommend
                // footer; it is added before the recommend view so it sits above it.
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#F2F6FA"));
                divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(getContext(), 10.0F)));
                mPackageListView.addFooterView(divider);

                mPackageListView.addFooterView(mCNRecommendView);
                // The reward floating view is hidden as soon as the footer appears; later scroll
                // handling decides whether it comes back.
                hideRewardFloatingView();
            }
        }, true);
    }

    /**
     * No header is built while the fragment has no activity. The new header passes theme
     * background changes to refreshFixedBackground, and the old header needs mPresenter, which
     * initPresenter has already set.
     */
    private void initHeaderViews() {
        if (getActivity() != null) {
            if(isNewHeader) {
                mNewHomePageHeaderView = new NewHomePageHeaderView(this, getContext());
                mNewHomePageHeaderView.initView();
                mNewHomePageHeaderView.setActionBarBgCallBack(new NewHomePageHeaderView.onActionBarBg() {
                    @Override
                    public void actionBarBg(ThemeAdEntity entity) {
                        refreshFixedBackground(entity);
                    }
                });
            }else{
                mHomePageHeaderView = new HomePageHeaderView(getActivity());
                mHomePageHeaderView.setPresenter(mPresenter);
            }

            mTextSwitcherView = (HomePageTextSwitcherView) rootView.findViewById(R.id.home_textswitcher_view);
            // Runs one second after each resume. A pending import is consumed here, once:
            // importPackageInfo is cleared after the scroll is started.
            mSwitcherViewCheckTask = new Runnable() {
                @Override
                public void run() {
                    mTextSwitcherView.restoreCachedPackage();
                    if (importPackageInfo != null) {
                        scrollToImportPackage(importPackageInfo);
                        importPackageInfo = null;
                    }
                }
            };
        }
    }

    /**
     * 定位并高亮新增的包裹Item
     */
    private void scrollToImportPackage(final PackageImportEvent event) {
        // Asks the presenter for the imported package's temp id, then looks for it in the adapter
        // list. A found adapter index i becomes list position i + 1 because of the header, for
        // example index 3 scrolls to 4. The highlight starts one second later, after the 200 ms
        // scroll and its 400 ms snap.
        mPresenter.getPackageTempId(event, new PackageListJsManager.Callback<String>() {

            @Override
            public void onResult(final String tempId) {
                if (mPackageListAdapter == null || TextUtils.isEmpty(tempId)) {
                    return;
                }
                int position = -1;
                // Every adapter entry is cast to PackageNativeDataItem while comparing tempId.
                List list = mPackageListAdapter.getList();
                if (list == null) {
                    return;
                }
                for(int i = 0; i < list.size(); i ++) {
                    if (tempId.equals(((PackageNativeDataItem) list.get(i)).tempId)) {
                        position = i;
                        break;
                    }
                }
                // A package not yet in the list, position -1, gets neither the statistics event
                // nor the scroll.
                if (position >= 0) {
                    MilavanStatistics.ctrlShow("Page_CNHome", "addpackage_rollsuccess_display");
                    packageListSmoothScrollTo(position + 1);
                    mPackageListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightItem(tempId);
                        }
                    }, 1000L);
                }
            }
        });
    }

    /**
     * Looks the item up again by tempId rather than reusing a stored position, since the list may
     * have changed while the scroll ran. isChange is set for one second and then cleared, with a
     * full adapter refresh each time.
     */
    private void highlightItem(String tempId) {
        if (mPackageListAdapter == null || TextUtils.isEmpty(tempId)) {
            return;
        }
        PackageNativeDataItem item = null;
        List<PackageNativeDataItem> list = mPackageListAdapter.getList();
        if (list == null) {
            return;
        }
        for(int i = 0; i < list.size(); i ++) {
            PackageNativeDataItem data = list.get(i);
            if (tempId.equals(data.tempId)) {
                item = data;
                break;
            }
        }
        if (item == null) {
            return;
        }

        MilavanLog.i("PackageListAdapter", "set isChange");
        item.isChange = true;
        mPackageListAdapter.notifyDataSetChanged();
        final PackageNativeDataItem highlightedItem = item;
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightedItem.isChange = false;
                mPackageListAdapter.notifyDataSetChanged();
            }
        },1000L); //高亮1秒
    }


    /**
     * The task view is looked up even without a presenter; the first task data request is made
     * only when the presenter exists.
     */
    private void initTaskViews() {
        mHomeTaskView = (HomeTaskView) rootView.findViewById(R.id.home_action_layout);
        if (mPresenter != null) {
            mPresenter.requestTaskData();
        }
    }

	private void initPtrView() {
        // Sets up the pull-to-refresh frame: the refresh handler, the floating bar fade, the GIF
        // header control, the second floor interceptor and cover, and fixed geometry ratios.
        mPtrFrame = (PtrBirdWithSecondFloorFrameLayout) rootView.findViewById(R.id.home_package_ptr);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // All reloads go to Coordinator as one Runnable, so the list, functions, action
                // bar, tasks, general data and topic refresh are started together in that order.
                Coordinator.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        VibrationUtil.vibrate(VibrationUtil.HAPTIC_FEEDBACK_TIME);
                        mPresenter.refreshPackageListData();
                        mPresenter.refreshMultiFunctionData();
                        mPresenter.queryHomeActionBarData();
                        mPresenter.queryHomeMainFuncData();
                        mPresenter.refreshTaskData();
                        mPresenter.onSwitchToForeground();
                        refreshGeneralData();
                        mPresenter.initDoradoTopic();
                    }
                });
                // The refresh indicator is closed after a fixed two seconds, whether or not the
                // reloads have answered. setIsTabLoading is set to false now and back to true when
                // that timer fires.
                Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }
                        setIsTabLoading(true);
                    }
                }, 2000);
                MilavanStatistics.ctrlClick("Page_CNHome", "refreshload");
                setIsTabLoading(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to checkContentCanBePulledDown, so a subclass with a different list
                // container decides when its content is at the top.
                return HomePageFragment.this.checkContentCanBePulledDown(frame, header);
            }
        });

        mPtrFrame.setUiPositionChangeListener(new BirdWithSecondFloorHeader.UIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int pullY, float percentOfRefresh) {
                //通过pullY的高度计算透明度，动态改变toolbar的透明度
                float alpha;
                // For example, with an offset to refresh of 200 px, a pull of 50 px gives alpha 1
                // − 50/200 = 0.75, and any pull of 200 px or more gives 0.
                if (pullY >= mPtrFrame.getOffsetToRefresh()) {
                    alpha = 0f;
                } else {
                    alpha = 1f - (float) (pullY * 1.0 / mPtrFrame.getOffsetToRefresh());
                }
                // Near-zero alpha hides the bar completely instead of drawing it fully
                // transparent, which keeps it out of the way of the refresh header.
                if (Math.abs(alpha) < 0.0001f) {
                    mHomeActionBarFloat.setVisibility(View.INVISIBLE);
                } else {
                    mHomeActionBarFloat.setVisibility(View.VISIBLE);
                    mHomeActionBarFloat.setPullRefreshAlpha(alpha);
                }
            }
        });

        mPtrFrame.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
            @Override
            public String loadHeadAnimation(String path) {
                // The header animation is read as JSON from a compressed file at the given path.
                return DeflaterUtils.readZipJsonFile(path, MilavanApplication.getInstance());
            }
        });

        mPtrFrame.addPtrUIHandler(new PtrUIHandler() {

            // Per-pull state for the GIF header. gifStopped becomes true once the pull passes the
            // refresh point and blocks further position handling until onUIReset.
            private int refreshState;
            private boolean gifStopped;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                refreshState = -1;
                gifStopped = false;
                // Only headers whose gifPath ends in "gif" use mGif; other header types are left
                // to the frame.
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif")) {
                    return;
                }
                if (mGif == null || !mGif.isRunning()) {
                    return;
                }
                mGif.stop();
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif") || mGif == null) {
                    return;
                }
                // The delayed start runs only if the GIF was stopped by an earlier deep pull or
                // has played all its frames, and only if refreshState still equals
                // PTR_STATUS_PREPARE after two seconds.
                if (gifStopped || mGif.isPlayAllFrame()) {
                    Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshState == PtrFrameLayout.PTR_STATUS_PREPARE) {
                                mGif.start();
                            }
                        }
                    }, 2000);
                }

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame, boolean isStop) {
                // isStop marks a completion that should end the animation; the GIF is stopped and
                // the frame's pending GIF runnable is cancelled so it cannot restart it.
                if (!TextUtils.isEmpty(mPtrFrame.gifPath) && mGif != null && mGif.isRunning() && isStop) {
                    mGif.stop();
                    Coordinator.getInstance().cancel(mPtrFrame.gifPlayRunnable);
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           PtrIndicator ptrIndicator) {
                // A press on the indicator or an already stopped GIF ends handling for this
                // position update.
                if (ptrIndicator.isPressed() || gifStopped) {
                    return;
                }
                if (TextUtils.isEmpty(mPtrFrame.gifPath) || !mPtrFrame.gifPath.endsWith("gif") || mGif == null) {
                    return;
                }
                if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
                    return;
                }
                // A current percent of 1.0 or more means the pull has reached the refresh offset.
                // The GIF freezes there once, and gifStopped keeps later updates from touching it
                // again.
                if (ptrIndicator.getCurrentPercent() >= 1.0f) {
                    if (!gifStopped) {
                        mGif.stop();
                    }
                    gifStopped = true;
                }

            }
        });

        /**
         * 二楼的配置
         */
        mPtrFrame.setSecondFloorInterceptor(new IPtrSecondFloorInterceptor() {
            // Logs the entry, hides the refresh view and the bottom navigation, then opens the
            // second floor after getDurationToSecondFloor, 1000 ms as set below.
            // resetRefreshLayout then restores the header and navigation 500 ms later.
            @Override
            public void onStartShowSecondFloor() {
                MilavanStatistics.ctrlShowWithProperties("Page_SecondFloor", "second_floor_display", SecondFloorManager.getInstance().getStatisticsParams());
                mPtrFrame.hideHeaderRefreshView();
                if (activity instanceof HomePageActivity) {
                    ((HomePageActivity)activity).hideNavigation();
                }
                Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SecondFloorManager.getInstance().open(activity, false);
                        isEnterSecondFloor = true;
                        resetRefreshLayout(500);
                    }
                }, (int)mPtrFrame.getDurationToSecondFloor());
            }

            @Override
            public boolean secondFloorEnable() {
                // The second floor needs both the manager's enable flag and no active promotion
                // theme.
                return SecondFloorManager.getInstance().secondFloorEnable() && !isSecondFloorDisabled();
            }
        });

        /**
         * 二楼过度布局
         */
        mPtrFrame.setShowCoverAdapter(new BirdWithSecondFloorHeader.IShowCoverAdapter() {
            // Loads the second floor cover into the header only when a local background image
            // exists and differs from the path last tagged on the ImageView. This keeps the same
            // image from being decoded again on each pull.
            @Override
            public void loadCover(ImageView gifImageView) {
                if (isSecondFloorDisabled() || gifImageView == null) {
                    return;
                }
                if (!SecondFloorManager.getInstance().isFloorReady() || SecondFloorManager.getInstance().getEntry() == null) {
                    return;
                }

                String backgroundPath = SecondFloorManager.getInstance().getEntry().getLocalBackgroundImage();
                String lastPath = (String) gifImageView.getTag(R.id.image_view_src_path);
                if (StringUtil.isEmpty(backgroundPath)) {
                    return;
                }
                if (backgroundPath.equals(lastPath)) {
                    return;
                }
                loadSecondFloorCover(SecondFloorManager.getInstance().getEntry().getLocalBackgroundImage(), gifImageView);
            }

            @Override
            public void updateRefreshTip(int status, TextView refreshTip) {
                if (refreshTip != null && SecondFloorManager.getInstance().secondFloorEnable()) {
                    // Tip states: 0 clears the text, 1 shows the refresh tip, any other status
                    // shows the enter-second-floor tip. With the second floor disabled the tip is
                    // left unchanged.
                    if (status == 0) {
                        refreshTip.setText("");
                    } else if (status == 1) {
                        refreshTip.setText(SecondFloorManager.getInstance().getRefreshTip());
                    } else {
                        refreshTip.setText(SecondFloorManager.getInstance().getEnterTip());
                    }
                }
            }
        });

        // onStartShowSecondFloor reads this value back as its delay before opening the second
        // floor.
        mPtrFrame.setDurationToSecondFloor(1000);
        // Fixed ratios: a pull of 6% of the header height triggers refresh, while the second floor
        // needs 25%, so the deeper pull always passes the refresh point first.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(calculateRatioOfHeaderHeightToRefresh());
        mPtrFrame.setRatioOfHeaderHeightToSecondFloor(calculateRationOfHeaderHeightToSecondFloor());
        // The header stays open 39 dp high while loading, or 0 if the fragment has no activity
        // yet.
        mPtrFrame.setOffsetToKeepHeaderWhileLoading(getHeightWhileLoading());
        // mActionBarHeight is still 0 here, so this value is provisional.
        // requestActionBarHeightChanged replaces it with the measured height minus mAnchorHeight.
        mPtrFrame.setActionBarHeight(mActionBarHeight - mStatusBarHeight);
        mPtrFrame.setMoveHeaderPosition(true);
    }

    /**
     * Restores the refresh layout after a second floor entry, at most once per entry. Entering
     * sets isEnterSecondFloor and calls this with 500 ms, which clears the flag. A later onResume
     * call with 0 ms then returns early, so completion and navigation restore are never scheduled
     * twice.
     */
    private void resetRefreshLayout(int delay) {
        if (! isEnterSecondFloor) return ;
        isEnterSecondFloor = false;

        Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                    mPtrFrame.showHeaderRefreshView();
                }

                if (activity instanceof HomePageActivity) {
                    ((HomePageActivity)activity).showNavigation();
                }

            }
        }, delay);
    }

    /**
     * 二楼的加载封面
     */
    private void loadSecondFloorCover(String imagePath, ImageView imageView) {
        if (StringUtils.isEmpty(imagePath) || imageView == null) {
            return;
        }
        // Only the ".gif" suffix selects the GIF loader; any other path is decoded as a still
        // bitmap.
        if (imagePath.endsWith(".gif")) {
            loadGif(imagePath, imageView);
        } else {
            loadImage(imagePath, imageView);
        }
    }

    /**
     * 读取本地图片并设置为二楼封面
     */
    private void loadImage(String imagePath, ImageView imageView) {
        // A decode failure is logged and leaves bitmap null, so the cover, the path tag and the
        // second floor enable flag all stay unchanged.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getPartOfOriginalBitmap(activity, imagePath, false);
            // Logs the size in whole megabytes using integer division, for example 3,000,000 bytes
            // shows as 2.
            MilavanLog.d(TAG, "get bitmap :" + bitmap.getByteCount() / 1024 / 1024);
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }

        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
            // The tag records which image is shown, so loadCover can skip reloading the same path.
            imageView.setTag(R.id.image_view_src_path, imagePath);
            SecondFloorManager.getInstance().setEnabled(true);
        }
    }

    /**
     * The path tag and the second floor enable flag are set only once playback starts. A failed or
     * never-started GIF leaves the second floor disabled by this method.
     */
    private void loadGif(final String imagePath, final ImageView imageView) {
        Uri uri = BitmapUtils.getLocalGifUri(imagePath);

        ImageLoaderSupport.getInstance().loadGifFromUri(imageView, uri, new GifPlayCallback(imageView) {
            @Override
            public void onPlayStarted() {
                imageView.setTag(R.id.image_view_src_path, imagePath);
                SecondFloorManager.getInstance().setEnabled(true);
            }

            @Override
            public void onPlayFailed(String message) {

            }

            @Override
            public void onPlayCompleted() {

            }
        });
    }

    /**
     * Converts 39 dp to pixels for the current density, for example 117 px at 3x.
     */
    private int getHeightWhileLoading() {
        if (getActivity() == null) {
            return 0;
        }
        return DensityUtil.dip2px(getActivity(), 39.0F);
    }

    //endregion
    //region override


    @Override
    public void refreshGeneralData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshGeneralData.()V", new Object[]{this});
            return;
        }

        if (null == mPresenter) {
            return;
        }

        //刷新通用数据，坐标与Banner
        mPresenter.refreshHeaderWithLocation();

        //推荐位
        refreshRecommendData();

        //积分悬浮岗标志位
        refreshRewardFloating = true;

        FeedbackDataRequest feedbackDataRequest = new FeedbackDataRequest("10000");
        feedbackDataRequest.requestData(new FeedbackDataRequest.DataSourceCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompleted(final FeedbackData feedbackData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCompleted.(Lcom/milavan/wireless/feedback/entity/FeedbackData;)V", new Object[]{this, feedbackData});
                    return;
                }

                if (mPackageListAdapter != null && mPresenter != null) {
                    // executeWithInitComplete defers applying the feedback data until the
                    // presenter reports its initialization done. The post tells listeners whether
                    // feedback is shown, with isShowFeedback "true" for non-null data.
                    mPresenter.executeWithInitComplete(new Runnable() {
                        @Override
                        public void run() {
                            mPackageListAdapter.setFeedbackData(feedbackData);
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("isShowFeedback", String.valueOf(feedbackData != null));
                            EventBus.getDefault().post(new NotificationCenterEvent("CNFeedbackShowChanged", params));
                        }
                    });
                }
            }
        });

    }

    @Override
    public void packageImported(PackageImportEvent packageImportInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("packageImported.(Lcom/milavan/wireless/mvp/model/PackageImportEvent;)V", new Object[]{this, packageImportInfo});
            return;
        }

        // The event is always stored, even without a mail number or carrier code. The scroll to
        // the imported package runs later from mSwitcherViewCheckTask, on the next resume.
        importPackageInfo = packageImportInfo;
        if (null != importPackageInfo && !TextUtils.isEmpty(importPackageInfo.mailNo)
                && !TextUtils.isEmpty(importPackageInfo.cpCode)) {
            // An imported package is looked up in the list of tab 0, so another selected tab is
            // switched back first.
            if (null != mPackageListTabLayout && mPackageListTabLayout.getSelectedIndex() != 0) {
                mPackageListTabLayout.setTabSelected(0);
            }

        }
    }

    @Override
    public void refreshRecommendData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshRecommendData.()V", new Object[]{this});
            return;
        }

        //更新推荐位
        if (null != mCNRecommendView && mCNRecommendView.isAttached()) {
            mCNRecommendView.fetchDataWithCache("homepage", null, true);
        }
    }
    //endregion
    //region private init

    //初始化物流列表
    protected void initPackageList(){
        // Safe to call again, for example after login, because it returns once an adapter exists.
        // It wires both anchor tab layouts and adds the header, then sets up presenter managers,
        // scroll and touch listeners and the adapter.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPackageList.()V", new Object[]{this});
            return;
        }

        if (this.mPackageListAdapter != null) {
            return;
        }

        this.mPackageListView = ((ListView) rootView.findViewById(R.id.home_package_list_view));

        // Overscroll glow is turned off; pulls past the top are handled by mPtrFrame instead.
        this.mPackageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.mPackageListTabLayout = ((PackageAnchorParentView) rootView.findViewById(R.id.home_action_parent_tab_layout));
        mPackageListTabLayout.setGradientBackground(false);
        mPackageListTabLayout.setFloatTab(true);
        mPackageListTabLayout.setOnTabClickListener(this.mOnTabParentClickListener);
        this.mPackageListTabLayout.setPresenter(this.mPresenter);


        mPackageAnchorViewShadowBg = rootView.findViewById(R.id.home_action_tab_layout_bg);
        this.mPackageAnchorView = ((PackageAnchorView) rootView.findViewById(R.id.home_action_tab_layout));
        mPackageAnchorView.setGradientBackground(false);

        this.mPackageAnchorView.setOnTabClickListener(this.mOnTabClickListener);
        this.mPackageAnchorView.setPresenter(this.mPresenter);

        // The header is added before setAdapter, so it takes list position 0 and every adapter
        // position shifts by one.
        if (this.isNewHeader) {
            this.mPackageListView.addHeaderView(mNewHomePageHeaderView);
        } else {
            this.mPackageListView.addHeaderView(mHomePageHeaderView);
        }


        // The header's minimum height can only be set after the list's first layout gives a
        // content height.
        setHeadViewHeightAfterInflateListView();

        this.mPresenter.initJsManager();
        this.mPresenter.onSwitchToForeground();
        this.mPresenter.initDxManager();

        this.mPackageListView.setFooterDividersEnabled(false);

        this.mPackageListView.setOnScrollListener(new PackageListScrollListener(this));
        this.mPackageListView.setItemsCanFocus(true);
        // Returns false so the list still scrolls and clicks normally. The touch only hides an
        // open recommend feedback popup and feeds the velocity tracker.
        this.mPackageListView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent});
                }
                if (RecommendFeedBackView.getInstance() != null) {
                    RecommendFeedBackView.getInstance().hide();
                }

                if (viewVelocityTracker != null) {
                    viewVelocityTracker.trackEvent(motionEvent);
                }
                return false;


            }
        });

        if (getActivity() != null) {
            this.mPackageListAdapter = new PackageListAdapter(getActivity(), new IAdapterCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoadNewPage() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onLoadNewPage.()V", new Object[]{this});
                        return;
                    }
                    // Further pages are requested only for a logged-in user, using the same
                    // session or user id rule as the header height.
                    if (getPackageListIfExistsSessionAndToken()) {
                        mPresenter.loadPackageList();
                        mPresenter.onSwitchToForeground();
                    }
                }
            }, true);
            this.mPackageListAdapter.setOnTabClickListeners(this.mOnTabClickListener, this.mOnTabParentClickListener);
            this.mPackageListAdapter.setPresenter(this.mPresenter);
            this.mPackageListView.setAdapter(this.mPackageListAdapter);

        }


    }

    /**
     * The secondary anchor bar is shown only when it has at least one tab.
     */
    final boolean isShouldShowPackageAnchorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isShouldShowPackageAnchorView.()Z", new Object[]{this});
        }
        return !(mPackageAnchorView == null || mPackageAnchorView.getTabCount() <= 0);
    }

    /**
     * Gives HarmonizeRewardWithOtherManager a callback that re-checks isCanShowReward each time it
     * is invoked. Reward data is requested only once per refreshGeneralData; after that the
     * existing view is slid in or out, and sliding out also cancels delayed unfolds.
     */
    final void handleRewardFloatingView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleRewardFloatingView.()V", new Object[]{this});
            return;
        }

        if (null == cnRewardManager) {
            return;
        }
        //设置积分与悬浮窗的调和问题
        HarmonizeRewardWithOtherManager.INSTANCE.setTopViewCondition(new Function0() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object invoke() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ipChange.ipc$dispatch("invoke.()Ljava/lang/Object;", new Object[]{this});
                }
                return checkCondition();
            }

            public Boolean checkCondition() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("tA.()Ljava/lang/Boolean;", new Object[]{this});
                }
                return isCanShowReward();
            }
        });
        if (refreshRewardFloating && isCanShowReward()) {
            cnRewardManager.requestRewardData();
            refreshRewardFloating = false;
        } else { //已经查询过
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();

            if (null == floatingView) {
                return;
            }

            if (isCanShowReward()) {
                floatingView.showFromEdge();
            } else {
                mRewardHandler.removeCallbacksAndMessages(null);
                floatingView.hideToEdge();
            }

        }
    }

    /**
     * Returns true only when the recommend view is on screen and its top has risen at least 250 dp
     * above the bottom of the list content. For example, 1800 px of content minus 750 px (250 dp
     * at 3x) gives 1050; a top of 1200 returns false and a top of 900 returns true.
     */
    private boolean isCanShowReward() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isCanShowReward.()Z", new Object[]{this});
        }

        if (null != mCNRecommendView && mCNRecommendView.isAttachedToWindow() && null != mPackageListView) {
            int scrollY = this.getListContentHeight();

            int cnRecommendViewTop = this.mCNRecommendView.getTop();

            int hiddenHeight = scrollY - DensityUtil.dp2px(MilavanApplication.getInstance(), 250.0f);
            if (cnRecommendViewTop > hiddenHeight) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * Returns true when the recommend footer has scrolled into the anchor bar zone, and false with
     * both bars reset to full opacity otherwise. Below the zone the bars stay opaque. At or above
     * the status bar line the bars are removed and the recommend view shows its own header. In
     * between the bars fade with the footer's position.
     */
    protected final boolean handleFooterScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("handleFooterScroll.()Z", new Object[]{this});
        }

        if (null == mCNRecommendView || !mCNRecommendView.isAttached()) {
            return false;
        }
        if (!mCNRecommendView.isAttachedToWindow()) {
            mCNRecommendView.updateHeaderVisible(false);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setAlpha(1.0f);
            return false;
        }


        int currentY = this.mCNRecommendView.getTop();


        if (currentY > mPackageAnchorView.getHeight() + mPackageListTabLayout.getHeight()) {
            mCNRecommendView.updateHeaderVisible(false);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setAlpha(1.0f);
            return false;
        }
        // At the status bar line the recommend view's header takes over the anchor role, so the
        // page never shows both tab rows at once.
        boolean topState = currentY <= mStatusBarHeight;
        //完全不透明

        if (topState) {
            mPackageAnchorViewShadowBg.setVisibility(View.GONE);
            mPackageAnchorView.setVisibility(View.GONE);
            mPackageAnchorView.setAlpha(1.0f);
            mPackageListTabLayout.setVisibility(View.GONE);
            mPackageListTabLayout.setAlpha(1.0f);

            mCNRecommendView.updateHeaderVisible(true);
        } else {

            // For example, anchor heights of 120 + 150 and a status bar of 75: a footer top of 180
            // gives (180 − 75) / (270 − 75) ≈ 0.54. The clamps below keep the alpha within 0 to 1.
            float offset = ((currentY - mStatusBarHeight) * 1.0f) / (mPackageAnchorView.getHeight()+ mPackageListTabLayout.getHeight() - mStatusBarHeight);

            mPackageAnchorViewShadowBg.setVisibility(View.VISIBLE);
            mPackageAnchorViewShadowBg.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));

            // An anchor bar without tabs stays hidden even while its alpha is being updated.
            if (isShouldShowPackageAnchorView()) {
                mPackageAnchorView.setVisibility(View.VISIBLE);
            }

            mPackageAnchorView.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));


            mPackageListTabLayout.setVisibility(View.VISIBLE);
            mPackageListTabLayout.setAlpha(Math.max(Math.min(offset, 1.0f), 0.0f));

            mCNRecommendView.updateHeaderVisible(false);

        }
        return true;
    }

    final void setVisibleWhenAnchorShow(boolean isVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVisibleWhenAnchorShow.(Z)V", new Object[]{this, Boolean.valueOf(isVisible)});
            return;
        }

        if (null != this.mPtrFrame) {
            View headView = this.mPtrFrame.getHeaderView();
            if (null != headView) {
                // INVISIBLE rather than GONE keeps the refresh header's space, so hiding it does
                // not shift the layout.
                headView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Ends a programmatic tab scroll once the list lands. A DOWN scroll ends at position 0, and an
     * UP scroll ends at the guess-you-like position plus one for the header, for example position
     * 6 when the stored adapter position is 5.
     */
    protected final void checkIfResetTabVariable(int firstIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkIfResetTabVariable.(I)V", new Object[]{this, Integer.valueOf(firstIndex)});
            return;
        }
        if (firstIndex == 0 && receiveTabDownEvent) {
            receiveTabDownEvent = false;
            tabIsChanging = false;
        } else if (firstIndex == (guessLikePositionInPackageListWithoutHeader + 1) && receiveTabTopEvent) {
            receiveTabTopEvent = false;
            tabIsChanging = false;
        }
    }

    //滚动浮层过滤
    final void notifyTabScrollStatus(boolean needDownNotify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyTabScrollStatus.(Z)V", new Object[]{this, Boolean.valueOf(needDownNotify)});
            return;
        }

        if (!tabIsChanging && null != mPageScrollStatusListener) {
            if (needDownNotify) {
                mPageScrollStatusListener.onScrollChange(IPageScrollMonitor.Direction.UP);
            } else {
                mPageScrollStatusListener.onScrollChange(IPageScrollMonitor.Direction.DOWN);
            }

        }
    }

    final int getPackageListRealFirstVisibleIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPackageListRealFirstVisibleIndex.()I", new Object[]{this})).intValue();
        }

        int offset = (int) (actionbarAnchorLayout.getTranslationY());
        int anchorViewHeight = mPackageAnchorView.getHeight() + mPackageListTabLayout.getHeight();
        int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
        int index = 0;
        for (; index < mPackageListView.getChildCount(); index++) {
            View child = mPackageListView.getChildAt(index);
            if (null != child) {
                int shouldTop;
                if (mPackageAnchorView.getVisibility() == View.VISIBLE) {
                    shouldTop = offset + anchorViewHeight + mActionBarHeight;
                } else {
                    shouldTop = offset + mActionBarHeight;
                }

                if (child.getTop() == shouldTop) {
                    index += firstVisiblePosition;
                    break;
                } else if (child.getTop() > shouldTop) {
                    index += firstVisiblePosition - 1;
                    break;
                }
            }

        }
        if (firstVisiblePosition < index) {
            firstVisiblePosition = index;
        }

        return firstVisiblePosition;
    }


    /*监听，等到ListView渲染结束之后 重新设置头部区域的高度**/
    private void setHeadViewHeightAfterInflateListView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadViewHeightAfterInflateListView.()V", new Object[]{this});
            return;
        }
        ViewTreeObserver viewTreeObserver = mPackageListView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                        return;
                    }
                    setHeadViewHeight(getListContentHeight());
                    mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }


    /*
    *@method setHeadViewHeight
    *@param  minHeight 头部区域的最小高度
    *@description 设置头部区域的高度
    **/
    protected void setHeadViewHeight(int minHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadViewHeight.(I)V", new Object[]{this, Integer.valueOf(minHeight)});
            return;
        }

        if (this.getPackageListIfExistsSessionAndToken()) {
            if (this.isNewHeader) {
                this.mNewHomePageHeaderView.setMinimumHeight(0);
            } else {
                this.mHomePageHeaderView.setMinimumHeight(0);
            }

        } else if (isNewHeader) {
            this.mNewHomePageHeaderView.setMinimumHeight(minHeight);
        } else {
            this.mHomePageHeaderView.setMinimumHeight(minHeight);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        this.mFloatingManager = new HomeFloatingManager((HomePageActivity) getActivity());
        this.mFloatingManager.requestVipAd();
        this.mPresenter.loadStartUpAds();

        //加载底部浮层（蒙层）广告
        this.mPresenter.loadPopLayerAd();
        this.mPresenter.checkAppVersion();

        this.mPresenter.requestMultiFunctionSource();

        //导航条指示器
        this.mPresenter.initActionBarDataSource();
        this.mPresenter.initMainFuncDataSource();

        //代办事宜
        this.mPresenter.requestTodoListSource();

        this.mPresenter.loadPackageCondition();

        //精彩推荐
        setGuessLikeScrollStatus(false);

        this.refreshGeneralData();

    }


    public void scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("scrollToPackageListAnchor.(Lcom/milavan/wireless/packagelist/entity/PackageAnchorItem$ANCHOR_ENUM;)V", new Object[]{this, anchor});
            return;
        }
        if (null != anchor) {
            if (!TextUtils.isEmpty(anchor.anchorId)) {
                scrollToPackageListAnchor(anchor.anchorId);

            }

        }
    }


    /**
     * 滚动包裹列表到指定锚点
     *
     * @param anchorId 锚点Id
     */
    private void scrollToPackageListAnchor(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        if (anchorId.equals(PackageAnchorItem.ANCHOR_ENUM.TOP.anchorId)) {
            mCurrentAnchorPos = 0;
            mDefaultAnchorIndex = mPackageAnchorView.resetToDefaultIndex();
            packageListSmoothScrollTo(mCurrentAnchorPos);
            if (null != mCNRecommendView && mCNRecommendView.isAttached()) {
                mCNRecommendView.setSelection(0);
            }
        } else if (anchorId.equals(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE.anchorId)) {
            if (mCNRecommendView != null && mCNRecommendView.isAttached()) {
                // With an adapter count of 8, mCurrentAnchorPos becomes 8 and the list scrolls to
                // position 9, one past the last package row counting the header.
                mCurrentAnchorPos = mPackageListAdapter.getCount();
                packageListSmoothScrollToGuessLike(mCurrentAnchorPos + 1);
            }
        } else {
            mCurrentAnchorPos = PackageViewAnchorManager.getAnchorPositionById(anchorId);
            // The +1 turns the manager's adapter position into a list position, for example 4
            // becomes 5; getAnchorIndexAt then uses the adapter position again.
            mCurrentAnchorPos++;

            int index = PackageViewAnchorManager.getAnchorIndexAt(mCurrentAnchorPos - 1);
            mPackageAnchorView.selectTab(index);
            if (mPackageListAdapter != null && mPackageListAdapter.getAnchorView() != null) {
                mPackageListAdapter.getAnchorView().selectTab(index);
            }
            // A manager result of -1 becomes 0 and passes this check, so it scrolls to the top.
            if (mCurrentAnchorPos < 0) return;
            packageListSmoothScrollTo(mCurrentAnchorPos);
        }
    }

    /**
     * Scrolls for 200 ms, then after 400 ms stops any remaining motion and snaps with
     * setSelectionFromTop. The item ends exactly at the top even if the smooth scroll fell short.
     */
    protected void packageListSmoothScrollToGuessLike(final int position) {
        mPackageListView.smoothScrollToPositionFromTop(position, 0, 200);
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, 0);
            }
        }, 400);
    }

    /**
     * A negative position is ignored. The target row lines up under the floating bars by using
     * getListPositionOffset, and the delayed snap repeats the same offset in case the smooth
     * scroll ended early.
     */
    private void packageListSmoothScrollTo(final int position, int duration, int delayMillis) {
        if (position < 0) {
            return;
        }
        final int offset = getListPositionOffset(position);
        mPackageListView.smoothScrollToPositionFromTop(position, offset, duration);
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, offset);
            }
        }, delayMillis);
    }

    /**
     * Default timing: a 200 ms smooth scroll and a snap 400 ms after the call.
     */
    protected void packageListSmoothScrollTo(int position) {
        packageListSmoothScrollTo(position, 200, 400);
    }

    /**
     * 获取列表展示的绝对位置
     *
     * @param position 在列表的位置
     * @return 返回实际展示值的绝对位置
     */
    protected int getListPositionOffset(int position) {
        if (position <= 0) {
            return 0;
        }
        if (mPackageAnchorView != null &&
                mPackageAnchorView.getTabCount() != 0) {
            //有锚点header的位置
            return mStatusBarHeight + mAnchorHeight + mParentAnchorHeight;
        } else {
            //无锚点header的位置
            return mStatusBarHeight + mParentAnchorHeight;
        }
    }

    /**
     * 判断用户是否登录
     */
    protected boolean getPackageListIfExistsSessionAndToken() {
        // 只判断session是否存在
        if (RuntimeUtils.isLogin()) {
            return true;
        } else {
            // session 无效时，有 userId 也视为已登录
            String taobaoId = Login.getUserId();
            if (!TextUtils.isEmpty(taobaoId)) {
                MilavanLog.i("guoguo_login_TAG", "session invalid, but there is token");
                return true;
            } else {
                MilavanLog.i("guoguo_login_TAG", "no token");
                return false;
            }
        }
    }

    /**
     * Both branches switch the list monitor off. Login reloads general data, drops the header
     * minimum height and builds the list if needed. Logout empties the adapter, hides and clears
     * anchors, forgets the guess-you-like position, blocks outer scrolling and clears
     * recommendation ranking, the app badge and the red point.
     */
    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        MilavanLog.i("guoguo_login_TAG", "onLoginStatusChanged login " + isLogin);
        // 监听登录状态的变化
        PackageListMonitor.getInstance().setEnable(false);
        // initPackageList only runs if the adapter does not exist yet; otherwise the refreshed
        // data goes to the existing adapter.
        if (isLogin) {
            refreshGeneralData();
            setHeadViewHeight(getListContentHeight());
            initPackageList();
            SharedPreUtils.getInstance().onLoginClearLastCache();
            mPresenter.checkAppVersion();
        } else {
            if (mPackageListAdapter != null) {
                mPackageListAdapter.reset(true);
            }
            if (mPackageAnchorView != null) {
                mPackageAnchorView.setVisibility(View.GONE);
            }
            PackageViewAnchorManager.clearCache();
            guessLikePositionInPackageListWithoutHeader = -1;

            setGuessLikeScrollStatus(false);
            setGuessLikeScrollStatus(false);

            // remove recommendlist data
            ResortEngine.Companion.getInstance().clearAll();

            if (getActivity() != null) {
                ShortcutBadgeHelper.getInstance().clearBadge(getActivity());
            }
            EventBus.getDefault().post(new NavigationBarTipRedPointEvent("", false));
        }
    }

    /**
     * Shows the startup banner only if its image was already cached as the bean's MD5 name plus
     * ".png" in the presenter's cache directory. The dialog and its listeners are built once, from
     * the first bean that passes this check; later calls only show it again when it is not already
     * showing.
     */
    @Override
    public void showStartUpBanner(final HomePageStartUpBean startUpBean) {
        if (startUpBean != null) {
            String imagePath = HomePageFragmentPresenter.imageCacheDir + startUpBean.materialContentMapperMD5 + ".png";
            File testPath = new File(imagePath);
            if (!testPath.exists()) {
                return;
            }
        } else {
            return;
        }
        if (mBannerDialog == null && getActivity() != null) {
            MilavanLog.i("layerTroubleShoot", "StartUpBanner dialog create");

            mBannerDialog = new HomeStartUpBannerDialog(
                    getActivity(),
                    R.style.startup_banner_dialog,
                    startUpBean);

            mBannerDialog.setItemClickListener(new HomeStartUpBannerDialog.OnStartUpItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final String linkUrl = startUpBean.linkUrl;
                    // Only http, https and guoguo links are followed. Any other link leaves the
                    // dialog open with no click logged.
                    if (isValidUrl(linkUrl)) {
                        MilavanLog.i("layerTroubleShoot", "StartUpBanner isValidUrl ");
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_marketingpopupclick");
                        MilavanStatistics.updateSpmUrl("a312p.7906039.market.home_dialog");
                        AdEngine.getInstance().reportAdsClick(startUpBean.utLdArgs);
                        Router.from(getActivity()).toUri(linkUrl);
                        mBannerDialog.dismiss();
                    }
                }
            });

            mBannerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MilavanStatistics.ctrlClick("Page_CNHome", "login_marketingpopupclose");
                }
            });

            mBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MilavanLog.i("layerTroubleShoot", "BannerDialogProblem:StartUpBanner dismiss ");
                }
            });
        }
        if (mBannerDialog != null && !mBannerDialog.isShowing()) {
            MilavanLog.i("layerTroubleShoot", "StartUpBanner dialog show");
            HashMap<String, String> batchPropertyMap = new HashMap<String, String>();
            batchPropertyMap.put("pitId", String.valueOf(startUpBean.pitId));
            batchPropertyMap.put("planId", String.valueOf(startUpBean.id));
            MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "Popup_Marketing", batchPropertyMap);

            AdEngine.getInstance().reportAdsExpose(startUpBean.utLdArgs);
            mBannerDialog.show();
            // The pattern does not pad month and day, so the same moment in early January is
            // stored as "2024-1-5 09:03:00"-style text, not with zero-padded fields.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
            SharedPreUtils.getInstance().saveStorage("start_up_banner_show_time", dateFormat.format(new Date()));
        }
    }

    private boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("guoguo://"))) {
            return true;
        }
        return false;
    }

    /**
     * Puts an anchor-parent row at index 0 of the caller's list, which is changed in place. If
     * PackageViewAnchorManager reports no new anchors, the current main tab is clicked again and
     * the list is not updated. Otherwise anchors, tab layouts, the adapter, the delayed report,
     * the recommend footer and the send-tab switch are all refreshed.
     */
    @Override
    public void swapData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity) {
        // Only non-empty data counts as the first real list for the cold-start view timing.
        if (dataItemList != null && dataItemList.size() > 0) {
            // 到达这里，说明列表数据已经返回，冷启动耗时打点如下
            InitStatisticsMonitor.getInstance().finishViewMonitor();
        }

        //添加锚点view
        PackageNativeDataItem anchorItem = new PackageNativeDataItem();
        anchorItem.type = PackageListType.ANCHOR_PARENT_TYPE.getType();
        dataItemList.add(0, anchorItem);

        if (!PackageViewAnchorManager.parseAnchorData(dataItemList)) {
            PackageAnchorItem mainAnchor = PackageViewAnchorManager.getMainAnchorAt(PackageViewAnchorManager.getMainFocusIndex());
            if (mainAnchor != null) {
                mPackageListTabLayout.onTabButtonClick(mainAnchor.buttonMark, PackageViewAnchorManager.getMainFocusIndex());
            }
            return;
        }

        // The guess-you-like position is shared with the presenter before the outer page is
        // allowed to scroll into it.
        guessLikePositionInPackageListWithoutHeader = PackageViewAnchorManager.getAnchorPositionById(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE.anchorId);
        mPresenter.setGuessLikePosition(guessLikePositionInPackageListWithoutHeader);
        setGuessLikeScrollStatus(true);

        mPackageListTabLayout.setItemInfo(PackageViewAnchorManager.getMainAnchors());

        mPackageAnchorView.setItemInfo(PackageViewAnchorManager.filterTopAnchors(PackageViewAnchorManager.getAnchors()));
        mDefaultAnchorIndex = mPackageAnchorView.getDefaultClickableAnchorIndex();
        // A secondary anchor bar left without tabs is hidden; handleFooterScroll and
        // isShouldShowPackageAnchorView also keep it hidden.
        if (mPackageAnchorView.getTabCount() == 0 && mPackageAnchorView.getVisibility() == View.VISIBLE) {
            mPackageAnchorView.setVisibility(View.GONE);
        }
        if (mPackageListAdapter != null) {
            mPackageListAdapter.updateList(dataItemList, isNewDensity);
            // Removing the earlier post first means only the last swap within three seconds
            // reports.
            mPackageListView.removeCallbacks(reportRunnable);
            mPackageListView.postDelayed(reportRunnable, 3000);
        }
        attachRecommendViewToListFooter();
        switchSendListForNewUser();
    }

    /**
     * Removing any earlier post first keeps at most one switch pending on the list's queue.
     */
    private void switchSendListForNewUser() {
        if (null != mPackageListView) {
            mPackageListView.removeCallbacks(switchSendTabRunnable);
            mPackageListView.post(switchSendTabRunnable);
        }
    }

    @Override
    public void swapTodolistData(List<TodoItemNativeDataItem> dataItemList) {
        if (!isNewHeader) {
            mHomePageHeaderView.setTodoCard(dataItemList);
        }
    }

    @Override
    public void swapMultiFunctionData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity) {
        if (!isNewHeader) {
            mHomePageHeaderView.setMultiFunctionData(dataItemList, isNewDensity);
        }

    }

    /**
     * A theme entity loads its background image and switches the bar to dark style; null restores
     * the bundled background and light style. The loaded bitmap is applied on the UI thread and
     * only while the activity is not finishing. HomeActionBar.darkStyle is static, so the style
     * applies to every HomeActionBar.
     */
    @Override
    public void refreshFixedBackground(final ThemeAdEntity result) {
        if (result != null) {
            ImageLoaderSupport.getInstance().loadImage(result.backgroundImageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String path) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                HomeActionBar.darkStyle = true;
                                if (backgroundImageView != null) {
                                    backgroundImageView.setBackgroundRes(bitmap, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                if (mHomeActionBarFloat != null) {
                                    mHomeActionBarFloat.setBackgroundRes(bitmap);
                                    mHomeActionBarFloat.changeStyle(true);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } else {
            // 默认背景
            HomeActionBar.darkStyle = false;
            if (backgroundImageView != null) {
                BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.homepage_bar_background_image_new);
                backgroundImageView.setBackgroundRes(d.getBitmap(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (mHomeActionBarFloat != null) {
                mHomeActionBarFloat.setBackgroundRes(R.drawable.homepage_bar_background_image_new);
                mHomeActionBarFloat.changeStyle(false);
            }
        }
    }

    // 通知外层是否可以滑动：仅当猜你喜欢已挂载且不在刷新时才按 status 设置
    private void setGuessLikeScrollStatus(boolean status) {
        if (mPageScrollStatusListener == null) {
            return;
        }

        // The outer page may scroll only once the recommend footer is attached and no refresh is
        // running; in any other case it is told false.
        if ((mCNRecommendView != null && mCNRecommendView.isAttached()) && !mPtrFrame.isRefreshing()) {
            mPageScrollStatusListener.canScroll(status);
        } else {
            mPageScrollStatusListener.canScroll(false);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView and onViewCreated set up: presenter JS resources, the floating
        // manager, and the EventBus registration.
        super.onDestroyView();
        if(mPresenter != null )
            mPresenter.releaseJsResources();
        mFloatingManager.destory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // HarmonizeRewardWithOtherManager is a single shared instance, so it is reset here to drop
        // the condition callback that refers to this fragment.
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.destroy();
        if(viewVelocityTracker != null) {
            viewVelocityTracker.recycle();
        }
        HarmonizeRewardWithOtherManager.INSTANCE.reset();
    }

    /**
     * Brings the header to the foreground, retries an unmeasured action bar, and refreshes the
     * topic on later resumes when the "refreshTopicSwitch" config is "true", its default. It also
     * queues mSwitcherViewCheckTask one second ahead. For a logged-in user it restores the layout
     * after a second floor entry and refreshes the second floor.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNewHeader ) {
            if(mNewHomePageHeaderView != null)
                mNewHomePageHeaderView.onForeground();
        } else {
            if(mHomePageHeaderView != null)
                mHomePageHeaderView.onForeground();
        }

        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }

        if (!isFirstResume && mPresenter != null && "true".equals(OrangeConfig.getInstance().getConfig("home", "refreshTopicSwitch", "true"))) {
            mPresenter.initDoradoTopic();
        }

       if(isFirstResume) {
           // Added once, on the first resume, to the calling thread's message queue.
           Looper.myQueue().addIdleHandler(new GGIDLEHandler());
       }

       if(mTextSwitcherView != null ) {
           mTextSwitcherView.postDelayed(mSwitcherViewCheckTask,1000);
       }
       isFirstResume = false;
        if (RuntimeUtils.isLogin()) {
            CommonLoginHelper.customLoginEntranceEnabled = true;
            LoginConstant.loginFlag = false;
            resetRefreshLayout(0);
            refreshSecondFloor(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding removes the floating ads and rewards and announces the disappearance. Showing
        // restores light status bar mode, refreshes floating content and the second floor for
        // logged-in users, and announces the appearance.
        if (hidden) {
            mFloatingManager.hideAll();
            hideRewardFloatingView();
            if(mPresenter != null )
                mPresenter.hideBottomReward();
            EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidDisappearNotification"));
        } else {
            if(getActivity() != null && getActivity() instanceof BaseToolBarFragmentActivity ){
                BaseToolBarFragmentActivity baseToolBarFragmentActivity = (BaseToolBarFragmentActivity) getActivity();
                baseToolBarFragmentActivity.mSystemBarTintManager.StatusBarLightMode(getActivity());
            }
            if(RuntimeUtils.isLogin()) {
                mFloatingManager.refresh();
                showRewardFloatingView();
                refreshSecondFloor(true);
            }
            EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidAppearNotification"));
            EventBus.getDefault().post(new InternalMsgShowEvent());
        }
        if (mActionBarHeight == 0) {
            requestActionBarHeightChanged();
        }

    }


    @Override
    public void closeTopTaskSource() {
        if(mHomeTaskView != null)
            mHomeTaskView.closeTopTaskSource();
    }

    /**
     * Request code 123 is the location permission flow. When the permission is granted, the
     * location prompt at the top of the task view is closed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 123  && getActivity() != null){
            if(ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                if(mHomeTaskView != null){
                    mHomeTaskView.closeTopTaskSource();
                }
                MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Always");
            }else{
                //用户取消权限申请
                MilavanStatistics.ctrlShow("Page_CNHome", "Permission_Location_Close");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void swapActiveResourceData(final @Nullable List<ActiveResourceDataItem> dataList) {
        if (mHomeActionBarFloat != null) {
            mHomeActionBarFloat.setActiveResource(dataList);
            requestActionBarHeightChanged();
        }
    }

    @Override
    public void swapMainFunctionData(final List<HomeMainFuncDataItem> mainFuncActionBeanList) {
        if(!isNewHeader && mHomePageHeaderView != null) {
            mHomePageHeaderView.setMainFuncData(mainFuncActionBeanList, new ActionBeanClickListener() {
                @Override
                public void onItemClick(View v, ClickActionBean item) {
                    mPresenter.mainFuncActionClick(item);
                }
            });
        }
    }

    /**
     * Non-empty data replaces the task list and shows the task view, adding a location permission
     * task first when location is not enabled. An empty or null list hides the view.
     */
    @Override
    public void swapTaskData(List<TaskNativeDataItem> taskData) {
        if (taskData != null && taskData.size() > 0) {

            if(mTaskDataSource != null  ) {
                mTaskDataSource.clear();
                mTaskDataSource = null;
            }
            mTaskDataSource = taskData;
            if (getActivity() != null) {
                if (!HybridLocationUtils.locationPermissionEnable(getActivity())) {
                    mPresenter.addLocationPermissionTask(mTaskDataSource);
                }
            }
            mHomeTaskView.setVisibility(View.VISIBLE);
            mHomeTaskView.renderTaskData(mPresenter, mTaskDataSource);
        } else {
            mHomeTaskView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setListEnd(boolean isListEnd) {
        if (mPackageListAdapter != null) {
            // The adapter adds its trailing loading row (which asks for the next page) only while
            // hasMore is false, so an ended list sets it true.
            mPackageListAdapter.setHasMore(isListEnd);
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dataIsNull() {
        // With no adapter yet, the list counts as empty.
        return mPackageListAdapter != null ? mPackageListAdapter.getListCount()==0 : true;
    }

    /**
     * Runs only while HomePageActivity is the current activity. A new adapter replaces the old one
     * on the same ListView; the header added earlier stays in place.
     */
    @Override
    public void reInitNewPackageList() {
        if (GuoguoActivityManager.getInstance().getCurrentActivity() instanceof HomePageActivity) {
            mPresenter.initJsManager();
            if (getActivity() != null) {
                mPackageListAdapter = new PackageListAdapter(getActivity(), new IAdapterCallback() {
                    @Override
                    public void onLoadNewPage() {
                        // The next page is loaded only when getPackageListIfExistsSessionAndToken() allows it.
                        if (getPackageListIfExistsSessionAndToken()) {
                            mPresenter.loadPackageList();
                            mPresenter.onSwitchToForeground();
                        }
                    }
                }, true);
                mPackageListAdapter.setOnTabClickListeners(mOnTabClickListener,mOnTabParentClickListener);
                mPackageListAdapter.setPresenter(mPresenter);
                mPackageListView.setAdapter(mPackageListAdapter);
            }
        }
    }

    @Override
    public void newPackageAdd(List<NewPackageItem> newPackageItemList) {
        if (mTextSwitcherView != null) {
            // New package items are cached in the switcher; mSwitcherViewCheckTask calls its
            // restoreCachedPackage after each resume.
            mTextSwitcherView.cacheItems(newPackageItemList);
        }
    }

    @Override
    public void showPopupWindowPackageRetrieveView(String isGuoGuo) {
        // The pickup component receives the root view, the presenter and the flag as named
        // parameters; a null build result skips the action.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("PopupWindowPackageRetrieveView")
                .setContext(HomePageFragment.this.getActivity())
                .addParam("rootView", rootView)
                .addParam("presenter", mPresenter)
                .addParam("param", isGuoGuo)
                .build();
        if (componentAction != null) {
            componentAction.doAction();
        }
    }

    @Override
    public void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel vo) {
        // The condition filter button shows only when both a helper and a condition model exist.
        if(packageConditionHelper != null && vo != null){
            this.mPackageListTabLayout.setConditionFilterVisibility(true);
            this.packageConditionHelper.setConditionModel(vo);
        }else{
            this.mPackageListTabLayout.setConditionFilterVisibility(false);
        }
    }

    @Override
    public void showConditionDialog() {
        if(packageConditionHelper != null) {
            this.packageConditionHelper.showConditionDialog(true);
        }
    }

    /**
     * The dialog is created once, with the listSplitLineVisibility value from the first call;
     * later calls only replace its items and show it. Picking an option sends the current anchor
     * mark with the option's button mark to the presenter and closes the dialog. The filter icon
     * follows the dialog's open and close animations.
     */
    public void showPackageListFilterDialog(int currentSelectedIndex, List<PackageMainAnchorFilterOptionItem> data,int listSplitLineVisibility){
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mPackageListFilterDialog == null) {
            mPackageListFilterDialog = new PackageListFilterDialog(getActivity(),listSplitLineVisibility);
            mPackageListFilterDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String anchorMark = PackageViewAnchorManager.getAnchorMark();
                    PackageMainAnchorFilterOptionItem option = (PackageMainAnchorFilterOptionItem)parent.getAdapter().getItem(position);
                    mPresenter.packageButtonClick(anchorMark ,option.buttonMark);
                    dimissPackageListFilterDialog();
                }
            });
            mPackageListFilterDialog.setListener(new PackageListFilterDialog.PackageFilterViewListener() {
                @Override
                public void onMaskViewClickListener() {
                    dimissPackageListFilterDialog();
                }

                @Override
                public void dialogWillDismissAfterAinm() {
                    mPackageListTabLayout.setFilterIconStatus(mPackageListFilterDialog.getSelectedPosition(),false);
                }

                @Override
                public void dialogWillShowBeforeAinm() {
                    mPackageListTabLayout.setFilterIconStatus(mPackageListFilterDialog.getSelectedPosition(),true);
                }
            });
        }
        mPackageListFilterDialog.setFilterItems(currentSelectedIndex, data);
        mPackageListFilterDialog.showFilter();
    }

    @Override
    public void showPackageMenu(final PackageOptionMenuDTO packageMenu) {
        // The menu's moduleMark and the chosen item's buttonMark go to the presenter, the same way
        // as in the filter dialog.
        PackageOptionDialog.showOptionDialog(getFragmentManager(), packageMenu, new PackageOptionDialog.OnItemClickListener() {
            @Override
            public void onItemClick(PackageOptionDialog dialog, PackageOperationItem model) {
                mPresenter.packageButtonClick( packageMenu.moduleMark,model.buttonMark);
            }
        });
    }

    @Override
    public void showPrivacyCardDialog(PrivacyCardDialogDTO cardViewModel) {
        if (cardViewModel==null){
            return;
        }
        PackagePrivacyCardDialog cardDialog = new PackagePrivacyCardDialog();
        cardDialog.setCardViewModel(cardViewModel);
        // showAllowingStateLoss lets the card appear even after the activity state has been saved.
        cardDialog.showAllowingStateLoss(getFragmentManager(),"PackagePrivacyCardDialog");
    }

    /**
     * Only changes the visibility of the view's root. It does not run the edge slide animation
     * used by handleRewardFloatingView.
     */
    private void showRewardFloatingView(){
        if (cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if (floatingView != null) {
                View rootView = floatingView.getFloatingView();
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void hideRewardFloatingView(){
        if (cnRewardManager != null) {
            CNRewardFloatingView floatingView = cnRewardManager.getFloatingView();
            if (floatingView != null) {
                View rootView = floatingView.getFloatingView();
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void dimissPackageListFilterDialog(){
        if(mPackageListFilterDialog != null){
            mPackageListFilterDialog.dismissFilter();
        }
    }

    /**
     * The flags are set before scrolling, so notifyTabScrollStatus stays quiet until
     * checkIfResetTabVariable sees the list land. UP scrolls to guess-you-like, and DOWN scrolls
     * to the top.
     */
    @Override
    public void scrollAction(Direction direction) {
        if (direction == null){
            return;
        }
        switch (direction){
            case UP:
                tabIsChanging = true;
                receiveTabTopEvent = true;
                scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM.GUESS_YOU_LIKE);
                break;
            case DOWN:
                tabIsChanging = true;
                receiveTabDownEvent = true;
                scrollToPackageListAnchor(PackageAnchorItem.ANCHOR_ENUM.TOP);
                break;
        }

    }
    @Override
    public void addPageScrollListener(IPageScrollStatusListener listener){
        mPageScrollStatusListener = listener;
    }

    @Override
    public void refreshHeader() {
        // Only the new header reloads on request; with the old header this does nothing.
        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.refreshData();
            }
        }
    }

    @Override
    public void saveSnapShotData(String pageTag, RefreshPackageListModel pageData) {
        HomepagePackageListJsManagerHolder.getInstance().saveSnapshot(pageTag, pageData);
    }

    @Override
    public void refreshHeaderThemeActionBanner(boolean refreshTheme, boolean refreshActionBanner, ThemeAdEntity themeAdEntity) {
        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.refreshHeaderThemeActionBanner(refreshTheme, refreshActionBanner, themeAdEntity);
            }
        }else{
            if(mHomePageHeaderView != null){
                mHomePageHeaderView.refreshHeaderThemeActionBanner(refreshTheme, refreshActionBanner, themeAdEntity);
            }
        }
        if (refreshTheme){
            refreshFixedBackground(themeAdEntity);
        }else{
            refreshFixedBackground(null);
        }

        isPromotion = refreshTheme;
        onEventMainThread(new PromotionEvent(isPromotion));
    }

    @Override
    public void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity) {
        // Exactly one of the two red dot paths applies: this one when the nativeMessageBox config
        // is not "true", and changeOldMsgBoxRedDotStatus when it is.
        if(isDegreeOldMessageBox()){
            return;
        }

        if (mHomeActionBarFloat != null) {
            mHomeActionBarFloat.setMsgBoxRedDot(entity);
        }
    }

    private boolean isDegreeOldMessageBox() {
        /* Orange配置开关，判断是否降级旧消息接口 */
        String namespace = "js_package_list_configuration";
        String key = "nativeMessageBox";
        // Only the exact value "true" selects the old message box; the empty default and any other
        // value keep the new one.
        String nativeMessageBox = OrangeConfig.getInstance().getConfig(namespace, key, "");

        boolean isDegreeNative = !TextUtils.isEmpty(nativeMessageBox)
                && "true".equals(nativeMessageBox);
        return isDegreeNative;
    }

    public void changeOldMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity){
        if(!isDegreeOldMessageBox()){
            return;
        }

        if (mHomeActionBarFloat != null) {
            mHomeActionBarFloat.setMsgBoxRedDot(entity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(isNewHeader){
            if(mNewHomePageHeaderView != null){
                mNewHomePageHeaderView.onBackground();
            }
        }else{
            if (mHomePageHeaderView != null){
                mHomePageHeaderView.onBackground();
            }
        }
    }

    /**
     * Type 3 registers the SoModuleGGCompat module at BG_TOP priority on Coordinator, with
     * download results only logged. The sticky event is removed for every type, so it is not
     * delivered again on a later registerSticky.
     */
    public void onEventMainThread(GGCompatSoEvent event) {
        LogUtil.w("SoLoader", "HomePageFragment-- onEventMainThread: " + event);
        if (event != null && event.type == 3) {
            Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
                @Override
                public void run() {
                    SoModuleGGCompat.registerModule(MilavanApplication.getInstance(), new BaseSoLoadListener() {
                        @Override
                        public void onDownloadError(String soModule, int error) {
                            LogUtil.e("SoLoader","HomePageFragment-- So Module: " + soModule + "--download--error：" + error);
                            super.onDownloadError(soModule, error);
                        }

                        @Override
                        public void onSuccess(String soModule) {
                            LogUtil.w("SoLoader", "HomePageFragment-- So Module: " + soModule + "--download--success" );
                            super.onSuccess(soModule);
                        }
                    });
                }
            }, Priority.BG_TOP);
        }
        EventBus.getDefault().removeStickyEvent(event); //移除已处理的粘性事件
    }

    public void onEventMainThread(MsgRedDotChangeEvent event) {
        if(event != null){
            HomeMessageBoxStatusEntity entity = new HomeMessageBoxStatusEntity();
            // The show type is the enum name, redDot or empty, matching the red dot flag.
            entity.showType = (event.isShowRed() ? HomeMessageBoxStatusEntity.SHOWTYPE.redDot : HomeMessageBoxStatusEntity.SHOWTYPE.empty).name();
            entity.redDot = event.isShowRed();
            changeOldMsgBoxRedDotStatus(entity);
        }
    }

    public void onEventMainThread(SecondFloorEvent event) {
        // An empty second floor event resets the frame; any other event refreshes the header
        // cover.
        if (mPtrFrame != null && event != null) {
            if (event.isEmpty) {
                resetSecondFloor();
            } else {
                mPtrFrame.updateHeaderCover();
            }
        }
    }

    /**
     * The second floor stays off while a promotion theme is shown (see onEventMainThread(PromotionEvent)).
     */
    private boolean isSecondFloorDisabled() {
        return isPromotion;
    }

    private void resetSecondFloor() {
        if (mPtrFrame != null) {
            mPtrFrame.reset();
        }
    }

    /**
     * Records the promotion state used by isSecondFloorDisabled. A promotion resets the second
     * floor, and its end lets the header cover update.
     */
    public void onEventMainThread(PromotionEvent event) {
        if (event == null){
            return;
        }
        isPromotion = event.isPromotion;

        if (isPromotion) {
            // 大促主题下重置二楼
            resetSecondFloor();
        }else{
            if (mPtrFrame != null) {
                mPtrFrame.updateHeaderCover();
            }
        }

    }


    /**
     * 刷新二楼，大促主题下则重置二楼
     */
    public void refreshSecondFloor(boolean isEnable) {

        // During a promotion the presenter is not asked to enable the second floor; the frame is
        // reset instead.
        if (!isPromotion) {
            mPresenter.setSecondFloorEnabled(isEnable);
        }else{
            resetSecondFloor();
        }
    }

    /**
     * Installs the model and a click listener on the floating bar, then remeasures it, since new
     * content can change its height. A message click clears the new-message mark, the app badge
     * and the old red dot; other clicks go to the presenter.
     */
    @Override
    public void actionBarDataChanged(@Nullable HomeActionBarModel homeActionBarModel) {
        if (mHomeActionBarFloat == null || homeActionBarModel == null) {
            return;
        }
        mHomeActionBarFloat.setActionBarModel(homeActionBarModel);
        mHomeActionBarFloat.setActionBarClickListener(new HomeActionBar.DefaultActionBarClickListener() {
            @Override
            public void onMessageClick(@Nullable ClickActionBean bean) {
                super.onMessageClick(bean);
                // 清除
                MessageBoxRedDotUtil.markNewMessage(false);
                ShortcutBadgeHelper.getInstance().clearBadge(getContext());
                HomeMessageBoxStatusEntity entity = new HomeMessageBoxStatusEntity();
                entity.showType = HomeMessageBoxStatusEntity.SHOWTYPE.empty.name();
                changeOldMsgBoxRedDotStatus(entity);
            }

            @Override
            public void handleClick(ClickActionBean bean) {
                if (mPresenter != null) {
                    mPresenter.actionBarActionClick(bean);
                }
            }
        });
        requestActionBarHeightChanged();
    }

    public boolean isHomeActionBarFloatMaskViewVisible() {
        if (mHomeActionBarFloatMaskView != null) {
            // Only a fully opaque mask counts as visible.
            return mHomeActionBarFloatMaskView.getAlpha() == 1;
        }
        return false;
    }

    public void notifyDateChange(){
        if(mPackageListAdapter != null){
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    public void onHomePageUIChange() {
        if (!isNewHeader) {
            if (mHomePageHeaderView != null && mHomePageHeaderView.getWindowToken() != null){
                mHomePageHeaderView.setIconsVisibility();
            }
        }
        switchSendListForNewUser();
    }

    public void ignoreToDoView(int index){
        if(mNewHomePageHeaderView != null){
            mNewHomePageHeaderView.ignoreToDoView(index);
        }
    }

    public boolean currentPackageListHavePackage(){
        if(mPackageListAdapter == null){
            return false;
        }
        // False with no adapter; otherwise the adapter's current list is checked for package rows.
        return PackageListJsManager.hasPackageData(mPackageListAdapter.getList());
    }

    /**
     * Fixed values; initPtrView passes them to the frame as refresh and second floor pull ratios.
     */
    private float calculateRatioOfHeaderHeightToRefresh() {
        return 0.06f;
    }

    private float calculateRationOfHeaderHeightToSecondFloor() {
        return 0.25f;
    }

    public void onEventMainThread(PackagePasteSearchEvent event) {

    }

    @Override
    public void onPullRefreshComplete() {

    }

    // Hooks that the list-container variants (HomePageFragmentV9 and the other subclasses) override.
    // The defaults keep this fragment's own ListView behaviour.
    protected int getLayoutRes() {
        // Default layout with the ListView container; subclasses return their own layout.
        return R.layout.fragment_home_page;
    }

    protected void initNestScrollView() {
    }

    protected void setCNRecommendViewLayoutParams() {
    }

    protected void setStatusBarMode(boolean isWhiteTxtColor) {
    }

    protected void sectionDestroy() {
    }

    protected void setCNRecommedTipVisible(RecyclerView recyclerView) {
    }

    /**
     * Package rows only, 0 without an adapter.
     */
    protected int getPackageListItemCount() {
        return mPackageListAdapter != null ? mPackageListAdapter.getListCount() : 0;
    }

    /**
     * Adapter count, which can include rows besides packages; getPackageListItemCount counts
     * packages only.
     */
    protected int getRVItemCount() {
        return mPackageListAdapter != null ? mPackageListAdapter.getCount() : 0;
    }

    protected void packageListSmoothScrollToGuideAds(int position, int offset) {
    }

    /**
     * The needAnimation flag is not used here; the call keeps the duration and snap delay of the
     * three-argument version.
     */
    protected void packageListSmoothScrollTo(int position, int duration, int endDuration, Boolean needAnimation) {
        packageListSmoothScrollTo(position, duration, endDuration);
    }

    protected PackageAnchorBaseView getTopAreaInAnchorGroup() {
        return null;
    }

    protected void handleNestedScroll() {
    }

    protected void scrollToImportPackage(List<ImportInfoItem> importInfoList) {
    }

    protected void scrollToDelivering() {
    }

    protected View getListContainer() {
        // The ListView, which may be null before initPackageList has found it.
        return mPackageListView;
    }

    protected boolean isListContainerInit() {
        return mPackageListView != null;
    }

    protected void setActionBarAlpha(int visibility, float alpha) {
    }

    /**
     * This ListView layout keeps no scroll offset of its own, so it reports 0.
     */
    protected int getScrollY() {
        return 0;
    }

    protected int getFirstVisiblePosition() {
        return mPackageListView != null ? mPackageListView.getFirstVisiblePosition() : 0;
    }

    protected void listContainerRest() {
    }

    protected void swapListContainerData(List<PackageNativeDataItem> newData, boolean isCachedData) {
        // The isCachedData argument arrives in swapData as its isNewDensity parameter.
        swapData(newData, isCachedData);
    }

    protected boolean isAnchorGroupViewInit() {
        return false;
    }

    protected PackageAnchorBaseView getAnchorGroupViewInit() {
        return null;
    }

    protected int getAnchorGroupViewHeight(boolean isDynamic) {
        // The dynamic flag is not used here; the static secondary anchor height is returned either
        // way.
        return mAnchorHeight;
    }

    protected boolean checkContentCanBePulledDown(PtrFrameLayout frame, View header) {
        // Tests whether mPackageListView can still scroll up; if it can, pull-to-refresh does not
        // start.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mPackageListView, header);
    }

    protected View getVirtualStatusBar() {
        return null;
    }

    protected void onFeedBackDataRequestAcquireFeedbackComplete(FeedbackData feedbackData) {
    }

    protected List<PackageNativeDataItem> getPackageDataItemArray() {
        // The adapter's live list, null without an adapter.
        return mPackageListAdapter != null ? mPackageListAdapter.getList() : null;
    }

    protected void updateHeaderPaddingTop(int actionBarHeight) {
    }

    public void ignoreToDoViewV9(int i) {
        ignoreToDoView(i);
    }

    public View getHomeIconsAreaView() {
        return null;
    }

    public int getActionBarHeight() {
        // 0 until the floating bar has been measured by requestActionBarHeightChanged.
        return mActionBarHeight;
    }

    public View getGuideAdsView() {
        return null;
    }

    public void refreshGuideAdsData() {
    }

    public int getGuideAdsScrollY() {
        return 0;
    }

    public int getGuideAdsItemCount() {
        return 0;
    }

    public int getGuideAdsStartPosition() {
        return 0;
    }

    public void notifyListView() {
        // Refreshes the package list rows through notifyDateChange, the same as refreshV9.
        notifyDateChange();
    }

    @Override
    public void onUserAwardRefresh(String data) {
    }

    public void resetHeaderBg() {
    }

    public void refreshV9() {
        notifyDateChange();
    }

    static {
        // TAG is set in the static initializer, before any instance logs with it.
        TAG = "HomePageFragment";
    }
}
