/*
 * Runs the logistics detail page, in both its native fragment form and its empty or third-party
 * fallback. onCreate registers the activity with the shared container and service managers, looks
 * up optional services, sets up the network layer, inflates the layout, builds the presenter and
 * starts the data load. The presenter then drives the screen through the ILogisticDetailView
 * callbacks: replaceFragment, the loading and empty views, and onRefresh. Each lifecycle step is
 * forwarded to an optional LogisticDetailLifecycleService and to callbacks registered for this
 * activity. onResume checks login and notification state and decides whether to refresh once. In
 * the GUOGUO container the font scale can be pinned to 1 through getResources and
 * attachBaseContext.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.business.LDMtopUtils;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.milavan.wireless.components.channel.CNChannelManager;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.listener.ActivityLifeCycleCallBack;
import com.taobao.cainiao.logistic.listener.ActivityLifeCycleExecutor;
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailTemplateFragment;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailActivityPresenter;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.util.AppMonitorTools;
import com.taobao.milavan.logistic.util.ClipboardUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.ContainerService;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.LogisticDetailLifecycleService;
import com.taobao.cainiao.service.RuntimeService;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.manager.leak.LeakMonitor;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;
import com.taobao.cainiao.util.KeyValueStore;
import com.taobao.milavan.util.NotificationUtils;
import com.milavan.wireless.utils.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.LogUtil2;
import unnamed.ApplicationServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.PageTimingReporter;
import unnamed.EnvironmentServiceProxy;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;
import unnamed.ViewStableEvent;

/**
 * Acts as the presenter's view and as the ContainerService installed in onCreate. Other components
 * call back into the page through it with getActivity, getCurrentShowFragment, getEntryParams and
 * getLifecycleService.
 */
public class LogisticDetailActivity extends FragmentActivity implements ILogisticDetailView,
        ContainerService {

    /**
     * Root layout of the page; setBackground paints it.
     */
    private LinearLayout mActivityLayout;

    private FrameLayout mFragmentLayout;

    /**
     * Both are null until inflateActionBar runs, so getCustomerActionBar can return null before
     * the first empty view is shown.
     */
    private ViewStub mActionBarViewStub;
    private LogisticActionBar mActionBar;

    /**
     * Inflated on the first inflateAndShowLoadingView call and reused after that.
     */
    private ViewStub mLoadingViewStub;
    private ViewGroup mLoadingViewGroup;

    /**
     * The not-found layout is inflated once by inflateEmptyViewGroup. The WebView is created the
     * first time a third-party URL is shown, reused afterwards, and removed and destroyed in
     * onDestroy.
     */
    private ViewStub mNotFoundViewStub;
    private ViewGroup mNotFoundViewGroup;
    private WebView mThirdPartyWebView;

    private LogisticDetailActivityPresenter mPresent;
    private LogisticDetailLifecycleService mLifecycleService;
    private LogisticDetailCommonUIBusiness mCommonUIBusiness;
    private RuntimeService mRuntimeService;
    /**
     * Set by replaceFragment. getCurrentShowFragment uses it to spot a leftover fragment, and
     * onResume uses it to pick which refreshPage to call.
     */
    private Fragment mCurrentFragment;
    /**
     * Created on the first registration; each fragment has at most one listener, and a later
     * registration for the same fragment replaces the earlier one.
     */
    private Map<Fragment, LogisticDetailDisPatchTouchEventListener> mOnTouchListenerMap;
    /**
     * Callbacks are grouped by activity, but callActivityLifecycleListener only invokes the list
     * stored under this activity.
     */
    private Map<Activity, List<ActivityLifeCycleCallBack>> activityLifeCycleCallBackMap = new HashMap<>();
    /**
     * Set by needRefreshWhenResume(), by a notification-permission change or by a login detected
     * on resume. onResume consumes it once and resets it.
     */
    private boolean needRefreshWhenResume = false;
    private EventBus mEventBus;

    private AppMonitorTools mAppMonitorTools = new AppMonitorTools();

    private AdvertisementService mAdvertisementService;

    private GestureDetector mReplayGestureListener;

    /**
     * Both start true, so openChangeFont returns changeFontScale without reading the store until
     * loadPageData has stored the config and set hasGetFontConfig to false.
     */
    private boolean hasGetFontConfig = true;
    private boolean changeFontScale = true;

    /**
     * Stays null until the first onResume, so that first resume only records the permission state
     * and does not count as a change.
     */
    private Boolean mEnableNotification = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null means FragmentActivity does not restore saved fragments; the real bundle
        // still reaches the presenter through initData.
        super.onCreate(null);
        // Paired with LeakMonitor.unbindContext at the end of onDestroy.
        LeakMonitor.bindContext(this);

        ApplicationServiceManager.getInstance().initLogisticManager();
        mLifecycleService =
                (LogisticDetailLifecycleService) ApplicationServiceManager.getInstance().findServiceByInterface(
                        LogisticDetailLifecycleService.class.getName());

        mReplayGestureListener = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LogUtil2.i("CN_REPLAY_CLICK", "{\"clickX\":" + (int) e.getX() + ",\"clickY\":" + (int) e.getY() + "}");
                return false;
            }
        });

        AppMonitorTools.startMonitoring();
        mAppMonitorTools.begin();

        // From here on, components that hold the container reach this activity as their
        // ContainerService.
        LogisticDetailContainer.getInstance().setContainerService(this);
        // The detail views and their business listeners reach the page through this manager.
        ContainerServiceManager.getInstance().setContainerService(this);
        PageTimingReporter.getInstance().pageOnCreateTime();
        mCommonUIBusiness = (LogisticDetailCommonUIBusiness)
                ServiceManager.getInstance().findServiceByInterface(LogisticDetailCommonUIBusiness.class.getName());
        mRuntimeService = (RuntimeService)
                ApplicationServiceManager.getInstance().findServiceByInterface(RuntimeService.class.getName());
        if (mRuntimeService != null) {
            // Records the login state at creation. onResume compares against it to detect a login
            // that completed while the page was in the background.
            LogisticDetailContainer.getInstance().autoRefreshEnabled = mRuntimeService.isLogin();
        }

        // 初始化Mtop组件
        LDMtopUtils.initMtop(this.getApplication(), String.valueOf(EnvironmentServiceProxy.getInstance().getContainerType()), CNChannelManager.getTtid(this));

        LogUtil2.init();
        LogUtil2.i("logistic_detail_tag", "onCreate");

        // The lifecycle service's create hook receives null, matching the null passed to
        // super.onCreate.
        outerOnCreate(null);
        // The framework action bar is hidden; the page's own bar is inflated from a ViewStub when
        // it is needed.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Must come before initView, which looks up the stubs and containers in this layout.
        setContentView(R.layout.logistic_detail_activity);

        // Creates mPresent, which loadPageData and the later view callbacks dereference, so
        // initData has to run first.
        initData(savedInstanceState);
        initView();

        mAdvertisementService = (AdvertisementService)
                ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (mAdvertisementService != null) {
            mAdvertisementService.init(this.getApplicationContext());
        }

        // Starts the presenter's load and stores the config values that openChangeFont reads.
        loadPageData();
        LogUtil2.i("logistic_detail_tag", "onCreate loadPageData");
        mEventBus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate path from throwing. Registration is what delivers ViewStableEvent to
        // onEventMainThread.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        // Only callbacks registered for this activity before this point receive onActivityCreated,
        // together with the original saved state.
        callActivityLifecycleListener(new ActivityLifeCycleExecutor() {
            @Override
            public void execute(Activity activity, ActivityLifeCycleCallBack callBack) {
                callBack.onActivityCreated(activity, savedInstanceState);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(Bundle savedInstanceState) {
        // The presenter gets the real saved bundle even though super.onCreate received null.
        mPresent = new LogisticDetailActivityPresenter(this);
        mPresent.onSaveInstance(savedInstanceState);
        mPresent.preLoadView();
        // Display metrics helpers are initialised against this activity.
        DisplayUtil.init(this);
    }

    private void outerOnCreate(Bundle savedInstanceState) {
        if (mLifecycleService != null) {
            mLifecycleService.onCreateExecuting(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        outerOnStart();
    }

    private void outerOnStart() {
        if (mLifecycleService != null) {
            mLifecycleService.onStartExecuting(this);
        }
    }

    @Override
    public void onResume() {
        LogUtil2.i("logistic_detail_tag", "onResume expose");

        // Tracking failures are swallowed so that super.onResume and the refresh logic below still
        // run.
        try {
            SpmTracker.updatePageName(this, "Page_CNMailDetail");
            SpmTracker.updateSpmPage(this, "a2141.7631787");
            SpmTracker.pageAppear(this, "Page_CNMailDetail");

            if (mPresent != null) {
                mPresent.exposeComeFrom();
            }
        } catch (Exception e) {
        }

        super.onResume();
        LogUtil2.i("logistic_detail_tag", "onResume after super.onResume()");

        HashMap<String, String> args = new HashMap<>();
        // Worked example: the previous resume recorded false, the user enables notifications in
        // system settings and returns, enable is now true, so the JS layer is told and a refresh
        // is queued. Equal values only update the record.
        boolean enable = NotificationUtils.isNotificationEnabled(this);
        args.put("enabled", String.valueOf(enable));
        if (mEnableNotification != null && mEnableNotification != enable) {
            mPresent.getJsManager().notifyNotificationChange(enable);
            needRefreshWhenResume = true;
        }
        mEnableNotification = enable;
        SpmTracker.customEventWithArgs("Page_CNMailDetail", "logistic_notification_status", args);

        outerOnResume();
        if (mRuntimeService != null) {
            // Logged-in branch. A user id is also required, because isLogin alone does not count.
            if (mRuntimeService.isLogin() &&
                    !TextUtils.isEmpty(mRuntimeService.getUserId())) { // 当前处于登录状态
                // Example: autoRefreshEnabled was false at onCreate, the user logs in on another
                // screen and comes back, so the flag flips to true and the page refreshes once.
                // Later resumes skip this branch.
                if (!LogisticDetailContainer.getInstance().autoRefreshEnabled) {
                    SpmTracker.customEvent("Page_CNMailDetail", "loginSuccessWhenResume");
                    LogUtil2.i("logistic_detail_tag", "onResume loginSuccessWhenResume");
                    LogisticDetailContainer.getInstance().autoRefreshEnabled = true;
                    needRefreshWhenResume = true;
                }

            } else {  // 当前不是登录状态
                // Not-logged-in branch. The first time, it marks the shared container as loaded
                // and hands off to notLoginWhenResume. A later resume that is still logged out
                // finds loaded true and closes the page.
                if (mPresent != null) {
                    mPresent.removeEmptyCheckHandler();
                }
                if (LogisticDetailContainer.getInstance().loaded) {
                    LogUtil2.i("logistic_detail_tag", "hasShowLoginService finish");
                    finish();
                    // Returning here skips the pending refresh for a page that is closing.
                    return;
                }
                SpmTracker.customEvent("Page_CNMailDetail", "loginFailWhenResume");
                LogUtil2.i("logistic_detail_tag", "onResume loginFailWhenResume");
                LogisticDetailContainer.getInstance().autoRefreshEnabled = false;
                LogisticDetailContainer.getInstance().loaded = true;
                mRuntimeService.notLoginWhenResume(this);
            }
        }

        if (needRefreshWhenResume) {
            // The flag is cleared before refreshing, so a refresh that triggers another resume
            // does not loop.
            needRefreshWhenResume = false;
            onRefresh();
            // The two fragment kinds share no common interface, so each is cast separately; any
            // other fragment is left alone.
            if (mCurrentFragment != null) {
                    if (mCurrentFragment instanceof ILogisticDetailFragmentView) {
                        ((ILogisticDetailFragmentView)mCurrentFragment).refreshPage();
                    } else if (mCurrentFragment instanceof ILogisticDetailProtocolFragmentView){
                        ((ILogisticDetailProtocolFragmentView)mCurrentFragment).refreshPage();
                    }
            }
        }
    }

    private void outerOnResume() {
        if (mLifecycleService != null) {
            mLifecycleService.onResumeExecuting(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SpmTracker.pageDisAppear(this);
        outerOnPause();
        // A loading indicator still showing from this page is hidden when the page leaves the
        // foreground.
        if (mCommonUIBusiness != null) {
            mCommonUIBusiness.showLoading(false);
        }
    }

    private void outerOnPause() {
        if (mLifecycleService != null) {
            mLifecycleService.onPauseExecuting(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        outerOnStop();
    }

    private void outerOnStop() {
        if (mLifecycleService != null) {
            mLifecycleService.onStopExecuting(this);
        }
    }

    @Override
    public void needRefreshWhenResume() {
        needRefreshWhenResume = true;
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        // After asking the presenter to load, it copies two remote config values into the
        // key-value store. The font flag defaults to "true" when unset. Clearing hasGetFontConfig
        // makes the next openChangeFont call read the stored value.
        mPresent.loadPageData();
        String url = OrangeProxy.getInstance().getConfig("logistic_detail",
                "logistic_detail_js_url_20230916", "");
        String h5FontScale = OrangeProxy.getInstance().getConfig("logistic_detail",
                "logistic_detail_change_font_scale", "true");
        KeyValueStore.getInstance().saveStorage("logistic_detail_js_url_20230916", url);
        KeyValueStore.getInstance().saveStorage("logistic_detail_change_font_scale", h5FontScale);
        hasGetFontConfig = false;
    }

    private void initView() {
        mActivityLayout = (LinearLayout) findViewById(R.id.layout_logistic_detail);
        mActionBarViewStub = (ViewStub) findViewById(R.id.logistic_actionbar_viewstub);
        mNotFoundViewStub = (ViewStub) findViewById(R.id.layout_not_found_viewstub);
        mLoadingViewStub = (ViewStub) findViewById(R.id.layout_loading_viewstub);
        mFragmentLayout = (FrameLayout) findViewById(R.id.logistic_detail_activity_content);

        // Immersive status bar handling is applied against the action bar stub.
        ImmersionUtil.applyImmersion(mActionBarViewStub);

    }

    public LogisticActionBar getCustomerActionBar() {
        return mActionBar;
    }

    public void setBackground(int color) {
        // A color of 0 is ignored, so fully transparent black can never be set here.
        if (color != 0) {
            mActivityLayout.setBackgroundColor(color);
        }
    }

    public LogisticDetailJsManager getJSManager() {
        return mPresent.getJsManager();
    }

    /**
     * Making a ViewStub visible inflates it in place, and the inflated bar is then found by its
     * own id. The null check makes repeated calls free.
     */
    public void inflateActionBar() {
        if (mActionBar == null) {
            mActionBarViewStub.setVisibility(View.VISIBLE);
            mActionBar = (LogisticActionBar) findViewById(R.id.logistic_actionbar);
        }
    }

    /**
     * The view is always inflated and tagged first. A negative delay stops there, 0 sets
     * visibility at once, and a positive delay posts the change. For example, delay 300 with show
     * false hides the view about 300 ms later on its handler.
     */
    private void inflateAndShowLoadingView(final boolean show, int delay) {
        if (mLoadingViewGroup == null) {
            View view = mLoadingViewStub.inflate();
            mLoadingViewGroup = (ViewGroup) view.findViewById(R.id.layout_logistic_loading);
        }
        if (mCommonUIBusiness != null) {
            mCommonUIBusiness.setTagByAPM(mLoadingViewGroup, false);
        }
        if (delay < 0) {
            return;
        }
        if (delay == 0) {
            mLoadingViewGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            mLoadingViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingViewGroup.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }, delay);
        }
    }

    /**
     * The exposure event is sent only on the call that inflates the empty layout; every call
     * refreshes its contents.
     */
    public void inflateEmptyViewGroup(final String mailNo, final String cpCode, final String companyName, final String thirdPartyUrl, LogisticsPackageDO packageDO) {
        if (mNotFoundViewGroup == null) {
            mNotFoundViewStub.setVisibility(View.VISIBLE);
            mNotFoundViewGroup = (ViewGroup) findViewById(R.id.layout_logistic_not_found);
            SpmTracker.customEvent("Page_CNMailDetail", "detail_empty_view_show");
        }
        showEmptyViewGroup(mailNo, cpCode, companyName, thirdPartyUrl, packageDO);
    }

    private void showEmptyViewGroup(final String mailNo, final String cpCode, String companyName, String thirdPartyUrl, LogisticsPackageDO packageDO) {
        // The fragment container is hidden in both branches; showEmptyLogisticsView(false, ...)
        // makes it visible again.
        mFragmentLayout.setVisibility(View.GONE);
        // A non-empty third-party URL replaces the native empty content with a full-size WebView
        // inside the not-found group.
        if (!TextUtils.isEmpty(thirdPartyUrl)) {
            WebView wv = mThirdPartyWebView;
            if (wv == null) {
                wv = new WebView(this);
                mNotFoundViewGroup.addView(wv, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mThirdPartyWebView = wv;
            }
            WebSettings webSetting = wv.getSettings();
            // setMixedContentMode exists only from API 21, so older devices keep their platform
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSetting.setJavaScriptEnabled(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setDomStorageEnabled(true);//打开DOM Storage缓存
            webSetting.setDisplayZoomControls(false);//不显示webview缩放按钮
            webSetting.setBuiltInZoomControls(false);//不支持内置缩放
            // Keeps web text at 100% no matter what the system text size is.
            webSetting.setTextZoom(100);//设置字号不缩放
            webSetting.setSavePassword(false);
            wv.loadUrl(thirdPartyUrl);

            HashMap<String,String> logisticCpCodeMap = new HashMap<>();
            logisticCpCodeMap.put("cpCode", cpCode);
            SpmTracker.trackExposure("Page_CNMailDetail", "detail_empty_view_thirdH5Page", logisticCpCodeMap);
            // When reached through showEmptyLogisticsView, inflateActionBar has already run, so
            // mActionBar is set here.
            if (getGuoguoBusinessService() != null && !mPresent.isTimeOutError()) {
                mActionBar.setData(LogisticDetailState.getInstance().getPackageDO(), mPresent.getPackageId());
            }
        } else {
            // The native branch reports page draw completion tagged as the empty state, then fills
            // in the help entry, error text, tracking number and hint.
            PageTimingReporter.getInstance().pageUIDrawFinishTime(true, mPresent.getLogMonitor("empty", ""));
            ViewGroup questionViewGroup = (ViewGroup) mNotFoundViewGroup.findViewById(R.id.empty_view_more_question);
            questionViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterProxy.getInstance().navigation(LogisticDetailActivity.this, "https://feedback.example/index.html?__webview_options__=fullScreen%3DYES&showProgress=false#/");
                    SpmTracker.ctrlClick("Page_CNMailDetail", "detail_empty_view_questionViewClick");
                }
            });
            // On a timeout the default error text is replaced by the timeout-specific string.
            if (mPresent.isTimeOutError()) { // 由于超时造成的
                TextView tvErrorText = (TextView) mNotFoundViewGroup.findViewById(R.id.tv_error_text);
                if (tvErrorText != null) {
                    tvErrorText.setText(getResources().getString(R.string.logistic_detail_empty_error_no_logistic_detail));
                }
            }
            TextView mailNoTextView = (TextView) mNotFoundViewGroup.findViewById(R.id.empty_view_mailno);
            // Label example: company "X" and number "123" give "X：123"; without a company the
            // fixed prefix is used. A tap copies only the raw number, and clipboard failures are
            // logged rather than thrown.
            if (!TextUtils.isEmpty(mailNo)) {
                mailNoTextView.setVisibility(View.VISIBLE);
                String text;
                if (!TextUtils.isEmpty(companyName)) {
                    text = companyName + "：" + mailNo;
                } else {
                    text = "物流单号：" + mailNo;
                }
                mailNoTextView.setText(text);
                mailNoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ClipboardUtil2.copyToClipboard(LogisticDetailActivity.this, mailNo);
                            ToastUtil.show(LogisticDetailActivity.this,
                                    getResources().getString(R.string.logistic_detail_copy_success));
                        } catch (Exception e) {
                            Log.e("LogisticCopy", "clipboard error");
                        }
                    }
                });
            } else {
                mailNoTextView.setVisibility(View.GONE);
            }

            TextView gotoOfficialTextView = (TextView) mNotFoundViewGroup.findViewById(R.id.empty_view_goto_official);
            // The official-site hint needs a company name to read correctly, so it is hidden
            // without one.
            if (!TextUtils.isEmpty(companyName)) {
                gotoOfficialTextView.setVisibility(View.VISIBLE);
                String text = "如有需要，可自行前往" + companyName + "官网查询";
                gotoOfficialTextView.setText(text);
            } else {
                gotoOfficialTextView.setVisibility(View.GONE);
            }


            View remarkPackageView = null;
            // The remark view is requested only when the business service exists and the error is
            // not a timeout. The package's user remark is written into the presenter's entry param
            // first, and an empty string is used when the package has none.
            if (getGuoguoBusinessService() != null && !mPresent.isTimeOutError()) {
                String remark = "";
                if (packageDO != null && packageDO.extPackageAttr != null && !TextUtils.isEmpty(packageDO.extPackageAttr.userRemark)) {
                    remark = packageDO.extPackageAttr.userRemark;
                }
                LogisticDetailEntryParam logisticDetailEntryParam = mPresent.getLogisticDetailEntryParam();
                logisticDetailEntryParam.userRemark = remark;
                remarkPackageView = getGuoguoBusinessService().getRemarkPackageView(this, logisticDetailEntryParam);
            }
            // Reading the layout params after addView means the LinearLayout has already assigned
            // params, which are margin params. Margins are 80 dp above and 20 dp below, converted
            // to pixels.
            if (remarkPackageView != null) {
                LinearLayout mExtraLayout = (LinearLayout) mNotFoundViewGroup.findViewById(R.id.empty_view_extra_layout);
                mExtraLayout.removeAllViews();
                mExtraLayout.addView(remarkPackageView);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) remarkPackageView.getLayoutParams();
                marginLayoutParams.topMargin = DensityUtil.dip2px(this, 80);
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(this, 20);
                mActionBar.setData(LogisticDetailState.getInstance().getPackageDO(), mPresent.getPackageId());
            }

        }
    }

    /**
     * commitAllowingStateLoss does not throw after state has been saved. mCurrentFragment is
     * updated at once, although the transaction itself runs later.
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.logistic_detail_activity_content, fragment);
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * The lifecycle service can consume back; otherwise the page closes and the ad listener is
     * removed.
     */
    @Override
    public void onBackPressed() {
        LogUtil2.i("logistic_detail_tag", "LDA onBackPressed expose");
        LogUtil2.i("CN_ROUTER_BACK", "onBackPressed");
        if (outerOnBackPress()) {
            LogUtil2.i("logistic_detail_tag", "LDA outerOnBackPress invoke");
            return;
        }
        finish();
        if (mAdvertisementService != null) {
            mAdvertisementService.removeListener();
        }
        LogUtil2.i("logistic_detail_tag", "LDA onBackPressed finish over");
    }

    @Override
    public void onDestroy() {
        // Teardown order: exit report, lifecycle hook, service managers, presenter, EventBus,
        // WebView, registered destroy callbacks and finally the leak monitor.
        super.onDestroy();

        mAppMonitorTools.reportPageExit(mPresent.getEntryParams());

        outerOnDestroy();
        ServiceManager.getInstance().exit();
        ApplicationServiceManager.getInstance().exit();
        if (mPresent != null) {
            mPresent.destroy();
        }
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (mThirdPartyWebView != null) {
            // The WebView is detached from its parent before destroy() and the field is cleared,
            // so it is torn down only once.
            mNotFoundViewGroup.removeView(mThirdPartyWebView);
            mThirdPartyWebView.destroy();
            mThirdPartyWebView = null;
        }
        callActivityLifecycleListener(new ActivityLifeCycleExecutor() {
            @Override
            public void execute(Activity activity, ActivityLifeCycleCallBack callBack) {
                callBack.onActivityDestroyed(activity);
            }
        });
        LeakMonitor.unbindContext(this);
    }

    private void outerOnDestroy() {
        if (mLifecycleService != null) {
            mLifecycleService.onDestroyExecuting(this);
        }
    }

    /**
     * Back is not consumed when no lifecycle service was found.
     */
    private boolean outerOnBackPress() {
        if (mLifecycleService != null) {
            return mLifecycleService.onBackPressExecuting(this);
        }
        return false;
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (mCommonUIBusiness != null) {
            mCommonUIBusiness.showLoading(show);
        }
    }

    /**
     * The spinner is used only when the skeleton loading view is off; the loading view itself is
     * then shown or hidden at once through the delay-0 overload.
     */
    @Override
    public void showLoadingLogisticsView(boolean show) {
        // 如果在开通使用骨架屏的情况下，不使用转圈
        if (mCommonUIBusiness == null || !mCommonUIBusiness.isShowLoadingSkeletonView()) {
            showProgressDialog(show);
        }
        showLoadingLogisticsView(show, 0);
    }

    @Override
    public void showLoadingLogisticsView(boolean show, int delay) {
        // 如果在开通使用骨架屏的情况下，不使用转圈
        if (mCommonUIBusiness == null || !mCommonUIBusiness.isShowLoadingSkeletonView()) {
            showProgressDialog(show);
        }
        inflateAndShowLoadingView(show, delay);
    }

    /**
     * Showing inflates the action bar and the empty view and fills them in. Hiding only changes
     * visibility if the view was ever inflated, and brings the fragment container back.
     */
    @Override
    public void showEmptyLogisticsView(boolean show, String mailNo, String cpCode, String companyName, String thirdPartyUrl, LogisticsPackageDO packageDO) {
        if (show) {
            inflateActionBar();
            inflateEmptyViewGroup(mailNo, cpCode, companyName, thirdPartyUrl, packageDO);
        }
        if (mNotFoundViewGroup != null) {
            mNotFoundViewGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show) {
            mFragmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With invalid entry parameters the user sees a failure toast and no request is sent.
     */
    @Override
    public void onRefresh() {
        LogUtil2.i("logistic_detail_tag", "LDA onRefresh getOrderLogisticDetailByOrderId");
        if (!mPresent.isParamValid()) {
            Toast.makeText(this, "刷新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresent.getOrderLogisticDetailByOrderId();

    }

    @Override
    public LogisticMtopUIPageProtocolModel getCurrentData() {
        return LogisticDetailState.getInstance().pageProtocolData;
    }

    /**
     * Only the template fragment supplies these constants; with any other fragment, or none, the
     * result is null.
     */
    @Override public IRecycleViewConstants getIRecycleViewConstants() {
        if (mCurrentFragment instanceof LogisticDetailTemplateFragment) {
            return ((LogisticDetailTemplateFragment) mCurrentFragment).getIRecycleViewConstants();
        }

        return null;
    }

    @Override
    public LogisticDetailEntryParam getEntryParams() {

        if (mPresent != null) {
            return mPresent.getEntryParams();
        }

        return null;
    }

    /**
     * Null arguments are ignored. The same callback registered twice is kept twice and invoked
     * twice. The map holds each activity key until this activity goes away.
     */
    public void registerActivityLifecycleListener(Activity activity, ActivityLifeCycleCallBack callBack) {
        if (activity == null || callBack == null) return;

        List<ActivityLifeCycleCallBack> callbackList = null;
        if (activityLifeCycleCallBackMap.containsKey(activity)) {
            callbackList = activityLifeCycleCallBackMap.get(activity);
        }

        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }

        callbackList.add(callBack);
        activityLifeCycleCallBackMap.put(activity, callbackList);
    }

    /**
     * Callbacks run in registration order; null entries are skipped.
     */
    private void callActivityLifecycleListener(ActivityLifeCycleExecutor executor) {
        if (!activityLifeCycleCallBackMap.containsKey(this)) {
            return;
        }
        List<ActivityLifeCycleCallBack> callbackList = activityLifeCycleCallBackMap.get(this);
        if (callbackList == null || callbackList.size() == 0) return;
        for (ActivityLifeCycleCallBack callBack : callbackList) {
            if (callBack != null && executor != null) {
                executor.execute(this, callBack);
            }
        }
    }

    /**
     * The map is keyed by fragment identity through HashMap, so each fragment maps to a single
     * listener.
     */
    public void registerOnTouchListener(Fragment fragment, LogisticDetailDisPatchTouchEventListener listener) {
        if (mOnTouchListenerMap == null) {
            mOnTouchListenerMap = new HashMap<>();
        }
        mOnTouchListenerMap.put(fragment, listener);
    }

    /**
     * If the container holds a fragment while replaceFragment has never run, that leftover
     * fragment is removed and null is returned. Otherwise it returns what the fragment manager
     * reports, which can briefly differ from mCurrentFragment until a pending commit executes.
     */
    @Override
    public Fragment getCurrentShowFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.logistic_detail_activity_content);
        if (mCurrentFragment == null && fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
        return fragment;
    }

    @Override
    public LogisticDetailLifecycleService getLifecycleService() {
        return mLifecycleService;
    }

    @Override
    public boolean isShowMapBottom() {
        return false;
    }

    /**
     * Each touch goes to the lifecycle service, then to the tap-replay detector, then to the
     * listener of the fragment currently in the container, and finally to normal dispatch. The
     * detector returns false, so taps are logged but never consumed. Because
     * getCurrentShowFragment runs on every touch, a leftover fragment can be removed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLifecycleService != null) {
            mLifecycleService.dispatchTouchEvent(ev);
        }
        //处理点击回放的手势
        mReplayGestureListener.onTouchEvent(ev);
        Fragment currentFragment = getCurrentShowFragment();
        if (currentFragment != null && mOnTouchListenerMap != null) {
            Iterator<Map.Entry<Fragment, LogisticDetailDisPatchTouchEventListener>> iterator = mOnTouchListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Fragment, LogisticDetailDisPatchTouchEventListener> entry = iterator.next();
                if (currentFragment == entry.getKey()) {
                    entry.getValue().dispatchTouchEvent(ev);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * EventBus calls this on the main thread when a ViewStableEvent is posted; the service then
     * receives the fragment container.
     */
    public void onEventMainThread(ViewStableEvent event) {
        if (event == null) return;
        if (mLifecycleService != null) {
            mLifecycleService.onViewStableExecuting(this, mFragmentLayout);
        }
    }

    public LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        return mPresent.getGuoguoBusinessService();
    }

    public LogisticDetailActivityPresenter getPresenter() {
        return mPresent;
    }

    /**
     * attachBaseContext runs before onCreate, while both flags are still true, so it always sees
     * true. After loadPageData the stored string is read once, without regard to case: "TRUE"
     * gives true and "false" gives false.
     */
    private boolean openChangeFont() {
        if (!hasGetFontConfig) {
            hasGetFontConfig = true;
            changeFontScale = KeyValueStore.getInstance().getStringStorage("logistic_detail_change_font_scale").equalsIgnoreCase("true");
        }
        return changeFontScale;
    }

    /**
     * For the GUOGUO container with the font flag on, the font scale is forced to 1. On API 17 and
     * later it returns resources from a new configuration context built on each call; older
     * versions update the resources in place. Example: a system scale of 1.3 is reported as 1.0,
     * so sp sizes render at default size. Any exception falls back to the unmodified resources.
     */
    @Override
    public Resources getResources() {
        final Resources res = super.getResources();
        if ((EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO) && openChangeFont()) {
            Configuration config = res.getConfiguration();
            try {
                if (null != config && config.fontScale != 1) {//非默认值
                    config.fontScale = 1;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    Context configurationContext = createConfigurationContext(config);
                    return configurationContext.getResources();
                } else {
                    res.updateConfiguration(config, res.getDisplayMetrics());
                    return res;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Applies the same font-scale pin to the base context, so views inflated from it use scale
        // 1. A failure attaches the original context instead.
        if ((EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO) && openChangeFont()) {
            Configuration config = context.getResources().getConfiguration();
            try {
                if (config.fontScale != 1) {//非默认值
                    config.fontScale = 1;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    super.attachBaseContext(context.createConfigurationContext(config));
                } else {
                    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                    super.attachBaseContext(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.attachBaseContext(context);
            }
        } else {
            super.attachBaseContext(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the fragment manager has handled them in super.
        if (mLifecycleService != null) {
            mLifecycleService.onActivityResultExecuting(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The router's finish transition is applied right after super.finish().
        RouterProxy.getInstance().setFinishTransition(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
