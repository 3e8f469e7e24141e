/*
 * Receives a deep-link Intent, works out where it should lead, and forwards it through Router
 * before closing itself. handleIntent first sends users without privacy consent to the welcome
 * page, then loads the URL whitelist config and records tracking data. It then branches on the
 * first path segment: web-style links are whitelist-checked, mini-app links are routed unchanged,
 * live_video opens a home tab, and a home_page case only stores back info. Other segments take a
 * legacy flow that decodes a "data" JSON and may require login and a mobile check. The fields
 * mJumpUrl, mMobile, mClearTask and mIntentDataString are set in handleIntent and read later by
 * mobileCheck and handleIntentAndJump, including from async callbacks.
 */
package com.milavan.wireless.thirdroute;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.manager.AppLauncherReportManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import unnamed.LoadingDialog;
import com.milavan.wireless.mvp.activities.helper.UrlWhitelistChecker;
import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.OuterLoginHelper;
import com.milavan.wireless.utils.OuterMobileHelper;
import com.milavan.wireless.utils.SimpleLaunchSP;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLifecycleHandler;
import unnamed.HomePageLauncher;
import unnamed.StatisticsTracker;

public class OpenGuoGuoUrlActivity extends Activity {
    /**
     * When non-null, each method passes its arguments to this object's ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HomePageOpenUrlHandler";

    /**
     * First-path-segment values compared in handleIntent; "web" and "linkhandle" share the
     * whitelisted-URL branch, and "miniapp" routes the original Uri unchanged.
     */
    private final String WEB_FLAG = "web";
    private final String ROUTER_FLAG = "router";
    private final String ALIPAY_MINI_FLAG = "miniapp";
    private final String WEB_FLAG_DONGFENG = "linkhandle";
    /**
     * Fallback file read through JsonSaveUtil when the remote "homepage_openurl_config" value is
     * empty after selection.
     */
    public static final String CONFIG_HOME_PAGE_OPEN_URL_CONFIG_FILE_NAME = "open_guoguo_url_config.json";
    /**
     * This key/value pair, together with the path "home_page", selects the branch that only stores
     * back info and never routes the link itself.
     */
    private final String BAIDU_APP_FLAG_QUERY_KEY = "source";
    private final String BAIDU_APP_FLAG_QUERY_VALUE = "baidu";

    //参数Keys
    private static final String JUMP_URL = "url";
    /**
     * Read from the query (MOBILE) or from the decoded "data" map (CLEAR_TASK); clearTask counts
     * only as the exact string "true".
     */
    private static final String MOBILE = "mobile";
    private static final String CLEAR_TASK = "clearTask";

    /**
     * BACK_TO and BACK_URL_V2 come from the query and go to handleBackToAndBackUrl; BACK_URL is
     * read only in the linkhandle branch.
     */
    public static final String BACK_TO = "backto";
    public static final String BACK_URL = "backURL";
    public static final String BACK_URL_V2 = "backurl";
    /**
     * Looked up in the decoded "data" map; login is required only when NEED_LOGIN maps to the
     * exact string "true".
     */
    public static final String LOGIN_USER_ID = "loginUserId";
    public static final String NEED_LOGIN = "needLogin";
    /**
     * A non-empty RouterSrc query value turns on the caller-source comparison and reportRouterSrc
     * in handleUT.
     */
    private static final String ROUTER_SRC = "RouterSrc";
    public static final String ROUTER_SRC_EXT = "RouterSrcExt";
    private final static String ENTRANCE = "entrance";



    //待跳转参数
    private String mJumpUrl;
    /**
     * When non-empty, mobileCheck runs a phone validation before jumping.
     */
    private String mMobile;
    private String mPath;
    /**
     * "true" makes handleIntentAndJump add CLEAR_TASK and NEW_TASK flags.
     */
    private String mClearTask;
    private String mIntentDataString;
    /**
     * Created in onCreate, released and nulled in onDestroy; showProgressMask checks for null.
     */
    private LoadingDialog mProgressDialog;

    /**
     * Android 10上按开关为savedInstanceState设置类加载器，避免恢复时的crash
     */
    private void tryFixCrash(Bundle savedInstanceState) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("487bfae0", new Object[]{this, savedInstanceState});
            return;
        }
        // A fresh launch has no saved state, so there is nothing to fix.
        if (null == savedInstanceState) {
            return;
        }
        // Applies only on API 29, and only when config "fix_android_10_crash" is "1" (the default
        // when unset). The app class loader lets parcelables in the saved state resolve app
        // classes; a click event records that the fix ran.
        if (Build.VERSION.SDK_INT == 29 && TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "fix_android_10_crash", "1"))) {
            savedInstanceState.setClassLoader(getClassLoader());
            StatisticsTracker.ctrlClickOn("Page_CNHome", "fix_android_10_crash");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // Must run before super.onCreate, which reads the saved state.
        tryFixCrash(savedInstanceState);
        super.onCreate(savedInstanceState);
        // No layout is set; routing runs synchronously inside onCreate.
        mProgressDialog = new LoadingDialog(this);
        handleIntent();
    }

    /**
     * Decides the destination for the incoming link; each branch ends by calling finish, directly
     * or through handleIntentAndJump.
     */
    private void handleIntent() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f670c56b", new Object[]{this});
            return;
        }

        Intent intent = getIntent();
        // Without a data Uri there is nothing to route.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        //设置extras类加载器并预加载support库类
        try {
            intent.setExtrasClassLoader(getClass().getClassLoader());
            Class.forName("android.support.v4.app.FragmentManagerState");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            intent.setExtrasClassLoader(getClass().getClassLoader());
            Class.forName("android.support.v7.widget.RecyclerView");
            Class.forName("android.support.v7.widget.RecyclerView.SavedState");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //未同意隐私，先跳转到引导页
        if (!SimpleLaunchSP.hasPrivacyAgreed()) {
            // Original extras are kept, and an empty Bundle replaces null so the raw link can be
            // stored under "outer_data_string" for the welcome page.
            Bundle extras = intent.getExtras();
            if(extras == null) {
                extras = new Bundle();
            }
            extras.putString("outer_data_string", intent.getDataString());
            Intent welcomeAct = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/welcome"));
            welcomeAct.putExtras(extras);
            startActivity(welcomeAct);
            finish();
            return;
        }

        Uri uri = intent.getData();
        mIntentDataString = intent.getDataString();
        // The remote config is tried first and passed through ChooseNeedJsonUtils; if the result
        // is empty, the fallback file gets the same selection. A null parse result finishes the
        // activity.
        String config = OrangeConfigManager.getInstance().getConfig("home", "homepage_openurl_config", "");
        config = ChooseNeedJsonUtils.getInstance().getNeedJson(config);
        if (TextUtils.isEmpty(config)) {
            config = JsonSaveUtil.getJsonFromFile(CONFIG_HOME_PAGE_OPEN_URL_CONFIG_FILE_NAME);
            config = ChooseNeedJsonUtils.getInstance().getNeedJson(config);
        }
        HomePageOpenUrlConfig homePageOpenUrlConfig = JSONObject.parseObject(config, HomePageOpenUrlConfig.class);
        if (homePageOpenUrlConfig == null) {
            finish();
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> pathSegments = uri.getPathSegments();


        //开启路由埋点
        handleUT(uri,this);

        String backUrl = uri.getQueryParameter(BACK_TO);
        String url = uri.getQueryParameter(BACK_URL_V2);
        // A pending back call is registered only when "backurl" is present.
        handleBackToAndBackUrl(backUrl, url);

        statisticsComFrom(intent);
        // Records the link before the legacy branch rewrites mIntentDataString.
        UrlRecorder.recorder.record(mIntentDataString);
        if (pathSegments != null && pathSegments.size() > 0) {
            mPath = pathSegments.get(0);
            Log.i(TAG, "scheme : " + scheme + "host : " + host + "appId: " + mPath);
            if (TextUtils.isEmpty(mPath)) {
                //直接结束吧
                finish();
                return;
            }
            String source= uri.getQueryParameter(BAIDU_APP_FLAG_QUERY_KEY);
            if ("home_page".equals(mPath)&& StringUtil.equals(source,BAIDU_APP_FLAG_QUERY_VALUE)){
                String backTitle = uri.getQueryParameter("backTitle");
                String backUrlForBaiduApp= uri.getQueryParameter("backUrl");

                // The welcome page is started only when HomePageLauncher reports no
                // non-third-route launch active; the back title and URL are stored in both cases.
                if (!HomePageLauncher.INSTANCE.isNonThirdRouteActive()){
                    Intent guoguoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/welcome"));
                    startActivity(guoguoIntent);
                }
                HomePageLauncher.INSTANCE.setBackInfo(backTitle,backUrlForBaiduApp);
                finish();
                return;
            }
            if (WEB_FLAG.equals(mPath)||WEB_FLAG_DONGFENG.equals(mPath)) {
                String urlParams = uri.getQueryParameter(JUMP_URL);
                // An empty or non-whitelisted url causes no navigation, but the finish after the
                // branch chain still closes the activity.
                if (!TextUtils.isEmpty(urlParams) && UrlWhitelistChecker.getInstance().isUrlAllowed(urlParams, homePageOpenUrlConfig)) {
                    // linkhandle forwards "backURL" as an extra only when it is non-empty.
                    if (WEB_FLAG_DONGFENG.equals(mPath)){
                        String backUrl2= uri.getQueryParameter(BACK_URL);
                        if (!TextUtils.isEmpty(backUrl2)){
                            Bundle params = new Bundle();
                            params.putString(BACK_URL, backUrl2);
                            Router.from(this).withExtras(params).toUri(urlParams);
                        }else {
                            Router.from(this).toUri(urlParams);
                        }
                    }else {
                        Router.from(this).toUri(urlParams);
                    }
                    finish();
                }
            } else if (ALIPAY_MINI_FLAG.equals(mPath)) {
                // Sets MiniNavUtils' static source before routing the full original Uri.
                MiniNavUtils.source= "UrlScheme";
                Router.from(this).toUri(uri);
            }else if(TextUtils.equals("live_video",mPath)){
                // 支持直播预告
                Bundle params = new Bundle();
                params.putString("selectTab", "live_video");
                // Live preview links open the home page with the live_video tab selected.
                Router.from(this).withExtras(params).toUri("guoguo://go/home_page");
            } else {
                mIntentDataString = mIntentDataString.replace(scheme + "://" + host, "guoguo://go");
                mMobile = uri.getQueryParameter(MOBILE);
                //老流程处理
                String dataParams = uri.getQueryParameter("data");
                Map<String, String> maps = new HashMap<>();
                if (!TextUtils.isEmpty(dataParams)){
                    try {
                        // The "data" value is URL-decoded, then parsed into a map. Any decode or
                        // parse error finishes the activity and aborts the link. If the parse
                        // yields null, the later null checks and getJumpUrl handle it.
                        maps = JSONObject.parseObject(URLDecoder.decode(dataParams,"utf-8"), maps.getClass());
                        if(maps != null && maps.containsKey(CLEAR_TASK)){
                            mClearTask = maps.get("clearTask");
                        }
                    }catch (Exception e){
                        finish();
                       return;
                    }
                }

                // The query url takes precedence over the map's url, and getJumpUrl falls back to
                // "". The decode is a second pass after getQueryParameter's own decoding and turns
                // '+' into a space; if it fails, the value is kept as it was.
                mJumpUrl = uri.getQueryParameter(JUMP_URL);
                mJumpUrl = getJumpUrl(maps, mJumpUrl);
                try{
                    mJumpUrl = URLDecoder.decode(mJumpUrl,"utf-8");
                }catch (Exception e){
                }

                // Only targets starting with "http" are whitelist-checked, and only while
                // "routerUrlCheckSwitch" is true (the default), so app-scheme targets skip the
                // check.
                if (!TextUtils.isEmpty(mJumpUrl) && mJumpUrl.startsWith("http") && ServiceLocator.INSTANCE.getConfig3().isTrue("common", "routerUrlCheckSwitch", true) && !UrlWhitelistChecker.getInstance().isUrlAllowed(mJumpUrl, homePageOpenUrlConfig)) {
                    finish();
                    return;
                }

                // With loginUserId, the helper is built for that user id. In both cases the jump
                // runs in onLoginSuccess and uses mJumpUrl, or mIntentDataString when mJumpUrl is
                // empty.
                if(null != maps && maps.containsKey(NEED_LOGIN) && "true".equals(maps.get(NEED_LOGIN))){
                    OuterLoginHelper outerLoginHelper = null;
                    if(maps.containsKey(LOGIN_USER_ID)){
                        String loginUserId = maps.get(LOGIN_USER_ID);
                        outerLoginHelper = new OuterLoginHelper(OpenGuoGuoUrlActivity.this, loginUserId, new OuterLoginHelper.ILoginSuccessAction() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onLoginSuccess() {
                                if (null != $ipChange
                                        && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("ebbcebe0", new Object[]{this});
                                    return;
                                }
                                if(!TextUtils.isEmpty(mJumpUrl)) {
                                    mobileCheck(mJumpUrl);
                                }
                                else{
                                    mobileCheck(mIntentDataString);
                                }
                            }
                        });
                    }
                    else {
                        outerLoginHelper = new OuterLoginHelper(OpenGuoGuoUrlActivity.this, new OuterLoginHelper.ILoginSuccessAction() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onLoginSuccess() {

                                if (null != $ipChange
                                        && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("ebbcebe0", new Object[]{this});
                                    return;
                                }
                                if(!TextUtils.isEmpty(mJumpUrl)) {
                                    mobileCheck(mJumpUrl);
                                }
                                else{
                                    mobileCheck(mIntentDataString);
                                }
                            }
                        });
                    }
                    // Login runs asynchronously; execution still reaches the finish call below
                    // right after.
                    outerLoginHelper.handleLogin();
                }
                else{
                    // With no login required, the mobile check and jump start immediately.
                    if(!TextUtils.isEmpty(mJumpUrl)) {
                        mobileCheck(mJumpUrl);
                    }
                    else{
                        mobileCheck(mIntentDataString);
                    }
                }
            }
            finish();
        } else {
            // With no path segments, only host "router" is handled. "__linkOptions__" is tried
            // first, then "cn_link_opts", and the value must pass isValidUrl before it is routed.
            if("router".equals(host)){
                String linkOptionsParam= uri.getQueryParameter("__linkOptions__");
                if (TextUtils.isEmpty(linkOptionsParam)){
                    linkOptionsParam = uri.getQueryParameter("cn_link_opts");
                }
                if (!TextUtils.isEmpty(linkOptionsParam)&&OpenGuoGuoUrlActivity.isValidUrl(linkOptionsParam)){
                    handleIntentAndJump(linkOptionsParam);
                } else {
                    finish();
                }
                return;
            }

            finish();
        }

    }

    /**
     * 统一处理路由埋点
     */
    public static void handleUT(Uri uri) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("11b01339", new Object[]{uri});
            return;
        }
        // Passing no activity skips the caller-source check.
        handleUT(uri, null);
    }

    /**
     * 统一处理路由埋点，带来源检测
     *
     * @param activity 用于获取系统来源信息
     */
    public static void handleUT(Uri uri, Activity activity) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ea6b69cb", new Object[]{uri, activity});
            return;
        }
        // Missing query parameters become null values in utArgs, which HashMap accepts.
        try {
            // 1、创建变量routesrc
            String routeSrc = uri.getQueryParameter(ROUTER_SRC);
            // 判断是否是当天第一次启动
            boolean isFirstLaunchToday =  MilavanApplication.getInstance().isAppFirstLaunchToday();
            // 2、UT埋点，记录routeSrc和其它参数
            HashMap<String, String> utArgs = new HashMap<>();
            utArgs.put(ROUTER_SRC, routeSrc);
            utArgs.put(ROUTER_SRC_EXT, uri.getQueryParameter(ROUTER_SRC_EXT));
            utArgs.put(ENTRANCE, uri.getQueryParameter(ENTRANCE));
            utArgs.put("url", uri.toString());
            utArgs.put("isAppFirstLaunchToday", String.valueOf(isFirstLaunchToday));

            // 添加系统来源信息
            if (!TextUtils.isEmpty(routeSrc) && activity != null) {
                CallingSourceInfo realSource = getRealSourceInfoFromActivity(activity);
                MilavanLog.i(TAG, String.format("来源检测结果: RouterSrc=%s, 系统调用方=%s, 引用方=%s",
                        routeSrc, realSource.callingPackage, realSource.referrerPackage));

                // 检查来源一致性
                boolean isConsistent = false;
                if (!TextUtils.isEmpty(realSource.callingPackage)) {
                    isConsistent = isSourceMatchPackageStatic(routeSrc, realSource.callingPackage);
                }
                if (!isConsistent && !TextUtils.isEmpty(realSource.referrerPackage)) {
                    isConsistent = isSourceMatchPackageStatic(routeSrc, realSource.referrerPackage);
                }

                if (!isConsistent) {
                    MilavanLog.w(TAG, "检测到可疑RouterSrc: RouterSrc不匹配系统检测到的调用方");
                }

                // 添加系统来源信息到埋点
                if (!TextUtils.isEmpty(realSource.callingPackage)) {
                    utArgs.put("calling_package", realSource.callingPackage);
                }
                if (!TextUtils.isEmpty(realSource.callingActivity)) {
                    utArgs.put("calling_activity", realSource.callingActivity);
                }
                if (!TextUtils.isEmpty(realSource.callingActivityPackage)) {
                    utArgs.put("calling_activityPackage", realSource.callingActivityPackage);
                }
                if (!TextUtils.isEmpty(realSource.referrer)) {
                    utArgs.put("calling_referrer", realSource.referrer);
                }
                if (!TextUtils.isEmpty(realSource.referrerPackage)) {
                    utArgs.put("calling_referrerPackage", realSource.referrerPackage);
                }
            }

            // Source reporting needs a non-empty RouterSrc.
            if (!TextUtils.isEmpty(routeSrc)) {
                reportRouterSrc(uri, routeSrc, isFirstLaunchToday);
            }

            // The same args map goes to both the click tracker and the monitor.
            StatisticsTracker.ctrlClick("Page_CNHome", "RouteStartApp", utArgs);
            MonitorManager.getInstance().recordNormalEvent("APPLICATION", "router_ut", utArgs);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "handle exception=" + e.getMessage());
            HashMap<String, String> utArgs = new HashMap<>();
            utArgs.put("exception", e.getMessage());
            StatisticsTracker.ctrlClick("Page_CNHome", "RouterErr", utArgs);
        }
    }

    /**
     * 获取真实的来源信息Android系统提供的API，不受intent参数影响
     * 包括：CallingPackage, CallingActivity, Referrer等
     */
    private static CallingSourceInfo getRealSourceInfoFromActivity(Activity activity) {
        // Reads the caller identity from Android APIs rather than from intent data; any field that
        // cannot be obtained stays null.
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (CallingSourceInfo) $ipChange.ipc$dispatch("460da83", new Object[]{activity});
        }

        // getCallingPackage and getCallingActivity return null unless the activity was started for
        // a result, so these fields are often null.
        CallingSourceInfo sourceInfo = new CallingSourceInfo();
        try {
            // 1. 获取调用包名
            sourceInfo.callingPackage = activity.getCallingPackage();

            // 2. 获取调用Activity
            ComponentName callingActivity = activity.getCallingActivity();
            if (callingActivity != null) {
                sourceInfo.callingActivity = callingActivity.flattenToString();
                sourceInfo.callingActivityPackage = callingActivity.getPackageName();
            }

            // 3. 获取Referrer（Android 5.1+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Uri referrer = activity.getReferrer();
                if (referrer != null) {
                    sourceInfo.referrer = referrer.toString();
                    // 提取包名
                    if ("android-app".equals(referrer.getScheme())) {
                        sourceInfo.referrerPackage = referrer.getHost();
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "获取真实来源信息失败: " + e.getMessage());
        }
        return sourceInfo;
    }

    /**
     * 检测RouterSrc是否与实际调用包名匹配（静态方法）
     */
    private static boolean isSourceMatchPackageStatic(String routerSrc, String packageName) {
        // Returns true when RouterSrc seems to name the given package, either through a fixed
        // keyword table or through a generic segment match.
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("80e3e573", new Object[]{routerSrc, packageName});
        }
        if (TextUtils.isEmpty(routerSrc) || TextUtils.isEmpty(packageName)) {
            return false;
        }

        // 包名映射表
        Map<String, String[]> knownMappings = new HashMap<>();
        knownMappings.put("com.ss.android.ugc.aweme", new String[]{"douyin", "tiktok", "aweme"});
        knownMappings.put("com.smile.gifmaker", new String[]{"kuaishou", "kwai"});
        knownMappings.put("com.taobao.taobao", new String[]{"taobao", "tb"});
        knownMappings.put("com.tmall.wireless", new String[]{"tmall", "tm"});
        knownMappings.put("com.alibaba.android.rimet", new String[]{"dingtalk", "dingding"});
        knownMappings.put("com.tencent.mm", new String[]{"wechat", "weixin", "wx"});

        for (Map.Entry<String, String[]> entry : knownMappings.entrySet()) {
            if (packageName.equals(entry.getKey())) {
                for (String keyword : entry.getValue()) {
                    if (routerSrc.toLowerCase().contains(keyword)) {
                        return true;
                    }
                }
            }
        }

        // 通用匹配
        String[] packageParts = packageName.split("\\.");
        for (String part : packageParts) {
            if (part.length() > 3 && routerSrc.toLowerCase().contains(part.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报启动来源comFrom标记
     */
    private static void statisticsComFrom(Intent intent) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4298a96c", new Object[]{intent});
            return;
        }
        try {
            // A null comFrom means nothing is reported; exceptions are only printed.
            String comFrom = AppLauncherReportManager.INSTANCE.getComFrom(intent);
            if (comFrom != null) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","MailTrackToday");
                map.put("comFrom",comFrom);
                AppLauncherReportManager.INSTANCE.reportLauncher(AppLauncherReportManager.Scene.SHORTCUT,intent,map);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报 routerSrc 埋点
     */
    private static void reportRouterSrc(Uri uri, String routeSrc, boolean firstLaunch) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("26559eb1", new Object[]{uri, routeSrc, new Boolean(firstLaunch)});
            return;
        }
        RouterSourceManager.getInstance().reportRouterSrc(uri, routeSrc, firstLaunch);

    }

    /**
     * Picks the jump target: a non-empty jumpUrl first, then the map's "url" entry, otherwise "".
     */
    private String getJumpUrl(Map<String, String> data, String jumpUrl) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("5fceeb23", new Object[]{this, data, jumpUrl});
        }
        if(!TextUtils.isEmpty(jumpUrl)){
            return jumpUrl;
        }
        if(data != null && data.containsKey(JUMP_URL)){
            return data.get(JUMP_URL);
        }
        return "";
    }

    /**
     * Jumps directly when no mobile was given. Otherwise OuterMobileHelper validates mMobile, and
     * only its success callback jumps.
     */
    private void mobileCheck(final String jumpUrl) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8fa22b97", new Object[]{this, jumpUrl});
            return;
        }
        if (TextUtils.isEmpty(mMobile)) {
            handleIntentAndJump(jumpUrl);
            return;
        }
        new OuterMobileHelper(OpenGuoGuoUrlActivity.this, jumpUrl, mMobile, new OuterMobileHelper.IMobileCheckSuccess() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckSuccess() {
                if (null != $ipChange
                        && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("16b98ce1", new Object[]{this});
                    return;
                }
                handleIntentAndJump(jumpUrl);
            }
        }).checkMobileValidation(mMobile);
    }

    /**
     * backTo may be null; only the presence of backUrl decides whether the pending call is set.
     */
    private void handleBackToAndBackUrl(String backTo, String backUrl){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("908b69f6", new Object[]{this, backTo, backUrl});
            return;
        }
        if (backUrl != null) {
            ActivityLifecycleHandler.INSTANCE.setPendingCall(backTo, backUrl);
        }
    }

    /**
     * Forwards to jumpUrl through Router, carrying the original extras and flags so whatever the
     * caller passed travels on.
     */
    private void handleIntentAndJump(String jumpUrl){
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("373cd6f2", new Object[]{this, jumpUrl});
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            int flags = intent.getFlags();
            // For example, flags 0 with clearTask "true" gives 0x8000 | 0x10000000 = 0x10008000;
            // Android applies CLEAR_TASK only together with NEW_TASK.
            if("true".equals(mClearTask)){
                flags|= Intent.FLAG_ACTIVITY_CLEAR_TASK;
                flags|= Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            if (bundle != null) {
                Router.from(OpenGuoGuoUrlActivity.this).withExtras(bundle).withFlags(flags).toUri(jumpUrl);
            }
            else {
                Router.from(OpenGuoGuoUrlActivity.this).withFlags(flags).toUri(jumpUrl);
            }
        } else {
            Router.from(OpenGuoGuoUrlActivity.this).toUri(jumpUrl);
        }
        // handleIntent has usually already called finish, so this guard avoids a second call.
        if (!OpenGuoGuoUrlActivity.this.isFinishing()) {
            OpenGuoGuoUrlActivity.this.finish();
        }
    }

    /**
     * Shows or hides the loading dialog; does nothing after onDestroy has released it or while the
     * activity is finishing.
     */
    public void showProgressMask(boolean show) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1e3eca97", new Object[]{this, new Boolean(show)});
            return;
        }
        if (mProgressDialog != null && !isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // The dialog is released after super.onDestroy, and nulling it turns later
        // showProgressMask calls into no-ops.
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    /**
     * Decides whether a link-options URL may be routed, using a blacklist and then an allow-list,
     * both read from remote config as JSON string arrays.
     */
    public static boolean isValidUrl(String url) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("3579e9f2", new Object[]{url});
        }
        // When "entrust_jump_urls_2_switch" is not "1" (default "1"), every URL is accepted, even
        // an empty one.
        if (!TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("home", "entrust_jump_urls_2_switch", "1"))) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);

            String host = uri.getHost();

            // A URL with no host, such as a bare path, is rejected.
            if (TextUtils.isEmpty(host)) {
                return false;
            }


            String configDomains = OrangeConfigManager.getInstance().getConfig("home",
                    "black_jump_urls_2", "");
            if (!TextUtils.isEmpty(configDomains)) {
                List<String> domains = JSON.parseArray(configDomains, String.class);//域名数组
                for (String domain : domains) {
                    // The blacklist uses a plain suffix test with no dot boundary, so entry
                    // "b.com" rejects both "a.b.com" and "ab.com".
                    if (host.endsWith(domain)) {//如果host是以domain结尾
                        return false;
                    }
                }
            }


            String configDomains2 = OrangeConfigManager.getInstance().getConfig("home",
                    "entrust_jump_urls_2", "");
            // An empty allow-list accepts any host that passed the blacklist.
            if (TextUtils.isEmpty(configDomains2)) {
                return true;
            }
            List<String> domains2 = JSON.parseArray(configDomains2, String.class);//域名数组
            for (String domain : domains2) {
                // Matches the host exactly or as a subdomain with a dot boundary; entry
                // "example.com" accepts "example.com" and "m.example.com" but not "myexample.com".
                if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {//如果host是domain或其子域名
                    return true;
                }
            }
            return false;
        } catch (Exception exception) {
            return false;
        }

    }
}
