/*
 * Shows the pickup page as a horizontally swiped row of station cards, and for the selected card
 * it fills the page background and the top, bottom and floating areas with dynamically rendered
 * cells. onCreate copies the fragment arguments into the activity-scoped PickUpViewModel, and
 * onCreateView starts the rendering engine, builds the views and begins observing the view model.
 * Each accepted page-data emission records its template identifiers and then goes through
 * judgeRefresh, which applies the data at once or defers it while the user is touching the list.
 * Applying the data resolves the selected card and calls refreshByIndexChange; later swipes update
 * the selection through the layout manager listener. Resume, un-hide, foreground,
 * configuration-change and template-download events either reload the data or rebind only the
 * affected areas.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.event.AppEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.hybrid.container.event.BottomSheetWebDismissEvent;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.CubexInitializer;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEvent;
import com.milavan.wireless.cubex.mvvm.data.CouponData;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import unnamed.ImageLoader2;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.dpl.utils.ThreadUtils;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.entity.page.NewPickUpPageData;
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel;
import com.milavan.wireless.pickup.entity.page.PickUpBackgroundInfo;
import com.milavan.wireless.pickup.entity.page.PickUpGlobalParams;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpSpotContentInfo;
import com.milavan.wireless.pickup.mvvm.PickUpSnapshotCache;
import com.milavan.wireless.pickup.mvvm.PickUpViewModel;
import com.milavan.wireless.pickup.view.adapter.NewPickUpStationAdapter;
import com.milavan.wireless.pickup.view.docoration.NewPickUpStationItemDecoration;
import com.milavan.wireless.pickup.view.widget.NewPickUpCircleIndicator;
import com.milavan.wireless.pickup.view.widget.NewPickUpLayoutManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.Debounce;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ScreenCaptureListenUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;
import com.milavan.wireless.utils.toast.PageMonitorHelper;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.notification.c;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.monitor.procedure.ViewToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CubeXDxManager;
import unnamed.PageDestroyEvent;
import unnamed.StatisticsTracker;

/**
 * Besides the page itself, it acts as the send target for the debug web socket and as the listener
 * for screen-capture notifications.
 */
public class NewPickUpFragment extends BaseFragment implements WebSocketHandler.OnSendToLocalServerListener, ScreenCaptureListenUtil.IScreenCaptureListener {
    /**
     * Key under which deferred refreshes are handed to the debouncer, so repeated requests made
     * while the user scrolls share one pending slot.
     */
    public static final String REFRESH_KEY = "PAGE_REFRESH";
    private static final String TAG = "NewPickUpFragmentTag";
    /**
     * 下面的记录模板id专门用来在页面刷新时对比，有新模板就刷新
     */
    private final HashSet<String> topRecordTemplateSet = new HashSet<>();
    /**
     * Identifiers of the templates used by any card's bottom area; the template listener checks
     * this set to decide whether to rebind the bottom container.
     */
    private final HashSet<String> bottomRecordTemplateSet = new HashSet<>();
    /**
     * Identifiers from each card's content top, middle and bottom lists; a match here redraws the
     * whole card adapter. These sets are private and nothing in this class removes entries, so
     * identifiers from earlier page data still count.
     */
    private final HashSet<String> contentRecordTemplateSet = new HashSet<>();
    public boolean bMock = false;
    /**
     * 挂件容器
     */
    private LinearLayout mPickUpTopContainer;
    /**
     * 底部容器
     */
    private LinearLayout mPickUpBottomContainer;
    /**
     * 浮层容器
     */
    private FrameLayout mPickUpFloatingContainer;
    private View mRootView;
    private RecyclerView mRvStation;
    private NewPickUpStationAdapter mPickUpStationAdapter;
    // 监控卡住的页面
    private PageMonitorHelper mPageMonitorHelper;
    private AnyImageView mMIvBg;
    /**
     * Index into currentUseList of the card on screen; -1 means nothing is selected yet, and every
     * reader requires a value from 0 to size-1.
     */
    private int mLastSelectIndex = -1;
    private NewPickUpCircleIndicator mIndicator;
    private View mPickupContainer;
    /**
     * The spot list that was last applied; mLastSelectIndex and the positions reported by the
     * layout manager refer into this list.
     */
    private List<NewSpotViewModel> currentUseList = new ArrayList<>();
    private CNDxManager mCNDxManager;
    /**
     * Called when templates finish downloading. Each identifier in the notification's list is
     * looked up in the three recorded sets, and then only the areas of the selected card whose
     * templates matched are rebound.
     */
    private final IDXNotificationListener mIDXNotificationListener = new IDXNotificationListener() {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onNotificationListener(c notification) {
            boolean topChanged = false;
            boolean bottomChanged = false;
            boolean contentRenderChanged = false;

            // Only this list is compared; when it is null or empty, all three flags stay false and
            // nothing is rebound.
            List<DXTemplateItem> successTemplateList = notification.hGw;
            if (successTemplateList != null && !successTemplateList.isEmpty()) {
                for (DXTemplateItem item : successTemplateList) {
                    String templateIdentify = item.getIdentifier();
                    // The OR keeps a flag true once any item has matched. Example: items A
                    // (recorded for top) and B (recorded for content) set topChanged and
                    // contentRenderChanged, while bottomChanged stays false.
                    topChanged = topChanged || topRecordTemplateSet.contains(templateIdentify);
                    bottomChanged = bottomChanged || bottomRecordTemplateSet.contains(templateIdentify);
                    contentRenderChanged = contentRenderChanged || contentRecordTemplateSet.contains(templateIdentify);
                }
            }
            // Same bounds check as refreshByIndexChange; before the first data is applied, the
            // index is -1 and the list is empty, so nothing is touched.
            if (mLastSelectIndex >= 0 && currentUseList.size() > 0 && mLastSelectIndex < currentUseList.size()) {
                NewSpotViewModel currentSpotModel = currentUseList.get(mLastSelectIndex);
                if (topChanged && currentSpotModel.top != null) {
                    handleTopItems(currentSpotModel.top.elements);
                }
                if (bottomChanged && currentSpotModel.bottom != null) {
                    handleBottomItems(currentSpotModel.bottom.elements);
                }
                if (contentRenderChanged) {
                    // Content templates render inside the station cards, so the adapter is redrawn
                    // instead of one container.
                    mPickUpStationAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * 服务层数据
     */
    private PickUpViewModel mPickUpViewModel;
    private NewPickUpLayoutManager mPickUpLayoutManager;
    /**
     * Skips the reload on the first onResume, because the initial load starts from the observers
     * set up in onCreateView.
     */
    private boolean isFirstOnResume = true;
    /**
     * Unique id of the card the user last swiped to; when data is reapplied it takes priority over
     * the server's selectedId.
     */
    private String mCurrentUniqueId;
    /**
     * Latest accepted page data, kept so RefreshPageRunnable can apply it after a deferral.
     */
    private NewPickUpPageData mTempPageData;
    /**
     * Created on the first accepted emission, then shut down and cleared in onDestroyView.
     */
    private Debounce mDebounce;
    private final RefreshPageRunnable refreshPageDataRunnable = new RefreshPageRunnable();
    /**
     * Loaded from remote config in initData; when false, data is applied immediately even while
     * the list is being touched.
     */
    private boolean mEnableOptScroll = true;
    /**
     * Set true on ACTION_DOWN or ACTION_MOVE and false on any other touch action, or when the
     * layout manager reports a settled selection.
     */
    private boolean userIsScroll;
    private boolean isFirstIndex = true;
    private BroadcastReceiver mCalculateReceiver;

    /**
     * Makes sure the user_change_station click event is sent at most once for each fragment
     * instance.
     */
    private boolean hasExpose = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public String getSceneName() {
        return "pegasus_2415015";
    }

    /**
     * Rebuilds the background and the top, bottom and floating areas from the card at
     * mLastSelectIndex. If the index is out of range, nothing changes. A card without top or
     * bottom info leaves those containers as they were.
     */
    private void refreshByIndexChange() {
        MilavanLog.i(TAG, "refresh page : by index change ");
        if (mLastSelectIndex >= 0 && currentUseList.size() > 0 && mLastSelectIndex < currentUseList.size()) {
            NewSpotViewModel currentSpotModel = currentUseList.get(mLastSelectIndex);
            setPageBg(currentSpotModel);
            if (currentSpotModel.top != null) {
                handleTopItems(currentSpotModel.top.elements);
            }
            if (currentSpotModel.bottom != null) {
                handleBottomItems(currentSpotModel.bottom.elements);
            }
            if (currentSpotModel.floating != null) {
                handleFloatingItems(currentSpotModel.floating.elements);
            } else {
                // Clears the previous card's overlay so it does not stay on screen over a card
                // that has none.
                mPickUpFloatingContainer.removeAllViews();
            }
        }
    }

    /**
     * Nulling the field makes later calls do nothing, so both the receiver itself and onDestroy
     * can call this.
     */
    private void unregister() {
        if (mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
            mCalculateReceiver = null;
        }
    }

    /**
     * Times the page load from onCreate until a local broadcast reports status 1 for this page, by
     * either its full or simple class name. It then reports the result once and unregisters.
     * Example: a start at 1000 ms and a matching broadcast at 1850 ms are sent as loadTime "850".
     */
    private void startCalculate() {
        final String className = NewPickUpFragment.this.getClass().getName();
        final String simpleName = NewPickUpFragment.this.getClass().getSimpleName();
        // elapsedRealtime is monotonic, so changes to the wall clock cannot skew the measured
        // time.
        final long start = SystemClock.elapsedRealtime();
        mCalculateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String pageName = intent.getStringExtra("page_name");
                    int status = intent.getIntExtra("status", 0);
                    // A missing status reads as 0 and is ignored, as are broadcasts naming other
                    // pages, so the receiver stays registered until its own page reports.
                    if (status == 1 && (TextUtils.equals(className, pageName) || TextUtils.equals(simpleName, pageName))) {
                        long end = SystemClock.elapsedRealtime();
                        long time = end - start;
                        MilavanLog.i(TAG, className + " page finish in " + time);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("loadTime", String.valueOf(time));
                        if (mPickUpViewModel != null) {
                            // The flag is read from the static PickUpSnapshotCache setting; the
                            // view-model check only decides whether the key is included.
                            map.put("cacheEnable", String.valueOf(PickUpSnapshotCache.isPageSnapshotEnabled()));
                        }
                        StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_load_end", map);
                        unregister();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mCalculateReceiver,
                new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }


    /**
     * Timing and the exposure event start before super.onCreate, so the measured load time
     * includes the whole creation. The view model is obtained from the activity, so other
     * fragments of that activity share it. The outer params must be set before onCreateView calls
     * initEngine.
     */
    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        startCalculate();
        pickUpShowEvent();
        setSpmCntValue("a312p.b59318342");
        super.onCreate(savedInstanceState);
        MilavanLog.d("pick_up", "pick up create");
        mPickUpViewModel = ViewModelProviders.of(getActivity()).get(PickUpViewModel.class);
        getIntentData();
        if (getActivity() instanceof BaseToolBarFragmentActivity) {
            ((BaseToolBarFragmentActivity) getActivity()).setNavBarColor(getResources().getColor(R.color.cn_background_color_white));
        }
    }

    /**
     * Builds the page exposure event from the arguments. An empty entrance is reported as
     * "unknown", while other missing arguments go into the map as null values.
     */
    private void pickUpShowEvent() {
        PickUpOuterParam param = getPickUpOuterParam();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stationDaishouType", param.stationDaishouType);
        hashMap.put("boxCpCode", param.boxCpCode);
        String entranceFrom = param.entrance;
        hashMap.put("entrance", StringUtil.isEmpty(entranceFrom) ? "unknown" : entranceFrom);
        hashMap.put("mailNo", param.mailNo);
        hashMap.put("siteBrandCode", param.siteBrandCode);
        hashMap.put("stationId", param.stationId);
        hashMap.put("siteId", param.siteId);
        // 页面曝光埋点
        StatisticsTracker.sendEvent2101("Page_CNpickpackage", "Pagedisplay", hashMap);
    }

    /**
     * Closes the debug socket, removes the timing receiver if the page never reported, and drops
     * the screen-capture registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
            mWebSocketHandler = null;
        }
        unregister();
        ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(this);
    }

    /**
     * The order matters. The engine id comes from the DX manager and is passed to initEngine;
     * initViews creates the layout manager that setListener uses; the observers in initViewModel
     * run only after the views exist. getDxManager creates a new manager after onDestroyView has
     * cleared the old one, so a recreated view gets a fresh engine.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_new_pick_up_page, container, false);
        CNDxManager cnDxManager = getDxManager();
        long engineId = cnDxManager.getEngine().bnB().getEngineId();
        ServiceLocator.INSTANCE.getLog2().i("AheadPostProcessor", "enter page time : " + System.currentTimeMillis());
        mPickUpViewModel.initEngine(getActivity(), getSceneName(), engineId, cnDxManager);
        initViews();
        initData();
        initViewModel();
        setListener();
        registerEventBus();
        ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(this);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mask stays up until loadingLiveData emits false.
        showProgressMask(true);
    }

    /**
     * register event bus
     */
    private void registerEventBus() {
        // onCreateView can run again for a new view, and EventBus throws if the same subscriber
        // registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initViewModel() {
        // Only an explicit false hides the mask; null or true leaves it shown.
        mPickUpViewModel.loadingLiveData().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading != null && !isLoading) {
                showProgressMask(false);
            }
        });

        // Observed with the view lifecycle as owner, so each recreated view gets its own single
        // observer and updates stop when the view is destroyed.
        mPickUpViewModel.pageDataLiveData().observe(getViewLifecycleOwner(), (result) -> {
            if (result != null && result.pageData != null) {

                // 数据不是新样式时提示并关闭页面
                if (result.style != 2) {
                    if (AppUtils.isDebug()) {
                        ToastUtil.showDebugToast(getActivity(), "取件页数据格式不是新的加载的是新的");
                    } else {
                        ToastUtil.showDebugToast(getActivity(), "系统错误请提交反馈");
                    }
                    getActivity().finish();
                    return;
                }
                NewPickUpPageData data = result.pageData;
                // Data that is not in state 2, or that has no spots, is dropped silently and the
                // current display stays.
                if (data.pageState != 2) {
                    return;
                }
                List<NewSpotViewModel> spotViewModels = data.spotViewModels;
                if (spotViewModels == null || spotViewModels.size() == 0) {
                    return;
                }
                // Stored before recording and refreshing, so a deferred RefreshPageRunnable always
                // applies the newest data.
                mTempPageData = data;
                generateTemplateRecord();
                if (mDebounce == null) {
                    mDebounce = new Debounce();
                }
                judgeRefresh(data);
            } else {
                MilavanLog.e("pick_up", "stationBean or stationBean.spotViewModels is null or spotViewModels size less than 0");
            }
        });
    }

    /**
     * While the user is touching the list and the optimisation is on, the refresh is deferred 100
     * ms. The runnable calls back here with mTempPageData, so the refresh keeps being pushed back
     * until userIsScroll turns false. Data that arrives in the meantime replaces mTempPageData, so
     * only the latest data is applied.
     */
    private void judgeRefresh(NewPickUpPageData data) {
        if (userIsScroll && mEnableOptScroll) {
            MilavanLog.i(TAG, "用户正在滑动，等待下次刷新...");
            mDebounce.debounce(REFRESH_KEY, refreshPageDataRunnable, 100, TimeUnit.MILLISECONDS);
        } else {
            MilavanLog.i(TAG, "用户没有滑动，立即刷新...");
            setCurrentPageData(data);
        }
    }

    /**
     * Selection starts at data.selectedIndex and is replaced by the position of mCurrentUniqueId,
     * or failing that of data.selectedId. Example: for ids [a, b, c] with selectedIndex 0 and the
     * user's id "c", the result is 2. If the id is not found, selectedIndex stays. The loop does
     * not break, so with duplicate ids the last match wins.
     */
    private void setCurrentPageData(NewPickUpPageData data) {
        // normal page state
        setAdapter(data.globalParams, data.spotViewModels);
        currentUseList.clear();
        currentUseList.addAll(data.spotViewModels);
        int selectIndex = data.selectedIndex;
        String currentSelectId = "";
        if (!TextUtils.isEmpty(mCurrentUniqueId)) {
            currentSelectId = mCurrentUniqueId;
        } else if (!TextUtils.isEmpty(data.selectedId)) {
            currentSelectId = data.selectedId;
        }
        for (int i = 0; i < data.spotViewModels.size(); i++) {
            if (TextUtils.equals(data.spotViewModels.get(i).uniqueId, currentSelectId)) {
                selectIndex = i;
            }
        }
        // Clamps an index past the end. Example: a selectedIndex of 5 with 3 cards becomes 2.
        // Negative values are not clamped here.
        if (selectIndex > data.spotViewModels.size() - 1) {
            selectIndex = data.spotViewModels.size() - 1;
        }
        mLastSelectIndex = selectIndex;
        MilavanLog.d(TAG, "final select index: " + selectIndex);
        // The check uses the layout manager's item count, so a bad index is only logged and no
        // scroll happens; refreshByIndexChange still runs and does its own bounds check.
        if (selectIndex < 0 || selectIndex >= mPickUpLayoutManager.getItemCount()) {
            MilavanLog.e("pick_up", "error pickup index ,:" + selectIndex);
        } else {
            mIndicator.setData(data.spotViewModels.size(), selectIndex);
            mRvStation.smoothScrollToPosition(selectIndex);
        }
        // Runs after mLastSelectIndex is set, so the areas are built for the resolved card.
        refreshByIndexChange();
        MilavanLog.d("pick_up", "refresh pickUp data ,select index is :" + selectIndex);
        // 监控重新加载的次数
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stationCount", String.valueOf(data.spotViewModels.size()));
        // Sent on every applied update, including reloads, which lets the reload count be
        // monitored.
        StatisticsTracker.sendEvent2101("Page_CNpickpackage", "page_real_display", hashMap);
    }

    /**
     * Collects the template identifiers of every spot in mTempPageData into the three sets that
     * the template listener consults.
     */
    private void generateTemplateRecord() {
        if (mTempPageData == null
                || mTempPageData.spotViewModels == null
                || mTempPageData.spotViewModels.isEmpty()) {
            return;
        }
        for (NewSpotViewModel spotViewModel : mTempPageData.spotViewModels) {
            if (spotViewModel.top != null) {
                recordTemplateInfo(spotViewModel.top.elements, topRecordTemplateSet);
            }
            if (spotViewModel.bottom != null) {
                recordTemplateInfo(spotViewModel.bottom.elements, bottomRecordTemplateSet);
            }
            PickUpSpotContentInfo pickUpSpotContentInfo = spotViewModel.content;
            if (pickUpSpotContentInfo != null) {
                if (pickUpSpotContentInfo.top != null) {
                    recordTemplateInfo(pickUpSpotContentInfo.top, contentRecordTemplateSet);
                }
                if (pickUpSpotContentInfo.bottom != null) {
                    recordTemplateInfo(pickUpSpotContentInfo.bottom, contentRecordTemplateSet);
                }
                // Passed without a null check because recordTemplateInfo returns on a null or
                // empty list.
                recordTemplateInfo(pickUpSpotContentInfo.middle, contentRecordTemplateSet);
            }
        }
    }

    /**
     * Converts each cell's render protocol into a template item and records its identifier. A
     * missing render, protocol, item or identifier skips only that cell.
     */
    private void recordTemplateInfo(List<DynamicCellInfo> items, HashSet<String> set) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (DynamicCellInfo itemInfo : items) {
            final DynamicCellRenderInfo dynamicCellRenderInfo = itemInfo.getRender();
            // A cell without render info is skipped, and the cells after it are still recorded.
            if (dynamicCellRenderInfo == null) {
                continue;
            }
            DynamicCellRenderProtocol dynamicCellRenderProtocol = dynamicCellRenderInfo.getProtocol();
            if (dynamicCellRenderProtocol == null) {
                continue;
            }
            DXTemplateItem item = DynamicCellBinder.toTemplateItem(dynamicCellRenderProtocol);
            if (item == null || TextUtils.isEmpty(item.getIdentifier())) {
                continue;
            }
            set.add(item.getIdentifier());
        }
    }

    /**
     * Binds the cells at full screen width with wrap-content height.
     */
    private void handleBottomItems(List<DynamicCellInfo> items) {
        DynamicCellBinder.bindCells(items, mPickUpBottomContainer, DensityUtil.getScreenMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT, getDxManager());
    }

    private void handleTopItems(List<DynamicCellInfo> items) {
        DynamicCellBinder.bindCells(items, mPickUpTopContainer, DensityUtil.getScreenMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT, getDxManager());
    }

    /**
     * The floating layer gets the full phone height so its cells can be placed anywhere over the
     * page.
     */
    private void handleFloatingItems(List<DynamicCellInfo> items) {
        DynamicCellBinder.bindCells(items, mPickUpFloatingContainer, DensityUtil.getScreenMetrics().widthPixels, phoneTotalHeight(), getDxManager());
    }

    /**
     * Adds the navigation and status bar heights to the metrics height. Example: 2000 + 130 + 80 =
     * 2210 px.
     */
    private int phoneTotalHeight() {
        return DensityUtil.getScreenMetrics().heightPixels + DensityUtil.getNavigationBarHeight(getActivity()) + DensityUtil.getStatusBarHeight(getActivity());
    }

    /**
     * The static coupon cache is cleared before reloading so stale coupons are not reused; new
     * data comes back through pageDataLiveData.
     */
    private void refresh() {
        CouponData.cachedData = null;
        if (mPickUpViewModel != null) {
            mPickUpViewModel.reloadData(getActivity());
        }
    }

    private void initViews() {
        mRvStation = (RecyclerView) mRootView.findViewById(R.id.rv_station);
        mPickupContainer = mRootView.findViewById(R.id.pick_up_page_container);
        mIndicator = (NewPickUpCircleIndicator) mRootView.findViewById(R.id.in_package_station);
        mMIvBg = mRootView.findViewById(R.id.iv_pick_bg);
        mMIvBg.setTag(ViewToken.jCy, "invalid_view");
        mPickUpTopContainer = mRootView.findViewById(R.id.ll_pickup_top);
        mPickUpBottomContainer = mRootView.findViewById(R.id.ll_pickup_bottom);
        mPickUpFloatingContainer = mRootView.findViewById(R.id.fl_floating);
        // Created here but attached to the RecyclerView only in setAdapter, when the first data
        // arrives.
        mPickUpLayoutManager = new NewPickUpLayoutManager(getActivity(), mRvStation);
        startStablePageMonitor();
    }

    /**
     * The first touch stops the stability monitor. Returning false lets the RecyclerView still
     * handle the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void startStablePageMonitor() {
        mRvStation.setTag("page_monitor_rv_station");
        mPageMonitorHelper = new PageMonitorHelper("PickUpFragment", mRvStation, "page_monitor_rv_station");
        mRvStation.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            userIsScroll = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            mPageMonitorHelper.stopMonitor();
            return false;
        });
    }

    private void setListener() {
        // Fires when scrolling settles on a card. This is the only path where a user swipe changes
        // the selection.
        mPickUpLayoutManager.setOnItemSelectedListener(new NewPickUpLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, int pos) {
                userIsScroll = false;
                MilavanLog.i(TAG, "recyclerView stop scroll ,index:" + pos);
                // Positions outside the applied list are ignored.
                if (pos >= currentUseList.size()) {
                    ServiceLocator.INSTANCE.getLog2().i(TAG, "position >= currentUseList.size()");
                    return;
                }
                // 判断的时候包括uniqId
                if (mLastSelectIndex != pos && !TextUtils.equals(mCurrentUniqueId, currentUseList.get(pos).uniqueId)) {
                    if (!hasExpose) {
                        hasExpose = true;
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "user_change_station");
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("index", String.valueOf(pos));
                    StatisticsTracker.sendEvent2101("Page_CNpickpackage", "user_change_station_card", hashMap);
                    if (pos == 1) {
                        // 右滑显示的第二张点击埋点
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "slide_display");
                    }
                    MilavanLog.d(TAG, "current select is :" + pos);
                    mCurrentUniqueId = currentUseList.get(pos).uniqueId;
                    mLastSelectIndex = pos;
                    refreshByIndexChange();
                    mIndicator.setSelect(pos);
                    // Reports the new selection back to the shared view model, by both index and
                    // id.
                    mPickUpViewModel.pickUpStationSelectSync(pos, mCurrentUniqueId);
                }
            }

            @Override
            public void onItemSlideThreshold(RecyclerView parent, int pos) {
                mPickUpViewModel.pickUpOpenYtMini();
            }
        });
    }

    /**
     * Created and initialised lazily; onDestroyView clears it, so the next call builds a new
     * manager.
     */
    public CNDxManager getDxManager() {
        if (mCNDxManager == null) {
            mCNDxManager = new CubeXDxManager();
            CubexInitializer.initHomepage(mCNDxManager);
        }
        return mCNDxManager;
    }

    /**
     * A non-empty image URL loads that image; otherwise the default drawable and size are
     * restored. The colour accepts a "0x" prefix, turned into "#", so "0xFF3366" parses as
     * "#FF3366". A colour that cannot be parsed is recorded and falls back to transparent.
     */
    private void setPageBg(NewSpotViewModel currentSpotModel) {
        PickUpBackgroundInfo backgroundInfo = currentSpotModel.background;
        if (backgroundInfo != null) {
            if (!TextUtils.isEmpty(backgroundInfo.backgroundImageUrl)) {
                setBgImage(backgroundInfo);
            } else {
                resetBgAndSize();
            }
            if (!TextUtils.isEmpty(backgroundInfo.backgroundColor)) {
                try {
                    String targetColorStr = backgroundInfo.backgroundColor.replaceFirst("0x", "#");
                    int color = Color.parseColor(targetColorStr);
                    mPickupContainer.setBackgroundColor(color);
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "setBgError", e, new HashMap<String, String>());
                    MilavanLog.e(TAG, "set bg color error :" + e.getMessage());
                    mPickupContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                mPickupContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            resetBgAndSize();
            mPickupContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Restores the default background at about 1.51 times the screen width. Example: a 1080 px
     * width gives (int) 1630.8 = 1630 px.
     */
    private void resetBgAndSize() {
        ViewGroup.LayoutParams layoutParams = mMIvBg.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (DensityUtil.getScreenMetrics().widthPixels * 1.51);
        mMIvBg.setLayoutParams(layoutParams);
        mMIvBg.setBackgroundResource(R.drawable.bg_new_pickup_default);
    }

    /**
     * The view's plain tag holds the last light-mode URL, and a repeat URL returns early so the
     * image is not reloaded. A positive scale is treated as width over height. Example: 1080 px /
     * 0.75 gives 1440 px. Otherwise the image fills its parent. In dark mode a non-empty dark URL
     * is used instead.
     */
    private void setBgImage(PickUpBackgroundInfo backgroundInfo) {
        // The keyed tag set in initViews is stored separately from the plain tag, so it does not
        // affect this comparison.
        Object tag = mMIvBg.getTag();
        if (tag instanceof String && TextUtils.equals((String) tag, backgroundInfo.backgroundImageUrl)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mMIvBg.getLayoutParams();
        if (backgroundInfo.backgroundImageScale > 0.0f) {
            int width = DensityUtil.getScreenMetrics().widthPixels;
            int height = (int) (width / backgroundInfo.backgroundImageScale);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        mMIvBg.setLayoutParams(layoutParams);
        mMIvBg.setTag(backgroundInfo.backgroundImageUrl);

        String usedImageUrl = backgroundInfo.backgroundImageUrl;

        if (ThemeUtils.INSTANCE.isDarkMode(getActivity()) && !TextUtils.isEmpty(backgroundInfo.backgroundDarkModeImageUrl)) {
            usedImageUrl = backgroundInfo.backgroundDarkModeImageUrl;
        }

        // The loader is chosen from the URL: GIF, then any URL containing ".apng", then the plain
        // bitmap loader.
        if (ImageLoaderTempUtil.getInstance().isGifUrl(usedImageUrl)) {
            ImageLoaderTempUtil.getInstance().loadGifImage(mMIvBg, usedImageUrl);
        } else if (usedImageUrl.contains(".apng")) {
            try {
                ImageLoader2.getInstance().loadAnimateImage(mMIvBg, usedImageUrl);
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "loadAnimateImage", e, new HashMap<String, String>());
                MilavanLog.e("GGImgDialogContentView", "apng load error:" + e.getMessage());
                resetBgAndSize();
            }
        } else {
            ImageLoader2.getInstance().loadImage(usedImageUrl, new ILoadCallback() {
                private void showBitmap(Bitmap bitmap) {
                    mMIvBg.setImageBitmap(bitmap);
                }

                @Override
                public void onCompleted(Bitmap bitmap, String path) {
                    // The bitmap is set on the UI thread, because the view may only be changed
                    // there.
                    ThreadUtils.runOnUiThread(() -> showBitmap(bitmap));
                }

                @Override
                public void onFailed(Throwable throwable) {
                    MilavanLog.e("GGImgDialogContentView", "image load error:" + throwable.getMessage());
                    resetBgAndSize();
                }
            });
        }
    }

    /**
     * Any config value other than "true" (case-insensitive) turns off the scroll deferral.
     */
    private void initData() {
        mEnableOptScroll = Boolean.parseBoolean(OrangeConfigManager.getInstance().getConfig("js_pickup_configuration", "reload_optimization_enabled", "true"));
        getDxManager().getEngine().c(mIDXNotificationListener);
    }


    /**
     * Spacing and margins default to 6, 12 and 12 when no card config is sent. The first call
     * creates the adapter and adds the decoration and layout manager; later calls only update the
     * list, so the decoration is never added twice.
     */
    private void setAdapter(PickUpGlobalParams globalParams, List<NewSpotViewModel> viewModels) {
        int spacing = 6;
        int leftMargin = 12;
        int rightMargin = 12;
        if (globalParams != null && globalParams.cardConfig != null) {
            spacing = globalParams.cardConfig.spacing;
            leftMargin = globalParams.cardConfig.marginLeft;
            rightMargin = globalParams.cardConfig.marginRight;
        }
        if (mPickUpStationAdapter == null) {
            mPickUpStationAdapter = new NewPickUpStationAdapter(viewModels, getActivity(), leftMargin, rightMargin, spacing, getDxManager());
            mRvStation.addItemDecoration(new NewPickUpStationItemDecoration(spacing, leftMargin, rightMargin));
            mRvStation.setLayoutManager(mPickUpLayoutManager);
            mRvStation.setAdapter(mPickUpStationAdapter);
        } else {
            mPickUpStationAdapter.update(viewModels);
        }
    }

    private void getIntentData() {
        PickUpOuterParam pickUpOuterParam = getPickUpOuterParam();
        mPickUpViewModel.setOuterParam(pickUpOuterParam);
    }

    /**
     * Builds a new object on each call. Missing arguments leave fields null, and every non-null
     * argument is also copied into originalQueryParams.
     */
    private PickUpOuterParam getPickUpOuterParam() {
        PickUpOuterParam pickUpOuterParam = new PickUpOuterParam();
        if (getArguments() != null) {
            pickUpOuterParam.stationDaishouType = getArguments().getString("stationDaishouType");
            pickUpOuterParam.stationId = getArguments().getString("stationId");
            pickUpOuterParam.siteBrandCode = getArguments().getString("siteBrandCode");
            pickUpOuterParam.siteId = getArguments().getString("siteId");
            pickUpOuterParam.boxCpCode = getArguments().getString("boxCpCode");
            pickUpOuterParam.mailNo = getArguments().getString("mailNo");
            pickUpOuterParam.entrance = getArguments().getString("entrance");
            pickUpOuterParam.willOpenUniqueId = getArguments().getString("willOpenUniqueId");
            if (getArguments().keySet() != null && getArguments().keySet().size() > 0) {
                for (String key : getArguments().keySet()) {
                    Object value = getArguments().get(key);
                    if (value != null) {
                        pickUpOuterParam.originalQueryParams.put(key, value);
                    }
                }
            }
        }
        return pickUpOuterParam;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.stopMonitor();
        }
    }

    /**
     * Releases the engine and its listener, the monitor and the debouncer for this view, announces
     * the page destruction, and undoes the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getDxManager() != null) {
            getDxManager().getEngine().unRegisterNotificationListener(mIDXNotificationListener);
            getDxManager().getEngine().reset();
            getDxManager().getEngine().onDestroy();
            mCNDxManager = null;
        }
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.destroy();
        }
        if (mDebounce != null) {
            mDebounce.shutdown();
            mDebounce = null;
        }
        EventBus.getDefault().post(new PageDestroyEvent());
        CouponData.cachedData = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MilavanLog.i("pick_up", "onConfigurationChanged  refresh");
        // Reloads the data so the page is rebuilt for the new configuration.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MilavanLog.i("pick_up", "show current fragment  refresh");
            refresh();
            // Reloads when the fragment becomes visible again and posts an AppEvent.
            EventBus.getDefault().post(new AppEvent());
        }
    }

    /**
     * EventBus delivers events to public methods named onEvent, matched by parameter type.
     */
    public void onEvent(SwitchToForegroundEvent event) {
        MilavanLog.i(TAG, "switch to foreground refresh");
        refresh();
    }

    public void onEvent(BottomSheetWebDismissEvent event) {
        // A web bottom sheet closing is handled the same way as a native one.
        onEvent(new BottomSheetDismissEvent());
    }

    public void onEvent(BottomSheetDismissEvent event) {
        MilavanLog.i(TAG, "bottom dismiss event");
        // The rebuild runs 300 ms later through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshByIndexChange();
            }
        }, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        MilavanLog.i(TAG, "onPause");
    }

    @Override
    public void onScreenCaptured() {
        if (mPickUpViewModel != null) {
            // Forwards screenshots to the view model.
            mPickUpViewModel.notifyScreenCaptured();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MilavanLog.i(TAG, "onResume");
        // Only resumes after the first one trigger a reload.
        if (isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            refresh();
        }
    }

    public void onEvent(DebugWebSocketData event) {
        // Connects only when a socket address is given and updateType is "1".
        if (StringUtil.isEmpty(event.ws) || !TextUtils.equals("1", event.updateType)) {
            return;
        }
        connectWs(event.ws);
    }

    private WebSocketHandler mWebSocketHandler;

    private void connectWs(String ws) {
        // Reuses one handler; a new address reconnects on the same instance.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(ws);
    }

    @Override
    public void send(WebSocketSendBase sendBase) {
        // Does nothing before a debug connection exists or after onDestroy.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.send(sendBase);
        }
    }

    /**
     * Single shared instance, so every deferral reuses the same task under REFRESH_KEY.
     */
    public class RefreshPageRunnable implements Runnable {
        private RefreshPageRunnable() {
        }

        @Override
        public void run() {
            MilavanLog.i(TAG, "延迟任务判断是否刷新...");
            // Posts the work to the UI thread, so judgeRefresh and the view changes run there
            // whatever thread runs this task.
            UIThreadUtil.runOnUiThread(() -> RefreshPageRunnable.this.refreshPageData());
        }

        private void refreshPageData() {
            // Re-checks the scroll state; if the user is still scrolling, the refresh is deferred
            // again.
            judgeRefresh(mTempPageData);
        }
    }
}
