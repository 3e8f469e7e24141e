/*
 * Shows a floating task-completion bubble over the most recently resumed activity, driven by
 * GuideText messages posted on EventBus. init must run first: it captures the application context,
 * subscribes to EventBus and installs lifecycle callbacks that keep currentActivityRef on the
 * resumed activity and remove the bubble when an activity is destroyed. onEvent parses the payload
 * into a TaskGuideInfo and picks a guide type by bizCode. showGuideView then applies the priority,
 * page, URL and fatigue gates before adding a ShopCenterTaskGuideView to that activity's
 * WindowManager. The view, window manager, isShowing flag, guide and last priority are state
 * shared by the auto-dismiss timer, the click handler, dismissGuide and the destroy callback.
 */
package com.milavan.wireless.shop.task.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.dx.GeneralEventHandle;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.PageShieldChecker;
import unnamed.StatisticsTracker;

/**
 * 小喇叭任务提醒管理
 */
public class TaskGuideManager {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final String TAG = "TaskGuideManager";
    /**
     * Lazily created by getInstance with no locking, so callers are expected to use it from a
     * single thread such as the main thread.
     */
    private static TaskGuideManager instance;
    /**
     * Top-level key whose value selects the guide subclass in onEvent.
     */
    public static final String KEY_ACCS_BIZ_CODE = "accsBizCode";
    /**
     * Top-level key holding the nested object from which every TaskGuideInfo field is read;
     * without it onEvent does nothing.
     */
    public static final String KEY_ACCS_DATA_CONTENT = "accsDataContent";
    /**
     * The two bizCode values for finished tasks; onEvent maps them to PointsTaskGuide and
     * AdTaskGuide.
     */
    public static final String TASK_FINISH_POINTS = "pointsTaskFinish";
    public static final String TASK_FINISH_AD = "adTaskFinish";
    /**
     * Pixel offsets from the right and bottom screen edges, because the window gravity is set to
     * RIGHT | BOTTOM.
     */
    public static final int GUIDE_OFFSET_X = 25;
    public static final int GUIDE_OFFSET_Y = 410;
    /**
     * Global switch read by shouldShowGuide; when true, no new bubble passes the gate, though one
     * already on screen stays.
     */
    public static boolean disabled = false;
    /**
     * Callbacks registered per activity: show runs right after the bubble is added over that
     * activity, and dismissWhenDelayTimeEnd runs when the auto-dismiss timer removes it.
     */
    public interface ShowStatusChangeListener {
        void show();

        void dismissWhenDelayTimeEnd();
    }

    /**
     * Replaced on every onActivityResumed; the weak reference lets a finished activity be
     * collected even though this singleton lives on.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * Guide chosen from the latest message's bizCode; it supplies the priority, fatigue key,
     * fatigue interval and bizCode used by tracking.
     */
    private BaseTaskGuide taskGuide;
    /**
     * Info of the bubble last shown; dismissGuide and applyAbTest read it.
     */
    private TaskGuideInfo guideInfo;
    /**
     * Priority of the guide last actually displayed; it starts at 0 and is not lowered anywhere in
     * this class.
     */
    private int priority;

    /**
     * Lazily created in addStatusListener and keyed by activity instance, so each activity holds
     * at most one listener.
     */
    private Map<Activity, ShowStatusChangeListener> statusListeners;
    /**
     * Set true right after addView and set false on every removal path, including the timer, a
     * dismissible click, dismissGuide and activity destruction.
     */
    private boolean isShowing = false;
    ///控制浮窗相关
    //小喇叭控件view
    private android.view.WindowManager mWindowManager;
    /**
     * Rebuilt on each display; it is not needed after the view is added.
     */
    private android.view.WindowManager.LayoutParams mWmParams;
    /**
     * Application context set by init; it builds the view and opens the default SharedPreferences
     * holding fatigue timestamps.
     */
    private Context mContext;

    /**
     * Current bubble view; a newer show replaces it, and the destroy callback can set it to null.
     */
    private ShopCenterTaskGuideView guideView;

    private int viewStyle = 0;//现在有两套UI显示 0 为老版 1为新版

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static TaskGuideManager getInstance() {
        if (instance == null) {
            instance = new TaskGuideManager();
        }
        return instance;
    }

    private TaskGuideManager() {

    }

    /**
     * Must be called before any GuideText arrives, since showGuideView and shouldShowGuide use
     * mContext.
     */
    public void init() {

        mContext = ServiceLocator.INSTANCE.getEnv().getApplication();
        // The check keeps repeated init calls from registering this subscriber twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without these callbacks currentActivityRef stays null and showGuideView never adds the
        // view.
        registerActivityCallbacks();
    }

    /**
     * Called by EventBus for each GuideText; parses its content string as JSON and, if valid,
     * hands a filled TaskGuideInfo to showGuideView.
     */
    public void onEvent(GuideText dataEvent) {
        JSONObject extraData = JSON.parseObject(dataEvent.content);
        MilavanLog.i(TAG, "receive data:" + extraData.toJSONString());
        try {
            TaskGuideInfo info = new TaskGuideInfo();
            // Messages without the content object are ignored silently.
            if (extraData.containsKey(KEY_ACCS_DATA_CONTENT)) {
                JSONObject contentDataJsonObj = extraData.getJSONObject(KEY_ACCS_DATA_CONTENT);
                String bizCode = null;
                // A content object with no bizCode aborts handling before any field is read.
                if (extraData.containsKey(KEY_ACCS_BIZ_CODE)) {
                    bizCode = extraData.getString(KEY_ACCS_BIZ_CODE);
                } else {
                    return;
                }
                // "pointsTaskFinish", "adTaskFinish" and "double11Activity" select the three guide
                // subclasses.
                if (TASK_FINISH_POINTS.equals(bizCode)) {
                    taskGuide = new PointsTaskGuide();
                } else if (TASK_FINISH_AD.equals(bizCode)) {
                    taskGuide = new AdTaskGuide();
                } else if ("double11Activity".equals(bizCode)) {
                    taskGuide = new DoubleElevenTaskGuide();
                }
                info.extraParams = contentDataJsonObj.getString("imgType");
                info.title = contentDataJsonObj.getString("title");
                info.content = contentDataJsonObj.getString("content");
                info.imgUrl = contentDataJsonObj.getString("imgUrl");
                info.linkUrl = contentDataJsonObj.getString("linkUrl");
                info.eventName = contentDataJsonObj.getString("eventName");// 可点击事件埋点
                info.utLdArgs = contentDataJsonObj.getString("utLdArgs");

                // fastjson returns null for an absent key, so info.dismissible keeps its default
                // unless the payload sets it.
                Boolean isClickDismiss = contentDataJsonObj.getBoolean("clickDismiss");
                if (isClickDismiss != null) {
                    info.dismissible = isClickDismiss;
                }
                // Only a positive dismissDelay is copied; 0, negative or missing values leave the
                // default.
                Long dismissDelay = contentDataJsonObj.getLong("dismissDelay");
                if (dismissDelay != null && dismissDelay > 0) {
                    info.delaySeconds = dismissDelay;//注意类型转换
                }
                //小喇叭的业务标识
                info.bizId = contentDataJsonObj.getString("bizId");

                // When the remote value parses, it becomes delaySeconds (default "15", so 15
                // seconds); on a parse failure the payload value or the TaskGuideInfo default
                // remains.
                String jsonDelay = OrangeConfig.getInstance().getConfig("home", "gj_ball_dismiss_delay", "15");
                try {
                    info.delaySeconds = Long.parseLong(jsonDelay);
                } catch (Exception e) {
                    MilavanLog.e(TAG, "get gj ball delay time error:" + e.getMessage());
                }

                // Any exception thrown while parsing or showing is caught below and logged rather
                // than reaching EventBus.
                showGuideView(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "showGuideView exception:" + e.getMessage());
        }
    }


    /**
     * Displays the bubble for info when every gate passes, wiring auto-dismiss, click routing and
     * tracking around it.
     */
    private void showGuideView(TaskGuideInfo info) {
        if (taskGuide == null) {
            return;
        }
        // Equal priority passes; e.g. with priority 2 recorded, a priority-1 guide is dropped and
        // a priority-2 or priority-3 guide continues.
        if (taskGuide.getPriority() < priority) { //如果当前的显示优先级低于已显示的优先级 不显示
            MilavanLog.i(TAG, "Priority case showGuideView false");
            return;
        }
        // A rejection here is tracked as a fatigue-style drop tagged with the guide's bizCode.
        if (!shouldShowGuide()) {
            StatisticsTracker.trackClick("Page_CNHome", "task_tired_display_" + taskGuide.getBizCode());
            MilavanLog.i(TAG, "shouldShowGuideView  false");
            return ;
        }
        // Removes any bubble still attached so two overlays are never stacked.
        if (guideView != null && mWindowManager != null) {
            if (guideView.isAttachedToWindow()) {
                mWindowManager.removeViewImmediate(guideView);
            }
        }
        guideInfo = info;

        // viewStyle picks between the two UI layouts when the view is built.
        guideView = new ShopCenterTaskGuideView(viewStyle, mContext);
        // Stops the system's forced dark mode from recoloring the bubble on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            guideView.setForceDarkAllowed(false);
        }
        // Schedules auto-dismiss when the entrance animation starts, which guideView.play below
        // triggers.
        guideView.setAnimationEndListener(new ShopCenterTaskGuideView.AnimationEndListener() {
            @Override
            public void onStart() {
                MilavanLog.i(TAG, "animation onStart");
                if (guideView == null) {
                    return;
                }
                // Captures the view this timer belongs to, so a timer from an earlier bubble
                // cannot remove a newer one.
                final ShopCenterTaskGuideView shownView = guideView;
                // Delay in milliseconds is delaySeconds * 1000, e.g. 15 seconds gives 15000 ms.
                guideView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Proceeds when guideView still equals shownView, or when it was set to
                        // null by the destroy callback; in that case the attachment check below
                        // skips removal.
                        if (guideView != null && guideView != shownView) {
                            return;
                        }
                        try {
                            if (mWindowManager != null && guideView != null &&guideView.isAttachedToWindow()){
                                mWindowManager.removeViewImmediate(guideView);
                            }
                            isShowing = false;
                            // Notifies only the listener registered for the activity resumed at
                            // the moment the timer fires.
                            if (statusListeners != null && currentActivityRef != null && statusListeners.containsKey(currentActivityRef.get()) && statusListeners.get(currentActivityRef.get()) != null){
                                statusListeners.get(currentActivityRef.get()).dismissWhenDelayTimeEnd();
                            }
                            trackDismissClick(info);
                            MilavanLog.i(TAG, "floating view dismiss");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MilavanLog.e(TAG, "mFloatView onStart exception :" + e.getMessage());
                        }
                    }
                }, info.delaySeconds * 1000);
            }

            @Override
            public void onEnd() {

            }
        });
        // Title and second line come straight from the payload's title and content fields.
        guideView.setTitle(info.title);
        guideView.setSecondTitle(info.content );
        // A tap reports the ad click, records tracking, routes to linkUrl and, if dismissible,
        // removes the bubble.
        guideView.setJumpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad click is reported only when the payload carried utLdArgs.
                if (!TextUtils.isEmpty(info.utLdArgs)){
                    AdEngine.getInstance().reportAdsClick(info.utLdArgs);
                }
                StatisticsTracker.trackClick("Page_CNHome", "FloatingBall_Guojiang");
                HashMap<String, String> args = new HashMap<>();
                args.put(KEY_ACCS_BIZ_CODE, taskGuide.getBizCode());
                // The page name is added only when the weak reference still holds an activity; the
                // control click is sent whenever a reference exists.
                if (currentActivityRef != null) {
                    Activity activity = currentActivityRef.get();
                    if (activity != null){
                        args.put("page", activity.getClass().getSimpleName());
                    }
                    StatisticsTracker.ctrlClick("Page_CNHome", "gjball_click", args);
                }
                // A payload eventName gives tracking its own click and spm names; otherwise the
                // generic task_guojiang names are used.
                if (!TextUtils.isEmpty(info.eventName)) {
                    StatisticsTracker.trackClick("Page_CNHome", info.eventName + "click");
                    StatisticsTracker.updateSpmUrl("a312p.7906039.FloatingBall_Guojiang." + info.eventName);
                } else {
                    StatisticsTracker.updateSpmUrl("a312p.7906039.FloatingBall_Guojiang.task_guojiang");
                    StatisticsTracker.trackClick("Page_CNHome", "task_guojiang_click");
                }
                // Routing prefers the tracked current activity and falls back to the application
                // context when none is available.
                if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                    Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(info.linkUrl);
                } else {
                    Router.from(ServiceLocator.INSTANCE.getEnv().getApplication()).toUri(info.linkUrl);
                }
                // A non-dismissible bubble stays after the tap and ends only through its timer,
                // dismissGuide or activity destruction.
                if (info.dismissible) {
                    trackDismissClick(info);
                    if (mWindowManager != null && guideView != null) {
                        if (guideView.isAttachedToWindow()) {
                            mWindowManager.removeViewImmediate(guideView);
                        }
                    }
                    isShowing = false;
                }
                MilavanLog.i(TAG, "click");

                // Monitor records need the switch on, a bizCode, a non-empty bizId and utLdArgs.
                if (GeneralEventHandle.MonitorActionHandler.INSTANCE.isMonitorEnabled() && taskGuide.getBizCode() != null
                        && !TextUtils.isEmpty(info.bizId) && info.utLdArgs != null){
                    String keyWord = info.utLdArgs;
                    //防止OOB
                    String[] keyWordArray = keyWord.split("#");
                    // Needs at least three '#'-separated parts; e.g. utLdArgs "a#b#c#d", bizId "9"
                    // and bizCode "x" give batch id "gjball_9_x_a#b#c".
                    if(keyWordArray.length > 2) {
                        StringBuffer batchId = new StringBuffer().append("gjball_").append(info.bizId).append("_").append(taskGuide.getBizCode()).append("_").append(keyWordArray[0]).append("#").append(keyWordArray[1]).append("#").append(keyWordArray[2]);
                        HashMap<String,String> tempParams = new HashMap<>();
                        MonitorManager.getInstance().recordNormalWithArgs("Page_CNHomeOperations", "click", tempParams, batchId.toString(), null, null);
                    }
                }
            }
        });
        // Without a live, non-finishing resumed activity the view is built but never attached, and
        // isShowing stays false.
        if (currentActivityRef != null && currentActivityRef.get() !=null) {
            if (!currentActivityRef.get().isFinishing() && !currentActivityRef.get().isDestroyed()) {
                //显示浮窗
                mWindowManager = (android.view.WindowManager) currentActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
                // TYPE_APPLICATION ties the window to the activity's token; FLAG_NOT_FOCUSABLE
                // leaves key input with the activity underneath.
                mWmParams = new android.view.WindowManager.LayoutParams(
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                        android.view.WindowManager.LayoutParams.TYPE_APPLICATION,
                        android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                mWmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                mWmParams.x = GUIDE_OFFSET_X;
                mWmParams.y = GUIDE_OFFSET_Y;
                // addView happens before play, so the animation and its dismiss timer start only
                // once the view is attached.
                mWindowManager.addView(guideView, mWmParams);
                isShowing = true;
                guideView.play();
                if (statusListeners != null && statusListeners.containsKey(currentActivityRef.get()) && statusListeners.get(currentActivityRef.get()) != null){
                    statusListeners.get(currentActivityRef.get()).show();
                }
                // The displayed guide's priority becomes the bar that later guides must reach.
                priority = taskGuide.getPriority();
                // Stores the display time under the guide's fatigue key; shouldShowGuide compares
                // against it next time.
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(taskGuide.getFatigueKey(), System.currentTimeMillis()).apply();
                HashMap<String, String> utparams = new HashMap<>();
                utparams.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                String userId = RuntimeUtils.getInstance().getUserId();
                utparams.put("user_id", userId);
                if (currentActivityRef.get() != null) {
                    utparams.put("page", currentActivityRef.get().getClass().getSimpleName());
                }
                StatisticsTracker.trackExposeWithArgs("Page_CNHome", "FloatingBall_Guojiang", utparams);
                StatisticsTracker.trackExpose("Page_CNHome", "task_finish_display_" + taskGuide.getBizCode());
                HashMap<String, String> args = new HashMap<>();
                args.put(KEY_ACCS_BIZ_CODE, taskGuide.getBizCode());
                StatisticsTracker.ctrlClick("Page_CNHome", "gjball_display", args);
                if (!TextUtils.isEmpty(info.bizId)) { //小喇叭的显示面板
                    StatisticsTracker.trackExpose("Page_CNHome", "task_finish_" + info.bizId + "_display");
                }
                MilavanLog.i(TAG, "showGuideView true");

                // Same batch-id rule as the click path, but recorded as an expose event.
                if (GeneralEventHandle.MonitorActionHandler.INSTANCE.isMonitorEnabled() && taskGuide.getBizCode() != null
                        && !TextUtils.isEmpty(info.bizId) && info.utLdArgs != null){
                    String keyWord = info.utLdArgs;
                    String[] keyWordArray = keyWord.split("#");
                    if(keyWordArray.length > 2) {
                        StringBuffer batchId = new StringBuffer().append("gjball_").append(info.bizId).append("_").append(taskGuide.getBizCode()).append("_").append(keyWordArray[0]).append("#").append(keyWordArray[1]).append("#").append(keyWordArray[2]);
                        HashMap<String,String> tempParams = new HashMap<>();
                        MonitorManager.getInstance().recordNormalWithArgs("Page_CNHomeOperations", "expose", tempParams, batchId.toString(), null, null);
                    }
                }
            }
        } else {
            MilavanLog.i(TAG, "mCurrentActivity null return");
        }
    }
    /**
     * Sends a generic dismiss event plus a bizId-specific one; taskGuide must be non-null because
     * its bizCode is read.
     */
    private void trackDismissClick(TaskGuideInfo info) {
        StatisticsTracker.trackClick("Page_CNHome", "task_finish_click_" + taskGuide.getBizCode());
        if (!TextUtils.isEmpty(info.bizId)) {
            StatisticsTracker.trackClick("Page_CNHome", "task_finish_" + info.bizId + "_click");
        }
    }

    /**
     * Installs the callbacks that track the resumed activity and clean up on destruction.
     */
    private void registerActivityCallbacks() {
        Application application = ServiceLocator.INSTANCE.getEnv().getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resumed activity becomes the target for the next bubble.
                currentActivityRef  = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            // Removes an attached bubble whenever any activity is destroyed, even one that was not
            // its host.
            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    if (guideView != null && mWindowManager != null){
                        if (guideView.isAttachedToWindow()){
                            mWindowManager.removeViewImmediate(guideView);
                        }
                    }
                } catch (Exception e){
                    MilavanLog.e(TAG,"onActivityDestroyed:"+e.getMessage());
                }
                // The view and window manager are cleared only for activities that registered a
                // status listener; otherwise they stay for the next removal check.
                if (statusListeners != null && statusListeners.containsKey(activity)){//界面销毁时 重置
                    mWindowManager = null;
                    guideView = null;
                }
                // The listener for the destroyed activity is dropped so the map does not keep dead
                // activities.
                isShowing = false;
                removeStatusListener(activity);
            }
        });
    }

    ///通过疲劳度 来控制是否显示
    private boolean shouldShowGuide() {
        // Gates run in order: global switch and guide presence, then host activity URL, then
        // ignored page names, then fatigue.
        boolean shouldShow = true;
        if (taskGuide == null || disabled) {
            return false;
        }
        // The page and URL checks are skipped when no activity is tracked; the fatigue check still
        // runs.
        if (currentActivityRef != null && currentActivityRef.get() != null){
            if (!canShowOnActivity(currentActivityRef.get())){
                MilavanLog.i(TAG, "canShowGuideView case showGuideView false");
                shouldShow = false;
                return shouldShow;
            }
            //根据页面来做浮球屏蔽
            String pageName = currentActivityRef.get().getClass().getSimpleName();
            // The list holds the comma-separated entries of the string returned by getIgnorePageNames.
            // A page is matched when its simple class name equals one of those entries.
            List<String> ignorePageNames = new ArrayList<String>(Arrays.asList(GuideConfig.config.getIgnorePageNames().trim().split("\\s*,\\s*")));
            // Hiding by page name needs all three conditions: a non-empty page name, a match
            // against an ignore entry, and the shield switch being on.
            if (!StringUtil.isEmpty(pageName) && ignorePageNames.contains(pageName) && PageShieldChecker.isShieldEnabled()){
                HashMap<String , String> trackParams = new HashMap<>();
                trackParams.put("pageName", pageName);
                trackParams.put("type", "2");
                StatisticsTracker.ctrlClick("Page_CNHome", "task_ignore_display", trackParams);
                StatisticsTracker.sendEvent19999("Page_CNIdentity_code","shield_message", trackParams);
                MilavanLog.i(TAG, "current is ignore activity ,ignore " + pageName);
                shouldShow = false;
                return shouldShow;
            }
        }
        // A guide never shown reads 0, so any current time clears the check.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        long lastTimeShow = sharedPreferences.getLong(taskGuide.getFatigueKey(), 0);
        long nowTime = System.currentTimeMillis();
        // getFatigueCount is treated here as milliseconds: with 3600000 and a last display 10
        // minutes ago, now − 3600000 is before the last display, so the guide is suppressed.
        if (nowTime - taskGuide.getFatigueCount() <= lastTimeShow) {
            shouldShow = false;
        }
        return shouldShow;
    }

    /**
     * Rejects finishing or destroyed activities and those whose current web page URL contains the
     * configured ignore keyword.
     */
    private boolean canShowOnActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean result = true;
        if (activity.isFinishing()  || activity.isDestroyed()) {
            result = false;
            return result;
        }
        String url = "";
        // Web view activities report their URL directly; other activities are probed through a
        // private mCurrentFragment field.
        if (activity instanceof GuoGuoNewWebViewActivity) {
            url = ((GuoGuoNewWebViewActivity) activity).getCurrentUrl();
        } else {
            try {
                // getDeclaredField searches only the activity's own class, so a missing field
                // throws, gets logged, and leaves the URL empty, which allows display.
                Field fieldInstcance = activity.getClass().getDeclaredField("mCurrentFragment");
                fieldInstcance.setAccessible(true);
                Fragment currentFragment = (Fragment) fieldInstcance.get(activity);
                if (currentFragment instanceof BaseUCWebViewFragment){
                    url = ((BaseUCWebViewFragment) currentFragment).getCurrentUrl();
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "canShowGuideView error:" + e.getMessage());
            }
        }
        // With an empty URL the keyword is not checked and the result stays true.
        String ignoreKeyword = GuideConfig.config.getIgnoreUrlKeyword();
        if (!TextUtils.isEmpty(url) && url.contains(ignoreKeyword)){
            result = false;
        }
        return result;
    }

    /**
     * Removes the bubble only while isShowing is true and both view and window manager exist,
     * tracking the dismissal when info and guide are known.
     */
    public void dismissGuide (){
        if (isShowing && guideView != null && mWindowManager != null) {

            try {
                if (guideView.isAttachedToWindow()) {
                    mWindowManager.removeViewImmediate(guideView);
                }
                //统计
                if (guideInfo != null && taskGuide != null) {
                    trackDismissClick(guideInfo);
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, e.getMessage());
            } finally {
                // Runs even when removal throws, so the manager never reports a bubble that has
                // failed to go away.
                isShowing = false;
            }
        }
    }

    /** The callers' name for dismissGuide. */
    public void dismiss() {
        dismissGuide();
    }

    /** The mini app's name for dismissGuide: closes the task guide pop-up. */
    public void closePop() {
        dismissGuide();
    }

    /**
     * A second call for the same activity replaces its listener.
     */
    public void addStatusListener(@NotNull Activity activity, ShowStatusChangeListener listener){
        if (statusListeners == null){
            statusListeners = new HashMap<>();
        }
        String simpleName = activity.getClass().getSimpleName();
        // Entries persist until removeStatusListener or that activity's destruction callback.
        statusListeners.put(activity, listener);
    }

    /**
     * Safe before any listener is added, since the map may still be null.
     */
    public void removeStatusListener(@NotNull Activity activity){
        if (statusListeners != null) {
            statusListeners.remove(activity);
        }
    }

    /**
     * Reflects the flag kept by show and every removal path, not a fresh check of window
     * attachment.
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Maps an A/B variation to a layout style and countdown; it needs guideInfo set, and viewStyle
     * takes effect on the next view built.
     */
    private void applyAbTest() {
        Variation eab = UTABTest.activate("AB_guojiang", "guojiang_ball").getVariation("value");
        if (eab == null) {
            return;
        }
        // "old" is the default when the variation has no value, which lands in the else branch
        // below.
        String abTest = eab.getValueAsString("old");//old
        MilavanLog.d(TAG, "now abTest is " + abTest);
        if (guideInfo == null){
            return;
        }
        // "time10s" keeps the old layout with 10 s, "newtime10s" switches to the new layout with
        // 10 s, and any other value gives the old layout with 5 s.
        if ("time10s".equals(abTest)) {
            viewStyle = 0;
            guideInfo.delaySeconds = 10;//倒计时10s
        } else if("newtime10s".equals(abTest)){
            viewStyle = 1;
            guideInfo.delaySeconds = 10;//倒计时10s
        } else {
            viewStyle = 0;
            guideInfo.delaySeconds = 5;//倒计时5s
        }
    }


}
