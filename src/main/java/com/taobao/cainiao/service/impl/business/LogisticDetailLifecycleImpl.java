/*
 * Connects the logistics detail page's lifecycle callbacks to tracking, status bar styling, ad
 * prefetch and marketing features. On creation it records the page and stores the activity,
 * reports the launch intent and makes the status bar transparent. It then reports a first
 * logistics request and starts listening for foreground and background changes. The first usable
 * data response attaches a lucky draw listener and a reward receiver, both filtered to the shown
 * package, and hands the package to the back-press helper; onDestroyExecuting releases these.
 * onCreateExecuting must run before onMtopSuccessExecuting and onBackPressExecuting, because it
 * sets mActivity and backPressHelper, which both rely on.
 */
package com.taobao.cainiao.service.impl.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.reward.AccsRewardContentBean;
import com.milavan.wireless.ads.utils.LogisticWishFreeRewardReceiver;
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.agoo.AgooReportHelper;
import com.milavan.wireless.homepage.data.entity.NotifyGuidePageEnum;
import com.milavan.wireless.homepage.manager.NotificateGuideManager;
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawListener;
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawDialogModel;
import com.milavan.wireless.recommend.datasource.AdFeedsPrefetchManager;
import com.milavan.wireless.utils.toast.PageMonitorHelper;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LPCDataEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LPCMarketingEntity;
import com.taobao.cainiao.service.LogisticDetailLifecycleService;
import com.taobao.cainiao.service.impl.business.biz.BackPressHelper;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.util.TextHighlightUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import unnamed.LogisticDetailContainer;
import unnamed.StatisticsTracker;

public class LogisticDetailLifecycleImpl implements LogisticDetailLifecycleService {
    /**
     * When this holds an IpChange, every method in this file, including the anonymous listeners,
     * passes its call and arguments to it as a string id plus an Object array and returns its
     * result, so the method's own body does not run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Reported as requestType, and "1" also makes firstRequest "1"; any other value reports
     * firstRequest "0".
     */
    private static final String TYPE_FIRST_REQUEST = "1";
    private static final String TYPE_FOREGROUND_REQUEST = "2";

    private SystemBarTintManager mSystemBarTintManager;
    private PageMonitorHelper mPageMonitorHelper;
    /**
     * Makes onMtopSuccessExecuting do its work at most once per page; onDestroyExecuting resets
     * it.
     */
    private boolean mtopHandled = false;
    private Activity mActivity;
    private BackPressHelper backPressHelper;
    private LuckyDrawListener luckyDrawPresenter;
    private LogisticWishFreeRewardReceiver wishFreeRewardReceiver;
    private ScreenReceiver.ScreenReceiverListener screenListener;
    /**
     * Static, so it is shared by every instance. A background event sets it and the next
     * foreground report clears it, so a foreground event with no background event before it
     * reports nothing.
     */
    private static boolean pendingForegroundRequest = false;

    @Override
    public void onCreateExecuting(Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a76f784", new Object[]{this, activity, savedInstanceState});
            return;
        }

        mActivity = activity;
        PageStackManager.getInstance().push(this.getClass().getName(), activity);
        if (activity instanceof FragmentActivity) {
            StatisticsTracker.skipPage((FragmentActivity) activity);
        }
        handlePushIntent(activity);
        setupImmersiveStatusBar(activity);
        // Only the exact string "true" turns prefetch on; since the default is "true", a missing
        // config entry leaves prefetch on.
        boolean prefetchEnable = TextUtils.equals("true",
                ServiceLocator.INSTANCE.getConfig3().getString("advertise", "logistic_detail_prefetch_feeds", "true"));
        if (prefetchEnable) {
            AdFeedsPrefetchManager.getInstance().startPrefetch("LD_NEW", 800L);
        }

        // Kept in a field so onDestroyExecuting can remove it from the ScreenReceiver singleton,
        // which would otherwise keep calling it after the page is gone.
        screenListener = new ScreenReceiver.ScreenReceiverListener() {
            @Override
            public void onEnterForeground() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("14aae4e3", new Object[]{this});
                    return;
                }

                reportLogisticRequest(TYPE_FOREGROUND_REQUEST);
            }

            @Override
            public void onEnterBackground() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8bfce34e", new Object[]{this});
                    return;
                }

                MilavanLog.e("logistic_detail_tag", "onEnterBackground");
                // Only marks a pending report; the actual report waits for the next
                // onEnterForeground.
                pendingForegroundRequest = true;
            }
        };

        // The first request is reported before the listener is registered, so it never depends on
        // screen events.
        reportLogisticRequest(TYPE_FIRST_REQUEST);
        ScreenReceiver.getInstance().addListener(screenListener);
        // onBackPressExecuting and onMtopSuccessExecuting both use this helper, which is why
        // onCreateExecuting has to run first.
        backPressHelper = new BackPressHelper((FragmentActivity) mActivity);
    }

    // A foreground request is only reported after the app has been sent to the background.
    private static void reportLogisticRequest(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96b62ec6", new Object[]{type});
            return;
        }

        // Trace: a background event sets the flag, then a foreground event clears it and reports
        // firstRequest "0" with requestType "2". A second foreground event without a new
        // background event returns here.
        if (TextUtils.equals(TYPE_FOREGROUND_REQUEST, type)) {
            if (!pendingForegroundRequest) {
                return;
            }
            pendingForegroundRequest = false;
        }

        HashMap<String, String> args = new HashMap<>();
        // The current retry count from LogisticDetailState is sent as a string under requestCount.
        int requestCount = LogisticDetailState.getInstance().getRetryCount();
        if (TextUtils.equals(TYPE_FIRST_REQUEST, type)) {
            args.put("firstRequest", "1");
        } else {
            args.put("firstRequest", "0");
        }
        args.put("requestCount", String.valueOf(requestCount));
        args.put("requestType", type);
        // The same argument map goes to both the click tracker and the monitor event.
        StatisticsTracker.ctrlClick("Page_CNMailDetail", "request_logistic_pit_scene", args);
        MonitorManager.getInstance().recordNormalEvent("LogisticDetailNew", "requestLogisticPitScene", args);
    }

    private void handlePushIntent(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("893492f", new Object[]{this, activity});
            return;
        }

        MilavanLog.i("logistic_detail_tag", "handlePush：" + activity.getIntent());
        AgooReportHelper.reportLaunch(activity, activity.getIntent());
    }

    private void setupImmersiveStatusBar(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41e459f0", new Object[]{this, activity});
            return;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            setImmersiveWindow(activity, true);
        }
        // If the constructor throws, the error is recorded and the field is not assigned, so on a
        // fresh page it stays null; the null check then skips tinting, and setStatusBarLightMode
        // returns 0.
        try {
            mSystemBarTintManager = new SystemBarTintManager(activity);
        } catch (Exception ex) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.LogisticsDetails,
                    "handleImmersiveStatusBar", ex, null);
            MilavanLog.e("logistic_detail_tag", "new mSystemBarTintManager error", ex);
        }
        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setStatusBarTintEnabled(true);
        }
        setStatusBarLightMode(activity, true);
    }

    /**
     * Returns whatever the tint manager's light or dark call returns, or 0 when no tint manager
     * exists.
     */
    private int setStatusBarLightMode(Activity activity, boolean isLight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("51437f45", new Object[]{this, activity, isLight})).intValue();
        }

        if (mSystemBarTintManager == null) {
            return 0;
        } else {
            if (isLight) {
                return mSystemBarTintManager.StatusBarLightMode(activity);
            } else {
                return mSystemBarTintManager.StatusBarDarkMode(activity);
            }
        }
    }

    @TargetApi(19)
    private void setImmersiveWindow(Activity activity, boolean immersive) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("421486b1", new Object[]{this, activity, immersive});
            return;
        }

        final Window window = activity.getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // true sets the translucent status bit and false clears it; the other window flags keep
        // their values.
        if (immersive) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);

        // On API 21 and above the translucent flag set above is cleared again. The window instead
        // draws its own status bar background in transparent and lets content lay out under the
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewStableExecuting(Activity activity, View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aef01a46", new Object[]{this, activity, contentView});
            return;
        }

        // The monitor is made only once; contentView from later calls is ignored until
        // onDestroyExecuting clears the field.
        if (mPageMonitorHelper == null) {
            mPageMonitorHelper = new PageMonitorHelper("LogisticDetailActivity", contentView, "page_monitor_logistic_detail_feeds");
        }
    }

    @Override
    public void onStopExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6539daca", new Object[]{this, activity});
            return;
        }

        if (activity == null) {
            return;
        }

        // Monitoring also stops on any touch, through dispatchTouchEvent.
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.stopMonitor();
        }
    }

    @Override
    public void onDestroyExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4c2e5f0", new Object[]{this, activity});
            return;
        }

        mSystemBarTintManager = null;
        // Resetting the flag lets a later page handled by this object process its data response
        // again.
        mtopHandled = false;
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.destroy();
            mPageMonitorHelper = null;
        }
        // These two exist only if a data response was handled; unlike the helper and monitor,
        // their fields are not cleared here.
        if (luckyDrawPresenter != null) {
            luckyDrawPresenter.detach();
        }
        if (wishFreeRewardReceiver != null) {
            wishFreeRewardReceiver.destroy();
        }
        // Removing the listener stops the ScreenReceiver singleton from calling back into a
        // destroyed page.
        if (screenListener != null) {
            ScreenReceiver.getInstance().removeListener(screenListener);
        }
        if (backPressHelper != null) {
            backPressHelper.destroy();
            backPressHelper = null;
        }
        mActivity = null;
    }

    @Override
    public boolean onBackPressExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("22a65752", new Object[]{this, activity});
        }

        // Returns true only when the helper asks to intercept. Interception is switched off before
        // the notification guide for the LD page is shown, and the event is tracked; otherwise
        // false.
        if (backPressHelper != null && backPressHelper.shouldInterceptBackPress()) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNMailDetail", "back_press_intercept");
            String guideNameEnum = backPressHelper.getGuideName();
            backPressHelper.setIntercept(false);
            NotificateGuideManager.getInstance().showGuide(NotifyGuidePageEnum.LD, guideNameEnum);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMtopSuccessExecuting(String dataJson) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60c5e2a7", new Object[]{this, dataJson});
            return;
        }

        // mActivity is null after onDestroyExecuting, so a response arriving after destroy is
        // ignored.
        if (mActivity == null || !(mActivity instanceof FragmentActivity)) {
            return;
        }

        LogisticMtopUIPageProtocolModel pageModel = LogisticDetailContainer.getInstance().getCurrentData();
        // Page data comes from LogisticDetailContainer's current data, not from dataJson. The
        // handled flag is set only after these checks pass, so a response that arrives before the
        // data exists can still be handled by a later call.
        if (pageModel == null || pageModel.globalData == null || mtopHandled) {
            return;
        }

        mtopHandled = true;
        // The package may be null; showLuckyDrawEntry then attaches nothing.
        LogisticsPackageDO packageDO = pageModel.globalData.formerModel;
        showLuckyDrawEntry(dataJson, packageDO);
        bindWishFreeReward(packageDO);
        backPressHelper.setPackageData(packageDO);
    }

    private void showLuckyDrawEntry(String dataJson, final LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2f76d9e", new Object[]{this, dataJson, packageDO});
            return;
        }

        // Without a non-empty JSON and a package, no lucky draw listener is created at all.
        if (!TextUtils.isEmpty(dataJson) && packageDO != null) {
            // Parsed in two steps: dataJson becomes LPCDataEntity, then its marketingParams string
            // becomes LPCMarketingEntity. For example, empty marketingParams leaves isLottery
            // false, but the listener is still attached.
            LPCDataEntity dataEntity = JsParamParserUtils.parseObject(dataJson, LPCDataEntity.class);
            boolean isLottery = false;
            if (dataEntity != null && !TextUtils.isEmpty(dataEntity.marketingParams)) {
                LPCMarketingEntity entity = JsParamParserUtils.parseObject(dataEntity.marketingParams, LPCMarketingEntity.class);
                if (entity != null && entity.isLottery) {
                    isLottery = true;
                }
            }
            luckyDrawPresenter = new LuckyDrawListener();
            // Only dialogs for the package shown on this page are accepted
            luckyDrawPresenter.attach(mActivity, new Function1<LuckyDrawDialogModel, Boolean>() {
                @Override
                public Boolean invoke(LuckyDrawDialogModel input) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Boolean) ipChange.ipc$dispatch("c9923577", new Object[]{this, input});
                    }

                    // Accepts only when both mailNo and the cp code match according to
                    // TextHighlightUtils.isEqual. If either differs the result is false; for
                    // example, an equal mailNo with a different cp code is rejected. A null model
                    // is rejected too.
                    if (input != null) {
                        return !TextHighlightUtils.isEqual(packageDO.mailNo, input.getMailNo())
                                || !TextHighlightUtils.isEqual(packageDO.brandCodeOrResCode, input.getCpCode()) ? false : true;
                    } else {
                        return false;
                    }
                }
            });
            // The lottery is shown only when the marketing data flags it; otherwise the listener
            // just waits for dialogs.
            if (isLottery) {
                luckyDrawPresenter.showLottery();
            }
        }
    }

    private void bindWishFreeReward(final LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e94b7e89", new Object[]{this, packageDO});
            return;
        }

        // Because of the handled flag, this runs at most once per page, so there is one receiver
        // per page.
        wishFreeRewardReceiver = new LogisticWishFreeRewardReceiver(mActivity);
        wishFreeRewardReceiver.setReceiver(new LogisticWishFreeRewardReceiver.Receiver() {
            @Override
            public boolean onReceive(AccsRewardContentBean bean) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("ce25251e", new Object[]{this, bean});
                }

                // Uses the same rule as the lucky draw filter: accepts only when mailNo and cpCode
                // both match the shown package, and rejects a null bean.
                if (bean != null) {
                    return !TextHighlightUtils.isEqual(packageDO.mailNo, bean.mailNo)
                            || !TextHighlightUtils.isEqual(packageDO.brandCodeOrResCode, bean.cpCode) ? false : true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bb68bd1", new Object[]{this, ev});
            return;
        }

        // Any touch on the page stops page monitoring.
        if (mPageMonitorHelper != null) {
            mPageMonitorHelper.stopMonitor();
        }
    }

    @Override
    public void onActivityResultExecuting(Activity activity, int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("634db95d", new Object[]{this, activity, requestCode, resultCode, data});
            return;
        }

        // Only request codes 421 and 422 are passed on, with "800" and the code; results with any
        // other code are ignored here.
        if (requestCode == 421 || requestCode == 422) {
            CNRpExpandDialogApi.instance.handleActivityResult("800", Integer.valueOf(requestCode));
        }
    }

    @Override
    public void onPauseExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87418234", new Object[]{this, activity});
        }
    }

    @Override
    public void onResumeExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("574dce7f", new Object[]{this, activity});
        }
    }

    @Override
    public void onStartExecuting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9945ec48", new Object[]{this, activity});
        }
    }
}
