/*
 * Drives a pick-up page fragment that shows a horizontally paged RecyclerView of spot cards with a
 * floating cell overlay, fed by the activity-scoped PickUpViewModel2 render LiveData. onCreate
 * reads the arguments into the view model. onCreateView starts the JS engine, builds the views,
 * reads a config flag and observes the render data. Each accepted result goes through
 * judgeRefresh, which applies it at once via setCurrentPageData or, while the user is touching the
 * list, defers it 100 ms at a time through mDebounce. The selection state (mLastSelectIndex,
 * mCurrentUniqueId, isTrustLocalIndex, isSnapshot) is written both by incoming data and by the
 * layout manager's selection callback. Both routes end in refreshByIndexChange, which rebinds the
 * floating cells, notifies the host listener and can sync the choice back to the view model.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.event.AppEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.hybrid.container.event.BottomSheetWebDismissEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.cubex.CubexInitializer;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEvent;
import com.milavan.wireless.cubex.mvvm.data.CouponData;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.entity.page.NewPickUpPageData;
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel;
import com.milavan.wireless.pickup.entity.page.PickUpGlobalParams;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpSpotContentInfo;
import com.milavan.wireless.pickup.mvvm.PickUpSnapshotCache;
import com.milavan.wireless.pickup.mvvm.PickUpViewModel2;
import com.milavan.wireless.pickup.view.adapterv3.PickUpStationV3Adapter;
import com.milavan.wireless.pickup.view.docoration.NewPickUpStationItemDecoration;
import com.milavan.wireless.pickup.view.widget.PickUpLayoutManagerV3;
import com.milavan.wireless.pickup.view.widget.PickUpRecyclerView;
import com.milavan.wireless.pickup.view.widget.helper.PickUpWebViewManager;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CubeXDxManager;
import unnamed.PickUpPageDestroyEvent;
import unnamed.StatisticsTracker;

public class PickUpFragmentV3Inner extends BaseFragment implements WebSocketHandler.OnSendToLocalServerListener, ScreenCaptureListenUtil.IScreenCaptureListener {
    /**
     * When this static hook is non-null, every method below passes its own key string and
     * arguments to ipc$dispatch and returns that result instead of running its body. Each inner
     * class repeats the pattern with its own field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Key under which judgeRefresh schedules the deferred refresh in mDebounce.
     */
    public static final String REFRESH_KEY = "PAGE_REFRESH";
    /**
     * Log tag, also used with an "-index" suffix for the selection logs.
     */
    private static final String TAG = "NewPickUpFragmentV2Tag";
    /**
     * Template identifiers collected from the top, middle and bottom content cells of every
     * accepted page. Entries are only added, never removed. The DX listener uses them to decide
     * whether a template change touches shown content.
     */
    private final HashSet<String > contentRecordTemplateSet = new HashSet<>();
    private PickUpRecyclerView mRvStation;
    private PickUpViewModel2 mPickUpViewModel;
    private View mRootView;
    private PickUpLayoutManagerV3 mPickUpLayoutManager;
    /**
     * Latest accepted page data. The deferred runnable reads it when it fires, so it applies the
     * newest data, not the data current when it was scheduled.
     */
    private NewPickUpPageData mTempPageData;
    /**
     * Created lazily on the first accepted render result; shut down and nulled in onDestroyView.
     */
    private Debounce mDebounce;
    /**
     * Selected position; -1 means none. It is only treated as valid inside [0,
     * currentUseList.size()).
     */
    private int mLastSelectIndex = -1;
    /**
     * Copy of the spot list last applied by setCurrentPageData. It is empty until the first
     * accepted data arrives.
     */
    private final List<NewSpotViewModel> currentUseList = new ArrayList<>();
    private CNDxManager mCNDxManager;

    /**
     * Decides whether a template update needs a redraw. contentDirty becomes true once any changed
     * identifier is in contentRecordTemplateSet. For example, with the set {A, B} and changes [C,
     * B], C misses and B hits, so the adapter is fully re-notified. A null or empty change list,
     * or no match, leaves the list untouched.
     */
    private final IDXNotificationListener mIDXNotificationListener = new IDXNotificationListener() {
        public static transient volatile IpChange $ipChange;
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onNotificationListener(c dxNotification) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a7d4dd62", new Object[]{this, dxNotification});
                return;
            }
            List<DXTemplateItem> changeList = dxNotification.hGw;
            boolean contentDirty = false;
            if (changeList != null && !changeList.isEmpty()) {
                for (DXTemplateItem item : changeList) {
                    String id = item.getIdentifier();
                    // Once set, contentDirty stays true for the rest of the loop.
                    if (contentDirty || contentRecordTemplateSet.contains(id)) {
                        contentDirty = true;
                    }
                }
            }
            // currentUseList is non-empty only after setCurrentPageData, which creates
            // mPickUpStationAdapter first. That makes the adapter non-null whenever this check
            // passes.
            if (mLastSelectIndex >= 0 && !currentUseList.isEmpty() && mLastSelectIndex < currentUseList.size() && contentDirty) {
                mPickUpStationAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Makes onResume skip refresh on the first resume, which follows onCreateView, and refresh on
     * every later one.
     */
    private boolean isFirstOnResume = true;

    /**
     * Deferred refresh that judgeRefresh schedules while the user scrolls. It moves onto the UI
     * thread and re-runs judgeRefresh with mTempPageData. If the user is still scrolling, it is
     * scheduled again; the cycle ends once userIsScroll turns false.
     */
    public class RefreshPageDataRunnable implements Runnable {
        public static transient volatile IpChange $ipChange;

        /**
         * Private constructor; the single field instance below is the only one created.
         */
        private RefreshPageDataRunnable() {}

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            MilavanLog.i("NewPickUpFragmentV2Tag", "延迟任务判断是否刷新...");
            UIThreadUtil.runOnUiThread(() -> judgeRefreshOnUiThread());
        }

        private void judgeRefreshOnUiThread() {
            IpChange ipChange = $ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("93024949", new Object[]{this});
                return;
            }
            judgeRefresh(mTempPageData);
        }
    }

    /**
     * One shared instance is handed to mDebounce on every deferral.
     */
    private final RefreshPageDataRunnable refreshPageDataRunnable = new RefreshPageDataRunnable();
    /**
     * Set true by the touch listener on ACTION_DOWN or ACTION_MOVE. It is set false on any other
     * action and whenever the layout manager reports a selection.
     */
    private boolean userIsScroll;
    /**
     * 是否开启优化滑动
     */
    private boolean mEnableOptScroll = true;
    private OnSpotSelectedListener onSpotSelectedListener;
    /**
     * Non-null only between startCalculate and either the first matching broadcast or onDestroy.
     */
    private BroadcastReceiver mCalculateReceiver;
    /**
     * Builds a CubeXDxManager and runs initHomepage on it the first time it is needed. After
     * onDestroyView clears the field, the next call builds and initializes a new one.
     */
    public CNDxManager getDxManager() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (CNDxManager)ipChange.ipc$dispatch("4c90123e", new Object[]{this});
        }
        if (mCNDxManager == null) {
            mCNDxManager = new CubeXDxManager();
            CubexInitializer.initHomepage(mCNDxManager);
        }
        return mCNDxManager;
    }

    public void setOnSpotSelectedListener(OnSpotSelectedListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("232a7ec1", new Object[]{this, l});
            return;
        }
        onSpotSelectedListener = l;
    }

    /**
     * Applies the current selection to the overlay and the host. isChangeBySync true also reports
     * the index and mCurrentUniqueId to the view model. setCurrentPageData passes !isSnapshot,
     * while the user-selection and bottom-sheet paths pass true. It does nothing when
     * mLastSelectIndex is out of range.
     */
    private void refreshByIndexChange(boolean isChangeBySync) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff0ad1fd", new Object[]{this, isChangeBySync});
            return;
        }
        MilavanLog.i(TAG, "refresh page : by index change ");
        if (mLastSelectIndex >= 0 && !currentUseList.isEmpty() && mLastSelectIndex < currentUseList.size()) {
            NewSpotViewModel model = currentUseList.get(mLastSelectIndex);
            // A spot without floating data clears the container, so the previous spot's floating
            // cells do not stay on screen.
            if (model.floating != null) {
                handleFloatingItems(model.floating.elements);
            } else {
                mPickUpFloatingContainer.removeAllViews();
            }
            if (onSpotSelectedListener != null) {
                MilavanLog.i("PickUpPageV3DataTrack",
                        "Fragment: notify onSelected, index=" + mLastSelectIndex + ", syncIndex=" + isChangeBySync);
                onSpotSelectedListener.onSelected(mLastSelectIndex, model);
            }

            // Relies on callers having updated mCurrentUniqueId before calling, so the index and
            // the id sent here match.
            if (isChangeBySync) {
                mPickUpViewModel.pickUpStationSelectSync(mLastSelectIndex, mCurrentUniqueId);
            }
        }
    }

    /**
     * Can be called repeatedly; after the first call the field is null and nothing happens.
     */
    private void unregister() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50cd9ac3", new Object[]{this});
            return;
        }
        if (mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
            mCalculateReceiver = null;
        }
    }

    /**
     * Measures the time from onCreate to the first broadcast that reports status 1 for this page,
     * then sends it as loadTime. For example, start 10000 ms and a matching broadcast at 11250 ms
     * give "1250". Only the first match is reported, because the receiver unregisters itself.
     */
    private void startCalculate() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb907fab", new Object[]{this});
            return;
        }

        final String className = PickUpFragmentV3Inner.this.getClass().getName();
        final String simpleName = PickUpFragmentV3Inner.this.getClass().getSimpleName();
            final long start = SystemClock.elapsedRealtime();
            mCalculateReceiver =
                new BroadcastReceiver() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        IpChange ipChange = $ipChange;
                        if (ipChange!=null&&ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                            return;
                        }
                        if (intent != null) {
                            String pageName = intent.getStringExtra("page_name");
                            int status = intent.getIntExtra("status", 0);
                            // A broadcast matches by either the full or the simple class name. A
                            // missing status defaults to 0, so it is ignored.
                            if (status == 1 && (TextUtils.equals(className, pageName) || TextUtils.equals(simpleName, pageName))) {
                                long end = SystemClock.elapsedRealtime();
                                long useTime = end - start;
                                MilavanLog.i(TAG, className + " page finish in " + useTime);

                                HashMap<String, String> values = new HashMap<>();
                                values.put("loadTime", String.valueOf(useTime));
                                // The cacheEnable value comes from the static PickUpSnapshotCache,
                                // but it is only added once the view model exists.
                                if (mPickUpViewModel != null){
                                    values.put("cacheEnable", String.valueOf(PickUpSnapshotCache.isPageSnapshotEnabled()));
                                }
                                StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_load_end", values);

                                unregister();
                            }
                        }
                    }
                };
            // Registered on the application-wide LocalBroadcastManager; unregister removes it.
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // Runs before super.onCreate, so the measured load time also covers the base class's
        // creation work.
        startCalculate();
        pickUpShowEvent();

        setSpmCntValue("a312p.b59318342");
        super.onCreate(savedInstanceState);
        MilavanLog.d("pick_up", "pick up create");
        // Scoped to the activity, so other fragments of the same activity share this view model.
        // getActivity() must be non-null here.
        mPickUpViewModel = ViewModelProviders.of(getActivity()).get(PickUpViewModel2.class);
        // Stores the argument-derived params in the view model before onCreateView starts loading.
        getIntentData();
        if (getActivity() instanceof BaseToolBarFragmentActivity) {
            ((BaseToolBarFragmentActivity) getActivity()).setNavBarColor(getResources().getColor(R.color.cn_background_color_white));
        }
    }

    /**
     * Sends one display event built from the arguments. entrance falls back to "unknown" when
     * empty; the other values pass through as read, null when the argument is absent.
     */
    private void pickUpShowEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c61e3268", new Object[]{this});
            return;
        }
        PickUpOuterParam outerParam = getPickUpOuterParam();
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("stationDaishouType", outerParam.stationDaishouType);
        mapValues.put("boxCpCode", outerParam.boxCpCode);

        String entrance = outerParam.entrance;
        if(StringUtil.isEmpty(entrance)){
            entrance = "unknown";
        }
        mapValues.put("entrance", entrance);
        mapValues.put("mailNo", outerParam.mailNo);
        mapValues.put("siteBrandCode", outerParam.siteBrandCode);
        mapValues.put("stationId", outerParam.stationId);
        mapValues.put("siteId", outerParam.siteId);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "Pagedisplay", mapValues);
    }


    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Closes the debug socket, drops the timing receiver if it never fired, stops screenshot
        // callbacks and clears the web views held by the PickUpWebViewManager singleton.
        super.onDestroy();
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
            mWebSocketHandler = null;
        }
        unregister();
        ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(this);
        PickUpWebViewManager.INSTANCE.clearAll();
    }


    /**
     * The order matters. The DX manager comes first because its engine id and the manager itself
     * go to startJs. initViews must run before setListener and initViewModel, which use
     * mPickUpLayoutManager and mRvStation, and an observer may deliver data as soon as it is
     * registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        mRootView = inflater.inflate(R.layout.fragment_pick_up_page_v3_inner, container, false);
        CNDxManager mDxManager = getDxManager();
        // The engine id read from the manager is passed to startJs.
        long preInitEngineId = mDxManager.getEngine().bnB().getEngineId();
        ServiceLocator.INSTANCE.getLog2().i("AheadPostProcessor", "enter page time : " + System.currentTimeMillis());
        mPickUpViewModel.startJs(getActivity(), getSceneName(), preInitEngineId, mDxManager);
        initViews();
        initData();
        initViewModel();
        setListener();
        registerEventBus();
        ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(this);
        return mRootView;
    }

    private void registerEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23964d50", new Object[]{this});
            return;
        }
        // The check keeps a second registration from happening when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initViewModel() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c99e56db", new Object[]{this});
            return;
        }
        // Observed with this fragment as owner; observers from an earlier view are removed first
        // so only one stays registered.
        mPickUpViewModel.getRenderDataLive().removeObservers(this);
        mPickUpViewModel.getRenderDataLive().observe(this, result -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2!=null&&ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("34bf3e07", new Object[]{this, result});
                return;
            }
            // Filters the results in order. A null result or page data is ignored. A style other
            // than 2 shows a toast and closes the activity. A pageState other than 2 is ignored,
            // and so is an empty spot list.
            if (result == null || result.pageData == null) {
                MilavanLog.e("pick_up", "stationBean or stationBean.spotViewModels is null or spotViewModels size less than 0");
                return;
            }
            if (result.style != 2) {
                if (AppUtils.isDebug()) {
                    ToastUtil.showDebugToast(getActivity(), "取件页数据格式不是新的加载的是新的");
                } else {
                    ToastUtil.showDebugToast(getActivity(), "系统错误请提交反馈");
                }
                getActivity().finish();
                return;
            }
            NewPickUpPageData pageData = result.pageData;
            if (pageData.pageState != 2) {
                return;
            }
            List<NewSpotViewModel> spotViewModels = pageData.spotViewModels;
            if (spotViewModels == null || spotViewModels.isEmpty())
                return;
            // Only accepted data reaches here, so mTempPageData and the template set always
            // reflect a page with at least one spot.
            mTempPageData = pageData;
            generateTemplateRecord();
            if (mDebounce == null) {
                mDebounce = new Debounce();
            }

            judgeRefresh(pageData);

        });
    }

    /**
     * 添加防抖动，减少不必要地拉取
     */
    private void judgeRefresh(NewPickUpPageData pageData) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32b42a20", new Object[]{this, pageData});
            return;
        }
        // While the user touches the list and the scroll optimization is on, the data waits in
        // mTempPageData and the runnable retries every 100 ms. Otherwise it is applied at once.
        if (userIsScroll && mEnableOptScroll) {
            MilavanLog.i(TAG, "用户正在滑动，等待下次刷新...");
            mDebounce.debounce(REFRESH_KEY, refreshPageDataRunnable, 100, TimeUnit.MILLISECONDS);
        } else {
            MilavanLog.i(TAG, "用户没有滑动，立即刷新...");
            setCurrentPageData(pageData);
        }
    }

    /**
     * uniqueId of the selected spot. When it can be found, it is preferred over a raw index.
     */
    private String mCurrentUniqueId;
    /**
     * Whether mCurrentUniqueId outranks pageData.selectedId when the next data is applied.
     */
    private boolean isTrustLocalIndex = true;
    /**
     * Whether the last applied data was a snapshot. While it is true, selections the layout
     * manager reports as not user-driven are ignored.
     */
    private boolean isSnapshot;
    /**
     * Replaces the list and resolves the selection. It starts from selectedIndex and picks the
     * target id: the local id when trusted and non-empty, otherwise selectedId. It then takes the
     * position of that id, and the last match wins. With spots [x, y, z], selectedIndex 0 and a
     * trusted local id "z", the index becomes 2. An id not in the list keeps selectedIndex.
     */
    private void setCurrentPageData(NewPickUpPageData pageData) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37ccf5b4", new Object[]{this, pageData});
            return;
        }
        // The adapter receives the new list before currentUseList is replaced.
        setAdapter(pageData.globalParams, pageData.spotViewModels);

        currentUseList.clear();
        currentUseList.addAll(pageData.spotViewModels);

        int index = pageData.selectedIndex;
        String currentUniqueId = "";
        if (isTrustLocalIndex && !TextUtils.isEmpty(mCurrentUniqueId)) {
            currentUniqueId = mCurrentUniqueId;
            MilavanLog.d(TAG +"-index", "use mCurrentUniqueId");
        } else if (!TextUtils.isEmpty(pageData.selectedId)) {
            currentUniqueId = pageData.selectedId;
            MilavanLog.d(TAG +"-index", "use selectedId");
        }
        int pageListSize = pageData.spotViewModels.size();
        for (int i = 0; i < pageListSize; i++) {
            if (TextUtils.equals(pageData.spotViewModels.get(i).uniqueId, currentUniqueId)) {
                index = i;
            }
        }
        // Clamps only from above: selectedIndex 5 with three spots becomes 2. A negative index
        // stays, so scrollToSpot logs an error and refreshByIndexChange does nothing.
        index = index > pageListSize-1 ? pageListSize-1 : index;
        this.isSnapshot = pageData.isSnapshot;
        // Set after the id was chosen, so it governs the next call. Snapshot data passes on its
        // own isTrustIndex, while real data always restores trust.
        if (isSnapshot) {
            isTrustLocalIndex = pageData.isTrustIndex;
        } else {
            isTrustLocalIndex = true;
        }

        MilavanLog.d(TAG +"-index", "update page data: isSnapshot=" + isSnapshot + ", isTrustLocalIndex=" + isTrustLocalIndex
                + ", index=" + index + ", id=" + currentUniqueId);
        mLastSelectIndex = index;
        mCurrentUniqueId = currentUniqueId;

        MilavanLog.i("PickUpPageV3DataTrack", "Fragment: refresh render data, index=" + index + ", id=" + currentUniqueId);

        MilavanLog.d(TAG, "final select index: " + index);
        scrollToSpot(index);

        // Snapshot data updates the overlay and the host but does not sync the selection back to
        // the view model.
        refreshByIndexChange(!isSnapshot);

        MilavanLog.d("pick_up", "refresh pickUp data ,select index is :" + index);
        HashMap<String, String> map = new HashMap<>();
        map.put("stationCount", String.valueOf(pageListSize));
        // Reports the spot count on every applied page, snapshot or not.
        StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "page_real_display", map);
    }

    /**
     * Jumps without animation. The index is bounded by the layout manager's item count, not by
     * currentUseList.
     */
    public void scrollToSpot(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cc77252", new Object[]{this, index});
            return;
        }
        if (mPickUpLayoutManager != null && index >= 0 && index < mPickUpLayoutManager.getItemCount()) {
            mPickUpLayoutManager.scrollToPosition(index);
        } else {
            MilavanLog.e("pick_up", "error pickup index ,:" + index);
        }
    }

    /**
     * Animates short moves and jumps long ones. With the first visible item at 2, target 9 differs
     * by 7, which is more than 5, so it jumps; target 5 animates. When no item is visible (-1), it
     * always animates.
     */
    public void smoothScrollToSpot(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4ba8e44", new Object[]{this, index});
            return;
        }
        if (mPickUpLayoutManager != null && index >= 0 && index < mPickUpLayoutManager.getItemCount()) {
            int currentIndex = mPickUpLayoutManager.findFirstVisibleItemPosition();
            if (currentIndex >= 0 && Math.abs(index - currentIndex) > 5) {
                scrollToSpot(index);
            } else {
                mRvStation.smoothScrollToPosition(index);
            }
        } else {
            MilavanLog.e("pick_up", "error pickup index ,:" + index);
        }
    }

    /**
     * Scrolls to the first spot whose uniqueId equals templateId and returns true. It returns
     * false for an empty id, an empty list, the already selected id or no match.
     */
    public boolean smoothScrollToSpot(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("d52ed8ad", new Object[]{this, templateId});
        }
        if (!TextUtils.isEmpty(templateId)) {
            if (currentUseList.isEmpty()) return false;
            if (mCurrentUniqueId != null && TextUtils.equals(mCurrentUniqueId, templateId)) return false;
            for (int index = 0; index < currentUseList.size(); index++) {
                NewSpotViewModel spot = currentUseList.get(index);
                if (TextUtils.equals(spot.uniqueId, templateId)) {
                    smoothScrollToSpot(index);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the fragment's own list, not a copy. Callers see later replacements, and changing it
     * changes the fragment's state.
     */
    @NonNull
    public List<NewSpotViewModel> getSpotViewList() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("ce0a3c85", new Object[]{this});
        }
        return currentUseList;
    }

    @Nullable
    public NewSpotViewModel getSelectedSpotView() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (NewSpotViewModel)ipChange.ipc$dispatch("65d710e5", new Object[]{this});
        }
        // Same range check as refreshByIndexChange; null before the first data or for an
        // out-of-range index.
        if (mLastSelectIndex >= 0 && !currentUseList.isEmpty() && mLastSelectIndex < currentUseList.size()) {
            return currentUseList.get(mLastSelectIndex);
        }
        return null;
    }

    public int getSelectedIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (Integer)ipChange.ipc$dispatch("be74673b", new Object[]{this});
        }
        return mLastSelectIndex;
    }

    /**
     * Adds the template ids of all content sections of mTempPageData to contentRecordTemplateSet.
     * Spots without content are skipped.
     */
    private void generateTemplateRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f4576c7", new Object[]{this});
            return;
        }
        if (mTempPageData == null || mTempPageData.spotViewModels == null || mTempPageData.spotViewModels.isEmpty()) {
            return;
        }
        for (NewSpotViewModel view : mTempPageData.spotViewModels) {
            PickUpSpotContentInfo info = view.content;
            if (info == null) {
                continue;
            }
            if (info.top != null) recordTemplateInfo(info.top, contentRecordTemplateSet);
            if (info.bottom != null) recordTemplateInfo(info.bottom, contentRecordTemplateSet);
            // middle is passed unchecked because recordTemplateInfo returns early on null or
            // empty.
            recordTemplateInfo(info.middle, contentRecordTemplateSet);
        }
    }


    /**
     * Skips cells without render info, protocol or template item, and items whose identifier is
     * empty. The set ignores duplicates.
     */
    private void recordTemplateInfo(List<DynamicCellInfo> infoList, HashSet<String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f14691c", new Object[]{this, infoList, map});
            return;
        }
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        for (DynamicCellInfo cellInfo : infoList) {
            DynamicCellRenderInfo renderInfo = cellInfo.getRender();
            if (renderInfo == null) continue;
            DynamicCellRenderProtocol renderProtocol = renderInfo.getProtocol();
            if (renderProtocol == null) {
                continue;
            }
            DXTemplateItem item = DynamicCellBinder.getTemplateItem(renderProtocol);
            if (item != null && !TextUtils.isEmpty(item.getIdentifier())) {
                map.add(item.getIdentifier());
            }
        }
    }

    private void handleFloatingItems(List<DynamicCellInfo> elements) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a266c8a", new Object[]{this, elements});
            return;
        }
        // Binds the spot's floating cells into the overlay, sized by the screen width and
        // phoneTotalHeight.
        DynamicCellBinder.bindCells(elements, mPickUpFloatingContainer, DensityUtil.getScreenMetrics().widthPixels, phoneTotalHeight(), getDxManager());
    }

    private int phoneTotalHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (Integer)ipChange.ipc$dispatch("cfb8cd37", new Object[]{this});
        }
        // Adds the navigation and status bar heights to the screen height; 2000 + 120 + 80 gives
        // 2200 px.
        return DensityUtil.getScreenMetrics().heightPixels + DensityUtil.getNavigationBarHeight(getActivity()) + DensityUtil.getStatusBarHeight(getActivity());
    }

    /**
     * Clears the static CouponData cache before asking the view model to reload, so the reloaded
     * page does not use stale coupon data.
     */
    private void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad3d31e2", new Object[]{this});
            return;
        }
        CouponData.cachedData = null;
        if (mPickUpViewModel != null) {
            mPickUpViewModel.refreshPage(getActivity());
        }
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // The layout manager is created here but only attached to the RecyclerView in setAdapter,
        // once the first data arrives.
        mRvStation = mRootView.findViewById(R.id.rv_station);
        mRvStation.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPickUpFloatingContainer = mRootView.findViewById(R.id.fl_floating);
        mPickUpLayoutManager = new PickUpLayoutManagerV3(getActivity(), mRvStation);
        startStablePageMonitor();
    }

    private PageMonitorHelper mPageMonitorHelper;

    @SuppressLint("ClickableViewAccessibility")
    private void startStablePageMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("df39d6d5", new Object[]{this});
            return;
        }
        // The tag must equal the name given to PageMonitorHelper on the next line.
        mRvStation.setTag("page_monitor_rv_station");
        mPageMonitorHelper = new PageMonitorHelper("PickUpFragment", mRvStation, "page_monitor_rv_station");
        // Returns false so the RecyclerView still handles the touch itself. Any touch also stops
        // the page monitor.
        mRvStation.setOnTouchListener((v, event) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2!=null&&ipChange2 instanceof IpChange) {
                return (Boolean)ipChange2.ipc$dispatch("c0b15ea4", new Object[]{this, v, event});
            }
            int action = event.getAction();
            // 按下或者滑动时视为用户正在滑动
            userIsScroll = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            mPageMonitorHelper.stopMonitor();
            return false;
        });
        mRvStation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2!=null&&ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                } else if (onSpotSelectedListener != null) {
                    onSpotSelectedListener.onSlide(recyclerView, dy);
                }
            }
        });
    }

    private PickUpStationV3Adapter mPickUpStationAdapter;
    private FrameLayout mPickUpFloatingContainer;

    private void setListener() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d745cbd", new Object[]{this});
            return;
        }
        // Runs when the layout manager settles on a position. It clears userIsScroll first, so a
        // pending deferred refresh can apply on its next run.
        mPickUpLayoutManager.setOnItemSelectedListener(new PickUpLayoutManagerV3.OnItemSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemSelected(RecyclerView parent, int position, boolean isUserScroll) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2!=null&&ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("dc611533", new Object[]{this, parent, Integer.valueOf(position), Boolean.valueOf(isUserScroll)});
                    return;
                }
                userIsScroll = false;
                MilavanLog.i(TAG, "recyclerView stop scroll ,index:" + position + ", userScroll:" + isUserScroll);
                // Positions the current list does not cover are ignored.
                if (position >= currentUseList.size()) {
                    ServiceLocator.INSTANCE.getLog2().i(TAG, "position >= currentUseList.size()");
                    return;
                }

                // While a snapshot is shown, only user-driven selections change the state.
                if (isSnapshot && !isUserScroll)
                    return;

                NewSpotViewModel model = currentUseList.get(position);
                // Counts as a change when either the index or the id differs. If the same position
                // now holds a spot with a new uniqueId after a list swap, it still refreshes.
                if (mLastSelectIndex != position || !TextUtils.equals(mCurrentUniqueId, model.uniqueId)) {
                    // The user_change_station event is sent at most once per fragment instance;
                    // slide_display is sent every time position 1 is chosen.
                    if (!hasExpose) {
                        hasExpose = true;
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "user_change_station");
                    }
                    if (position == 1) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "slide_display");
                    }
                    mCurrentUniqueId = model.uniqueId;
                    mLastSelectIndex = position;
                    // A user choice makes the local id win over the server's selectedId in the
                    // next setCurrentPageData.
                    isTrustLocalIndex = true;

                    MilavanLog.d(TAG +"-index", "current select is :" + position + ", isTrustLocalIndex");

                    refreshByIndexChange(true);
                }
            }
        });
    }

    public View getCurrentSpotView() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("ce0aceb3", new Object[]{this});
        }
        // May return null when the selected spot is not laid out or no spot is selected.
        if (mPickUpLayoutManager != null) {
            return mPickUpLayoutManager.findViewByPosition(mLastSelectIndex);
        }
        return null;
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // Boolean.parseBoolean makes any value other than "true" (any case) turn the optimization
        // off. The default "true" keeps it on.
        mEnableOptScroll = Boolean.parseBoolean(OrangeConfigManager.getInstance().getConfig("js_pickup_configuration", "reload_optimization_enabled", "true"));
        // The same listener instance is removed from the engine in onDestroyView, so it must stay
        // this single final field.
        getDxManager().getEngine().c(mIDXNotificationListener);
    }

    /**
     * Card spacing and margins are read only when the adapter is first created. If later data
     * changes spacing from 12 to 16, the decoration keeps 12, and only the list is updated.
     */
    private void setAdapter(PickUpGlobalParams globalParams, List<NewSpotViewModel> pageList) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca674f70", new Object[]{this, globalParams, pageList});
            return;
        }

        int spacing = 0;
        int marginLeft = 0;
        int marginRight = 0;
        if (globalParams != null && globalParams.cardConfig != null){
            spacing = globalParams.cardConfig.spacing;
            marginLeft = globalParams.cardConfig.marginLeft;
            marginRight = globalParams.cardConfig.marginRight;
        }

        if (mPickUpStationAdapter == null) {
            mPickUpStationAdapter = new PickUpStationV3Adapter(getActivity(), marginLeft, marginRight, spacing, getDxManager());

            NewPickUpStationItemDecoration itemDecoration = new NewPickUpStationItemDecoration(spacing, marginLeft, marginRight);
            mRvStation.addItemDecoration(itemDecoration);

            // The layout manager and adapter are attached once, together with the single item
            // decoration, so repeated data never adds extra decorations.
            mRvStation.setLayoutManager(mPickUpLayoutManager);
            mRvStation.setAdapter(mPickUpStationAdapter);
        }
        mPickUpStationAdapter.update(pageList);
    }


    private void getIntentData() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de919ae3", new Object[]{this});
            return;
        }
        PickUpOuterParam outerParam = getPickUpOuterParam();
        mPickUpViewModel.setOuterParam(outerParam);
    }

    /**
     * Builds a new object on each call. It copies the named arguments, plus every non-null
     * argument under its own key, into originalQueryParams.
     */
    private PickUpOuterParam getPickUpOuterParam() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (PickUpOuterParam)ipChange.ipc$dispatch("5fbfce2d", new Object[]{this});
        }
        PickUpOuterParam outerParam = new PickUpOuterParam();

        if (getArguments() != null) {
            outerParam.stationDaishouType = getArguments().getString("stationDaishouType");
            outerParam.stationId = getArguments().getString("stationId");
            outerParam.siteBrandCode = getArguments().getString("siteBrandCode");
            outerParam.siteId = getArguments().getString("siteId");
            outerParam.boxCpCode = getArguments().getString("boxCpCode");
            outerParam.mailNo = getArguments().getString("mailNo");
            outerParam.entrance = getArguments().getString("entrance");
            outerParam.willOpenUniqueId = getArguments().getString("willOpenUniqueId");
            outerParam.querySourceId = getArguments().getString("querySourceId");

            if (getArguments().keySet() != null && !getArguments().keySet().isEmpty()) {
                for (String s : getArguments().keySet()) {
                    Object v = getArguments().get(s);
                    if (v != null) {
                        outerParam.originalQueryParams.put(s, v);
                    }
                }
            }
        }

        return outerParam;
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        // Stops the page monitor whenever the fragment stops, not only when it is destroyed.
        super.onStop();
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.stopMonitor();
        }
    }

    private boolean hasExpose = false;

    /**
     * Tears down the view-bound state. The DX listener is removed before the engine is reset and
     * destroyed, and the manager is nulled so the next view builds a fresh one. mDebounce is shut
     * down, and EventBus is left; registerEventBus joins it again when a view is recreated.
     */
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        super.onDestroyView();
        if (getDxManager()!=null) {
            getDxManager().getEngine().unRegisterNotificationListener(mIDXNotificationListener);
            getDxManager().getEngine().reset();
            getDxManager().getEngine().onDestroy();
            mCNDxManager = null;
        }
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.destroy();
        }
        if (mDebounce != null) {
            mDebounce.shutDown();
            mDebounce = null;
        }
        // Posts PickUpPageDestroyEvent and clears the static coupon cache when the view goes.
        EventBus.getDefault().post(new PickUpPageDestroyEvent());
        CouponData.cachedData = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb2f300c", new Object[]{this, newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
        MilavanLog.i("pick_up", "onConfigurationChanged  refresh");
        // Any configuration change reloads the page through the view model.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, Boolean.valueOf(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the reload and the AppEvent post; hiding does nothing
        // here.
        if (hidden == false) {
            MilavanLog.i("pick_up", "show current fragment  refresh");
            refresh();
            EventBus.getDefault().post(new AppEvent());
        }
    }

    /**
     * EventBus calls this onEvent method for each posted SwitchToForegroundEvent and reloads the
     * page.
     */
    public void onEvent(SwitchToForegroundEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d29c195b", new Object[]{this, event});
            return;
        }
        MilavanLog.i(TAG, "switch to foreground refresh");
        refresh();
    }

    public void onEvent(BottomSheetWebDismissEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6bbff5ea", new Object[]{this, event});
            return;
        }
        // Sends the web bottom-sheet dismissal down the same path as a plain bottom-sheet
        // dismissal.
        this.onEvent(new BottomSheetDismissEvent());
    }

    public void onEvent(final BottomSheetDismissEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1f719b4", new Object[]{this, event});
            return;
        }
        MilavanLog.i(TAG, "bottom dismiss event");
        // Re-applies the current selection, with sync, 300 ms after a bottom sheet closes. new
        // Handler() uses the looper of the thread that delivered the event.
        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2!=null&&ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                refreshByIndexChange(true);
            }
        }, 300);
    }

    public void updateSate(int n) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e63266b4", new Object[]{this, Integer.valueOf(n)});
            return;
        }
        if (mPickUpStationAdapter != null) {
            // Passes the value through unchanged, and only once the adapter exists.
            mPickUpStationAdapter.updatePageScrollSate(n);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        MilavanLog.i(TAG, "onPause");
    }

    @Override
    public void onScreenCaptured() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("725c0a30", new Object[]{this});
            return;
        }
        if (mPickUpViewModel != null) {
            // Screenshot callbacks go to the view model; registered in onCreateView and removed in
            // onDestroy.
            mPickUpViewModel.onScreenShot();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        MilavanLog.i(TAG, "onResume");
        // The first resume only clears the flag; every later resume reloads the page.
        if (!isFirstOnResume){
            refresh();
        }else {
            isFirstOnResume = false;
        }
    }

    public void onEvent(DebugWebSocketData data) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6923f7f", new Object[]{this, data});
            return;
        }
        // Connects only when the ws address is non-empty and updateType is "1".
        if (!StringUtil.isEmpty(data.ws) && TextUtils.equals("1", data.updateType)) {
            connectWs(data.ws);
        }
    }

    private WebSocketHandler mWebSocketHandler;
    private void connectWs(String ws) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a49d7b77", new Object[]{this, ws});
            return;
        }
        // The handler is reused across connects and closed in onDestroy.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(ws);
    }

    @Override
    public void send(WebSocketSendBase send) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc7d7111", new Object[]{this, send});
            return;
        }
        // Messages are dropped when no debug socket was opened.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.sendMessage(send);
        }
    }

    public void setEnableScroll(boolean enableScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f594a6bb", new Object[]{this, Boolean.valueOf(enableScroll)});
            return;
        }
        // Does nothing until the view has been created.
        if (mRvStation != null){
            mRvStation.setEnableScroll(enableScroll);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (BasePresenter)ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // The fragment uses no presenter and returns null.
        return null;
    }

    public String getSceneName() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8ab72718", new Object[]{this});
        }
        // Fixed scene name passed to startJs in onCreateView.
        return "pegasus_3511807";
    }

    /**
     * Host callbacks: onSelected fires with the resolved index and spot whenever the selection is
     * applied, and onSlide with each vertical scroll delta of the list.
     */
    public interface OnSpotSelectedListener {
        void onSelected(int index, NewSpotViewModel model);

        void onSlide(RecyclerView recyclerView, int distance);
    }
}
