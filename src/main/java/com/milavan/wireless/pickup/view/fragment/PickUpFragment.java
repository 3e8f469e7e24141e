/*
 * Shows the pick-up page: a horizontally selected list of stations with an indicator, a page
 * title, an empty-state child fragment, a night-time look with an emergency sheet, and inline
 * feedback cards. PickUpViewModel, taken from the activity, owns loading; this fragment observes
 * its page, page-state, agent and menu LiveData and copies each page into mStationList, which the
 * adapter reads directly, so any edit to that list must be followed by an adapter notify. Reloads
 * are triggered on resume, on becoming visible, on configuration change and on foreground events
 * from EventBus. onCreate must run before onCreateView, since view setup uses the view model it
 * fetches, and onDestroyView undoes the observers, listeners and child fragment that onCreateView
 * set up.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.event.AppEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.mvvm.data.CouponData;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.BottomSheetBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ImageBuilder;
import com.milavan.wireless.feedbackV2.FeedbackInlineCache;
import com.milavan.wireless.feedbackV2.FeedbackShowController;
import com.milavan.wireless.feedbackV2.FeedbackUTHelper;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.milavan.wireless.feedbackV2.base.IPageFinishListener;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.mvvm.PickUpViewModel;
import com.milavan.wireless.pickup.mvvm.bean.PackageAgentBean;
import com.milavan.wireless.pickup.view.adapter.PickUpStationAdapter;
import com.milavan.wireless.pickup.view.docoration.PickUpStationItemDecoration;
import com.milavan.wireless.pickup.view.listener.PickUpPackageListClickListener;
import com.milavan.wireless.pickup.view.widget.PackageRetrievePopup;
import com.milavan.wireless.pickup.view.widget.PickUpLayoutManager;
import com.milavan.wireless.pickup.view.widget.PickupIndicatorWithText;
import com.milavan.wireless.replacetake.IReplaceTakeBtn;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ScreenCaptureListenUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;
import com.milavan.wireless.utils.toast.PageMonitorHelper;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.notification.c;
import com.taobao.monitor.procedure.ViewToken;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.FeedBackHelperV3;
import unnamed.PickUpViewDestroyedEvent;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * Implements three callbacks: send forwards debug socket messages, onPageFinish handles a finished
 * feedback questionnaire, and onScreenCaptured reports screenshots to the view model.
 */
public class PickUpFragment extends BaseFragment implements WebSocketHandler.OnSendToLocalServerListener, IPageFinishListener, ScreenCaptureListenUtil.IScreenCaptureListener {
    private static final String TAG = "PickUpFragment";
    /**
     * Lock held by showFragment and removeFragment so adding, showing and removing the empty-state
     * fragment never interleave; each runs its transaction to completion inside it.
     */
    private final Object relationObject = new Object();
    private WebSocketHandler mWebSocketHandler;
    private FrameLayout fakeView;
    private FeedbackUTHelper feedbackUTHelper;
    /**
     * Delayed task that clears feedback cards and submits a result; once assigned it is never
     * cleared in this class, so it also marks that a result has already been handled.
     */
    private Runnable uploadResultTask;

    private View mRootView;
    private ConstraintLayout mPickUpLayout;
    private RecyclerView mRvStation;
    private PickUpLayoutManager mPickUpLayoutManager;
    private PickUpStationAdapter mPickUpStationAdapter;
    private PickupIndicatorWithText mIndicator;
    private TextView mPickUpTitle;
    private ImageView mPickUpBackImg;
    private IReplaceTakeBtn mCampusReplaceTakeButton;
    /**
     * One listener instance handed to the replace-take button on each init; a click clears the
     * cached friend avatar list held by the JS manager.
     */
    private final IReplaceTakeBtn.IClickListener mReplaceBtnClickListener = new IReplaceTakeBtn.IClickListener() {
        @Override
        public void onClickListener() {
            mPickUpViewModel.getJsManager().clearCampusReplaceFriendHeadListInfo();
        }
    };
    private ImageView mMIvBg;
    //夜间取件
    private LottieAnimationView mMIvLottieBg;
    private View mQuitView;
    private PickUpViewModel mPickUpViewModel;
    /**
     * Passed by reference to PickUpStationAdapter; it is cleared and refilled on each page update
     * and edited in place by the feedback helpers, so every change needs a notify on the adapter.
     */
    private final List<PickUpSpotDTO> mStationList = new ArrayList<>();
    /**
     * Expanded state of station info keyed by the string given to onExtendClick;
     * recoveryExtendStatus reapplies it by station title after each reload.
     */
    private final HashMap<String, Boolean> mExtendRecord = new HashMap<>();
    /**
     * -1 means no station has been selected yet; onItemSelected compares against it so selection
     * work runs once per change.
     */
    private int mLastSelectIndex = -1;
    /**
     * Index the latest page data asked for; a selection landing on any other index is taken as a
     * user scroll.
     */
    private int mJsNotifyIndex = -1;
    /**
     * Once true, later page updates keep the user's last station instead of the data's index,
     * provided it is still in range.
     */
    private boolean mUserHaveScroll = false;
    private ViewStub mEmptyViewStub;
    private View mEmptyViewGroup;
    private Fragment mPickupEmptyFragment;
    private BroadcastReceiver mCalculateReceiver;

    private View mAlarmEntrance;

    private PickUpSpotDTO mPickUpSpotDTO;

    private PageMonitorHelper mPageMonitorHelper;;

    /**
     * Any DX notification redraws the whole station list; registered in initData and unregistered
     * in onDestroyView.
     */
    private final IDXNotificationListener mIDXNotificationListener = new IDXNotificationListener() {
        @Override
        public void onNotificationListener(c notification) {
            if (mPickUpStationAdapter != null) {
                mPickUpStationAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Whether the selected station has isTemporaryHosting set; the night look also needs
     * isStationDarkTime to be true.
     */
    private boolean isDarkPickStation = false;
    /**
     * Whether the night look is currently shown; changePickupPageBg runs a transition only when
     * the wanted look differs from this value.
     */
    private boolean preIsDarkPickStation = false;
    //外部传参数
    public String mSceneName;

    /**
     * Read by initViews, so showHeaderQuitView must be called before the view is created to take
     * effect.
     */
    private boolean mShowHeaderQuit = false;

    private boolean hasEmptyInflate() {
        return mEmptyViewGroup != null;
    }

    /**
     * Toggles the indicator and station list together; handlePageChange pairs it with the opposite
     * showEmpty call.
     */
    public void showNormal(boolean needShow) {
        MilavanLog.i("pick_up", "show normal view :" + needShow);
        mIndicator.setVisibility(needShow ? View.VISIBLE : View.GONE);
        mRvStation.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    public void showEmpty(boolean isShow) {
        // Guards calls arriving after the fragment is detached, where getChildFragmentManager
        // would fail.
        if (!isAdded()) {
            MilavanLog.i("pick_up", "old fragment is dead in showEmpty" + isShow);
            return;
        }
        MilavanLog.i("pick_up", "enter show empty:" + isShow);
        if (isShow) {
            // A ViewStub can be inflated only once, so the inflated view is kept and later calls
            // only toggle visibility.
            if (!hasEmptyInflate()) {
                //证明没有展示过
                mEmptyViewGroup = mEmptyViewStub.inflate();
                mEmptyViewGroup.findViewById(R.id.fg_relation);
            }
            // The empty fragment receives this fragment's own arguments Bundle, or a new Bundle
            // when there are none. Putting
            // "sceneName" here also changes the value getPickUpOuterParam later reads into
            // mSceneName. A new fragment is made only after removeFragment has cleared the old
            // reference.
            if (mPickupEmptyFragment == null) {
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                mPickupEmptyFragment = new DefaultCubeXJSFragment();
                args.putString("sceneName", "chimera_233553");
                mPickupEmptyFragment.setArguments(args);
            }
            mEmptyViewStub.setVisibility(View.VISIBLE);
            showFragment();
        } else {
            // Nothing to hide or remove if the stub was never inflated.
            if (hasEmptyInflate()) {
                mEmptyViewStub.setVisibility(View.GONE);
                removeFragment();
            }
        }
    }

    /**
     * Adds the empty fragment into the fg_relation container the first time and only shows it
     * afterwards; executePendingTransactions makes the change take effect before returning, and
     * commitAllowingStateLoss lets it run even after state was saved. Requires
     * mPickupEmptyFragment to be non-null, which showEmpty ensures before calling.
     */
    private void showFragment() {
        synchronized (relationObject) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (mPickupEmptyFragment.isAdded()) {
                fragmentManager.beginTransaction().show(mPickupEmptyFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().add(R.id.fg_relation, mPickupEmptyFragment).commitAllowingStateLoss();
            }
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Removes the child fragment and drops the reference so the next showEmpty builds a fresh one;
     * if the transaction throws, the reference is kept and the error is only logged.
     */
    private void removeFragment() {
        synchronized (relationObject) {
            if (mPickupEmptyFragment == null) {
                return;
            }
            if (!mPickupEmptyFragment.isAdded()) {
                return;
            }
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                fragmentManager.beginTransaction().remove(mPickupEmptyFragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                mPickupEmptyFragment = null;
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e("pick_up", "remove relation fragment error:" + e.getMessage());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The monitor is null if the view was never created.
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.stopMonitor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.destroy();
        }
        EventBus.getDefault().post(new PickUpViewDestroyedEvent());
        if (mPickUpViewModel != null && mPickUpViewModel.getJsManager() != null && mPickUpViewModel.getJsManager().getDxManager() != null) {
            mPickUpViewModel.getJsManager().getDxManager().unRegisterNotificationListener(mIDXNotificationListener);
        }
        if (mRvStation != null) {
            // Detaching the adapter unregisters it from the old RecyclerView; the same adapter
            // object is reused by initData for the next view.
            mRvStation.setAdapter(null);
        }
        // Clears the static coupon cache, as refresh also does.
        CouponData.cachedData = null;
        removeFragment();
        // Observers in initViewModel use the fragment as lifecycle owner, which outlives the view;
        // removing them here stops a recreated view from stacking a second set of new observers
        // and handling each update twice.
        mPickUpViewModel.getPickLiveData().removeObservers(this);
        mPickUpViewModel.getPageLiveData().removeObservers(this);
        mPickUpViewModel.getAgentLiveData().removeObservers(this);
        mPickUpViewModel.getPageStateLiveData().removeObservers(this);
        mPickUpViewModel.getMenuLiveData().removeObservers(this);
        uninitReplaceTakeButton();
        // Nulling the reference lets initReplaceTakeButton bind to the button in the next inflated
        // view.
        mCampusReplaceTakeButton = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MilavanLog.i("pick_up", "onConfigurationChanged  refresh");
        refresh();
    }

    /****************通知入口*****************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reappearing matters: the page reloads, the display event is logged and an AppEvent
        // is posted.
        if (!hidden) {
            MilavanLog.i("pick_up", "show current fragment  refresh");
            refresh();
            pickUpShowEvent();
            EventBus.getDefault().post(new AppEvent());
        }
    }

    /**
     * APP from background to foreground , refresh data
     *
     * @param event event bus event
     */
    public void onEvent(SwitchToForegroundEvent event) {
        // EventBus dispatches by parameter type, so this runs for each SwitchToForegroundEvent
        // while registered, from onCreateView to onDestroyView.
        MilavanLog.i("pick_up", "switch to foreground refresh");
        refresh();
        pickUpShowEvent();
    }

    /**
     * 收到内联反馈后展示
     */
    public void onEvent(FeedbackInlineCache inlineCache) {
        handleInlineFeedback(inlineCache);
    }

    /**
     * Appends a view type 11 item to the first station unless its last item is already type 11. It
     * runs after handleInlineFeedback, so a type 3 item added there is followed by the type 11
     * item. Needs mStationList to be non-empty; an empty or null first package list is left as it is.
     */
    private void handleV3FeedBack() {
        // The config value must equal the string "true" exactly; any other value skips the item.
        if (TextUtils.equals("true", FeedBackHelperV3.INSTANCE.getAllEnabledConfig())) {
            List<PickUpPackageDTO> packages = mStationList.get(0).packageItems;
            if (packages != null && !packages.isEmpty() && packages.get(packages.size() - 1).viewType != 11) {
                PickUpPackageDTO pkg = new PickUpPackageDTO();
                pkg.viewType = 11;
                packages.add(pkg);
            }
        }
    }

    public boolean bMock = false;
    /**
     * Appends one view type 3 feedback card to the end of every station whose last item is not
     * already type 3, so repeated events do not stack cards. The first call with valid data
     * creates feedbackUTHelper from that cache's accsData and later calls reuse it. The display is
     * tracked and the adapter notified only when at least one card was added.
     */
    private void handleInlineFeedback(FeedbackInlineCache feedbackInlineCacheDO) {
        // Debug-only branch driven by bMock; it touches only the first station and skips every
        // check below.
        if (AppUtils.isDebug() && bMock) {
            PickUpPackageDTO pkgDTO = new PickUpPackageDTO();
            pkgDTO.feedbackInlineCacheDO = feedbackInlineCacheDO;
            pkgDTO.viewType = 3;
            List<PickUpPackageDTO> packages = mStationList.get(0).packageItems;
            int viewType = packages.get(packages.size() - 1).viewType;
            if (viewType != 3 && viewType != 11) {
                packages.add(pkgDTO);
            }
            return;
        }
        // The feedback controller decides per position whether a card may show at all.
        boolean bFBable = FeedbackShowController.getInstance().canShow("pickup_pkg_list");
        if (!bFBable) {
            MilavanLog.i(TAG, "handleInlineFeedback canShow is false");
            return;
        }
        if (null == mStationList || mStationList.isEmpty() || null == feedbackInlineCacheDO || null == feedbackInlineCacheDO.accsData) {
            MilavanLog.e(TAG, "handleInlineFeedback param is illegal!");
            return;
        }
        // Only caches for the package list position are handled; others are ignored.
        if (!TextUtils.equals(feedbackInlineCacheDO.positionName, "pickup_pkg_list")) {
            MilavanLog.e(TAG, "handleInlineFeedback positionName not equal = " + feedbackInlineCacheDO.positionName);
            return;
        }
        boolean bAdded = false;
        for (int i = 0; i < mStationList.size(); i++) {
            List<PickUpPackageDTO> packages = mStationList.get(i).packageItems;
            // Stations with no packages get no card.
            if (null == packages || packages.isEmpty()) {
                continue;
            }
            int viewType = packages.get(packages.size() - 1).viewType;
            if (viewType != 3) {
                PickUpPackageDTO pkgDTO = new PickUpPackageDTO();
                pkgDTO.feedbackInlineCacheDO = feedbackInlineCacheDO;
                pkgDTO.viewType = 3;
                packages.add(pkgDTO);
                bAdded = true;
            }
        }

        if (null == feedbackUTHelper) {
            feedbackUTHelper = new FeedbackUTHelper("Page_CNpickpackage", "pickup", feedbackInlineCacheDO.accsData);
        }

        if (bAdded) {
            feedbackUTHelper.userTrackDisplay();
            mPickUpStationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScreenCaptured() {
        // Called by ScreenCaptureListenUtil between the registration in onCreateView and the
        // unregistration in onDestroy.
        if (mPickUpViewModel != null) {
            mPickUpViewModel.onUserTookScreenshot();
        }
    }

    /**
     * Removes every view type 3 item from every station; the iterator is used so items can be
     * deleted while looping. Notifies the adapter only when something was removed. Runs when a
     * questionnaire finishes and when the feedback close action is clicked.
     */
    private void clearNpsItem() {
        boolean bRemoved = false;
        for (int i = 0; i < mStationList.size(); i++) {
            List<PickUpPackageDTO> packages = mStationList.get(i).packageItems;
            if (null == packages || packages.isEmpty()) {
                continue;
            }
            Iterator<PickUpPackageDTO> iterator = packages.iterator();
            while (iterator.hasNext()) {
                PickUpPackageDTO packageDTO = iterator.next();
                if (packageDTO.viewType == 3) {
                    iterator.remove();
                    bRemoved = true;
                }
            }
        }
        if (bRemoved) {
            mPickUpStationAdapter.notifyDataSetChanged();
        }
    }

    /**********埋点相关***********/
    private void pickUpShowEvent() {
        // Logs a page display with parameters read fresh from the arguments; an empty entrance is
        // sent as "unknown". Runs from onCreate before any view exists, and again on show and on
        // foreground.
        PickUpOuterParam outerParams = getPickUpOuterParam();
        HashMap<String, String> params = new HashMap<>();
        params.put("stationDaishouType", outerParams.stationDaishouType);
        params.put("boxCpCode", outerParams.boxCpCode);
        String entrance = outerParams.entrance;
        if (StringUtil.isEmpty(entrance)) {
            entrance = "unknown";
        }
        params.put("entrance", entrance);
        params.put("mailNo", outerParams.mailNo);
        params.put("siteBrandCode", outerParams.siteBrandCode);
        params.put("stationId", outerParams.stationId);
        params.put("siteId", outerParams.siteId);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "Pagedisplay", params);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**********耗时埋点功能*************/
    private void startCalculate() {
        // Measures load time from onCreate until a local broadcast reports status 1 with a
        // page_name equal to the full or simple class name. elapsedRealtime keeps wall-clock
        // changes out of the duration. The receiver unregisters itself after the first match, and
        // onDestroy unregisters it if none came. Example: start at 1000 ms and a matching
        // broadcast at 1850 ms send loadTime "850".
        final String className = getClass().getName();
        final String simpleName = getClass().getSimpleName();
        final long start = SystemClock.elapsedRealtime();
        mCalculateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String pageName = intent.getStringExtra("page_name");
                int status = intent.getIntExtra("status", 0);
                if (status == 1 && (TextUtils.equals(className, pageName) || TextUtils.equals(simpleName, pageName))) {
                    long duration = (SystemClock.elapsedRealtime() - start);
                    MilavanLog.i(TAG, className + " page finish in " + duration);
                    /**打点**/
                    HashMap<String, String> param = new HashMap<>();
                    param.put("loadTime", String.valueOf(duration));
                    //打点缓存启用与否
                    if (mPickUpViewModel != null) {
                        param.put("cacheEnable", String.valueOf(mPickUpViewModel.isSnapshotEnabled()));
                    }
                    StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_load_end", param);
                    unregister();
                }
            }
        };
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mCalculateReceiver,
                new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    /**
     * Nulling the field makes a second call do nothing, as happens when the receiver already fired
     * before onDestroy.
     */
    private void unregister() {
        if (mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
            mCalculateReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The timer and display event start before super.onCreate; the view model is scoped to the
        // activity, so it is shared within that activity and survives this fragment being
        // recreated.
        startCalculate();
        pickUpShowEvent();
        setSpmCntValue("a312p.b59318342");
        super.onCreate(savedInstanceState);
        MilavanLog.d("pick_up", "pick up create");
        mPickUpViewModel = ViewModelProviders.of(getActivity()).get(PickUpViewModel.class);
        // Hands the arguments to the view model before onCreateView calls init and later refresh.
        getIntentData();
    }

    @Override
    public void onDestroy() {
        // Releases what outlives the view: the debug socket, the load timer receiver and the
        // screenshot listener. uninitReplaceTakeButton does nothing here once onDestroyView has
        // cleared the button.
        super.onDestroy();
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
            mWebSocketHandler = null;
        }
        unregister();
        uninitReplaceTakeButton();
        ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init gives the view model this fragment, initData needs the views from
        // initViews and creates the layout manager that setListener uses, and the observers in
        // initViewModel need the adapter from initData.
        mRootView = inflater.inflate(R.layout.fragment_pick_up_page, container, false);
        mPickUpViewModel.init(getActivity(), this);
        initViews();
        initData();
        initViewModel();
        setListener();
        registerEventBus();
        ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(this);
        return mRootView;
    }

    private void registerEventBus() {
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        // Reloads the page data and the friend avatars every time the page resumes.
        super.onResume();
        refresh();
        getFriendHeadList();
    }

    /**
     * Requests the friend avatar list through the JS manager, parses the JSON result and shows the
     * headUrl of each entry on the button. A result whose success flag is false is ignored;
     * malformed JSON or a missing data array ends in the catch and is only logged. The UI update
     * is posted to the UI thread and checks the button again, since the view may be gone by then.
     */
    private void getFriendHeadList() {
        if (null == mCampusReplaceTakeButton) {
            return;
        }

        if (null == mPickUpViewModel.getJsManager()) {
            return;
        }

        mPickUpViewModel.getJsManager().getCampusReplaceFriendHeadList(new NaitveCallback() {
            @Override
            public void invoke(String result) {
                try {
                    JSONObject object = JSONObject.parseObject(result);
                    boolean successResult = object.getBooleanValue("success");
                    if (!successResult) {
                        return;
                    }
                    final List<String> headUrls = new ArrayList<>();
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject headObj = data.getJSONObject(i);
                        headUrls.add(headObj.getString("headUrl"));
                    }

                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCampusReplaceTakeButton != null) {
                                mCampusReplaceTakeButton.showHeadItem(headUrls);
                            }
                        }
                    });

                } catch (Exception e) {
                    MilavanLog.e(TAG, "getCampusReplaceFriendHeadList error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Called on every page data through handlePickUpTitle, but the null check binds the button
     * only once per view.
     */
    private void initReplaceTakeButton() {
        if (null == mCampusReplaceTakeButton) {
            // The cast assumes the layout's replace_take_btn view implements IReplaceTakeBtn;
            // otherwise it throws.
            mCampusReplaceTakeButton = (IReplaceTakeBtn) mRootView.findViewById(R.id.replace_take_btn);
            mCampusReplaceTakeButton.init(mReplaceBtnClickListener);
            mCampusReplaceTakeButton.setPageName("Page_CNpickpackage");

            getFriendHeadList();
        }
    }

    private void uninitReplaceTakeButton() {
        if (null == mCampusReplaceTakeButton) {
            return;
        }
        mCampusReplaceTakeButton.uninit();
    }

    private void refresh() {
        // Clears the static coupon cache before asking the view model to reload; a null view model
        // is skipped.
        CouponData.cachedData = null;
        if (mPickUpViewModel != null) {
            mPickUpViewModel.refresh(getActivity());
        }
    }

    private void initViews() {
        // Finds the views and applies mShowHeaderQuit; the divider and background views are tagged
        // "invalid_view" under the ViewToken key.
        mPickUpLayout = mRootView.findViewById(R.id.pick_up_page_container);
        fakeView = mRootView.findViewById(R.id.fake_feedback_container);

        mAlarmEntrance = mRootView.findViewById(R.id.iv_dark_pick_alarm);
        mQuitView = mRootView.findViewById(R.id.iv_back);
        mQuitView.setVisibility(mShowHeaderQuit ? View.VISIBLE : View.GONE);
        mPickUpTitle = mRootView.findViewById(R.id.tv_pick_up_title);
        mPickUpBackImg = mRootView.findViewById(R.id.iv_title_back);
        mRvStation = mRootView.findViewById(R.id.rv_station);
        mIndicator = mRootView.findViewById(R.id.in_package_station);
        mMIvBg = (ImageView) mRootView.findViewById(R.id.iv_pick_bg);
        mMIvLottieBg = (LottieAnimationView) mRootView.findViewById(R.id.iv_pick_bg_lottie);
        mEmptyViewStub = (ViewStub) mRootView.findViewById(R.id.pick_up_empty);
        mRootView.findViewById(R.id.line).setTag(ViewToken.jCy, "invalid_view");
        mMIvBg.setTag(ViewToken.jCy, "invalid_view");
        TextUtils.equals("true", FeedBackHelperV3.INSTANCE.getAllEnabledConfig());
        startStablePageMonitor(mRvStation);
    }

    /**
     * Tags the list and starts a PageMonitorHelper on it; the first touch stops monitoring, and
     * returning false leaves the touch to the list so it still scrolls.
     */
    private void startStablePageMonitor(RecyclerView mRvStation) {
        //取件列表页启动页面稳定性采集
        mRvStation.setTag("page_monitor_rv_station");
        mPageMonitorHelper = new PageMonitorHelper(TAG, mRvStation, "page_monitor_rv_station");
        mRvStation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //用户触摸后停止监控，不消费事件
                mPageMonitorHelper.stopMonitor();
                return false;
            }
        });
    }

    /**
     * Cross-fades the background from the normal to the dark drawable over 300 ms and turns the
     * title, back icon and button name white. The animation overlay is posted to start after the
     * same 300 ms so it appears when the fade ends; changeToNormal cancels that post if the switch
     * back comes first.
     */
    private void changeToDark() {
        mMIvBg.setBackgroundResource(R.drawable.bg_pick_up_new);
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.bg_pick_up_new), getResources().getDrawable(R.drawable.bg_dark_pick)});
        mMIvBg.setBackground(transitionDrawable);
        transitionDrawable.startTransition(300);
        mPickUpTitle.setTextColor(Color.WHITE);
        mPickUpBackImg.setColorFilter(getResources().getColor(R.color.cn_white));
        // Local copy so the null check and the call use the same reference.
        IReplaceTakeBtn mCampusReplaceTakeButton = this.mCampusReplaceTakeButton;
        if (null != mCampusReplaceTakeButton) {
            mCampusReplaceTakeButton.setNameColor(Color.WHITE);
        }

        //延迟加载动画
        mMIvLottieBg.postDelayed(delayShowLottie, 300);

    }

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the post made by changeToDark.
     */
    private final Runnable delayShowLottie = () -> {
        handleLottie(true);
    };

    /**
     * Keeps the user_change_station event to at most one per fragment instance.
     */
    private boolean hasExpose = false;

    /**
     * Shows and plays, or stops and hides, the overlay animation. The activity check covers the
     * delayed post running after detach. In dark mode the animation file is switched before
     * playing, and playAnimation is skipped while already running so it does not restart.
     */
    private void handleLottie(boolean needShow) {
        if (getActivity() == null) return;
        if (needShow) {
            mMIvLottieBg.setVisibility(View.VISIBLE);
            //夜间切换黑夜动画
            if (ThemeUtils.INSTANCE.isDarkMode(getActivity())) {
                mMIvLottieBg.setAnimation("darkpick_darkmode.json");
            }

            if (!mMIvLottieBg.isAnimating()) {
                mMIvLottieBg.playAnimation();
            }
        } else {
            if (mMIvLottieBg.isAnimating()) {
                mMIvLottieBg.pauseAnimation();
                mMIvLottieBg.clearAnimation();
            }
            mMIvLottieBg.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of changeToDark: cancels any pending overlay start, fades from dark to normal over
     * 300 ms, restores the title color, tints the back icon transparent and stops the overlay at
     * once.
     */
    private void changeToNormal() {
        mMIvLottieBg.removeCallbacks(delayShowLottie);
        mMIvBg.setBackgroundResource(R.drawable.bg_pick_up_new);
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{getResources().getDrawable(R.drawable.bg_dark_pick), getResources().getDrawable(R.drawable.bg_pick_up_new)});
        mMIvBg.setBackground(transitionDrawable);
        transitionDrawable.startTransition(300);
        mPickUpTitle.setTextColor(getResources().getColor(R.color.pick_up_pick_title_color));
        mPickUpBackImg.setColorFilter(getResources().getColor(R.color.cn_wx_transparent));
        IReplaceTakeBtn mCampusReplaceTakeButton = this.mCampusReplaceTakeButton;
        if (null != mCampusReplaceTakeButton) {
            mCampusReplaceTakeButton.setNameColor(Color.parseColor("#00334C"));
        }

        //关闭动画
        handleLottie(false);
    }

    /**
     * Wires indicator taps, list selection, the back button and the emergency entrance; it needs
     * mPickUpLayoutManager from initData.
     */
    private void setListener() {
        mIndicator.setBottomSelectListener(new PickupIndicatorWithText.OnBottomButtonSelectIndex() {
            @Override
            public void onSelect(int position) {
                // Scrolls the list and marks the indicator at once instead of waiting for the
                // layout manager's selection callback.
                mRvStation.smoothScrollToPosition(position);
                mIndicator.setSelect(position);
            }
        });
        mPickUpLayoutManager.setOnItemSelectedListener(new PickUpLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, int position) {
                // Each selection re-evaluates the night look for the new station.
                PickUpSpotDTO dto = mStationList.get(position);
                isDarkPickStation = dto.isTemporaryHosting;
                changePickupPageBg(isDarkPickStation, mStationList.get(position));

                // A selection other than the one the page data asked for counts as user scrolling,
                // so later reloads keep this station.
                if (mJsNotifyIndex != position) {
                    if (!hasExpose) {
                        hasExpose = true;
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "user_change_station");
                    }
                    mUserHaveScroll = true;
                    MilavanLog.d(TAG, "on item select js notify:" + mJsNotifyIndex + " callBack select index:" + position);
                }
                // The work below runs once per change of station; repeats of the same position are
                // skipped.
                if (mLastSelectIndex != position) {
                    if (position == 1) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "slide_display");
                    }
                    MilavanLog.d(TAG, "current select is :" + position);
                    mLastSelectIndex = position;
                    mIndicator.setSelect(position);
                    mPickUpViewModel.pickUpStationSelectIndex(position);
                    if (mPickUpStationAdapter != null && mPickUpStationAdapter.getItemCount() - 1 >= position) {
                        View view = mPickUpLayoutManager.findViewByPosition(position);
                        // The view may not be laid out yet for this position, in which case the
                        // check stops here.
                        if (view == null) {
                            return;
                        }
                        int viewType = mPickUpLayoutManager.getItemViewType(view);
                        // Only an item of view type 256 triggers pickUpOpenYtMini.
                        if (viewType == 256) {
                            mPickUpViewModel.pickUpOpenYtMini();
                        }
                    }
                }
            }
        });
        mQuitView.setOnClickListener(v -> {
            finish();
        });
        mAlarmEntrance.setOnClickListener(v -> {
            // The entrance is visible only in the night look, see changePickupPageBg;
            // mPickUpSpotDTO is the station last passed there, and nothing opens while it is null.
            if (mPickUpSpotDTO != null){
                //打点
                HashMap<String,String> params = new HashMap<>();
                params.put("stationId", mPickUpSpotDTO.stationId);
                //呼叫110
                boolean hasPhone = false;
                String buttonMark = "";
                // With contact info the main button runs the station's help action through the JS
                // manager and a minor button offers the emergency call; without it the main button
                // goes straight to the call flow.
                if (mPickUpSpotDTO.hasPhoneInfo()) {
                    hasPhone = true;
                    buttonMark = mPickUpSpotDTO.stationInfo.contactInfo.buttonMark;
                }

                BottomSheetBuilder builder = new ImageBuilder(getActivity())
                        .setTitle3("紧急求助")
                        .setImage("https://img.example/icons/sos_alert_icon.png", DensityUtil.dip2px(getActivity(), 60), DensityUtil.dip2px(getActivity(), 60))
                        .setSubTitle3("如遇危险，请使用寻求帮助功能，必要时可拨打110报警电话")
                        .showClose(true);
                // Lambdas need effectively final copies, hence finalHasPhone and finalButtonMark.
                boolean finalHasPhone = hasPhone;
                String finalButtonMark = buttonMark;
                BottomSheetBuilder builder1 = builder.setMainButtonWeighted(hasPhone ? "寻求帮助" : "110报警", "button_warning_regular", 1.0f, () -> {
                    if (finalHasPhone) {
                        StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_ask_for_help_click", params);
                        //拨打电话
                        if (mPickUpViewModel != null && mPickUpViewModel.getJsManager() != null && !StringUtil.isEmpty(finalButtonMark)){
                            mPickUpViewModel.getJsManager().buttonClick(mPickUpSpotDTO.moduleMark, finalButtonMark);
                        } else {
                            MilavanLog.e("pick_up",  "viewModel or jsManager is null");
                        }
                    } else {
                        handleCall110(params, mPickUpSpotDTO.stationId);
                    }
                });
                if (hasPhone) {
                    builder1.setMinorButtonWeighted("110报警", "button_warning_secondary_regular", 1.0f, () -> {
                        handleCall110(params, mPickUpSpotDTO.stationId);
                    });
                }
                builder1.setCloseListener((CNActionSheet.BottomSheetCloseListener) () -> {
                    StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_close_click", params);
                });
                builder1.createBottomSheet().show(getActivity().getSupportFragmentManager());
                StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "sos_alert_display", params);
            }
        });
    }

    /**
     * Reports the event to the view model first; the boolean in its callback picks the dialog
     * message, with true adding an extra first line. The dialog is built on the UI thread, while
     * the display event is logged directly in the callback. Nothing happens if the view model is
     * null.
     */
    private void handleCall110(HashMap<String,String> params, String stationId) {
        StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_make_110_call_click", params);
        if (mPickUpViewModel != null) {
            mPickUpViewModel.reportDigitalSpaceEvent(stationId, (aBoolean) -> {
                UIThreadUtil.runOnUiThread(() -> {
                    //弹窗
                    TextDialogBuilder builder = new TextDialogBuilder(getActivity());
                    builder.withTitle("拨打报警电话")
                            .withContent(aBoolean ? "已为你启动平台紧急求助流程，\n确定拨打110吗？": "确定拨打110吗？")
                            .setMainButton("确定", () -> {
                                CNWXFeaturesModuleUtil.callPhoneDialog(getActivity(), "110", false);
                                StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_110_confirm_click", params);
                            })
                            .setMinorButton("取消", () -> {
                                StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_110_cancel_click", params);
                            })
                            .setCloseListener((GuoguoCommonDialog.GuoguoDialogCloseListener) () -> {
                                StatisticsTracker.ctrlClick("Page_CNpickpackage", "sos_alert_110_close_click", params);
                            })
                            .setShowClose(true)
                            .buildDialog()
                            .show();
                });

                //曝光
                StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "sos_alert_110_display", params);
            });
        }
    }

    /**
     * 夜间托管站点切换页面背景
     */
    private void changePickupPageBg(boolean isDarkPickStation, PickUpSpotDTO dto) {
        boolean showDark = isDarkPickStation && isStationDarkTime();
        mAlarmEntrance.setVisibility(showDark ? View.VISIBLE : View.GONE);
        mPickUpSpotDTO = dto;
        if (preIsDarkPickStation == showDark) {
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("stationId", mPickUpSpotDTO.stationId);
        if (preIsDarkPickStation) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "station_header_default_vibe_display", params);
            changeToNormal();
        } else {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "station_header_night_vibe_display", params);
            changeToDark();
        }
        preIsDarkPickStation = showDark;
    }

    /**
     * Uses the device's local hour: 19 through 23 and 0 through 6 count as dark, so 06:59 is dark
     * and 07:00 is not.
     */
    private boolean isStationDarkTime() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return (hour >= 19 || hour <= 6);
    }

    /**
     * An empty title keeps the current text. Runs for every page update, including the empty
     * fallback, and binds the replace-take button on the first one.
     */
    private void handlePickUpTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            mPickUpTitle.setText(title);
        }
        mPickUpTitle.setVisibility(View.VISIBLE);
        initReplaceTakeButton();
    }

    private void initViewModel() {
        handlePageChange();
        // Handles each page: refills mStationList, adds feedback items, then picks and scrolls to
        // the station to show.
        mPickUpViewModel.getPageLiveData().observe(this, pageData -> {
            // Missing or empty spots still show the title with a default text but leave the
            // station list as it was.
            if (pageData == null || pageData.spotsViewModels == null || pageData.spotsViewModels.size() <= 0) {
                handlePickUpTitle("取件");
                MilavanLog.e("pick_up", "stationBean or stationBean.spotViewModels is null or spotViewModels size less than 0");
                return;
            }
            //设置标题
            handlePickUpTitle(pageData.pageTitle);
            // The adapter list stays empty until addAll below, with no notify in between, so the
            // adapter only ever sees the final list.
            mStationList.clear();
            List<PickUpSpotDTO> list = changeData(pageData.spotsViewModels);
            recoveryExtendStatus(list);

            // The station limit for requesting inline feedback comes from remote config, default
            // 1; an unparsable value keeps 1. Example: with a value of 2 and two stations,
            // feedback is requested for the first station's id; with three stations it is not.
            int count = 1;
            try {
                String configValue = OrangeConfig.getInstance().getConfig("common", "station_count_when_show_feedback", "1");
                count = Integer.valueOf(configValue);
            } catch (Exception e) {

            }

            if (list != null && list.size() <= Integer.valueOf(count)) {
                FeedbackV2DataMgr.getInstance().requestInlinePageInfo("pickup_pkg_list", list.get(0).stationId);
            }
            mStationList.addAll(list);

            // Cached feedback cards go in first, then the type 11 item, then one notify covers
            // both.
            handleInlineFeedback(FeedbackV2DataMgr.getInstance().getInlineTask("pickup_pkg_list"));
            handleV3FeedBack();
            mPickUpStationAdapter.notifyDataSetChanged();
            int selectIndex = pageData.selectedIndex;
            mJsNotifyIndex = selectIndex;
            // The data's selectedIndex wins unless the user has scrolled and the last chosen index
            // still exists in the new list.
            if (mUserHaveScroll && !(mLastSelectIndex < 0) && mLastSelectIndex < list.size()) {
                selectIndex = mLastSelectIndex;
            }
            MilavanLog.d(TAG, "select index: " + pageData.selectedIndex);
            // Clamps to the last station, then handleSelectIndex steps back past type 1 spots.
            // Example: selectedIndex 5 with four spots becomes 3 before that step.
            selectIndex = handleSelectIndex(selectIndex > list.size() - 1 ? list.size() - 1 : selectIndex, list);
            MilavanLog.d(TAG, "final select index: " + selectIndex);
            // The bound is checked against the layout manager's item count; outside it only an
            // error is logged.
            if (selectIndex >= 0 && selectIndex < (mPickUpLayoutManager.getItemCount())) {
                mRvStation.smoothScrollToPosition(selectIndex);
                mIndicator.setData(list.size(), selectIndex);
                isDarkPickStation = list.get(selectIndex).isTemporaryHosting;
                changePickupPageBg(isDarkPickStation, list.get(selectIndex));
            } else {
                MilavanLog.e("pick_up",  "error pickup index ,:" + selectIndex);
            }
            MilavanLog.d("pick_up",  "refresh pickUp data ,select index is :" + selectIndex);
        });
        // Each agent bean opens a retrieve popup anchored on the root view; null beans or a
        // finishing activity are ignored.
        mPickUpViewModel.getAgentLiveData().observe(this, new Observer<PackageAgentBean>() {
            @Override
            public void onChanged(@Nullable PackageAgentBean packageAgentBean) {
                showAgentPopup(packageAgentBean);
            }

            private void showAgentPopup(@Nullable PackageAgentBean packageAgentBean) {
                if (getActivity() == null || getActivity().isFinishing() || packageAgentBean == null) {
                    return;
                }
                PackageRetrievePopup popup = new PackageRetrievePopup(getActivity());
                popup.show(mRootView, packageAgentBean.packageAgentRetrieveDTO, packageAgentBean.pickUpJsManager);
            }
        });

        // A menu value opens the option dialog; a chosen item is sent to the view model with the
        // menu's module mark and the item's button mark.
        mPickUpViewModel.getMenuLiveData().observe(this, new Observer<PackageOptionMenuDTO>() {
            @Override
            public void onChanged(@Nullable @org.jetbrains.annotations.Nullable PackageOptionMenuDTO packageOptionMenuDTO) {
                showOptionMenu(packageOptionMenuDTO);
            }

            private void showOptionMenu(@Nullable @org.jetbrains.annotations.Nullable final PackageOptionMenuDTO menu) {
                if (getActivity() == null || getFragmentManager() == null || getActivity().isFinishing() || menu == null) {
                    return;
                }
                PackageOptionDialog.showOptionDialog(getFragmentManager(), menu, new PackageOptionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(PackageOptionDialog dialog, PackageOperationItem item) {
                        mPickUpViewModel.clickButton(menu.moduleMark, item.buttonMark);
                    }
                });
            }
        });
    }

    /**
     * Mutates and returns the same list. When more than one spot has type 1, it removes count
     * minus one spots from the end, whatever their type. A lone remaining spot of type 1 becomes
     * type 0. Example: five spots with three of type 1 lose the last two, leaving three.
     */
    private List<PickUpSpotDTO> changeData(List<PickUpSpotDTO> spots) {
        if (spots != null && spots.size() > 0) {
            int count = 0;
            for (PickUpSpotDTO spotDTO : spots) {
                if (spotDTO.type == 1) {
                    count++;
                }
            }
            if (count > 1) {
                for (int i = 0; i < count - 1; i++) {
                    spots.remove(spots.size() - 1);
                }
            }
            if (spots.size() == 1 && spots.get(0).type == 1) {
                spots.get(0).type = 0;
            }
        }
        return spots;
    }

    /**
     * Moves the index back while the spot at it has type 1; when a step reaches 0 or below, the
     * index from before that step is returned instead. Examples: types 0,0,1,1 from index 3 return
     * 1; types 0,1 from index 1 return 1; types 1,0 from index 0 return 0. The index must lie
     * within the list, or get throws.
     */
    private int handleSelectIndex(int index, List<PickUpSpotDTO> spots) {
        if (spots.get(index).type == 1) {
            index--;
            if (index <= 0) {
                return index + 1;
            }
            return handleSelectIndex(index, spots);
        }
        return index;
    }

    /**
     * Restores expanded state for spots whose title is a key in mExtendRecord; a null stored value
     * becomes collapsed, and spots without an entry keep the value from the data.
     */
    private void recoveryExtendStatus(List<PickUpSpotDTO> spots) {
        for (PickUpSpotDTO viewModel : spots) {
            if (mExtendRecord.containsKey(viewModel.title)) {
                Boolean aBoolean = mExtendRecord.get(viewModel.title);
                viewModel.stationInfoIsExtend = aBoolean == null ? false : aBoolean;
            }
        }
    }

    /**
     * The progress mask is hidden on every state change; the view switch is posted to the UI
     * thread, and a null state changes nothing else.
     */
    private void handlePageChange() {
        mPickUpViewModel.getPageStateLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer pageState) {
                handlePageState(pageState);
            }

            private void handlePageState(@Nullable Integer pageState) {
                showProgressMask(false);
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageState != null) {
                            // 2 表示正常页面状态
                            if (pageState == 2) {
                                showEmpty(false);
                                showNormal(true);
                            } else {
                                showEmpty(true);
                                showNormal(false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Registers the DX listener, reuses the adapter across view recreations because the field
     * survives onDestroyView, and builds a new layout manager for the new RecyclerView. The first
     * background and animation follow the current night state so a recreated view starts in the
     * matching look.
     */
    private void initData() {
        mPickUpViewModel.getJsManager().getDxManager().setDXNotificationListener(mIDXNotificationListener);
        if (mPickUpStationAdapter == null) {
            mPickUpStationAdapter = new PickUpStationAdapter(mStationList, getActivity());
            mPickUpStationAdapter.setNpsPageFinishListener(this);
        }

        // Set on every call, so the listener always belongs to the current view. The feedback
        // close action removes cards locally instead of going to the JS manager.
        mPickUpStationAdapter.setListener(new PickUpPackageListClickListener() {
            @Override
            public void onActionClick(String moduleMark, final String buttonMark) {
                if (TextUtils.equals(moduleMark, "feedback") && TextUtils.equals(buttonMark,"feedback")) {
                    clearNpsItem();
                    if (feedbackUTHelper != null) {
                        feedbackUTHelper.userTrackClose();
                    }
                } else if (mPickUpViewModel != null && mPickUpViewModel.getJsManager() != null) {
                    mPickUpViewModel.getJsManager().buttonClick(moduleMark, buttonMark);
                } else {
                    MilavanLog.e("pick_up", "viewModel or jsManager is null");
                }
            }

            @Override
            public void onExtendClick(String id, boolean isExtend) {
                // Stores the state under whatever id the adapter passes; recoveryExtendStatus
                // later looks it up by title.
                mExtendRecord.put(id, isExtend);
            }
        });
        mPickUpLayoutManager = new PickUpLayoutManager(getActivity(), mRvStation);
        mRvStation.addItemDecoration(new PickUpStationItemDecoration());
        mRvStation.setLayoutManager(mPickUpLayoutManager);
        mRvStation.setAdapter(mPickUpStationAdapter);

        mMIvBg.setBackgroundResource(isDarkPickStation && isStationDarkTime() ? R.drawable.bg_dark_pick : R.drawable.bg_pick_up_new);
        handleLottie((isDarkPickStation && isStationDarkTime()));
    }

    private void getIntentData() {
        PickUpOuterParam outerParams = getPickUpOuterParam();
        mPickUpViewModel.setOuterParam(outerParams);
    }

    /**
     * Builds parameters from the arguments Bundle each time and sets mSceneName as a side effect.
     * Every non-null argument is also copied into originalQueryParams, including a sceneName added
     * by showEmpty. Without arguments it returns empty parameters.
     */
    private PickUpOuterParam getPickUpOuterParam() {
        PickUpOuterParam outerParams = new PickUpOuterParam();
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            outerParams.stationDaishouType = getArguments().getString("stationDaishouType");
            outerParams.stationId = getArguments().getString("stationId");
            outerParams.siteBrandCode = getArguments().getString("siteBrandCode");
            outerParams.siteId = getArguments().getString("siteId");
            outerParams.boxCpCode = getArguments().getString("boxCpCode");
            outerParams.mailNo = getArguments().getString("mailNo");
            outerParams.entrance = getArguments().getString("entrance");

            if (getArguments().keySet() != null && getArguments().keySet().size() > 0) {
                Set<String> keys = getArguments().keySet();
                for (String key : keys) {
                    Object value = getArguments().get(key);
                    if (value != null) {
                        outerParams.originalQueryParams.put(key, value);
                    }
                }
            }
        }
        return outerParams;
    }

    /**
     * Only affects views created after the call, see initViews.
     */
    public void showHeaderQuitView(boolean showHeaderQuit) {
        mShowHeaderQuit = showHeaderQuit;
    }
    private boolean needRequestDataChange(int oldLevel, int newLevel) {
        return oldLevel == 1 && newLevel > 1;
    }

    /**********************
     * WebSocket related
     **********************/
    public void onEvent(DebugWebSocketData webSocketData) {
        // Connects only for a non-empty ws address with updateType exactly "1"; other debug events
        // are ignored.
        if (StringUtil.isEmpty(webSocketData.ws)) {
            return;
        }
        if (!TextUtils.equals("1", webSocketData.updateType)) {
            return;
        }
        connectWs(webSocketData.ws);
    }

    private void connectWs(String ws) {
        // The handler is created once and reused; each qualifying event calls connect on it again.
        if (mWebSocketHandler == null) {
            mWebSocketHandler = new WebSocketHandler();
        }
        mWebSocketHandler.connect(ws);
    }

    @Override
    public void send(final WebSocketSendBase webSocketSendBase) {
        // Messages are dropped when no debug connection was made or it was released in onDestroy.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.sendMessage(webSocketSendBase);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the empty-state child fragment while it exists.
        if (mPickupEmptyFragment != null) {
            mPickupEmptyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageFinish(QuestionResult result) {
        if (null != result && !result.ansRequestList.isEmpty()) {
            if (null != feedbackUTHelper) {
                feedbackUTHelper.userTrackClick();
            }
        }
        if (null != uploadResultTask) {
            return;
        }
        uploadResultTask = new Runnable() {
            @Override
            public void run() {
                clearNpsItem();
                FeedbackV2DataMgr.getInstance().submitSingleResult(result, "pickup_pkg_list");
            }
        };
        UIThreadUtil.runOnUiThread(uploadResultTask, 200);
    }

}
