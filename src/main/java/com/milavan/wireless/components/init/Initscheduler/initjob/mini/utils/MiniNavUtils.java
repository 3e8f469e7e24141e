/*
 * Routes an incoming link either to a web page or to a mini app. process is the entry point: it
 * first tries an H5 conversion, then accepts only app-scheme links whose single path segment is
 * "miniapp", and splits the query into an appid and a Bundle of the other parameters. If the
 * mini-app kernel is not ready, the link is cached; otherwise the Bundle is rewritten and the app
 * is launched through startMiniApp. retryCacheUri, reached through onMiniInitialized, sets the
 * shared mMiniInited flag and replays the cached links through process. Apps on a configured
 * account list launch only after an asynchronous login, and every launch also sends tracking
 * events.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.amap.api.location.AMapLocationClient;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.nativelib.router.RouterCallback;
import com.milavan.wireless.components.nativelib.router.RouterInterceptor;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mriver.api.debug.MriverDebug;
import com.mpaas.mriver.api.integration.Mriver;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.UiThreads;
import unnamed.PageStack;
import unnamed.ActionTracker;
import unnamed.MiniAppBuryApi;

/**
 * Static-only helper, so the init flag, the link cache and the one-shot fields are shared by every
 * caller in the process.
 */
@Keep
public class MiniNavUtils {

    public static transient volatile IpChange $ipChange;
    public static final int MINI_HAS_NOT_INITED = -5;//小程序未初始化
    public static final int URI_APPID_IS_NULL = -2; //跳转的协议需要一个appid字段
    public static final int URI_IS_NULL = -4; //跳转的uri是空
    public static final int URI_JUMP_FAILED = -1;//跳转失败
    public static final int URI_JUMP_SUCCESS = 1; //跳转成功
    public static final int URI_PARSE_EXCEPTION = -3; //uri解析出错

    private static final String TAG = "milavan_mini_log";
    /**
     * Used only when a link arrives before init, and only with its appId; the callback it receives
     * does nothing on success or failure.
     */
    public static volatile RouterInterceptor routerInterceptor;
    /**
     * Set to true only by retryCacheUri and never reset here; process reads it to choose between
     * caching the link and launching it.
     */
    public static volatile boolean mMiniInited = false;
    //扫码调试小程序
    public static void st(Activity activity){
        // The logger user id is set before scanning so that debug logs from the scanned app carry
        // the current user.
        MPLogger.setUserId(RuntimeUtils.getInstance().getUserId());
        MriverDebug.debugAppByScan(activity);
    }

    public static int process(String url) {
        // Both null and "" return URI_IS_NULL (-4) without parsing.
        if( TextUtils.isEmpty(url)) {
            return URI_IS_NULL;
        }
        return process(Uri.parse(url));
    }

    //用uri进行小程序跳转
    public static int process(Context context, Uri uri) {

        if (uri == null) {
            return URI_IS_NULL;
        }

        //能转为H5的链接直接用webview打开
        String h5Url = MiniAppH5Converter.instance.getH5Url(uri);
        // An H5 conversion wins over everything else, even for non-app schemes; if the converter
        // gives a URL but the router call fails, the link is still tried as a mini-app link.
        if (h5Url != null && gotoH5WebView(context, h5Url)) {
            return URI_JUMP_SUCCESS;
        }

        String scheme = uri.getScheme();
        // An empty scheme or one without the expected prefix returns -1 here unless the link was
        // converted above.
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith("milavan")) {
            return URI_JUMP_FAILED;
        }
        List<String> pathList = uri.getPathSegments();

        // Exactly one path segment is required; a path such as "/miniapp/extra" has two segments
        // and falls through to URI_JUMP_FAILED at the end.
        if (pathList != null && pathList.size() == 1) {

            String funName = pathList.get(0);

            // The match ignores case, so "MiniApp" is accepted too.
            if ("miniapp".equalsIgnoreCase(funName)) {

                String appId = null;
                Bundle miniParam = new Bundle();
                // getQueryParameterNames yields each name once and getQueryParameter returns the
                // first value, so a repeated key contributes only its first value.
                Iterator<String> it = uri.getQueryParameterNames().iterator();
                while(it.hasNext()) {
                    String key = it.next();
                    // The appid key is matched ignoring case and kept out of the Bundle; every
                    // other key becomes a String entry.
                    if ("appid".equalsIgnoreCase(key)) {
                        appId = uri.getQueryParameter(key);
                    } else {
                        miniParam.putString(key, uri.getQueryParameter(key));
                    }
                }

                // A missing or empty appid returns -2 before any tracking is sent.
                if (TextUtils.isEmpty(appId)) {
                    return URI_APPID_IS_NULL;
                }
                //埋点
                HashMap<String, String> params = new HashMap<>();
                params.put("module", "miniApp");
                // Records whether the kernel was ready when this link arrived.
                params.put("process", String.valueOf(mMiniInited));
                MilavanStatistics.ctrlClick("Milavan-SoLoader", params);
                // sUTUploaded lets the boot-interval event go out at most once per process, on the
                // first mini-app link. The value is the milliseconds since
                // BootTimeStats.appStartTime, e.g. a start at 1000 ms elapsed and a link at 4500
                // ms give "3500".
                if (!sUTUploaded) {
                    params = new HashMap<>();
                    params.put("module", "miniApp");
                    long bootTime = SystemClock.elapsedRealtime() - BootTimeStats.appStartTime;
                    params.put("bootIntervalTime", String.valueOf(bootTime));
                    MilavanStatistics.ctrlClick("Milavan-SoLoader", params);
                    sUTUploaded = true;
                }

                // Before init, the whole link is stored and replayed later by retryCacheUri, so
                // its params are handled then. The caller gets -5 even though a launch may still
                // happen later.
                if (!mMiniInited) {
                    MilavanLog.i(TAG, "mini uri process: mini has not init,uri has cached and wait to retry");
                    mCacheMiniUrlListBeforeInit.add(uri);
                    if(routerInterceptor!=null){
                        RouterCallback callback = new RouterCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(String url) {
                            }
                        };
                        routerInterceptor.open(appId, callback);
                    }
                    return MINI_HAS_NOT_INITED;
                }

                // Order matters: handleParams returns early once a "query" key exists, and
                // handleExtraQueryParams always creates that key, so it must run second. It then
                // appends start_ts to whatever query handleParams built.
                handleParams(miniParam);
                handleExtraQueryParams(miniParam);
                handleExtraParams(appId, miniParam);

                // Only logs and reports the web core state; it never blocks the launch.
                checkUcCore();

                try {

                    // The top application's id is read as referApp, which only the account path
                    // receives.
                    ActivityApplication application = LauncherApplicationAgent.getInstance()
                        .getMicroApplicationContext().getTopApplication();


                    String referApp = null;
                    if (application != null) {
                        referApp = application.getAppId();
                    }
                    // Listed apps launch asynchronously after login, so success here means the
                    // login was started, not that the app opened.
                    if (shouldCheckAccount(appId)) {
                        MilavanLog.i("CNAccount.H5", appId + " in account limit list");

                        checkIsAccountBind(referApp, appId, miniParam);
                        return URI_JUMP_SUCCESS;
                    }


                    // "referrer" is stripped only on this direct path; the account path passes the
                    // Bundle with it.
                    miniParam.remove("referrer");
                    startMiniApp(appId, miniParam);

                    //上报
                    ActionTracker.markBuried(appId);
                    buryPoint(appId);

                    HashMap<String, String> utParams = new HashMap<>();
                    utParams.put("appId", appId);
                    MilavanStatistics.ctrlClick("start_mini_app", utParams);
                    return URI_JUMP_SUCCESS;
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e,
                        "com/milavan/wireless/components/init/Initscheduler/initjob/mini/utils/MiniNavUtils",
                        "", "process", 0);
                    return URI_PARSE_EXCEPTION;
                }
            }
        }
        // Reached for a wrong path shape or for a single segment other than "miniapp".
        return URI_JUMP_FAILED;
    }

    public static int process(Uri uri) {
        // A null context is accepted because gotoH5WebView prefers the current activity and falls
        // back to the application.
        return process(null, uri);
    }

    private static boolean shouldCheckAccount(String appId) {
        // Exact, case-sensitive membership test; a config that cannot be parsed yields an empty
        // list, so then no app is checked.
        if (obtainCNAccountLimitMiniAppList("mini_app_cn_account_limit_list").contains(appId)){
            return true;
        }


        return false;
    }

    private static void startMiniApp(String appId, Bundle miniParam) {
        // The map collects the Bundle both before and after fitBundleIfNeed, with the later copy
        // under "after_" keys (e.g. "query" and "after_query"), so the monitor event shows what
        // the rewrite changed.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        recodeParams(miniParam, map, null);
        fitBundleIfNeed(miniParam);
        recodeParams(miniParam, map, "after");
        MonitorManager.getInstance().recordNormalEvent("open_mPaas", "miniApp_" + appId, map);
        ctrlClick("open_mPaas", "miniApp", map);
        // A per-app config URL sends this appId to a web view instead of the mini app; the result
        // of gotoH5WebView is not checked.
        String url = ServiceLocator.instance.getConfig3().getString("miniapp2h5", appId, null);
        if (url != null) {
            gotoH5WebView(null, url);
        } else if (TextUtils.equals(appId, "2018090561232478")) {
            gotoH5WebView(null, MiniAppH5Converter.instance.getDefaultH5Url());
        } else {
            boolean locationPrivacy = ServiceLocator.instance.getConfig3().isTrue("miniapp2h5", "location_privacy", true);
            // Defaults to true when the config is absent, so the location privacy flags are set
            // before every normal launch unless the config turns them off.
            if (locationPrivacy) {
                //使用高德定位前先同意隐私协议
                AMapLocationClient.updatePrivacyAgree(ServiceLocator.instance.getEnv2().getApplication(), true);
                AMapLocationClient.updatePrivacyShow(ServiceLocator.instance.getEnv2().getApplication(), true, true);
            }
            // Starts from whatever activity is current, with the Bundle already rewritten.
            Mriver.startApp(CurrentActivityTracker.getInstance().getCurrentActivity(), appId, miniParam);
        }
    }

    private static void recodeParams(Bundle bundle, HashMap<String, String> map, String preKey) {
        // An empty Bundle adds nothing to the map.
        if (bundle.keySet() == null || bundle.keySet().isEmpty()) {
            return;
        }
        for (String key : bundle.keySet()) {
            // Null values are skipped; all others are stored through toString, so non-string
            // values are recorded as text.
            Object v = bundle.get(key);
            if (v == null) {
                continue;
            }
            if (preKey != null) {
                // For example, preKey "after" turns "page" into "after_page"; an entry with the
                // same final key overwrites the earlier one.
                key = preKey + "_" + key;
            }
            map.put(key, v.toString());
        }
    }

    /**
     * Synchronized because links may be cached on one thread while retryCacheUri replays them on
     * another; equal Uris collapse into one entry.
     */
    private static Set<Uri> mCacheMiniUrlListBeforeInit = Collections.synchronizedSet(new HashSet<Uri>());

    /**
     * Keys the launcher reads directly: handleParams leaves them out of the built query, so they
     * stay as separate Bundle entries.
     */
    private static List<String> mAlipayMiniParamKeys = new ArrayList<>();

    static {
        mAlipayMiniParamKeys.add("page");
        mAlipayMiniParamKeys.add("nbsv");
        mAlipayMiniParamKeys.add("nbsource");
        mAlipayMiniParamKeys.add("nbsn");
        mAlipayMiniParamKeys.add("isRemoteDebug");
        mAlipayMiniParamKeys.add("channelId");
        mAlipayMiniParamKeys.add("ap_framework_sceneId");
        mAlipayMiniParamKeys.add("nbtoken");
        mAlipayMiniParamKeys.add("nbprefer");
        mAlipayMiniParamKeys.add("nboffline");
        mAlipayMiniParamKeys.add("chInfo");
        mAlipayMiniParamKeys.add("nbupdate");
        mAlipayMiniParamKeys.add("nbversion");
    }

    /**
     * Guards the one-time boot-interval event in process and is never reset here.
     */
    private static boolean sUTUploaded = false;

    private static void ctrlClick(String page, String arg1, HashMap<String, String> arg2) {
        // The page and arg1 identify the control hit, and the map becomes its properties.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, arg1);
        builder.setProperties(arg2);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private static void checkUcCore() {
        boolean state = WVCore.getInstance().isUCSupport();
        MilavanLog.i("CNContainer.cyclone.UCCoreInitState", "uc core init result:" + state);
        // The event name carries the result, e.g. "open_mini_with_uc_true".
        MilavanStatistics.ctrlClick("open_mini_with_uc_" + state);
    }

    private static void checkIsAccountBind(final String referApp, final String appId, final Bundle miniParam) {
        Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
        // Without a live activity the login cannot start, so the link is dropped after logging and
        // the app is not launched.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            MilavanLog.i("CNAccount.MiniLogin", appId + " bind taobao failed,because activity is null or destroyed");
            return;
        }
        // On success the app is started and reported from inside the callback; referApp is not
        // used here.
        CnmSsoLogin.trustLoginToTaobao(activity, new UccCallback() {
            @Override
            public void onSuccess(String s, Map map) {
                startMiniApp(appId, miniParam);
                buryPoint(appId);
                JSONObject args = new JSONObject();
                args.put("appId", appId);
                AppMonitor.Alarm.commitSuccess("cn_account_mini","mini_before_bind_taobao",args.toJSONString());
            }

            @Override
            public void onFail(String s, int i, final String s1) {
                JSONObject args = new JSONObject();
                args.put("appId", appId);
                AppMonitor.Alarm.commitFail("cn_account_mini","mini_before_bind_taobao",
                        args.toJSONString(),"" + i,s1);
                // The toast is posted to the UI thread and re-reads the current activity there,
                // because the failure callback may arrive after the earlier activity is gone.
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        Toast.makeText(activity, "登录淘宝失败：" + s1, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Same pattern as checkIsAccountBind but through the authorization center's bind flow: success
     * starts and reports the app, failure only logs, and only while the captured activity is
     * alive.
     */
    private static void handleBindTao(String referApp, final String appId, final Bundle miniParam) {
        final Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        AuthorizationCenter.getInstance().bindTaobao(activity,
            new CNAuthorizeCallback() {
                @Override
                public void onSuccess(Map data) {
                    MilavanLog.i("CNAccount.H5", appId + " bind taobao success,start to launch mini app");
                    //授权成功，启动小程序
                    startMiniApp(appId, miniParam);
                    buryPoint(appId);
                }

                @Override
                public void onFail(final int errorCode, final String errorMessage) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        MilavanLog.i("CNAccount.H5", "bindTaobao error:" + errorMessage + "  errorCode:" + errorCode);
                    }
                }
            });
    }

    /**
     * One-shot page source for the next report: buryPoint fills it from the page stack when it is
     * empty and resets it to "" after each report.
     */
    public static String source = "";

    private static void buryPoint(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (TextUtils.isEmpty(source)
            && PageStackManager.getInstance().getLastPageInfo() != null) {
            // The top of PageStack wins when it is non-empty; otherwise the last page name from
            // PageStackManager is used.
            source = TextUtils.isEmpty(PageStack.peek()) ? PageStackManager.getInstance().getLastPageInfo().pageName : PageStack.peek();
        }
        new MiniAppBuryApi().reportAppEnter(appId, source);
        source = "";

        com.taobao.downloader.util.a_2.commitFail(MINI_MODULE_NAME, MINI_APP_ACTIVE_POINT, "code", appId);
    }

    private static final String MINI_MODULE_NAME = "mini_app_data_module";
    private static final String MINI_APP_ACTIVE_POINT = "mini_app_active_point";

    private static final String PARAM_UPDATE_TYPE = "nbupdate";
    private static final String PARAM_UPDATE_VERSION = "nbversion";

    /**
     * Decides the update mode handed to the launcher. A link carrying nbupdate "syncforce" with a
     * non-empty nbversion is kept as is; otherwise the per-app config value
     * "<appId>_updateForceVersion" decides.
     */
    private static void handleExtraParams(String appId, Bundle miniParam) {
        if(miniParam == null) {
            miniParam = new Bundle();
        }
        String nbversion = "";
        // Both keys must be present for the version to count; a lone nbversion is treated as
        // absent.
        if (miniParam.containsKey(PARAM_UPDATE_TYPE) && miniParam.containsKey(PARAM_UPDATE_VERSION)) {
            nbversion = miniParam.getString(PARAM_UPDATE_VERSION);
        }

        if (!TextUtils.isEmpty(nbversion) && "syncforce".equals(miniParam.getString(PARAM_UPDATE_TYPE))) {
            return;
        }

        String localVersion = OrangeConfigManager.getInstance().getConfig("guoguo_mini_app", appId + "_updateForceVersion", "");

        // With no configured version, any link-supplied nbupdate and nbversion are removed so the
        // launcher uses its default.
        if (TextUtils.isEmpty(localVersion)) {
            miniParam.remove(PARAM_UPDATE_TYPE);
            miniParam.remove(PARAM_UPDATE_VERSION);
            return;
        }
        // For example, a config value of "1.2.0" sets nbupdate="syncforce" and nbversion="1.2.0",
        // replacing whatever the link had.
        miniParam.remove(PARAM_UPDATE_VERSION);
        miniParam.remove(PARAM_UPDATE_TYPE);
        miniParam.putString(PARAM_UPDATE_TYPE, "syncforce");
        miniParam.putString(PARAM_UPDATE_VERSION, localVersion);
    }

    private static void handleExtraQueryParams(Bundle miniParam) {
        if(miniParam == null) {
            miniParam = new Bundle();
        }
        // An absent "query" is created as "", so the key always exists afterwards.
        if (!miniParam.containsKey("query")) {
            miniParam.putString("query", "");
        }

        String query = miniParam.getString("query");
        long curT = System.currentTimeMillis();

        // For example, "foo=1" becomes "foo=1&start_ts=<now in ms>", and an empty query becomes
        // just "start_ts=<now in ms>".
        if (!TextUtils.isEmpty(query)) {
            query = query  + "&";
        } else {
            query = "";
        }

        query = query + "start_ts=" + curT;

        miniParam.putString("query", query);

    }

    /**
     * Holds the Bundle keys whose values fitBundleIfNeed rewrites.
     */
    private static final Set<String> fitBundleKey = new HashSet<String>();

    static {
        // Read once at class load. The defaults are "page" and "query"; a non-empty config list
        // replaces them entirely rather than adding to them.
        String[] delList = ServiceLocator.instance.getConfig3().getArrayFromString("miniapp2h5",
                "mini_delete_query", ",");
        fitBundleKey.add("page");
        fitBundleKey.add("query");
        if (delList != null && delList.length > 0) {
            fitBundleKey.clear();
            fitBundleKey.addAll(Arrays.asList(delList));
        }
    }

    private static void fitBundleIfNeed(Bundle bundle) {

        Iterator<String> iterator = fitBundleKey.iterator();
        String query;

        while (iterator.hasNext()) {
            String next = iterator.next();
            // Missing keys are skipped, so no new key is created.
            if (!bundle.containsKey(next)) {
                continue;
            }
            query = bundle.getString(next);
            // Only values containing "input" are rewritten; all others are put back unchanged.
            if (query != null && query.contains("input")) {
                // A literal "&input=null" pair is removed first, so it is never encoded.
                String target = query.replace("&input=null", "");

                String[] split = target.split("&");
                for (String s : split) {
                    String[] s1 = s.split("=");
                    // Pairs without exactly one "=", such as "a" or "a=b=c", are skipped.
                    if (s1.length != 2) {
                        continue;
                    }
                    if (StringUtil.equals(s1[0], "input")) {
                        String inputString = s1[1];
                        // A raw quote means the value was never encoded, so it is encoded twice:
                        // "\"ab\"" becomes "%2522ab%2522". An already encoded "%22ab%22" gets one
                        // more pass and reaches the same result. The replacement is by text, so
                        // every occurrence of the value in the string changes.
                        if (inputString.contains("\"")) {
                            target = target.replace(inputString, Uri.encode(Uri.encode(inputString)));
                        } else if (inputString.contains("%22")) {
                            target = target.replace(inputString, Uri.encode(inputString));
                        }
                    }
                }
                query = target;
            }
            bundle.putString(next, query);
        }
    }

    /**
     * Builds "query" from the link params when the link gave none: e.g. {page:"a", foo:"1",
     * bar:"2"} gives "foo=1&bar=2", ordered by the Bundle's key set, while page stays separate.
     */
    private static void handleParams(Bundle miniParam) {
        if (miniParam != null && miniParam.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : miniParam.keySet()) {
                // If the link already carried "query", the method returns and leaves the Bundle
                // untouched.
                if ("query".equals(key)) {
                    return;
                }
                if (!TextUtils.isEmpty(key) && !mAlipayMiniParamKeys.contains(key)) {
                    builder.append(key + "=" + miniParam.getString(key) + "&");
                }
            }
            // When every key is reserved, no query is added.
            if (builder.length() <= 0) {
                return;
            }
            // Drops the trailing "&" left by the loop.
            int index = builder.lastIndexOf("&");
            builder.deleteCharAt(index);
            miniParam.putString("query", builder.toString());
        }
    }

    /**
     * Called once the mini-app kernel is up: handles the URIs that came before.
     */
    public static void onMiniInitialized() {
        retryCacheUri();
    }

    //初始化后，尝试处理初始化前的uri列表
    public static void retryCacheUri() {
        // The flag is set before the replay so that process launches the links instead of caching
        // them again into the set being iterated.
        mMiniInited = true;
        if (mCacheMiniUrlListBeforeInit.size() <= 0) {
            return;
        }
        Iterator<Uri> it = mCacheMiniUrlListBeforeInit.iterator();
        while (it.hasNext()) {
            Uri uri = it.next();
            MilavanLog.i(TAG, "mini retry uri:" + (uri != null ? uri.toString() : "uri is null"));
            // Return codes from the replay are ignored; a link that fails is simply dropped by the
            // clear below.
            process(uri);
        }
        mCacheMiniUrlListBeforeInit.clear();
    }

    private static boolean gotoH5WebView(Context context, String url) {
        // The current activity takes precedence over the passed context, and the application is
        // the last fallback, so a null context still works once the app is running.
        Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            context = currentActivity;
        }
        if (context == null) {
            context = ServiceLocator.instance.getEnv2().getApplication();
        }
        if (context != null) {
            try {
                // The router is looked up by reflection on every call. A missing class or method,
                // or any exception from the call, makes this return false and records the error
                // message.
                Class<?> routerClass = Class.forName("com.milavan.commonlibrary.router.Router");
                Method f = routerClass.getDeclaredMethod("from", Context.class);
                Object routerObj = f.invoke(null, context);
                Method toMethod = routerClass.getDeclaredMethod("toUri", String.class);
                toMethod.invoke(routerObj, url);
                return true;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/components/init/Initscheduler/initjob/mini/utils/MiniNavUtils",
                    "",
                    "gotoH5WebView",
                    0);
                HashMap<String, String> map = new HashMap<>();
                map.put("error", e.getMessage());
                MonitorManager.getInstance().recordNormalEvent("MiniApp2H5ConvertManager", "convertMiniApp2H5", map);
            }
        }
        return false;
    }

    //从配置中读取需要校验账号的小程序列表
    public static List<String> obtainCNAccountLimitMiniAppList(String key) {
        // An absent config falls back to the built-in two-id list, while an empty string returns
        // an empty list.
        String config = OrangeConfig.getInstance()
            .getConfig("guoguo_mini_app", key, "[\"2018090561232478\",\"2019091867543618\"]");
        if (TextUtils.isEmpty(config)) {
            return new ArrayList<>();
        }
        List<String> list;
        try {
            // A parse error gives an empty list, and a JSON "null" also ends as an empty list
            // through the null check below.
            list = JSON.parseObject(config, List.class);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e,
                "com/milavan/wireless/components/init/Initscheduler/initjob/mini/utils/MiniNavUtils",
                "", "obtainCNAccountLimitMiniAppList", 0);
            list = null;
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
