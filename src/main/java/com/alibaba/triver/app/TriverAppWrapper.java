/*
 * Adapts an App to the TinyApp and IDebugConsole interfaces, answering most metadata queries from
 * the AppModel stored on the app and falling back to start params where the model has no value.
 * Navigation calls such as backPressed, exit, popToHome and restart branch on isEmbedded, which
 * treats the app as embedded when its context's Android context is not a TriverActivity. The only
 * state besides the wrapped app is a close-window helper that exit creates lazily and then reuses.
 * It also forwards events to the active page's render and reports whether the app or its dynamic
 * plugins carry permission configuration.
 */
package com.alibaba.triver.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.AppUtils;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.console.DebugConsolePoint;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.permission.settings.StatusGetter;
import com.alibaba.triver.utils.PageUtils;

import java.util.List;

public class TriverAppWrapper implements IDebugConsole, TinyApp {

    /**
     * Most methods dereference this without a null check, so the constructor must receive a
     * non-null app.
     */
    private App mApp;

    /**
     * Created on the first exit that takes the close-window path and reused by later exits through
     * this wrapper.
     */
    private BaseCloseWindowPerform closeWindowPerform;

    public TriverAppWrapper(App app) {
        this.mApp = app;
    }

    @Override
    public String getAppId() {
        return mApp.getAppId();
    }

    @Override
    public String getAppKey() {
        return CommonUtils.getAppKey(mApp);
    }

    @Override
    public String getAppType() {
        // The extend infos of the AppModel take priority; start params are consulted only when
        // that value is empty or missing, and null is returned when neither has one.
        String bizType = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            bizType = appModel.getExtendInfos().getString("bizType");
        }
        if (TextUtils.isEmpty(bizType) && mApp.getStartParams() != null) {
            bizType = mApp.getStartParams().getString("bizType");
        }
        return bizType;
    }

    @Override
    public String getAppSubType() {
        String subBizType = null;
        // When the preferStartParamsSubBizType switch is on, a non-empty start-param value wins;
        // otherwise extend infos are read first. Example: extend infos "a" and start params "b"
        // give "b" with the switch on and "a" with it off.
        if (com.alibaba.triver.utils.CommonUtils.preferStartParamsSubBizType() && mApp.getStartParams() != null) {
            subBizType = mApp.getStartParams().getString("subBizType");
            if(!TextUtils.isEmpty(subBizType)) {
                return subBizType;
            }
        }

        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            subBizType = appModel.getExtendInfos().getString("subBizType");
        }
        if (TextUtils.isEmpty(subBizType) && mApp.getStartParams() != null) {
            subBizType = mApp.getStartParams().getString("subBizType");
        }
        return subBizType;
    }

    @Override
    public String getTemplateId() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null &&
                appModel.getAppInfoModel().getTemplateConfig() != null) {
            return appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
        }
        return null;
    }

    @Override
    public String getAppVersion() {
        AppModel appModel = getAppModel();
        if (appModel != null) {
            return appModel.getAppVersion();
        }
        return null;
    }

    public String getAppDesc() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            return appModel.getAppInfoModel().getDesc();
        }
        return null;
    }

    @Override
    public String getAppName() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            // A non-empty alias is preferred over the plain name.
            if (!TextUtils.isEmpty(appModel.getAppInfoModel().getAlias())) {
                return appModel.getAppInfoModel().getAlias();
            } else {
                return appModel.getAppInfoModel().getName();
            }
        }
        return null;
    }

    @Override
    public String getAppLogo() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            return appModel.getAppInfoModel().getLogo();
        }
        return null;
    }

    @Override
    public void setConsoleVisible(boolean visible) {
        try {
            if (visible) {
                // Each branch creates a DebugConsolePoint bound to this app and passes the flag;
                // any Throwable is only logged as a warning, so a console failure never reaches
                // the caller.
                ExtensionPoint.as(DebugConsolePoint.class).node(mApp).create().showToggleButton(true);
            } else {
                ExtensionPoint.as(DebugConsolePoint.class).node(mApp).create().showToggleButton(false);
            }
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public boolean isFavorEnabled() {
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            // Returns false whenever the model or its extend infos are missing.
            return appModel.getExtendInfos().getBooleanValue("favorEnable");
        }
        return false;
    }

    @Override
    public void dispatchToPage(String msg, Bundle data) {
        if (mApp != null && mApp.getActivePage() != null) {
            PageUtils.dispatchToPage(mApp.getActivePage(), msg, data);
        }
    }

    @Override
    public boolean backPressed() {
        // Pressing back on the first page closes the whole app and reports the press as handled;
        // otherwise the app handles it.
        if (mApp.isFirstPage()) {
            exit();
            return true;
        }
        return mApp.backPressed();
    }

    @Override
    public void exit() {
        // When embedded, pages are exited from the top down and index 0 is kept. Example: with
        // four children, indices 3, 2 and 1 are exited.
        if (isEmbedded()) {
            for (int i = mApp.getChildCount() - 1; i > 0; i--) {
                mApp.getPageByIndex(i).exit(false);
            }
        } else {
            // If the sub activity is the task root, moving the task to back keeps it alive instead
            // of finishing it, and no further exit steps run.
            if (com.alibaba.triver.utils.CommonUtils.shouldMoveTaskToBack(mApp) && mApp.getAppContext() != null && mApp.getAppContext().getContext() != null) {
                Activity activity = (Activity) mApp.getAppContext().getContext();
                if (activity instanceof TriverSubActivity.TriverSubActivityX && activity.isTaskRoot()) {
                    // if the sub activity is the only activity in current task, move task to back instead of finish it
                    activity.moveTaskToBack(false);
                    return;
                }
            }
            // With no active page, or one not yet loaded, the app exits directly unless
            // alwaysUseCloseWindowPerform is on; a loaded page goes through the close-window
            // helper.
            if (!com.alibaba.triver.utils.CommonUtils.alwaysUseCloseWindowPerform() && mApp != null && (mApp.getActivePage() == null || !mApp.getActivePage().isPageLoaded())) {
                mApp.exit();
            } else {
                if (closeWindowPerform == null) {
                    closeWindowPerform = new BaseCloseWindowPerform(mApp) {
                        @Override
                        protected void exitPage(GoBackCallback callback) {
                            // The exit is recorded in the launch monitor before the app is closed,
                            // and the callback, when present, is told the exit succeeded.
                            LaunchMonitorUtils.onAppExit(TriverAppWrapper.this.mApp);
                            TriverAppWrapper.this.mApp.exit();
                            if (callback != null) {
                                callback.afterProcess(true);
                            }
                        }
                    };
                }
                // A null callback is passed, so exitPage skips afterProcess on this path.
                closeWindowPerform.handleBack(null);
            }
        }
    }

    @Override
    public void popToHome() {
        try {
            // Without a resolvable home URL nothing happens.
            String homePageUrl = getHomePageUrl();
            if (TextUtils.isEmpty(homePageUrl)) {
                return;
            }
            Page firstPage = mApp.getPageByIndex(0);
            // Only the hash fragments are compared, so host or path differences between the two
            // URLs do not matter.
            boolean isHome = firstPage != null && TextUtils.equals(UrlUtils.getHash(homePageUrl),
                    UrlUtils.getHash(firstPage.getPageURI()));
            if (isHome) {
                // The offset -(childCount - 1), for example -2 with three pages, pops back to the
                // page at index 0.
                mApp.popTo(-mApp.getChildCount() + 1, false, null);
            } else {
                // When the first page is not home, the app is sent "onBackHomeClick" instead of
                // popping.
                AppUtils.sendToApp(mApp, "onBackHomeClick", null, null);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller sees no failure.
            RVLogger.e("TriverAppWrapper", "popToHome error", e);
        }
    }

    /**
     * Sources are tried in order: the app's main URL, the first tab bar item's URL, then the first
     * page of the app config as "index.html#" plus its path; each is joined to the vhost. Example:
     * pages ["pages/index/index"] give vhost combined with "index.html#pages/index/index". Null is
     * returned when there is no app info or no source yields a value.
     */
    private String getHomePageUrl() {
        AppModel appModel = mApp.getData(AppModel.class);
        if (appModel != null && appModel.getAppInfoModel() != null) {
            if (!TextUtils.isEmpty(appModel.getAppInfoModel().getMainUrl())) {
                return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), appModel.getAppInfoModel().getMainUrl());
            }
            if (mApp.getAppContext() != null && mApp.getAppContext().getTabBar() != null && mApp.getAppContext().getTabBar().getTabbarModel() != null
                    && mApp.getAppContext().getTabBar().getTabbarModel().getItems() != null
                    && !mApp.getAppContext().getTabBar().getTabbarModel().getItems().isEmpty()) {
                TabBarItemModel firstItem = mApp.getAppContext().getTabBar().getTabbarModel().getItems().get(0);
                if (firstItem != null && !TextUtils.isEmpty(firstItem.getUrl())) {
                    return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), firstItem.getUrl());
                }
            }
            AppConfigModel appConfigModel = mApp.getData(AppConfigModel.class);
            if (appConfigModel != null && appConfigModel.getPages() != null && !appConfigModel.getPages().isEmpty()) {
                String urlPath = "index.html#" + appConfigModel.getPages().get(0);
                return FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), urlPath);
            }
        }
        return null;
    }

    @Override
    public void sendToRender(String event, JSONObject param) {
        if (null != mApp && null != mApp.getActivePage()) {
            // The caller's param is wrapped under the "data" key; a null param sends an empty
            // object.
            JSONObject finalParams = new JSONObject();
            if (param != null) {
                finalParams.put("data", param);
            }
            // The worker comes from the app's engine proxy and is passed along with the active
            // page's render.
            Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
            EngineUtils.sendToRender(mApp.getActivePage().getRender(), worker, event, finalParams, null);
        }
    }

    @Override
    public <T> T getData(Class<T> clazz) {
        // AppModel is read from the app itself; any other class is served only by a
        // TriverAppContext, and other contexts yield null.
        if (clazz == AppModel.class) {
            return (T) getAppModel();
        } else if (mApp.getAppContext() != null && mApp.getAppContext() instanceof TriverAppContext) {
            return ((TriverAppContext) mApp.getAppContext()).getData(clazz);
        }
        return null;
    }

    @Override
    public String getStartUrl() {
        // Returns the "ori_url" start param, or null when there are no start params.
        return mApp.getStartParams() != null ? mApp.getStartParams().getString("ori_url") : null;
    }

    @Override
    public Bundle getStartParams() {
        return mApp.getStartParams();
    }

    @Override
    public boolean hasPermissionConfig() {
        try {
            if (mApp == null) {
                return false;
            }
            DynamicPluginInfo dynamicPluginInfo = mApp.getData(DynamicPluginInfo.class);
            AppModel appModel = mApp.getData(AppModel.class);
            // The "subscribeSwitch" config in group "triver_common_config" defaults to "true".
            // When on, the result is true if the app has a permission model or any dynamic plugin
            // has a permission; when off, it is true if StatusGetter returns a non-empty list. Any
            // exception yields false.
            boolean usePermissionModel = "true".equals(RVProxy.get(IConfigProxy.class).getConfigsByGroupAndName("triver_common_config", "subscribeSwitch", "true"));
            if (usePermissionModel) {
                if (appModel.getPermissionModel() != null) {
                    return true;
                }
                if (dynamicPluginInfo != null) {
                    List<PluginModel> pluginModels = dynamicPluginInfo.getPluginModels();
                    if (pluginModels != null) {
                        for (PluginModel pluginModel : pluginModels) {
                            if (pluginModel.getPermission() != null) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                return !StatusGetter.getStatusItems(appModel, dynamicPluginInfo, false).isEmpty();
            }
        } catch (Exception e) {
            RVLogger.e("TriverAppWrapper", e);
            return false;
        }
        return false;
    }

    @Override
    public boolean isEmbedded() {
        // A null app or app context counts as not embedded.
        if (mApp != null && mApp.getAppContext() != null && !(mApp.getAppContext().getContext() instanceof TriverActivity)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoadingDisabled() {
        // Loading is never reported as disabled.
        return false;
    }

    @Override
    public void restart() {
        // Only non-embedded apps restart, and they reuse the original start params.
        if (mApp != null && !isEmbedded()) {
            mApp.restartFromServer(mApp.getStartParams());
        }
    }

    /**
     * May return null; the metadata getters above check for that.
     */
    public AppModel getAppModel() {
        return mApp.getData(AppModel.class);
    }

    public App getApp() {
        return mApp;
    }
}
