/*
 * Static entry points for a host app: they launch mini apps and H5 pages through the launcher
 * framework, open a mini app with an auth token through the inside operation service, pass consent
 * and foreground/background state to logging, request log uploads, and force online updates of app
 * packages. In the update flow an updater queries app info online and UpdateAppCallbackImpl
 * receives the models. downloadAndInstallApp(List) then fetches only apps newer than the installed
 * copy: the main package is installed once its download finishes, and plugins go from download to
 * install, each reporting to the caller's PackageInstallCallback. getPresetCubeJsFm pulls the
 * native-jsfm.js entry out of a tar nested in a zip, read from the path given to setAppxPath when
 * set, else from an asset. The shared static state is the consent flag, the listener-registered
 * flag and that path.
 */
package com.alipay.mobile.nebulax.inside;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.PoolingByteArrayOutputStream;
import com.alibaba.ariver.kernel.common.multiinstance.InstanceType;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.RVResourceUtils;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.api.model.tinyapp.TinyAppJumpModel;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.monitor.api.MonitorFactory;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.util.tar.TarEntry;
import com.alipay.mobile.nebula.util.tar.TarInputStream;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.tianyan.mobilesdk.coco.OreoServiceUnlimited;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds no instance state; every member is static and callable from any thread, except where a
 * method notes otherwise.
 */
@Keep
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":mobile-nebulainside")
public class TinyHelper {
    private static final String TAG = "TinyHelper";

    /**
     * With consent, log upload follows the "ta_disableLogUpload" config (default "false"), and the
     * single listener reapplies it on config changes while consent holds. Without consent,
     * agreement is set false directly and the listener stops applying changes.
     */
    private static volatile boolean sUserAgreed;
    /**
     * Guarded by the TinyHelper.class lock so the config listener is registered at most once per
     * process; it is never reset, so consenting again after a refusal reuses the listener
     * registered earlier.
     */
    private static boolean sConfigListenerAdded;

    /**
     * sUserAgreed is written before anything else so a listener callback running concurrently sees
     * the new value. The config value is read under the lock but applied outside it.
     */
    public static void setUserAgreed(final boolean userAgreed) {
        sUserAgreed = userAgreed;
        if (userAgreed) {
            String value;
            synchronized (TinyHelper.class) {
                if (!sConfigListenerAdded) {
                    sConfigListenerAdded = true;
                    // The three-argument getConfig both returns the current value and registers
                    // the listener, so the first consenting call needs no separate read.
                    value = RVProxy.get(RVConfigService.class).getConfig("ta_disableLogUpload", "false",
                            new RVConfigService.OnConfigChangeListener() {
                                @Override
                                public void onChange(String s) {
                                    if (sUserAgreed) {
                                        setUserAgreedInner(s);
                                    }
                                }
                            });
                } else {
                    // Later consenting calls only re-read the current value; the listener
                    // registered earlier keeps handling changes.
                    value = RVProxy.get(RVConfigService.class).getConfig("ta_disableLogUpload", "false");
                }
            }
            // For example, a config value of "true" means uploads are disabled, so even with
            // consent the privacy agreement ends up false.
            setUserAgreedInner(value);
        } else {
            // A refusal skips the config lookup entirely; the stored flag keeps any later listener
            // callback from turning agreement back on.
            PrivacyUtil.setAgreed(ContextHolder.getContext(), false);
        }
    }

    /**
     * Turns the config string into the agreement flag, inverted: "yes" or "true" in any case (e.g.
     * "TRUE") disables uploads and sets agreement false, while anything else, including null,
     * "false", "1" or an empty string, sets agreement true.
     */
    private static void setUserAgreedInner(String value) {
        boolean disableLogUp = false;
        if (value != null && ("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value))) {
            disableLogUp = true;
        }
        if (disableLogUp) {
            Log.i(TAG, "setAgreed false");
            PrivacyUtil.setAgreed(ContextHolder.getContext(), false);
        } else {
            Log.i(TAG, "setAgreed true");
            PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
        }
    }

    /**
     * The appId is appended to the query as is, with no encoding, so it must already be a valid
     * query value.
     */
    public static void startTinyAppByScheme(String appId) {
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=" + appId);
        // The scheme service is looked up by the interface's class name in the micro application
        // context and asked to handle the URI.
        SchemeService service = (SchemeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SchemeService.class.getName());
        service.process(uri);
    }

    /**
     * Opens the URL by starting the fixed launcher app id held in h5Page, passing the URL under
     * the "url" key.
     */
    public static void startH5(String url) {
        String h5Page = "20000067";
        Bundle params = new Bundle();
        params.putString("url", url);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, h5Page, params);
    }

    public static void startTinyApp(String appId) {
        startTinyApp(appId, null);
    }

    /**
     * params may be null, as the one-argument overload passes; the launch has no source app (first
     * argument null).
     */
    public static void startTinyApp(String appId, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, params);
    }

    /**
     * The "debug"="framework" entry is the only launch parameter; no other params can be passed
     * through this path.
     */
    public static void startTinyAppForAppxDebug(String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("debug", "framework");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, bundle);
    }

    /**
     * Both notify methods forward a named client event with no extras to the log context; the two
     * event names differ in form and must match what the logging side listens for.
     */
    public static void notifyGoToBackground() {
        LoggerFactory.getLogContext().notifyClientEvent("gotoBackground", null);
    }

    public static void notifyGoToForeground() {
        LoggerFactory.getLogContext().notifyClientEvent("ClientEvent_GotoForeground", null);
    }

    /**
     * Returns at once: the launch is posted off the main thread under the "URGENT_DISPLAY" key,
     * and any failure is only logged inside the posted task.
     */
    public static void startTinyAppWithAuth(final Context context, final String appId, final String alipayUserId, final String authToken, final Bundle bundleExtraInfo) {
        H5Utils.runNotOnMain("URGENT_DISPLAY", new Runnable() {
            @Override
            public void run() {
                startTinyAppWithAuthInner(context, appId, alipayUserId, authToken, bundleExtraInfo);
            }
        });
    }

    /**
     * Takes one of two paths. An empty taskId asks the monitor context for a manual upload of the
     * last 24 hours for accountName. Otherwise a one-element JSON task list is built and sent by
     * explicit intent to the monitor service. Every Throwable is swallowed, so callers get no
     * failure signal.
     */
    public static void uploadAppLog(Context context, String accountName, String userId, String taskId, String from, String to) {
        long current = System.currentTimeMillis();

        try {
            if (TextUtils.isEmpty(taskId)) {
                Bundle param = new Bundle();
                param.putString("bizType", "h5plugin.uploadLog");
                param.putString("taskType", "applog");
                param.putString("networkCondition", "any");
                // 24 * 60 * 60 * 1000 = 86,400,000 ms fits in int before it is widened against the
                // long current time.
                param.putLong("fromTime", current - 24 * 60 * 60 * 1000);
                param.putLong("toTime", current);
                param.putString("accountName", accountName);
                MonitorFactory.getMonitorContext().uploadLogByManualTrigger(param, null);
                return;
            }
            // The intent is pinned to the host's own package and a fixed service class; the action
            // is derived from the package name, e.g.
            // "com.example.app.push.action.MONITOR_RECEIVED".
            String clientPackageName = context.getPackageName();
            Intent monitorIntent = new Intent();
            monitorIntent.setPackage(clientPackageName);
            monitorIntent.setClassName(context, "com.alipay.mobile.logmonitor.ClientMonitorService");
            String action = clientPackageName + ".push.action.MONITOR_RECEIVED";
            monitorIntent.setAction(action);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // Created per call, so the non-thread-safe formatter is never shared; it uses the
            // device's default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            jsonObject.put("taskId", TextUtils.isEmpty(taskId) ? "manual" : taskId);
            jsonObject.put("type", "applog");
            jsonObject.put("network", "any");

            //check the time range first
            String configFromTime = from;
            Date datFromTime = null;
            if (!TextUtils.isEmpty(configFromTime)) {
                try {
                    datFromTime = format.parse(configFromTime);
                } catch (Exception e) {
                    datFromTime = null;
                }
            }
            // A from value that parses is sent verbatim, not reformatted. An empty or unparsable
            // one is replaced with now minus 24 hours in the same pattern. No check compares from
            // with to.
            if (datFromTime == null) {
                configFromTime = format.format(new Date(current - 24 * 60 * 60 * 1000));
            }
            String configToTime = to;
            Date datToTime = null;
            if (!TextUtils.isEmpty(configToTime)) {
                try {
                    datToTime = format.parse(configToTime);
                } catch (Exception e) {
                    datToTime = null;
                }
            }
            // The same fallback applies to the end of the range, which defaults to the current
            // time.
            if (datToTime == null) {
                configToTime = format.format(new Date(current));
            }
            jsonObject.put("from", configFromTime);
            jsonObject.put("to", configToTime);
            jsonArray.add(jsonObject);
            String configStr = jsonArray.toJSONString();
            monitorIntent.putExtra("config_msg_tasks", configStr);
            // userId is passed through unchecked and may be null.
            monitorIntent.putExtra("config_msg_userid", userId);
            // A null ComponentName means the service could not be started; it is only logged to
            // the trace log.
            ComponentName ret = OreoServiceUnlimited.startService(context, monitorIntent);
            if (ret == null) {
                LoggerFactory.getTraceLogger().error(TAG, "syncRequestLogConfig: start service for diagnose occured error");
            }
        } catch (Throwable throwable) {
            //do nothing.
        }
    }

    /**
     * Only String values from the extra bundle are copied into the jump model; other types are
     * dropped, e.g. {"page":"index","count":3} copies only "page". The action result is serialized
     * to JSON just for the debug log.
     */
    private static void startTinyAppWithAuthInner(Context context, String appId, String alipayUserId, String authToken,
                                                  Bundle bundleExtraInfo) {
        try {
            TinyAppJumpModel tinyAppJumpModel = new TinyAppJumpModel();
            tinyAppJumpModel.setOpenAuthLogin(true);
            tinyAppJumpModel.setAppId(appId);
            tinyAppJumpModel.setAlipayUserId(alipayUserId);
            tinyAppJumpModel.setAuthToken(authToken);
            if (null != bundleExtraInfo) {
                Set<String> keySets = bundleExtraInfo.keySet();
                for (String key : keySets) {
                    Object value = bundleExtraInfo.get(key);
                    if (value instanceof String) {
                        tinyAppJumpModel.putKV(key, (String) value);
                    }
                }
            }
            H5Log.d(TAG, "openMiniProgramByInside...result="
                    + InsideOperationService.getInstance().startAction(context, tinyAppJumpModel).toJsonString());
        } catch (Throwable e) {
            H5Log.e(TAG, "openMiniProgramByInside...e=" + e);
        }
    }

    /**
     * Returns false when no app model is known locally; otherwise availability is decided by the
     * resource manager for that model.
     */
    public static boolean isAppIdAvailable(String appId) {
        AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(new AppInfoQuery(appId));
        if (appModel == null) {
            return false;
        }
        return RVProxy.get(RVResourceManager.class).isAvailable(appModel);
    }

    /**
     * Uses the default updater (null bundle). Only errors thrown while setting up are caught here;
     * update failures arrive asynchronously through UpdateAppCallbackImpl.
     */
    public static void batchDownloadAndInstallAPApps(Map<String, String> appMapVersions, PackageInstallCallback callback) {
        try {
            batchDownloadAndInstallApps(appMapVersions, callback, null);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downloadApps , ", t);
        }
    }

    /**
     * Same as the default batch path, but the updater bundle carries "_mp_code" set to
     * InstanceType.TAOBAO's value.
     */
    public static void batchDownloadAndInstallTBApps(Map<String, String> appMapVersions, PackageInstallCallback callback) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("_mp_code", InstanceType.TAOBAO.getValue());
            batchDownloadAndInstallApps(appMapVersions, callback, bundle);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downloadApps , ", t);
        }
    }

    /**
     * Builds one forced, synchronous, online-scene query covering every app in the map; the
     * param's own appId and version stay null because requestApps carries them.
     */
    private static void batchDownloadAndInstallApps(Map<String, String> appMapVersions, PackageInstallCallback callback, Bundle bundle) {
        UpdateAppParam updateAppParam = new UpdateAppParam(null, null);
        updateAppParam.setForce(true);
        updateAppParam.setUpdateMode(UpdateMode.SYNC_FORCE);
        updateAppParam.setQueryScene(AppInfoScene.ONLINE);
        Map<String, String> requestApps = handleAppVersion(appMapVersions);
        updateAppParam.setRequestApps(requestApps);
        AppUpdaterFactory.createUpdater(null, bundle).updateApp(updateAppParam, new UpdateAppCallbackImpl(callback));
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":mobile-nebulainside")
    private static class UpdateAppCallbackImpl implements UpdateAppCallback {
        private PackageInstallCallback mInstallCallback;

        public UpdateAppCallbackImpl(PackageInstallCallback callback) {
            mInstallCallback = callback;
        }

        @Override
        public void onSuccess(List<AppModel> list) {
            RVLogger.d(TAG, "update app success, size: " + list.size() + ", " + list.toString());
            // Every returned model is passed on, but the download step skips those that are not
            // newer than what is installed.
            downloadAndInstallApp(list, mInstallCallback);
        }

        @Override
        public void onError(UpdateAppException e) {
            RVLogger.e(TAG, "update app error, ", e);
        }
    }
    /**
     * Wildcard overload: it always asks for the "*" version, the same placeholder used for empty
     * versions.
     */
    public static void downLoadAndInstallAPApp(String appId, PackageInstallCallback callback) {
        try {
            String version = "*";
            downLoadAndInstallAPApp(appId, version, callback);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downloadApps , ", t);
        }
    }

    /**
     * An empty version becomes "*" here; the private method repeats the check for other callers.
     */
    public static void downLoadAndInstallAPApp(String appId, String version, PackageInstallCallback callback) {
        try {
            if (TextUtils.isEmpty(version)) {
                version = "*";
            }
            downloadAndInstallApp(appId, version, callback, null);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downLoadAndInstallAPApp, ", t);
        }
    }

    public static void downLoadAndInstallTBApp(String appId, PackageInstallCallback callback) {
        try {
            String version = "*";
            downLoadAndInstallTBApp(appId, version, callback);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downloadApps , ", t);
        }
    }

    /**
     * Same as the default single-app path, except the updater bundle is tagged with "_mp_code" for
     * InstanceType.TAOBAO.
     */
    public static void downLoadAndInstallTBApp(String appId, String version, PackageInstallCallback callback) {
        try {
            if (TextUtils.isEmpty(version)) {
                version = "*";
            }
            Bundle bundle = new Bundle();
            bundle.putString("_mp_code", InstanceType.TAOBAO.getValue());
            downloadAndInstallApp(appId, version, callback, bundle);
        } catch (Throwable t) {
            RVLogger.e(TAG, "downLoadAndInstallAPApp, ", t);
        }
    }

    /**
     * The updater is created for this specific appId, unlike the batch path, which passes null.
     */
    private static void downloadAndInstallApp(String appId, String version, PackageInstallCallback callback, Bundle bundle) {
        if (TextUtils.isEmpty(version)) {
            version = "*";
        }
        UpdateAppParam updateAppParam = new UpdateAppParam(appId, version);
        updateAppParam.setForce(true);
        updateAppParam.setUpdateMode(UpdateMode.SYNC_FORCE);
        updateAppParam.setQueryScene(AppInfoScene.ONLINE);
        AppUpdaterFactory.createUpdater(appId, bundle).updateApp(updateAppParam, new UpdateAppCallbackImpl(callback));
    }

    /**
     * Only apps for which compareVersion(online, installed) returns exactly 1 are downloaded; any
     * other result skips the app silently, with no callback. The main package and the plugins are
     * downloaded independently, so one app can produce several onResult calls on the same
     * callback.
     */
    private static void downloadAndInstallApp(List<AppModel> appList, PackageInstallCallback callback) {
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        for (AppModel appModel : appList) {
            String webVersion = appModel.getAppVersion();
            String localVersion = resourceManager.getInstalledAppVersion(appModel.getAppId());
            if (RVResourceUtils.compareVersion(webVersion, localVersion) == 1) {
                // The main package's install callback is the caller's own, passed straight to
                // installApp once the download finishes.
                resourceManager.downloadApp(appModel, true, new InsideMainPkgDownloadCallbackImpl(appModel, callback));
                List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
                // The plugin chain is started only when the app info lists at least one plugin.
                if (plugins != null && plugins.size() > 0) {
                    RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
                    pluginResourceManager.downloadPlugins(appModel, plugins, new InsidePluginDownloadCallback(appModel, plugins, new InsidePluginInstallCallback(callback)));
                }
            }
        }
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":mobile-nebulainside")
    private static class InsideMainPkgDownloadCallbackImpl implements PackageDownloadCallback {
        private AppModel mAppModel;
        private PackageInstallCallback mInstallCallback;

        public InsideMainPkgDownloadCallbackImpl(AppModel appModel, PackageInstallCallback callback) {
            this.mAppModel = appModel;
            this.mInstallCallback = callback;
        }

        @Override
        public void onPrepare(String appId) {

        }

        @Override
        public void onProgress(String appId, int progress) {

        }

        @Override
        public void onCancel(String appId) {

        }

        @Override
        public void onFinish(@Nullable String path) {
            RVLogger.d(TAG, "download main pkg finish " + path);
            RVProxy.get(RVResourceManager.class).installApp(mAppModel, mInstallCallback);
        }

        @Override
        public void onFailed(String appId, int error, String msg) {
            RVLogger.d(TAG, "download app failed: " + appId + ", " + error + ", " + msg);
        }
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":mobile-nebulainside")
    private static class InsidePluginDownloadCallback implements PluginDownloadCallback {
        private AppModel mAppModel;
        private List<PluginModel> mPlugins;
        private InsidePluginInstallCallback mInstallCallback;

        public InsidePluginDownloadCallback(AppModel appModel, List<PluginModel> plugins, InsidePluginInstallCallback callback) {
            this.mAppModel = appModel;
            this.mPlugins = plugins;
            this.mInstallCallback = callback;
        }

        @Override
        public void onSuccess() {
            RVLogger.d(TAG, "download plugins pkg finish");
            RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
            pluginResourceManager.installPlugins(mAppModel, mPlugins, mInstallCallback);
        }

        @Override
        public void onFailed(int error, String msg) {
            RVLogger.d(TAG, "download plugins pkg failed: " + error + ", " + msg);
        }

        @Override
        public void onSingleFailed(PluginModel pluginModel, int error, String msg) {
            RVLogger.d(TAG, "download plugins pkg failed: " + pluginModel.getAppId() + ", " + error + ", " + msg);
        }
    }

    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":mobile-nebulainside")
    private static class InsidePluginInstallCallback implements PluginInstallCallback {
        private PackageInstallCallback mInstallCallback;

        public InsidePluginInstallCallback(PackageInstallCallback callback) {
            this.mInstallCallback = callback;
        }

        @Override
        public void onSuccess(List<Pair<PluginModel, String>> list) {
            // A null callback, or a null or empty result list, produces no calls at all.
            if (mInstallCallback != null && list != null && !list.isEmpty()) {
                for (Pair<PluginModel, String> pair : list) {
                    if (pair != null) {
                        String appId = pair.second;
                        mInstallCallback.onResult(true, appId);
                    }
                }
            }
        }

        @Override
        public void onFailed(int error, String msg) {
            if (mInstallCallback != null) {
                mInstallCallback.onResult(false, msg);
            }
        }

        @Override
        public void onSingleFailed(PluginModel pluginModel, int error, String msg) {
            if (mInstallCallback != null) {
                mInstallCallback.onResult(false, msg);
            }
        }
    }

    /**
     * Copies into a new HashMap so the caller's map is untouched, replacing empty or null versions
     * with "*": {"a":"", "b":"1.2"} becomes {"a":"*", "b":"1.2"}.
     */
    private static Map<String, String> handleAppVersion(Map<String, String> appMapVersions) {
        Map<String, String> map = new HashMap<>();
        Set<String> appIds = appMapVersions.keySet();
        for (String appId : appIds) {
            String version = appMapVersions.get(appId);
            if (TextUtils.isEmpty(version)) {
                version = "*";
            }
            map.put(appId, version);
        }
        return map;
    }

    /**
     * Does nothing for an empty appId. The version is read from locally known app info and stays
     * "" when none exists; trackMap is attached unchanged as extension parameters.
     */
    public static void logAppPresent(String appId, Map<String, String> trackMap) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make(appId));
        String version = "";
        if (appModel != null) {
            version = appModel.getAppVersion();
        }
        H5LogData logData = H5LogData.seedId("H5_AL_SESSION_ENTRY_PRESENT") //跳转来源
                .param2().add("appId", appId) // appId
                .add("version", version) // 提前预判是否有对应appid的版本信息
                .param1().addMapParam(trackMap);//扩展字段
        H5LogUtil.logNebulaTech(logData);
    }

    /**
     * Same shape as logAppPresent, but under the click seed id.
     */
    public static void logAppClick(String appId, Map<String, String> trackMap) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make(appId));
        String version = "";
        if (appModel != null) {
            version = appModel.getAppVersion();
        }
        H5LogData logData = H5LogData.seedId("H5_AL_SESSION_ENTRY_CLICK")
                .param2().add("appId", appId) // appId
                .add("version", version) // 提前预判是否有对应appid的版本信息
                .param1().addMapParam(trackMap); //扩展字段
        H5LogUtil.logNebulaTech(logData);
    }

    /**
     * Package-private override for where getPresetCubeJsFm reads the archive; it is a plain static
     * field written by setAppxPath.
     */
    private static String mAppxPath;
    static void setAppxPath(String appxPath) {
        Log.e(TAG, "appx path: " + appxPath);
        mAppxPath = appxPath;
    }

    /**
     * Chooses the source: the appx path's file if set and openable, otherwise the bundled asset.
     * It then scans the zip for the fixed tar entry and reads native-jsfm.js from it. Returns null
     * on an IOException, when the tar entry is missing, or when the tar holds no matching file.
     */
    public static byte[] getPresetCubeJsFm(Context appContext) {
        ZipInputStream zis = null;
        byte[] bytes = null;
        try {
            Log.e(TAG, "debug appx path: " + mAppxPath);
            InputStream is = null;
            if (!TextUtils.isEmpty(mAppxPath)) {
                try {
                    is = new FileInputStream(mAppxPath);
                } catch (IOException e) {
                    Log.e(TAG, "debug appx failed: ", e);
                }
            }
            if (is == null) {
                is = appContext.getResources().getAssets().open("nebulaPreset/68687209");
            }
            zis = new ZipInputStream(new BufferedInputStream(is));

            ZipEntry zipEntry = null;
            TarInputStream tarInputStream = null;
            while ((zipEntry = zis.getNextEntry()) != null) {
                if ("68687209.tar".equals(zipEntry.getName())) {
                    // Wrapping zis at the matched entry means the tar reader only sees that
                    // entry's bytes; the scan stops at the first match.
                    tarInputStream = new TarInputStream(zis);
                    break;
                }
            }

            // tarInputStream stays null when no entry matched.
            bytes = readTarStreamIntoMemory(tarInputStream);

        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e(TAG, "getPresetCubeJsFm error : ", ex);
        } finally {
            // Closing the zip stream also closes the underlying file or asset stream; the tar
            // reader has already closed it, and the quiet close tolerates this.
            IOUtils.closeQuietly(zis);
        }
        return bytes;
    }


    /**
     * Walks the tar entries and reads the first one whose name ends with "native-jsfm.js" fully
     * into memory. Returns null when no entry matches or on any error, since bytes is set only
     * after a complete read. It always closes the given stream, and with it any stream it wraps.
     */
    public static byte[] readTarStreamIntoMemory(TarInputStream tarInputStream) {
        byte[] bytes = null;
        // A 2 KB pooled buffer, handed back to the pool in finally on every path.
        byte[] buffer = IOUtils.getBuf(1024 * 2);
        ByteArrayOutputStream output = null;

        try {
            TarEntry tarEntry;
            while (true) {
                try {
                    // a missing tar stream ends up here as well and yields null
                    tarEntry = tarInputStream.getNextEntry();
                    if (tarEntry == null) {
                        break;
                    }
                    String jsfmFileName = tarEntry.getName();
                    if (jsfmFileName.endsWith("native-jsfm.js")) {
                        output = new PoolingByteArrayOutputStream();
                        while (true) {
                            // Reads within the current entry until read returns -1, appending each
                            // chunk of up to 2 KB to the output.
                            int len = tarInputStream.read(buffer);
                            if (len != -1) {
                                output.write(buffer, 0, len);
                            } else {
                                break;
                            }
                        }
                        bytes = output.toByteArray();
                        // Stops after the first match, so any later entries with the same suffix
                        // are ignored.
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.e(TAG, "readTarStreamIntoMemory error : ", e);
                    // Any error ends the scan instead of trying the next entry.
                    break;
                }
            }
        } finally {
            IOUtils.returnBuf(buffer);
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(tarInputStream);
        }
        return bytes;
    }

}
