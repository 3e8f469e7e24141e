/*
 * Runs the app's boot-finished work. It first sends startup tracking events on the calling thread,
 * then gives separate Runnables to TaskManager at Priority.BG_TOP for OAID storage, monitor setup,
 * the boot job classes, push-channel registration, authorization and share-SDK registration, and
 * it schedules a delayed basic-info upload. A background task also reports permission, dark-mode
 * and database state and removes old homepage cache keys. Most methods and anonymous callbacks
 * first read a $ipChange field; when it holds an IpChange, the call is forwarded there with a key
 * and its arguments, and the body below is skipped. The class keeps no state of its own beyond
 * that field and the cache range constant. Its results leave as tracking events, logs,
 * shared-preference writes and SDK registrations.
 */
package com.milavan.wireless;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.maps.MapsInitializer;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.commonlibrary.utils.AccessibilityUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.BusinessInfoListener;
import com.milavan.wireless.adapter.OrangeConfigListener;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.db.DbExecutor;
import com.milavan.wireless.cdss.db.sqlite.SqliteManager;
import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.model.TopicMapping;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.BootFinishedEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.BootBackgroundJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.BootFinishedTaskJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.OAIDUtils;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SystemNotifyUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.taobao.login4android.Login;
import com.ut.mini.UTAnalytics;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.android.agoo.assist.AssistCallback;

import unnamed.TrackUtils;

/**
 * Static-only holder whose entry point is init. The other public methods (initXhsShare,
 * trackVoiceOverStatus, cleanHomepageCache, startThirdPartyPush) each just delegate to one private
 * worker.
 */
public class AppStartupBootstrap {
  /**
   * Hook shared by the static methods. While it is null or not an IpChange, the instanceof checks
   * fail and each method runs its own body. Anonymous callbacks declare their own instance field
   * of the same name, which shadows this one inside them.
   */
  public static transient volatile/* synthetic */ IpChange $ipChange;

    /**
     * Number of earlier version codes whose cached homepage package-list entries are removed.
     * removeOldHomepageConfigs builds exactly this many keys.
     */
    private static final int HOMEPAGE_CACHE_VALID_RANGE = 10;

    /**
     * 初始化，执行需要在boot阶段执行的逻辑
     */
    public static void init(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{context});
            return;
        }

        MilavanLog.i("INIT_SCHEDULER","执行BootFinishedJobList");
        // set the check status of public privacy agreement
        MapsInitializer.updatePrivacyShow(context, true, true);
        // Both privacy flags are set before any background task below is submitted, so map code
        // started from those tasks finds them already set.
        MapsInitializer.updatePrivacyAgree(context, true);

        // 上报 1.首页启动成功 2. 2.闪屏结束，首页是否加载完成
        if(LaunchPerformanceMonitor.reported){
            // Reached only when LaunchPerformanceMonitor.reported is set. The nested branches then
            // add one more event from the splash and home flags. For example, splash shown with
            // home not loaded gives ad_end_home_not_loaded, while no splash with home not loaded
            // adds nothing.
            TrackUtils.sendFieldEvent("Page_CNHome", "boot_finish_job_app_loaded");
            // 闪屏广告是否打开
            if(LaunchPerformanceMonitor.splashAdShown){
                // 闪屏广告打开，首页是否加载完成
                if(LaunchPerformanceMonitor.homeLoaded){
                    TrackUtils.sendFieldEvent("Page_CNHome", "ad_end_home_loaded");
                } else {
                    TrackUtils.sendFieldEvent("Page_CNHome", "ad_end_home_not_loaded");
                }
            } else {
                // 闪屏广告没有打开，首页是否加载完成
                if(LaunchPerformanceMonitor.homeLoaded){
                    TrackUtils.sendFieldEvent("Page_CNHome", "home_end_home_loaded");
                }
            }
        } else {
            TrackUtils.sendFieldEvent("Page_CNHome", "boot_finish_job_app_not_loaded");
        }

        // Each block below is a separate Runnable submitted at the same BG_TOP priority, and none
        // waits on another in this code. Work that must happen in sequence has to stay inside one
        // Runnable, as it does in this first one.
        TaskManager.getInstance().executeWithPriority(new Runnable() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // These steps run in order on one background thread: OAID saved, monitor set up,
                // boot job run, accessibility and internal-message setup, and only then the event
                // below.
                saveOaid();
                initMonitor();
                new BootFinishedTaskJob().execute(null);
                trackVoiceOverStatus(context);
                // 初始化内部消息
                initInternalMsg();

                // Posted sticky, so EventBus keeps the last BootFinishedEvent and also hands it to
                // subscribers that register later. It is reached only after every step above in
                // this Runnable has returned without throwing.
                EventBus.getDefault().postSticky(new BootFinishedEvent());
                // 发送埋点，标识用户是否安装了淘宝客户端
                if (AppUtils.isAppAvilible(context, "com.taobao.taobao")) {
                    // Sent only when AppUtils.isAppAvilible reports the named package present.
                    // When it is absent, no event is sent.
                    TrackUtils.sendFieldEvent("Page_CNHome", "Install_TaoBao_true");
                }
            }
        }, Priority.BG_TOP);



        TaskManager.getInstance().executeWithPriority(
            new Runnable() {
              private transient/* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                  IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("5c510192", new Object[]{this});
                  return;
                }
                // Reports permission, UI and database state first, then deletes cache keys for
                // older versions. The two steps share no data.
                reportStartupStatus();
                cleanHomepageCache();
            }
        }, Priority.BG_TOP);

        TaskManager.getInstance().executeWithPriority(
            new Runnable() {

                private transient/* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                  IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                      ipChange.ipc$dispatch("5c510192", new Object[]{this});
                      return;
                    }

                    startThirdPartyPush();
                }
            }, Priority.BG_TOP);

        TaskManager.getInstance().executeWithPriority(new Runnable() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                new BootBackgroundJob().execute(null);
            }
        }, Priority.BG_TOP);

        TaskManager.getInstance().executeWithPriority(new Runnable() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                      ipChange.ipc$dispatch("5c510192", new Object[]{this});
                      return;
                    }

                    // Uses the application instance from MilavanApplication rather than the
                    // context passed to init.
                    AuthorizationCenter.init(MilavanApplication.getInstance());
            }
        }, Priority.BG_TOP);

        // 基本信息收集上传
        scheduleBasicInfoSave();

        TaskManager.getInstance().executeWithPriority(new Runnable() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Registration runs off the calling thread. Its outcome arrives later through the
                // callback set up in registerXhsShareSdk.
                initXhsShare(context);
            }
        }, Priority.BG_TOP);

        scheduleBasicInfoSave();
    }

    /**
     * Public wrapper over registerXhsShareSdk. init calls it from a BG_TOP task.
     */
    public static void initXhsShare(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb8e3558", new Object[]{context});
            return;
        }
        registerXhsShareSdk(context);
    }

    /**
     * Registers the share SDK with logging on and the cache cleared after each completed share.
     * The result comes back asynchronously: success is only logged, and failure is both tracked
     * and logged.
     */
    private static void registerXhsShareSdk(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5f8c178", new Object[]{context});
            return;
        }
        // 提供的appid
        String appId = "YOUR_XHS_APP_ID";
        // 当前是否是调试模式，是否需要使用log
        XhsShareGlobalConfig xhsShareGlobalConfig = new XhsShareGlobalConfig()
                .setEnableLog(true)
                .setClearCacheWhenShareComplete(true);
        XhsShareSdk.registerApp(context, appId, xhsShareGlobalConfig, new XhsShareRegisterCallback() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public void onSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                    return;
                }
                MilavanLog.i("registerXhsShareSdk", "onSuccess: 注册成功！");
            }

            @Override
            public void onError(int errorCode,
                                String errorMessage,
                                @Nullable Exception exception) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f2d4c609", new Object[]{this, Integer.valueOf(errorCode), errorMessage, exception});
                    return;
                }
                // Failure details go into the event args. errorMessage is stored as received, even
                // if null, while the exception object only appears in the log line.
                HashMap<String, String> args = new HashMap<>();
                args.put("errorCode", String.valueOf(errorCode));
                args.put("errorMessage", errorMessage);
                TrackUtils.ctrlClickWithEventId("Page_CNHome", "registerXhsShareSdk_onError", args);
                MilavanLog.e("registerXhsShareSdk", "onError: 注册失败！errorCode: " + errorCode + " errorMessage: " + errorMessage + " exception: " + exception);
            }
        });
    }

    /**
     * Connects MonitorManager to remote config and to login and device data through two listeners.
     * The listeners query their sources on each call rather than once here, so every call reflects
     * what those sources return at that moment.
     */
    private static void initMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("826eedc7", new Object[0]);
            return;
        }
        OrangeConfigListener orangeConfigListener = new OrangeConfigListener() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public String getConfig(String s, String s1, String s2) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("611c4ee3", new Object[]{this, s, s1, s2});
                }

                // Passes all three arguments through unchanged, so the monitor can read any config
                // entry, not only the three fixed keys below.
                return OrangeConfigManager.getInstance().getConfig(s, s1, s2);
            }

            @Override
            public String getOpenAllMonitor() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("88a78140", new Object[]{this});
                }

                return OrangeConfigManager.getInstance().getConfig("common", "open_all_monitor", "true");
            }

            @Override
            public String getMonitorList() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("2eb1e457", new Object[]{this});
                }
                // Unlike the two switches beside it, which pass "true" as the third argument, the
                // monitor list passes an empty string.
                return OrangeConfigManager.getInstance().getConfig("common", "monitor_list_87140", "");
            }

            @Override
            public String getMonitorSlsOpen() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("afc8219", new Object[]{this});
                }

                return OrangeConfigManager.getInstance().getConfig("common", "monitor_sls_open", "true");
            }

        };

        BusinessInfoListener businessInfoListener = new BusinessInfoListener() {

            private transient/* synthetic */ IpChange $ipChange;

            @Override
            public boolean isLogin() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("dfb0d96a", new Object[]{this})).booleanValue();
                }

                // Login state comes from the LoginUserInfoUtils session check, while getUserId
                // below reads Login directly. The two are separate sources and are not
                // cross-checked here.
                return LoginUserInfoUtils.getInstance().checkCNSessionValid();
            }

            @Override
            public String getUserId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (String) ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
                }

                return Login.getUserId();
            }

            @Override
            public HashMap<String, String> getDeviceInfo() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (HashMap<String, String>) ipChange.ipc$dispatch("79df6ac4", new Object[]{this});
                }

                // A new map is built on each call, so changes a caller makes to one result never
                // reach later results.
                HashMap<String, String> mDeviceInfo = new HashMap<String, String>();
                mDeviceInfo.put("osVersion", RomUtils.getAndroidVersionName());
                mDeviceInfo.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
                mDeviceInfo.put("isDebugMode", String.valueOf(AppUtils.isDebug()));
                // buildVersion is the only guarded entry. If getRomVersion throws, the map is
                // still returned with the other three entries.
                try {
                    //Add the buildVersion parameter
                    mDeviceInfo.put("buildVersion", RomUtils.getRomVersion());
                } catch (Exception e) {
                    MilavanLog.e("initCNMonitor", "mDeviceInfo buildVersion catch exception is" + e.toString());
                }
                return mDeviceInfo;
            }
        };

        // Passes the application instance, not an Activity, together with both listeners.
        MonitorManager.getInstance().init(MilavanApplication.getInstance(), orangeConfigListener, businessInfoListener);
    }

    /**
     * Defers the basic-info upload by 3000 ms through TaskManager.postDelayedTask. The work goes
     * through the component system, so when ClientInfoToSLSComponent cannot be built, only an
     * error log results.
     */
    private static void scheduleBasicInfoSave() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("827d0548", new Object[0]);
            return;
        }

        // 3秒钟以后再收集上传基本信息
        TaskManager.getInstance().postDelayedTask(new Runnable() {
          private transient/* synthetic */ IpChange $ipChange;
            @Override
            public void run() {
              IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("5c510192", new Object[]{this});
                  return;
                }

                String componentName = "ClientInfoToSLSComponent";
                ComponentAction action = ComponentAction.Companion.obtainBuilder(componentName)
                        .setActionName("saveBasicInfoToSLS")
                        .build();
                // A null action is treated as a missing component: nothing is uploaded and an
                // error is logged.
                if (action != null) {
                    action.doAction();
                } else {
                    MilavanLog.e(componentName, "register Plugins error component not found!!");
                }
            }
        }, 3000);
    }

    /**
     * Reads the OAID and writes it under oaid_key each time init runs. Whatever OAIDUtils returns,
     * including null or empty, is logged and passed to saveStorage as is.
     */
    private static void saveOaid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("828b1cc9", new Object[0]);
            return;
        }
        String oaid = OAIDUtils.getOAID(MilavanApplication.getInstance());
        MilavanLog.i("Welcome_oaid", "oaid: " + oaid);
        SharedPreUtils.getInstance().saveStorage("oaid_key", oaid);

    }

    // 通过组件初始化内部消息，组件不可用时反射调用初始化类
    private static void initInternalMsg() {
        String componentName = "InternalMsgComponent";
        // Any Exception from building or running the action falls through to the same reflective
        // call in the catch below.
        try {
            ComponentAction action = ComponentAction.Companion.obtainBuilder(componentName).setActionName("init").build();
            if (action != null) {
                action.doAction();
            } else {
                // Reflection calls the static no-argument init of the named class. A missing class
                // or method, or an error thrown inside init, is caught as Throwable and only
                // logged.
                try {
                    Class<?> initializerClass = Class.forName(
                    "com.milavan.wireless.internal.msg.InternalMsgInitializer");
                    java.lang.reflect.Method initMethod = initializerClass.getDeclaredMethod("init");
                    initMethod.invoke(null);
                } catch (Throwable e) {
                    MilavanLog.e("initInternalMsg", "Reflection error:" + e.getMessage());
                }
                // This line sits after the reflection try block, so it is logged whether or not
                // the reflective call succeeded.
                MilavanLog.e("initInternalMsg", "InternalMsgComponent init Plugins error component not found!!");
            }
        } catch (Exception e) {
            // Same reflective fallback as in the null-action branch. A failure here is logged with
            // the inner exception's message, and the outer exception is not logged.
            try {
                Class<?> initializerClass = Class.forName(
                        "com.milavan.wireless.internal.msg.InternalMsgInitializer");
                java.lang.reflect.Method initMethod = initializerClass.getDeclaredMethod("init");
                initMethod.invoke(null);
            } catch (Throwable e1) {
                MilavanLog.e("initInternalMsg", "Reflection error:" + e1.getMessage());
            }
        }
    }

    /**
     * Public wrapper over reportVoiceOverState. init's first background task calls it.
     */
    public static void trackVoiceOverStatus(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a75218b6", new Object[]{context});
            return;
        }
        reportVoiceOverState(context);
    }

    private static void reportVoiceOverState(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6a56d17", new Object[]{context});
            return;
        }
        // A null context returns before the tracker is touched.
        if (context == null) {
            return;
        }

        // global property x-a-o todo 目前VoiceOver的字段设为即使关闭也不删除
        if (AccessibilityUtils.isAccessibilityEnabled(context.getApplicationContext())) {
            // Stored as a global property of the default tracker rather than sent as a single
            // event. Nothing is written when accessibility is off.
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("x-a-o", "VoiceOverOpen");
        }
    }

    /**
     * Public wrapper over removeOldHomepageConfigs. init's second background task calls it after
     * reportStartupStatus.
     */
    public static void cleanHomepageCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8309f052", new Object[0]);
            return;
        }
        removeOldHomepageConfigs();
    }

    private static void removeOldHomepageConfigs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82a74bcb", new Object[0]);
            return;
        }
        int versionCode = AppUtils.getVerCode(MilavanApplication.getInstance());
        // Capacity equals the number of keys the loop adds.
        ArrayList<String> allPackageListKeys = new ArrayList<>(HOMEPAGE_CACHE_VALID_RANGE);
        int previousVersion = 0;
        // For versionCode 120, i runs from 1 to 10 and the keys end in 119 down to 110. The
        // current version's key is never in the list. Low version codes just give zero or negative
        // suffixes, for example versionCode 5 yields 4 down to -5.
        for (int i = 1; i < HOMEPAGE_CACHE_VALID_RANGE + 1; i++) {
            previousVersion = versionCode - i;
            allPackageListKeys.add("cached_homepage_new_package_list_url_config_" + previousVersion);
        }
        // All keys are removed in one call, including keys that were never stored.
        SharedPreUtils.getInstance().removeStorage(allPackageListKeys);
    }

    /**
     * Public wrapper over registerThirdPartyPushChannels. init calls it from its own BG_TOP task.
     */
    public static void startThirdPartyPush() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("831807d3", new Object[0]);
            return;
        }
        registerThirdPartyPushChannels();
    }

    private static void registerThirdPartyPushChannels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82b5634c", new Object[0]);
            return;
        }
        // Hands an AssistCallback to org.android.agoo.assist.a_2.a. Each callback method below
        // registers with one push SDK and sends a third_push_* event. This code does not choose
        // among them; each runs only when invoked through that callback.
        org.android.agoo.assist.a_2.a(MilavanApplication.getInstance(), new AssistCallback() {

            private transient/* synthetic */ IpChange $ipChange;

            /**
             * 注册华为
             */
            @Override
            public void onRegisterHuawei(Context context, String appId) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e5a86f62", new Object[]{this, context, appId});
                    return;
                }
                //初始化华为
                try {
                    HmsInstanceId instance = HmsInstanceId.getInstance(context);
                    // The token comes back directly from getToken and is passed to a_2.Uc. On
                    // ApiException the stack trace is printed and neither Uc nor the event is
                    // reached.
                    String token = instance.getToken(appId, "HCM");
                    org.android.agoo.assist.a_2.Uc(token);
                    TrackUtils.sendFieldEvent("Page_CNHome", "third_push_huawei");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 注册荣耀
             */
            @Override
            public void onRegisterHonor(Context context, String appId) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("883b93c3", new Object[]{this, context, appId});
                    return;
                }
                //初始化荣耀
                HonorPushClient.getInstance().init(context, true);
                // HonorPushClient gets true as its second argument. No token is forwarded on this
                // path, unlike the HmsInstanceId, HeytapPushManager and PushClient paths.
                TrackUtils.sendFieldEvent("Page_CNHome", "third_push_honor");
            }

            /**
             * 注册小米
             */
            @Override
            public void onRegisterXiaomi(Context context, String appId, String appKey) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6cdbec58", new Object[]{this, context, appId, appKey});
                    return;
                }
                // The registration outcome is not observed here; the event is sent as soon as
                // registerPush returns.
                MiPushClient.registerPush(context, appId, appKey);
                TrackUtils.sendFieldEvent("Page_CNHome", "third_push_xiaomi");
            }

            /**
             * 注册oppo
             */
            @Override
            public void onRegisterOppo(final Context context, String appKey, String appSecret) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e770a593", new Object[]{this, context, appKey, appSecret});
                    return;
                }
                // The debug flag comes from the FLAG_DEBUGGABLE bit of this app's ApplicationInfo.
                // Flags with that bit set give true, and any other flags give false.
                HeytapPushManager.init(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                // The token arrives later in onRegister. The other four result callbacks do
                // nothing beyond their hook check.
                HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {

                    private transient/* synthetic */ IpChange $ipChange;

                    @Override
                    public void onRegister(int code, String token) {
                      IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                          ipChange.ipc$dispatch("ad50244", new Object[]{this, Integer.valueOf(code), token});
                          return;
                        }
                        // The token is forwarded to a_2.Uc whatever the code value is.
                        org.android.agoo.assist.a_2.Uc(token);
                    }

                    @Override
                    public void onGetNotificationStatus(int code, int status) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                          ipChange.ipc$dispatch("f6cffe3b", new Object[]{this, Integer.valueOf(code), Integer.valueOf(status)});
                        }
                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                          ipChange.ipc$dispatch("50985cea", new Object[]{this, Integer.valueOf(code), Integer.valueOf(status)});
                        }
                    }

                    @Override
                    public void onSetPushTime(int code, String result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                          ipChange.ipc$dispatch("eb8efabc", new Object[]{this, Integer.valueOf(code), result});
                        }
                    }

                    @Override
                    public void onUnRegister(int code) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                          ipChange.ipc$dispatch("a36cb0a1", new Object[]{this, Integer.valueOf(code)});
                        }
                    }
                });
                // Sent right after register is called, independent of when or whether onRegister
                // arrives.
                TrackUtils.sendFieldEvent("Page_CNHome", "third_push_oppo");
            }

            /**
             * 注册 vivo
             */
            @Override
            public void onRegisterVivo(Context context) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("83105a73", new Object[]{this, context});
                    return;
                }

                //初始化vivo
                PushClient.getInstance(context).initialize();
                // turnOnPush reports back through onStateChanged. The event below is sent without
                // waiting for it.
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {

                                                               private transient/* synthetic */ IpChange $ipChange;

                                                               @Override
                                                               public void onStateChanged(int i) {
                                                                 IpChange ipChange = $ipChange;
                                                                   if (ipChange instanceof IpChange) {
                                                                     ipChange.ipc$dispatch("9c60403a", new Object[]{this, Integer.valueOf(i)});
                                                                     return;
                                                                   }

                                                                   // Only a state value of 0 reads the registration id.
                                                                   // The id is fetched from PushClient at callback
                                                                   // time, not captured earlier.
                                                                   if (i == 0) {
                                                                   //获取到RegId必须调用
                                                                   org.android.agoo.assist.a_2.Uc(
                                                                   PushClient.getInstance(context).getRegId()
                                                                    );
                                                                   }
                                                               }
                                                           }
                );
                TrackUtils.sendFieldEvent("Page_CNHome", "third_push_vivo");
            }

            /**
             * 注册魅族
             */
            @Override
            public void onRegisterFlyme(Context context, String appId, String appKey) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6841fa0c", new Object[]{this, context, appId, appKey});
                    return;
                }
                // appId and appKey are forwarded unchanged, and the event is sent as soon as the
                // call returns.
                com.meizu.cloud.pushsdk.a_2.J(context, appId, appKey);
                TrackUtils.sendFieldEvent("Page_CNHome", "third_push_flyme");
            }

        });

    }

    private static void reportStartupStatus() {
      IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("82c37acd", new Object[0]);
          return;
        }

        // These five reports run in this order on one thread. Only reportDarkModeStatus and the
        // database steps catch their own exceptions.
        reportPushPermission();
        reportLocationPermission();
        reportDarkModeStatus();
        checkTopicVersions();
        reportTableDataCount("user_relation_v2_user_relation_pvg");
    }

    private static void reportPushPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82d1924e", new Object[0]);
            return;
        }
        // 推送是否开启
        boolean isPushOpen = SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance());
        // Notification status is read once here for the open/close event.
        if (isPushOpen) {
            TrackUtils.sendFieldEvent("Page_CNHome", "Permission_Push_Open");
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Open");
        } else {
            TrackUtils.sendFieldEvent("Page_CNHome", "Permission_Push_Close");
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Close");
        }

        // 弹窗拉起相关埋点
        String guideID = SharedPreUtils.getInstance().getStringStorage("guideID");
        String userAction = SharedPreUtils.getInstance().getStringStorage("userAction");
        String guideType = SharedPreUtils.getInstance().getStringStorage("guideType");
        // The guide record is reported only when all three stored strings are non-empty.
        if (!TextUtils.isEmpty(guideID) && !TextUtils.isEmpty(userAction) && !TextUtils.isEmpty(guideType)) {

            HashMap<String, String> args = new HashMap<>();
            args.put("lastShownGuideID", guideID);
            args.put("lastGuideAction",userAction);
            args.put("lastGuideType", guideType);
            // Notification status is read again so the args reflect the state at the moment the
            // event is built.
            args.put("pushIsGranted",String.valueOf(SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())));

            TrackUtils.ctrlClickWithEventId("Page_CNHome","permission_push_after_guide", args);

            // Removing the three keys after sending means one recorded guide result is reported
            // once. A later boot with no new record skips this block.
            SharedPreUtils.getInstance().removeStorage("guideID");
            SharedPreUtils.getInstance().removeStorage("userAction");
            SharedPreUtils.getInstance().removeStorage("guideType");
        }

    }

    private static void reportDarkModeStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82dfa9cf", new Object[0]);
            return;
        }
        // Any exception while reading the configuration is swallowed, and no dark-mode event is
        // sent in that case.
        try {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. UI_MODE_NIGHT_YES
            // then means dark mode is on, whatever the UI type bits hold.
            int currentNightMode = MilavanApplication.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                TrackUtils.sendFieldEvent("Page_userPreference", "darkmode_on");
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Off is reported only above API 28 (Android P). On P and below, a non-night mode
                // is reported as not supported.
                TrackUtils.sendFieldEvent("Page_userPreference", "darkmode_off");
            } else {
                TrackUtils.sendFieldEvent("Page_userPreference", "darkmode_not_supported");
            }
        } catch (Exception e) {
        }
    }

    private static void reportLocationPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82edc150", new Object[0]);
            return;
        }
        // Only fine location is checked. A granted result maps to Permission_Location_Always, and
        // anything else maps to Permission_Location_Close, including a grant of coarse location
        // alone.
        int result = ActivityCompat.checkSelfPermission(MilavanApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            TrackUtils.sendFieldEvent("Page_CNHome", "Permission_Location_Always");
        } else {
            TrackUtils.sendFieldEvent("Page_CNHome", "Permission_Location_Close");
        }
    }

    /**
     * 排查topic版本
     */
    private static void checkTopicVersions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82fbd8d1", new Object[0]);
            return;
        }
        // The list is untyped, and each element is cast to TopicModel in the loop, so an element
        // of another type would throw ClassCastException there.
        List topicModels = TopicManager.getInstance().getTopicModels();
        // A null or empty list writes no log lines at all.
        if (topicModels != null && topicModels.size() > 0) {
            //排查topic版本
            LogUtils2.info("Check ", "排查topic版本");
            for(int i = 0; i < topicModels.size(); i++){
                LogUtils2.info("Check ", "TopicModel:" + ((TopicModel) topicModels.get(i)).toString());
            }
        }
    }

    private static void reportTableDataCount(String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ae0404b", new Object[]{tableName});
            return;
        }
        // This line is logged even when tableName is empty and the method returns right after.
        LogUtils2.info("reportTableDataCount", "启动APP后空闲");
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        // A failed count gives -1, which fails the > 0 test just as an empty table does, so
        // neither logs relation data.
        long count = countTableRows(tableName);
        LogUtils2.info("reportTableDataCount", "当前" + tableName + "表数据count:" + count);
        if (count > 0) {
            try {
                // The query uses the user relation topic from CDSSConstantHelper, not tableName,
                // which only drives the count above.
                TopicMapping query = new TopicMapping(CDSSConstantHelper.getUserRelationTopic());
                // If query returned null, toJSONString would throw here, and that exception would
                // land in the catch below with the rest.
                MilavanLog.i("reportTableDataCount", "relationMessage:" + OrmDatabase.getInstance().query(query, "").toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.w("reportTableDataCount", "reportTableDataCount error：" + e.getMessage());
            }
        }
    }

    /**
     * 查询表的行数，查询失败时返回-1
     */
    private static long countTableRows(String table) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7511d980", new Object[]{table})).longValue();
        }
        try {
            // Both trailing arguments are null. Any Exception from getting the database or
            // counting becomes -1, which callers must tell apart from a real count of 0.
            return DbExecutor.queryCount(SqliteManager.getInstance().getDatabase(), table, null, null);
        } catch (Exception e) {
            return -1L;
        }
    }
}
