/*
 * Sets up the embedded mini-app container for the host application, then acts as a static facade
 * over it: opening mini-app pages with a page path and query, starting one as a fragment, closing
 * running instances by id, registering plugins, enabling debug settings and sending custom
 * analytics events. init builds the container through TinyInit with a channel id, a device id, a
 * trace logger, a map of provider implementations and a preset-app provider. It then registers a
 * geocode service and sets the privacy agreed flag. When setup completes, the container's
 * post-init callback posts an event on the default EventBus and notifies MiniNavUtils. The
 * page-opening methods start apps through the same launcher micro-application context that init
 * registers its service on.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.ServiceDescription;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5AliAppUaProvider;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5FileChooseProvider;
import com.alipay.mobile.nebula.provider.H5InsideCustomProvider;
import com.alipay.mobile.nebula.provider.H5NebulaDebugProvider;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.provider.InsideUserInfoProvider;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.provider.UcSdkSetupProvider;
import com.alipay.mobile.nebulax.inside.TinyInit;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mypass.api.MYDispatcherManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.channel.CNChannelManager;
import com.milavan.wireless.components.event.CNMiniInitedEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider.CNH5InsideCustomProviderImpl;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider.CNInsideEnvProviderImpl;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider.CNPresetProviderImpl;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider.CNUserInfoProvider;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.proxy.CNTraceLogger;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.uccore.CNUCProviderImp;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.uccore.CNUcSdkSetupProvierImpl;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.mini.provider.CNH5AliAppUaProviderImpl;
import com.milavan.wireless.mini.provider.CNH5FileChooseProviderImpl;
import com.milavan.wireless.mini.service.CNGeocodeService;
import com.milavan.wireless.soloader.utils.AppUtil;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class CNMiniInner {

    /**
     * Falls back to MilavanApplication when the config has no application, and returns silently if
     * neither exists. All setup runs in one try that catches Throwable, so a failure part way
     * through skips the remaining steps and is never rethrown to the caller.
     */
    public static void init(CNMiniConfig config) {
        Application application = config.getApplication();
        if (application == null) {
            application = MilavanApplication.getInstance();
        }
        if (application == null) return;

        // Logging the process kind has its own try, so a failure here cannot stop the setup below.
        try {
            LogUtil.w("CNMiniInner", "Init in main process: " + AppUtil.isMainProcess(application));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // The context is stored before the container is built, and PrivacyUtil later reads it
            // back from ContextHolder rather than using the local application.
            ContextHolder.setContext(application);

            // The builder calls only configure the container, and nothing starts until setup() at
            // the end of the chain.
            new TinyInit(application)

                    .setChannelId(CNChannelManager.getTtid(application))

                    .setExtDeviceId(config.getUtdid())

                    //nebula 日志服务接口
                    .setTraceLogger(new CNTraceLogger())

                    //nebula（h5container、nebulacalc ... ）各种provider 集中实现
                    .setCustomProviders(createCustomProviders())

                    //设置appcenter 预置应用Provider
                    .setAppCenterPresetProvider(new CNPresetProviderImpl())

                    .setOnInitListener(new TinyInit.OnInitListener() {
                        @Override
                        public void postInit() {
                            // Listeners of CNMiniInitedEvent and MiniNavUtils learn of readiness
                            // only here, from the container's callback, not when init() returns.
                            EventBus.getDefault().post(new CNMiniInitedEvent());
                            MiniNavUtils.onMiniInitialized();
                        }
                    })

                    .setup();

            H5Service h5Service = H5ServiceUtils.getH5Service();

            MYDispatcherManager.getInstance().getDispatcher().init(application, null);

            // Registering CNGeocodeService under the GeocodeService interface name makes lookups
            // by that name return this implementation.
            ServiceDescription descriptionWhite = new ServiceDescription();
            descriptionWhite.setInterfaceClass(GeocodeService.class.getName());
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(descriptionWhite, new CNGeocodeService());
            initSchemeService();
            //设置Nebula隐私同意状态
            PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the container up for the given application, with the rest of the shared config as it
     * stands.
     */
    public static void initApplication(Application application) {
        // Only the application is swapped; env, app key, UA, ttid, utdid and plugin list are
        // copied from the shared config into a freshly built one.
        CNMiniConfig config = CNMiniConfig.getInstance();
        init(new CNMiniConfig.Builder().application(application).env(config.getEnv()).appKey(config.getAppKey())
                .ua(config.getUa()).ttid(config.getTtid()).utdid(config.getUtdid()).pluginList(config.getPluginList()).build());
    }

    /**
     * A custom event with its args; the category is the page it is counted under (none when null).
     */
    public static void trackEventWithCategory(String eventName, String category, HashMap<String, String> args) {
        // The event name becomes the hit's identity, and a null or empty category leaves the event
        // page unset.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        if (!TextUtils.isEmpty(category)) {
            builder.setEventPage(category);
        }
        builder.setProperties(args);
        // The hit goes out through the UT analytics default tracker, and args become its
        // properties as given.
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Opens a page of a mini app, telling it where the user came from (entranceType, when given).
     */
    public static void navigate(String appId, String page, String entranceType) {
        // With no entranceType the map stays empty, which openPageWithPageAndQuery treats as no
        // query, so the page passes unchanged; with "push" and page "pages/index" the page becomes
        // "pages/index?entranceType=push".
        HashMap<String, String> query = new HashMap<String, String>();
        if (!TextUtils.isEmpty(entranceType)) {
            query.put("entranceType", entranceType);
        }
        openPageWithPageAndQuery(appId, page, query);
    }

    private static void initSchemeService() {
        SchemeService schemeService = (SchemeService) H5Utils.findServiceByInterface(SchemeService.class.getName());
    }


    /**
     * Nothing happens unless the build is debuggable and a debug provider is registered.
     */
    public static void enableDebugSettings(Application application) {
        if (isDebuggable(application)) {

            H5NebulaDebugProvider h5NebulaDebugProvider = (H5NebulaDebugProvider) H5Utils.getProvider(H5NebulaDebugProvider.class.getName());
            if (h5NebulaDebugProvider != null) {
                h5NebulaDebugProvider.openDebugSetting();
            }

        }
    }


    /**
     * The plugin is dropped without notice when no H5Service is available.
     */
    @Deprecated
    public static void registerPlugin(final H5SimplePlugin plugin) {
        H5Service h5Service = H5ServiceUtils.getH5Service();
        if (h5Service != null) {
            h5Service.getPluginManager().register(plugin);
        }
    }


    /**
     * url is the target app id for startApp. Entries are joined as key=value pairs separated by &,
     * in HashMap iteration order and without URL encoding. The joined string is stored as "query"
     * and, when page is set, also appended to "page".
     */
    public static void openPageWithPageAndQuery(String url, String page, HashMap<String, String> query) {
        Bundle startParams = new Bundle();
        if (!TextUtils.isEmpty(page)) {
            startParams.putString("page", page);
        }

        // A null or empty map adds no "query" and leaves "page" as given.
        if (query != null && query.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                sb.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            String str = sb.toString();
            //clear
            if (str.endsWith("&")) {
                // Each entry appends a trailing &, so the last one is cut; {a=1, b=2} gives
                // "a=1&b=2", though the pair order may differ.
                str = str.substring(0, str.length() - 1);
            }
            //query
            startParams.putString("query", str);
            //page
            if (!TextUtils.isEmpty(page)) {
                // A page already ending in ? takes the query directly, so "pages/x?" becomes
                // "pages/x?a=1" instead of "pages/x??a=1".
                if (page.endsWith("?")) {
                    page = page + str;
                } else {
                    page = page + "?" + str;
                }
                //附加到page
                startParams.putString("page", page);
            }
        }

        //start page snapshot
        startParams.putBoolean("isAutoSnapshot", true);

        // The first argument, the source app id, is null, and the bundle carries page, query and
        // the auto-snapshot flag.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, url, startParams);

    }


    /**
     * Works like openPageWithPageAndQuery, but the query string is used exactly as passed, with no
     * trimming or encoding.
     */
    public static void openPageWithQueryString(String url, String page, String queryString) {
        Bundle startParams = new Bundle();
        if (!TextUtils.isEmpty(page)) {
            startParams.putString("page", page);
        }

        if (!TextUtils.isEmpty(queryString)) {

            //query
            startParams.putString("query", queryString);
            //page
            if (!TextUtils.isEmpty(page)) {
                // The same trailing-? check as above stops a doubled ? when the caller's page
                // already ends with one.
                if (page.endsWith("?")) {
                    page = page + queryString;
                } else {
                    page = page + "?" + queryString;
                }
                //附加到page
                startParams.putString("page", page);
            }
        }

        //start page snapshot
        startParams.putBoolean("isAutoSnapshot", true);

        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, url, startParams);
    }

    /**
     * 关闭指定id的小程序，如果不存在小程序则不关闭
     */
    public static void closeApp(String url) {
        // url is compared with each running app's id, and a null stack means nothing is closed.
        AppManager appManager = RVProxy.get(AppManager.class);
        Stack<App> appStack = appManager.getAppStack();

        if (appStack != null) {
            // The loop does not stop at the first match, so exit() is called on every app in the
            // stack whose id equals url.
            for (App item : appStack) {
                if (TextUtils.equals(item.getAppId(), url)) {
                    item.exit();
                }
            }
        }
    }

    //打开小程序，支持bundle 参数
    public static void startMiniAppWithBundle(Context context, String appId, Bundle startParams, RVMain.Callback callback) {
        Bundle extra = new Bundle();
        // elapsedRealtime is a monotonic clock in milliseconds since boot, so the stamp is
        // unaffected by wall-clock changes, and it travels in extra, separate from the caller's
        // startParams.
        extra.putLong("jumpAppStartTimeStamp", SystemClock.elapsedRealtime());

        // The app opens as a fragment through RVMain rather than through startApp, and the
        // callback is passed straight to RVMain.
        RVMain.createFragment(context, appId, startParams, extra, callback);
    }


    private static boolean isDebuggable(Application application) {
        // Checks the FLAG_DEBUGGABLE bit in the installed application's flags, which is set for
        // debuggable builds.
        boolean debuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        return debuggable;
    }


    /**
     * Keys are provider interface class names and values are the implementations, and TinyInit
     * receives the whole map through setCustomProviders.
     */
    private static Map<String, Object> createCustomProviders() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(InsideUserInfoProvider.class.getName(), new CNUserInfoProvider());

        map.put(H5EnvProvider.class.getName(), new CNInsideEnvProviderImpl());

        map.put(H5AliAppUaProvider.class.getName(), new CNH5AliAppUaProviderImpl());

        map.put(H5FileChooseProvider.class.getName(), new CNH5FileChooseProviderImpl());

        map.put(H5InsideCustomProvider.class.getName(), new CNH5InsideCustomProviderImpl());

        map.put(UcSdkSetupProvider.class.getName(), new CNUcSdkSetupProvierImpl());

        map.put(H5UCProvider.class.getName(), new CNUCProviderImp());
        return map;
    }
}
