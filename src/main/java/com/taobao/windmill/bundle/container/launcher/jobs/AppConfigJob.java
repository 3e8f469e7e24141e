/*
 * Launch step that reads the bundle's app config JSON, turns it into an AppConfigModel, and builds
 * the manifest that later steps read from the LauncherContext. execute checks its inputs and then
 * calls configApp. configApp may merge a separate page/window file into the base config, stores
 * the JSON it ends up with in the container's local storage under config.json, and parses it with
 * an ExtraProcessor that maps other key names onto model fields. Failures are raised through
 * onJobError and logged, and outside PREVIEW and DEBUG runs they are also sent to two reporters.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLauncher;
import unnamed.AppStorage;
import unnamed.BundleReader;
import unnamed.ContainerPage;
import unnamed.DeviceUtil;
import unnamed.JobError;
import unnamed.LauncherContext;
import unnamed.LauncherReporter;
import unnamed.ManifestParser;

public class AppConfigJob extends AbsLauncherJob {
    public AppConfigJob(String name, AppLauncher launcher) {
        super(name, launcher);
    }

    /**
     * Declares that this step runs on the launcher thread and names appConfigComplete as its
     * completion event.
     */
    @Override
    @LauncherMode(
            eventName = "AnalyzeAppConfig",
            description = "analyze app config to manifest model",
            completeEvent = "appConfigComplete",
            threadType = ThreadType.Launcher
    )
    public boolean execute(Context ctx, ContainerPage container, LauncherContext launcherContext) {
        BundleReader fileLoader = launcherContext.bundleReader;
        // appCodeModel is used without a null check, so it must already be in the context.
        AppCodeModel wmlModel = launcherContext.appCodeModel;
        RunMode runMode = wmlModel.runMode;
        AppInfoModel appInfoModel = launcherContext.appInfoModel;
        AppStorage appStorage = launcherContext.appStorage;
        // The context's storageType is passed to FailureReporter on every failure path below.
        String pinkRatio = launcherContext.storageType;

        // A missing loader or missing app info fails straight away, with its own error code and no
        // further reporting.
        if (fileLoader == null) {
            JobError jobError = new JobError();
            jobError.errorCode = "AC_FILE_LOADER_NOT_FOUND";
            jobError.errorMsg = "fileLoader not found in launcherContext";
            onJobError(jobError);
            return false;
        }
        if (appInfoModel == null) {
            JobError jobError = new JobError();
            jobError.errorCode = "AC_APP_INFO_NOT_FOUND";
            jobError.errorMsg = "appInfo not found in launcherContext";
            onJobError(jobError);
            return false;
        }
        String appConfigJson = fileLoader.getAppConfigJson();
        if (TextUtils.isEmpty(appConfigJson)) {
            JobError jobError = new JobError();
            jobError.errorCode = WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode;
            jobError.errorMsg = "未找到app.config.json";
            onJobError(jobError);
            // Besides the job error, the empty-config case also tells the app adapter, when there
            // is one, along with the context's cache key.
            if (launcherContext.appAdapter != null) {
                launcherContext.appAdapter.reportError(wmlModel.getAppId(), launcherContext.cacheKey, WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode);
            }

            //日志记录：未找到app.config.json
            WMLLogUtils.PackageLogger.logConfigFailure(wmlModel.getAppId(), "EMPTY", "未找到app.config.json");

            // Preview and debug runs skip the two remote reports; the job error and the package
            // log still happen. appInfoModel.appInfo must be set for these calls.
            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                //配置失败上报
                LauncherReporter.ConfigFailureReporter.report(wmlModel.getAppId(), appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_APPCONFIG_EMPTY", "");

                //打点上报
                LauncherReporter.FailureReporter.report(ctx, container, appStorage, pinkRatio, "FAIL_APPCONFIG_EMPTY", "");
            }

            return false;
        }

        ///////////////////////////////////////////////////////////////////
        //解析 app.config.json
        AppConfigModel configModel = configApp(container, fileLoader, appConfigJson);
        // A parse failure reuses the not-found error code and the FAIL_APPCONFIG_EMPTY report
        // code, so remote data cannot tell it apart from an empty file.
        if (configModel == null) {
            JobError jobError = new JobError();
            jobError.errorCode = WMLError.ErrorType.APP_CONFIG_NOT_FOUND.errorCode;
            jobError.errorMsg = "app.config.json解析失败";
            onJobError(jobError);

            //日志记录：config.json解析失败
            WMLLogUtils.PackageLogger.logConfigFailure(wmlModel.getAppId(), "PARSE", "app.config.json解析失败");

            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                //配置解析失败上报
                LauncherReporter.ConfigFailureReporter.report(wmlModel.getAppId(), appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_APPCONFIG_EMPTY", "");

                //打点上报
                LauncherReporter.FailureReporter.report(ctx, container, appStorage, pinkRatio, "FAIL_APPCONFIG_EMPTY", "");
            }

            return false;
        }

        if (launcherContext.tracker != null) {
            // An empty appType is tracked as the text "null".
            String appType = TextUtils.isEmpty(configModel.appType) ? "null" : configModel.appType;
            launcherContext.tracker.addProperty("appType", appType);
        }

        ///////////////////////////////////////////////////////////////////
        //解析 manifest 对象
        ManifestParser.Result manifestResult = ManifestParser.parse(configModel);
        // On success the config is published both on appInfoModel and on launcherContext, next to
        // the manifest and the loading flag.
        if (manifestResult.manifest != null) {
            appInfoModel.appConfig = configModel;
            launcherContext.useLauncherLoading = configModel.useLauncherLoading;
            launcherContext.manifest = manifestResult.manifest;
            launcherContext.appConfig = configModel;

            //日志记录：config.json解析成功
            WMLLogUtils.PackageLogger.logConfigSuccess(wmlModel.getAppId(), manifestResult);
        } else {
            JobError jobError = new JobError();
            // Reports carry the parser's code with a FAIL_MANIFEST_ prefix, e.g. code X becomes
            // FAIL_MANIFEST_X.
            jobError.errorCode = manifestResult.errorCode;
            jobError.errorMsg = manifestResult.errorMsg;
            onJobError(jobError);

            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                //配置解析失败上报
                LauncherReporter.ConfigFailureReporter.report(wmlModel.getAppId(), appInfoModel.appInfo.templateAppId, appInfoModel.appInfo.version, "FAIL_MANIFEST_" + manifestResult.errorCode, manifestResult.errorMsg);

                //打点上报
                LauncherReporter.FailureReporter.report(ctx, container, appStorage, pinkRatio, "FAIL_MANIFEST_" + manifestResult.errorCode, manifestResult.errorMsg);
            }

            //日志记录：config.json解析失败
            WMLLogUtils.PackageLogger.logConfigFailure(wmlModel.getAppId(), manifestResult.errorCode, manifestResult.errorMsg);
        }
        // Returns true even when the manifest could not be built; in that case this job does not
        // set launcherContext.manifest.
        return true;
    }

    /**
     * Tries first to use the per-app file that the bundle returns for DeviceUtil.getAppName(); if
     * it is empty or merging throws, the base config text is stored and parsed instead. A null
     * return means the base config failed to parse.
     */
    private AppConfigModel configApp(ContainerPage container, BundleReader fileLoader, String ext) {
        String pageWindowExt = fileLoader.readFile(DeviceUtil.getAppName());
        // The JSON library calls processExtra for keys that have no matching field on the model
        // being filled, and this maps those other names onto fields.
        ExtraProcessor processor = new ExtraProcessor() {
            @Override
            public void processExtra(Object object, String key, Object value) {
                if (object instanceof AppConfigModel.TabBarItemModel) {
                    AppConfigModel.TabBarItemModel tabBarItemModel = (AppConfigModel.TabBarItemModel) object;
                    if (TextUtils.equals(key, "pageName")) {
                        tabBarItemModel.pagePath = (String) value;
                    } else if (TextUtils.equals(key, "text")) {
                        tabBarItemModel.name = (String) value;
                    } else if (TextUtils.equals(key, "iconPath")) {
                        tabBarItemModel.icon = (String) value;
                    } else if (TextUtils.equals(key, "selectedIconPath")) {
                        tabBarItemModel.activeIcon = (String) value;
                    }
                } else if (object instanceof AppConfigModel.TabBarModel) {
                    AppConfigModel.TabBarModel tabBarModel = (AppConfigModel.TabBarModel) object;
                    if (TextUtils.equals(key, "color")) {
                        tabBarModel.textColor = (String) value;
                    } else if (TextUtils.equals(key, "list")) {
                        // Builds a new items list for each "list" key, and parses each entry with
                        // this same processor so the tab item names above also apply.
                        tabBarModel.items = new ArrayList<>();
                        JSONArray jsonArray = (JSONArray) value;
                        int size = jsonArray.size();
                        for (int i=0; i<size; i++) {
                            tabBarModel.items.add(JSON.parseObject(jsonArray.getString(i), AppConfigModel.TabBarItemModel.class, this));
                        }
                    }
                } else if (object instanceof AppConfigModel.WindowModel) {
                    AppConfigModel.WindowModel windowModel = (AppConfigModel.WindowModel) object;
                    if (TextUtils.equals(key, "navigationBarTitleText")) {
                        windowModel.defaultTitle = (String) value;
                    } else if (TextUtils.equals(key, "navigationBarBackgroundColor")) {
                        windowModel.titleBarColor = (String) value;
                    } else if (TextUtils.equals(key, "navigationStyle")) {
                        // Only the value "custom" sets translucent; any other value leaves it
                        // unchanged.
                        if (TextUtils.equals("custom", (String) value)) {
                            windowModel.translucent = true;
                        }
                    }
                }
            }
        };
        // Merge path: the window file supplies everything except page URLs, which come from the
        // base config.
        if (!TextUtils.isEmpty(pageWindowExt)) {
            try {
                JSONObject config = JSONObject.parseObject(ext);
                JSONObject pageWindow = JSONObject.parseObject(pageWindowExt);
                JSONArray pages = pageWindow.getJSONArray("pages");
                // Pages are rebuilt only when the first entry of the window file's pages is a
                // plain name. For example, pages ["home"], base pages
                // [{pageName:"home",pageUrl:"u1"}] and pageWindow [{pageName:"home",...}] turn
                // into pages [{pageName:"home",...,pageUrl:"u1"}].
                if (pages != null && pages.size() > 0 && pages.get(0) instanceof String) {
                    JSONArray newPages = new JSONArray();
                    Map<String, String> map = configPageUrl(config.getJSONArray("pages"));
                    // The pageWindow array is taken out of the output, since its entries are
                    // merged into pages.
                    Map<String, JSONObject> window = configPages((JSONArray) pageWindow.remove("pageWindow"));
                    int size = pages.size();
                    for (int i=0; i< size; i++) {
                        // pageUrl is null when the base config lists no page of that name.
                        String pageUrl = map.get(pages.getString(i));
                        JSONObject windowObj = window.get(pages.getString(i));
                        // A page with no window entry gets a bare object holding only its
                        // pageName.
                        if (windowObj == null) {
                            windowObj = new JSONObject();
                            windowObj.put("pageName", pages.getString(i));
                        }
                        windowObj.put("pageUrl", pageUrl);
                        newPages.add(windowObj);
                    }
                    pageWindow.remove("pages");
                    pageWindow.put("pages", newPages);
                    // autoTrackData is copied over from the base config.
                    pageWindow.put("autoTrackData", config.get("autoTrackData"));
                }
                String configJson = pageWindow.toJSONString();
                container.putLocalStorage("config.json", configJson);
                return JSON.parseObject(configJson, AppConfigModel.class, processor);
            } catch (Exception e) {
                android.util.Log.e("", "", e);
            }
        }
        container.putLocalStorage("config.json", ext);
        try {
            return JSON.parseObject(ext, AppConfigModel.class, processor);
        } catch (Exception e) {
            Log.e("", "", e);
            return null;
        }
    }

    /**
     * Maps pageName to pageUrl; a null array gives an empty map, and a repeated name keeps its
     * last entry.
     */
    private Map<String, String> configPageUrl(JSONArray pages) {
        Map<String, String> result = new HashMap<>();
        if (pages != null) {
            int size = pages.size();
            for (int i=0; i< size; i++) {
                JSONObject obj = pages.getJSONObject(i);
                result.put(obj.getString("pageName"), obj.getString("pageUrl"));
            }
        }
        return result;
    }

    /**
     * Maps pageName to the whole window object, with the same null and duplicate handling as
     * configPageUrl.
     */
    private Map<String, JSONObject> configPages(JSONArray pages) {
        Map<String, JSONObject> result = new HashMap<>();
        if (pages != null) {
            int size = pages.size();
            for (int i=0; i< size; i++) {
                JSONObject obj = pages.getJSONObject(i);
                result.put(obj.getString("pageName"), obj);
            }
        }
        return result;
    }



}
