/*
 * Runs the work that follows app startup: it first records one or two tracking events describing
 * how far launch had got (launch reported, ad ended, home loaded), then posts four BG_TOP
 * runnables to the Coordinator and schedules one delayed client-info action. The first runnable
 * stores the OAID, starts monitoring and several init jobs, and posts HomePageIdleEvent after
 * those calls return. The second runs permission, dark-mode and table reports, calls
 * WangXinInit.startLogin when the session is valid, and prunes stale preference keys. The third
 * registers the vendor push channels and the fourth runs the multi-terminal prefetch job. Every
 * helper takes the application from MilavanApplication.getInstance(), except reportVoiceOverState,
 * which uses the context passed to init.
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

import com.alibaba.openid.OpenDeviceId;
import com.milavan.commonlibrary.utils.TalkBackUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.db.DbResolver;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.model.TopicMapping;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.event.HomePageIdleEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.MultiTerminalPrefetchInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.RNPreloadInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.SlsLogInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WalleInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.hardware.HardwareCollectJob;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.monitor.global.CNMonitor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SystemNotifyUtil;
import com.milavan.wireless.wangxin.WangXinInit;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.PushManager;
import com.taobao.login4android.Login;
import com.ut.mini.UTAnalytics;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.android.agoo.assist.AssistCallback;
import org.android.agoo.assist.AssistManager;

/**
 * <p>
 * 启动结束后执行的工作列表
 * </p>
 */
public class BootFinishedJobList {

    /**
     * The context is used only for the VoiceOver report, and a null context skips just that
     * report.
     */
    public static void init(final Context context) {


        // Exactly one event follows boot_finish_job_app_loaded when the ad has ended, split on
        // homeLoaded. With no ad end, only a loaded home is reported, so when neither the ad has
        // ended nor the home has loaded no second event is sent.
        if (CNApmRegister.launchReported) {
            MilavanUT.ctrlShow("Page_CNHome", "boot_finish_job_app_loaded");
            if (CNApmRegister.adEnded) {
                if (CNApmRegister.homeLoaded) {
                    MilavanUT.ctrlShow("Page_CNHome", "ad_end_home_loaded");
                } else {
                    MilavanUT.ctrlShow("Page_CNHome", "ad_end_home_not_loaded");
                }
            } else {
                if (CNApmRegister.homeLoaded) {
                    MilavanUT.ctrlShow("Page_CNHome", "home_end_home_loaded");
                }
            }
        } else {
            MilavanUT.ctrlShow("Page_CNHome", "boot_finish_job_app_not_loaded");
        }



        // Level bg_top job
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                // These steps run in sequence inside one runnable, and HomePageIdleEvent is posted
                // last. Its subscribers therefore see it only after each job's execute call has
                // returned, and an exception in any earlier step would stop the event from being
                // posted.
                saveOaid();
                CNMonitor.getInstance().init();
                final SlsLogInitJob slsLogInitJob = new SlsLogInitJob();
                // Each job is created anew and receives null as its execute argument.
                slsLogInitJob.execute(null);
                final WalleInitJob walleInitJob = new WalleInitJob();
                walleInitJob.execute(null);
                // 预初始化RN环境
                RNPreloadInitJob rnPreloadInitJob = new RNPreloadInitJob();
                rnPreloadInitJob.execute(null);
                reportVoiceOverState(context);
                initInternalMsg();
                final HardwareCollectJob job = new HardwareCollectJob();
                job.execute(null);
                // The event goes through the default EventBus to whatever subscribers are
                // registered at that moment.
                EventBus.getDefault().post(
                        new HomePageIdleEvent()
                );
            }
        }, Priority.BG_TOP);
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                // The reports run before the login call. An exception from any report ends this
                // runnable, so the login start and the key pruning below would be skipped.
                runIdleReports();

                // Login starts only when the session is valid and uses the nick name and token
                // held by RuntimeUtils.
                if (Login.checkSessionValid()) {
                    WangXinInit.getInstance().startLogin(MilavanApplication.getInstance(),
                            RuntimeUtils.getInstance().getNickName(),
                            RuntimeUtils.getInstance().getToken());
                }

                removeOldPackageListConfigs();
            }
        }, Priority.BG_TOP);
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                registerPushAssist();
            }
        }, Priority.BG_TOP);

        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                // This is a separate runnable, so a failure here cannot stop the other BG_TOP jobs
                // from running.
                final MultiTerminalPrefetchInitJob job = new MultiTerminalPrefetchInitJob();
                job.execute(null);
            }
        }, Priority.BG_TOP);

        // This is posted after the four runnables, but it runs on its own delay and does not wait
        // for them to finish.
        scheduleClientInfoReport();
    }

    /**
     * 延迟3秒后将客户端基础信息保存到SLS
     */
    private static void scheduleClientInfoReport() {
        // The component is looked up by name. If the builder yields null, nothing is saved to SLS
        // and only an error is logged.
        Coordinator.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                ComponentAction action = ComponentAction.Companion.obtainBuilder("ClientInfoToSLSComponent")
                        .setActionName("saveBasicInfoToSLS")
                        .build();
                if (null != action) {
                    action.doAction();
                } else {
                    MilavanLog.e("ClientInfoToSLSComponent", "register Plugins error component not found!!");
                }
            }
        }, 3000);
    }

    private static void saveOaid() {
        // The OAID is read inside the background runnable, logged, and then stored through
        // SharedPreUtils under oaid_key.
        String oaid = OpenDeviceId.getOAID(MilavanApplication.getInstance());
        MilavanLog.i("Welcome_oaid", "oaid: " + oaid);
        SharedPreUtils.getInstance().saveStorage("oaid_key", oaid);
    }

    /**
     * It tries the InternalMsgComponent action first. If the builder yields null, or that path
     * throws an Exception, it falls back to calling InternalMsgInitializer.init by reflection.
     * Reflection failures are caught as Throwable and only logged.
     */
    private static void initInternalMsg() {
        try {
            ComponentAction action = ComponentAction.Companion.obtainBuilder("InternalMsgComponent")
                    .setActionName("init")
                    .build();
            if (null != action) {
                action.doAction();
            } else {
                try {
                    Class<?> cls = Class.forName("com.milavan.wireless.internal.msg.InternalMsgInitializer");
                    Method initMethod = cls.getDeclaredMethod("init");
                    // A null receiver works only if init is static; otherwise invoke throws and
                    // the catch logs the error.
                    initMethod.invoke(null);
                } catch (Throwable ex) {
                    MilavanLog.e("initInternalMsg", "Reflection error:" + ex.getMessage());
                }
                MilavanLog.e("initInternalMsg", "InternalMsgComponent init Plugins error component not found!!");
            }
        } catch (Exception ex) {
            try {
                Class<?> cls = Class.forName("com.milavan.wireless.internal.msg.InternalMsgInitializer");
                Method initMethod = cls.getDeclaredMethod("init");
                initMethod.invoke(null);
            } catch (Throwable exx) {
                MilavanLog.e("initInternalMsg", "Reflection error:" + exx.getMessage());
            }
        }
    }

    /**
     * The global tracker property x-a-o is set to VoiceOverOpen only when TalkBack is on. When
     * TalkBack is off, the property is not touched, so any earlier value stays.
     */
    private static void reportVoiceOverState(Context context) {
        if (context == null) {
            return;
        }
        boolean isOpened = false;
        if (TalkBackUtil.isTalkBackEnabled(context.getApplicationContext())) {
            isOpened = true;
        }

        if (isOpened) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("x-a-o","VoiceOverOpen");
        }
    }

    /**
     * Deletes the cached package-list URL keys for the ten version codes just below the current
     * one. For example, with version code 305 it removes the keys ending in 304 down to 295. The
     * key for the current version and the keys for 294 and below are kept.
     */
    private static void removeOldPackageListConfigs() {
        int curAppVerCode = AppUtils.getVerCode(MilavanApplication.getInstance());
        List<String> removeKeys = new ArrayList<>(10);
        for (int i = 1; i < 11; i++) {
            removeKeys.add("cached_homepage_new_package_list_url_config_" + (curAppVerCode - i));
        }
        SharedPreUtils.getInstance().removeStorage(removeKeys);
    }

    /**
     * 注册所有渠道的推送
     */
    private static void registerPushAssist() {
        // Registration goes through AssistManager.a with one callback per vendor. The HMS, Heytap
        // and vivo callbacks pass a token or ID to AssistManager.np, while the Xiaomi and Meizu
        // callbacks only start registration here.
        AssistManager.a(MilavanApplication.getInstance(), new AssistCallback() {
            @Override
            public void onRegisterHuawei(Context context, String appId) {
                /**
                 * 注册华为推送
                 */
                try {
                    // The token is requested with scope HCM. On ApiException only the stack trace
                    // is printed, so no token reaches AssistManager.np.
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    AssistManager.np(token);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRegisterXiaomi(Context context, String appId, String appKey) {
                /**
                 * 注册小米推送
                 */
                MiPushClient.registerPush(context, appId, appKey);
            }

            @Override
            public void onRegisterOppo(final Context context, String appKey, String appSecret) {
                /**
                 * 注册OPPO推送
                 */
                HeytapPushManager.init(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                // The init call above enables debug mode only when the app is built with
                // FLAG_DEBUGGABLE. onRegister passes the string it receives to AssistManager.np,
                // and the other four callbacks do nothing.
                HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {

                    @Override
                    public void onRegister(int code, String appId) {
                        AssistManager.np(appId);
                    }

                    @Override
                    public void onUnRegister(int i) {

                    }

                    @Override
                    public void onSetPushTime(int i, String s) {

                    }

                    @Override
                    public void onGetPushStatus(int i, int i1) {

                    }

                    @Override
                    public void onGetNotificationStatus(int i, int i1) {

                    }
                });
            }

            @Override
            public void onRegisterVivo(final Context context) {
                /**
                 * 注册VIVO推送
                 */
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        // Only state 0 forwards the registration ID, which is read back from the
                        // same PushClient instance; every other state is ignored.
                        if (state == 0) {
                            AssistManager.np(PushClient.getInstance(context).getRegId());
                        }
                    }
                });
            }

            @Override
            public void onRegisterFlyme(Context context, String appId, String appKey) {
                /**
                 * 注册魅族推送
                 */
                PushManager.register(context, appId, appKey);
            }
        });
    }

    /**
     * The five reports run in this fixed order, and the last one checks a single named table.
     */
    private static void runIdleReports() {
        reportPushPermission();
        reportLocationPermission();
        reportDarkMode();
        checkTopicVersions();
        reportTableDataCount("user_relation_user_relation_pvg");
    }

    private static void reportPushPermission() {
        // Each branch sends a tracking event and also an exception report wrapping an IOException,
        // coded push_open_status or push_close_status, so the permission state shows up in both
        // channels.
        if (SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())) {
            /*
             *  增加上报push的两个打点
             */
            MilavanUT.ctrlShow("Page_CNHome", "Permission_Push_Open");
            ExceptionReporter
                .reportWithCode(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", new IOException("用户push权限开启状态"), "push_open_status");
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Open");
        } else {
            MilavanUT.ctrlShow("Page_CNHome", "Permission_Push_Close");
            ExceptionReporter
                .reportWithCode(MilavanApplication.getInstance(), "CN_EXCEPTION_ERROR", new IOException("用户push权限关闭状态"), "push_close_status");
            MilavanLog.i("BootFinishedJobList", "Permission_Push_Close");
        }

        // The guide values are reported once. The event is sent only when all three stored strings
        // are non-empty, and then all three are removed so the next launch does not repeat it. If
        // any one is empty, nothing is sent and all three are kept.
        String lastGuideID = SharedPreUtils.getInstance().getStringStorage("guideID");
        String lastUserAction = SharedPreUtils.getInstance().getStringStorage("userAction");
        String lastGuideType = SharedPreUtils.getInstance().getStringStorage("guideType");
        if (!TextUtils.isEmpty(lastGuideID) &&
                !TextUtils.isEmpty(lastUserAction) &&
                !TextUtils.isEmpty(lastGuideType)) {
            HashMap<String, String> pushGuideArgs = new HashMap<String, String>();
            pushGuideArgs.put("lastShownGuideID", lastGuideID);
            pushGuideArgs.put("lastGuideAction", lastUserAction);
            pushGuideArgs.put("lastGuideType", lastGuideType);
            // This re-queries the notification setting instead of reusing the result checked
            // above.
            pushGuideArgs.put("pushIsGranted",
                String.valueOf(SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance())));
            MilavanUT.ctrlShowWithProperties("Page_CNHome",
                "permission_push_after_guide", pushGuideArgs);
            SharedPreUtils.getInstance().removeStorage("guideID");
            SharedPreUtils.getInstance().removeStorage("userAction");
            SharedPreUtils.getInstance().removeStorage("guideType");
        }
    }

    private static void reportDarkMode() {
        try {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Any exception here
            // ends the report silently, and no event is sent.
            int nightMode = MilavanApplication.getInstance().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                MilavanUT.ctrlShow("Page_userPreference", "darkmode_on");
            } else {
                // When night mode is not on, API level 29 and above counts as darkmode_off, and
                // anything lower counts as darkmode_not_supported.
                if (Build.VERSION.SDK_INT > 28) {
                    MilavanUT.ctrlShow("Page_userPreference", "darkmode_off");
                } else {
                    MilavanUT.ctrlShow("Page_userPreference", "darkmode_not_supported");
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static void reportLocationPermission() {
        if (ActivityCompat.checkSelfPermission(MilavanApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            MilavanUT.ctrlShow("Page_CNHome", "Permission_Location_Always");
        } else {
            MilavanUT.ctrlShow("Page_CNHome", "Permission_Location_Close");
        }
    }

    private static void checkTopicVersions() {
        List<TopicModel> topicModels = TopicManager.getInstance().getTopicModels();
        // This only logs each model's toString. A null or empty list logs nothing.
        if (null != topicModels && topicModels.size() > 0) {
            CDSSLogger.i("Check ", "排查topic版本");
            for (int i = 0; i < topicModels.size(); i++) {
                TopicModel topicModel = topicModels.get(i);
                CDSSLogger.i("Check ", "TopicModel:" + topicModel.toString());
            }
        }
    }

    /**
     * 查看数据表中是否有数据
     * @param tableName  数据表名称
     */
    private static void reportTableDataCount(String tableName) {
        // Emptiness is judged by row count. A count of 0, or the -1 failure value, skips the
        // query, and only a positive count logs the user_relation topic as JSON.
        CDSSLogger.i("reportTableDataCount", "启动APP后空闲");
        if(TextUtils.isEmpty(tableName)){
            return ;
        }

        long tableDataCount = countTableRows(tableName);
        CDSSLogger.i("reportTableDataCount", "当前" + tableName + "表数据count:" + tableDataCount);
        if(tableDataCount > 0) {
            try {
                TopicMapping relationTopic = new TopicMapping("user_relation");
                // Any exception from the query or the JSON conversion is caught, and then nothing
                // is logged.
                String relation = CDSSOrm.getInstance().query(relationTopic, "").toJSONString();
                MilavanLog.i("reportTableDataCount", "relationMessage:" + relation);
            } catch (Exception e) { }
        }
    }

    /**
     * 计算表中的数据count
     * @param tableName   数据表名称
     * @return  返回表中的数据count，如果出异常会返回 -1
     */
    private static long countTableRows(String tableName) {
        // Any exception, including one from getDatabase, yields -1, which callers must keep apart
        // from 0, an empty table.
        long tableCount = -1;
        try {
            tableCount = DbResolver.queryCount(SyncDataSQLiteOpenHelper.getInstance().getDatabase(), tableName, null, null);

        } catch ( Exception e) {
            tableCount = -1;
        }

        return tableCount;

    }
}
