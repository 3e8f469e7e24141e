/*
 * Builds structured log records and sends them to the log service. log and logWithAppId put stage,
 * code, msg (and appId) plus optional key/value data into a JSON object, then write its text
 * through the LogService method for the level, echo it to Android Log in debug builds, and pass it
 * to the optional sink. The nested logger classes are wrappers with fixed stages and codes, e.g.
 * "FAIL_MTOP_" plus an error code. When the ServiceContainer has no LogService, nothing is written
 * anywhere, the sink included.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLPageModel;

import unnamed.ConfigModel;
import unnamed.ContainerPage;
import unnamed.DeviceUtil;
import unnamed.LogService;
import unnamed.ServiceContainer;

/**
 * wml log utils
 */
public class WMLLogUtils {

    /**
     * The constant's toString name is written as the record's "stage" field.
     */
    public enum Stage {
        INITIALIZER,
        PACKAGE,
        ROUTER,
        AUTH,
        DOWNGRDAE,
        RENDER,
        INVOKER,
        H5,
        FETCH_LOCAL,
        API,
        JSCORE,
        RUNTIME
    }

    /**
     * Extra receiver of each record that reaches the log service, given the level, a tag and the
     * record text.
     */
    public interface LogSink {
        void write(int level, String tag, String log);
    }

    /**
     * While null, records go only to LogService and Android Log.
     */
    private static LogSink logSink = null;

    /**
     * Example: log(Log.WARN, Stage.INITIALIZER, "FAIL_BAD_APP_CODE", "", "appCode", "x") writes
     * stage INITIALIZER, code FAIL_BAD_APP_CODE, empty msg and data {appCode: x} under tag
     * "windmill".
     */
    public static void log(int level, Stage stage, String code, String msg, String... args) {
        JSONObject log = new JSONObject();
        log.put("stage", stage.toString());
        log.put("code", code);
        log.put("msg", msg);
        JSONObject data = buildData(args);
        log.put("data", data);
        LogService logService = ServiceContainer.getInstance().getService(LogService.class);
        if (logService != null) {
            // DEBUG and INFO map to logd and logi, while WARN and ERROR both use loge; any other
            // level, e.g. VERBOSE, writes nothing to the service or Android Log but still reaches
            // the sink.
            if(Log.DEBUG == level) {
                logService.logd("windmill", log.toJSONString());
                // Android Log gets a copy only when DeviceUtil.isDebug is true.
                if (DeviceUtil.isDebug()) {
                    Log.d("windmill", log.toJSONString());
                }
            } else if(Log.INFO == level) {
                logService.logi("windmill", log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.i("windmill", log.toJSONString());
                }
            } else if(Log.WARN == level) {
                logService.loge("windmill", log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.w("windmill", log.toJSONString());
                }
            } else if(Log.ERROR == level) {
                logService.loge("windmill", log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.e("windmill", log.toJSONString());
                }
            }
            if (logSink != null) {
                logSink.write(level, "windmill", log.toJSONString());
            }
        }
    }

    /**
     * Same as log but adds appId and uses the tag "windmill." plus the appId, e.g. "windmill.a1"
     * for appId "a1"; the sink still receives the plain "windmill" tag.
     */
    public static void logWithAppId(int level, String appId, Stage stage, String code, String msg, String... args) {
        JSONObject log = new JSONObject();
        log.put("stage", stage.toString());
        log.put("code", code);
        log.put("msg", msg);
        log.put("appId", appId);
        JSONObject data = buildData(args);
        log.put("data", data);
        LogService logService = ServiceContainer.getInstance().getService(LogService.class);
        if (logService != null) {
            if(Log.DEBUG == level) {
                logService.logd("windmill." + appId, log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.d("windmill." + appId, log.toJSONString());
                }
            } else if(Log.INFO == level) {
                logService.logi("windmill." + appId, log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.i("windmill." + appId, log.toJSONString());
                }
            } else if(Log.WARN == level) {
                logService.loge("windmill." + appId, log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.w("windmill." + appId, log.toJSONString());
                }

            } else if(Log.ERROR == level) {
                logService.loge("windmill." + appId, log.toJSONString());
                if (DeviceUtil.isDebug()) {
                    Log.e("windmill." + appId, log.toJSONString());
                }
            }
            if (logSink != null) {
                logSink.write(level, "windmill", log.toJSONString());
            }
        }
    }

    /**
     * Reads args as key, value pairs and returns null, leaving data null, unless args is non-empty
     * and even in length. Pairs with a null or empty key are skipped, and a repeated key keeps its
     * last value; e.g. ("k","v","","x") gives {k:v}, and ("k") gives null.
     */
    private static JSONObject buildData(String... args) {
        JSONObject data = null;
        if (args != null && args.length != 0  && args.length % 2 == 0) {
            data = new JSONObject();
            for (int i=0; i < args.length; i = i + 2) {
                if (!TextUtils.isEmpty(args[i])) {
                    data.put(args[i], args[i + 1]);
                }
            }
        }
        return data;
    }

    public static class InitializerLogger {
        public static void logAppCodeSuccess(AppCodeModel appCodeModel) {
            JSONObject appCodeData = new JSONObject();
            appCodeData.put("version", appCodeModel.getVersion());
            // Null enums become "" rather than null, so the nested record always has runMode and
            // status keys.
            appCodeData.put("runMode", appCodeModel.runMode == null ? "" : appCodeModel.runMode.name());
            appCodeData.put("orgUrl", appCodeModel.orgUrl);
            appCodeData.put("startPath", appCodeModel.startPath);
            appCodeData.put("query", appCodeModel.query);
            appCodeData.put("zCacheKey", appCodeModel.getZCacheKey());
            appCodeData.put("status", appCodeModel.getStatus() == null ? "" : appCodeModel.getStatus().name());
            // The app code record travels as a JSON string value inside data; appVersion holds the
            // Android release string.
            WMLLogUtils.logWithAppId(Log.DEBUG, appCodeModel.getAppId(), Stage.INITIALIZER, "SUCESSS", "", "platform", "Android",
                    "model", Build.MODEL.toString(), "appVersion", Build.VERSION.RELEASE, "appCode", appCodeData.toJSONString());

        }

        public static void fail(String appCode) {
            WMLLogUtils.log(Log.WARN, Stage.INITIALIZER, "FAIL_BAD_APP_CODE", "", "appCode", appCode);
        }
    }

    public static class PackageLogger {
        public static void logPackageSuccess(AppInfoModel appInfoModel) {
            // Needs appInfoModel.appInfo non-null; minSdkVersion is turned into a string because
            // data values are strings.
            WMLLogUtils.logWithAppId(Log.DEBUG, appInfoModel.appInfo.appId, Stage.PACKAGE, "SUCCESS_MTOP", "",
                    "version", appInfoModel.appInfo.version, "zCacheKey", appInfoModel.appInfo.zCacheKey,
                    "zipUrl", appInfoModel.appInfo.zipUrl, "minSdkVersion", String.valueOf(appInfoModel.appInfo.minSdkVersion),
                    "schemaData", appInfoModel.appInfo.schemaData, "templateZcacheKey", appInfoModel.appInfo.templateZcacheKey,
                    "templateAppId", appInfoModel.appInfo.templateAppId);

        }

        public static void logMtopFailure(String appId, String errorCode, String errorMsg) {
            // The code joins a prefix and errorCode, e.g. "500" gives "FAIL_MTOP_500"; no pairs
            // are passed, so data is null.
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "FAIL_MTOP_" + errorCode, errorMsg);
        }

        public static void logZcacheSuccess(String appId) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_ZCACHE", "");
        }

        public static void logZcacheFailure(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "FAIL_ZCACHE_" + errorCode, errorMsg);
        }

        public static void logSnapSuccess(String appId) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_SNAP", "");
        }

        public static void logSnapFailure(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "FAIL_SNAP_" + errorCode, errorMsg);
        }

        public static void logInfoSuccess(String appId, AppInfoModel.InfoModel infoModel) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_INFO", "",
                    "version", infoModel.version, "zCacheKey", infoModel.zCacheKey,
                    "zipUrl", infoModel.zipUrl, "minSdkVersion", String.valueOf(infoModel.minSdkVersion));
        }

        public static void logInfoFailure(String appId, String errorCode, String errorMsg, String appInfoKey) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "FAIL_INFO_" + errorCode, errorMsg, "appInfo", appInfoKey);
        }

        public static void logIsolation(String appId, String minSdkVersion) {
            // Logged at WARN with a fixed msg, carrying minSdkVersion as data.
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "ISOLATION", "package minSdkVersion", "minSdkVersion", minSdkVersion);
        }

        public static void logConfigSuccess(String appId, ConfigModel.Config config) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_CONFIG", "");
        }

        public static void logConfigFailure(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.PACKAGE, "FAIL_CONFIG_" + errorCode, errorMsg);
        }

        public static void logLauncherSuccess(String appId) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.PACKAGE, "SUCCESS_LAUNCHER", "");
        }
    }

    public static class RouterLogger {
        public static void logTabSuccess(String appId, String url) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.ROUTER, "SUCCESS_TAB", "", "url", url);
        }

        public static void logPageSuccess(String appId, WMLAppManifest.PageModel currentPage) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.ROUTER, "SUCCESS_PAGE", "",
                    "url", currentPage.url, "type", currentPage.type == null ? "" : currentPage.type.name());
        }

        public static void logPageNotFound(String appId, WMLAppManifest app) {
            // The whole manifest is serialized with fastjson into a single data value; a null
            // manifest gives "".
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.ROUTER, "FAIL_PAGE_NOT_FOUND", "",
                    "data", app == null ? "" : JSONObject.toJSON(app).toString());
        }

        public static void logOpenSuccess(String appId, WMLPageModel page) {
            // Like the other page loggers, a null page type is logged as "".
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.ROUTER, "SUCCESS_OPEN", "",
                    "url", page.getPageUrl(), "type", page.getPageType() == null ? "" : page.getPageType().name());
        }

        public static void logOpenPageNotFound(String appId,String url) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.ROUTER, "FAIL_OPENPAGE_NOT_FOUND", "",
                    "url", url);
        }

        public static void logSwitchSuccess(String appId, WMLPageModel page) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.ROUTER, "SUCCESS_SWTICH", "",
                    "url", page.getPageUrl(), "type", page.getPageType() == null ? "" : page.getPageType().name());
        }

        public static void logSwitchPageNotFound(String appId, String url) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.ROUTER, "FAIL_SWITCHPAGE_NOT_FOUND", "",
                    "url", url);
        }
    }

    public static class RenderLogger {

        public static void logAppRenderSuccess(String appId) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.RENDER, "SUCCESS_APP", "");
        }

        public static void logAppRenderFail(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.RENDER, "FAIL_APP_" + errorCode, errorMsg);
        }

        public static void logWorkerRenderFail(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.RENDER, "FAIL_WORKER_" + errorCode, errorMsg);
        }

        public static void logRenderFail(String appId, String errorCode, String errorMsg) {
            WMLLogUtils.logWithAppId(Log.WARN,appId, Stage.RENDER, "FAIL_RENDER_" + errorCode, errorMsg);
        }

        public static void logPageJsSuccess(String appId, String url) {
            WMLLogUtils.logWithAppId(Log.DEBUG, appId, Stage.RENDER, "SUCCESS_PAGE_JS", "");
        }


        public static void logRenderFailWithCode(String appId, String path, String tag, String str) {
            // tag becomes the code suffix, e.g. "FAIL_RENDER_" plus tag, and str the message.
            WMLLogUtils.logWithAppId(Log.WARN, appId, Stage.RENDER,"FAIL_RENDER_" + tag, str);
        }

        public static void log(int level, String appId, String code, String msg, String... args) {
            // Fixes the stage to RENDER and passes args through, so buildData's pairing rules
            // apply.
            WMLLogUtils.logWithAppId(level, appId, Stage.RENDER, code, msg, args);
        }
    }

    public static class DowngradeLogger {
        public static void logDowngradeFail(ContainerPage activity, String url, String errorCode, String errorMsg) {
            // A null page logs nothing; the appId comes from the page itself.
            if (activity != null) {
                WMLLogUtils.logWithAppId(Log.WARN, activity.getAppId(), Stage.DOWNGRDAE, "FAIL_DOWNGRADE_" + errorCode, errorMsg, "url", url);
            }
        }
    }

    public static class FetchLocalLogger {
        public static void logFetchLocalUrl(Context context, String url) {
            // Logs only when context is a ContainerPage; the record's code is "url", its msg is
            // the URL itself, and it has no data.
            if (context instanceof ContainerPage) {
                WMLLogUtils.logWithAppId(Log.DEBUG, ((ContainerPage)context).getAppId(), Stage.FETCH_LOCAL, "url", url);
            }
        }
    }

    public static class H5Logger {
        public static void log(int level, String appId, String code, String msg, String... args) {
            // Same as RenderLogger.log but with the stage fixed to H5.
            WMLLogUtils.logWithAppId(level, appId, Stage.H5, code, msg, args);
        }
    }
}
