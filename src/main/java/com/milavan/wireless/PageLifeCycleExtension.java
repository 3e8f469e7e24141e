/*
 * Hooks into the mini-app lifecycle. On app start it asks the app updater for plugin versions. If
 * the returned plugins are not available locally, it downloads them and then installs them. On
 * page enter and resume it sets the activity orientation from a JSON start parameter, and on enter
 * it also records the enter time in a shared map. onPageEnter stores the entered page in mPage,
 * which onPageFinish later reads to post a JS bridge call to that page's web view on the main
 * thread.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginsCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.proxy.AppUpdaterProxy;
import com.mpaas.mriver.engine.MRRender;
import com.mpaas.mriver.engine.MRWebView;
import com.mpaas.mriver.engine.extensions.page.PageFinishedContext;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;

import java.util.ArrayList;
import java.util.List;

public class PageLifeCycleExtension implements AppStartPoint, PageEnterPoint, PageResumePoint, PageFinishedPoint {

    private static final String TAG = "PageLifeCycleExxx";

    /**
     * Holds the most recently entered page. onPageFinish acts on this page rather than on its
     * context argument, and does nothing until some page has entered.
     */
    public Page mPage;

    @Override
    public void onPageResume(Page page) {
        // Orientation is applied again on resume, so a page that is returned to gets its own
        // orientation instead of the one left by the page shown before it.
        applyPageOrientation(page);
        // customShowHome is only read for the log line below.
        String params = page.getStartParams().getString("customShowHome");
        Log.i(TAG, "resume: " + page.getPageURI() + " " + params);
    }

    @Override
    public void onPageEnter(Page page) {
        mPage = page;
        applyPageOrientation(page);
        Log.i(TAG, "SecondPageTime: " + System.currentTimeMillis() + " " + page.getPageURI());
        // Keyed by page URI. This is a second currentTimeMillis call, so the stored time can
        // differ slightly from the logged one.
        MilavanApplication.sPageTime.put(page.getPageURI(), System.currentTimeMillis());
    }

    private void applyPageOrientation(Page page) {
        // the "statusTitleColor" start param holds a JSON object whose "pageOrientation" may request landscape
        String statusTitleColor = BundleUtils.getString(page.getStartParams(), "statusTitleColor");
        // Portrait is the fallback when the param is missing, empty or not a JSON object, or when
        // pageOrientation is anything other than "landscape". The match ignores case, so
        // {"pageOrientation":"LANDSCAPE"} gives landscape and {"pageOrientation":"auto"} gives
        // portrait.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (!TextUtils.isEmpty(statusTitleColor)){
            JSONObject jsonObject = null;
            try {
                // A malformed string throws JSONException, which is caught below, so jsonObject
                // stays null and portrait is kept.
                jsonObject = JSON.parseObject(statusTitleColor);
            } catch (JSONException e) {
                Log.w(TAG, "statusTitleColor is not a JSON object: " + statusTitleColor);
            }
            if (jsonObject != null) {
                String pageOrientation = jsonObject.getString("pageOrientation");
                if ("landscape".equalsIgnoreCase(pageOrientation)) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            }
        }
        if (page.getPageContext() != null) {
            Activity activity = page.getPageContext().getActivity();
            if (activity != null && !activity.isFinishing()) {
                // The configuration value is mapped onto ActivityInfo constants so it can be
                // compared with requestedOrientation. Any configuration that is not landscape
                // counts as portrait.
                int curOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (requestedOrientation == curOrientation) {
                    // Returning here skips setRequestedOrientation and also the log at the end.
                    // That log therefore only runs when the orientation was changed or when there
                    // was no usable activity.
                    return;
                }
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
        Log.i(TAG, "pageEnter: " + statusTitleColor);
    }

    @Override
    public void onAppStart(App app) {
        // The updater is requested with null for both arguments.
        IAppUpdater updater = RVProxy.get(AppUpdaterProxy.class).getAppUpdater(null, null);
        final AppModel appModel = app.getData(AppModel.class);
        if(appModel ==null ){
            return;
        }
        // The list is presized to the plugin count. This line assumes getAppInfoModel() is
        // non-null once appModel is.
        List<UpdatePluginParam> plugins = new ArrayList<>(appModel.getAppInfoModel().getPlugins().size());
        for (PluginModel p: appModel.getAppInfoModel().getPlugins()) {
            UpdatePluginParam plugin = new UpdatePluginParam(app.getAppId(), p.getAppId());
            PluginModel   model =  RVProxy.get(RVPluginResourceManager.class).getRequiredPlugin(p.getAppId(),null);
            // Each plugin asks for the version that the plugin resource manager reports as
            // required. When the manager finds none, "*" is sent instead.
            plugin.setRequiredVersion(model!=null?model.getVersion():"*");
            plugins.add(plugin);
        }

        // The chain runs update, then an availability check, then download, then install, with
        // each step starting inside the previous step's success callback. Every error and failure
        // callback is empty, so a failure at any step ends the chain without logging.
        updater.updatePlugins(plugins, new UpdatePluginsCallback() {
            @Override
            public void onSuccess(final List<PluginModel> pluginModels) {
                if (pluginModels != null) {
                    final RVPluginResourceManager  pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
                    // When the returned plugins are already available, nothing further is done.
                    if(!pluginResourceManager.isAvailable(appModel,pluginModels)){
                        pluginResourceManager.downloadPlugins(appModel, pluginModels,new PluginDownloadCallback(){

                            @Override
                            public void onSuccess() {
                                pluginResourceManager.installPlugins(appModel,pluginModels,new PluginInstallCallback(){

                                    @Override
                                    public void onSingleFailed(PluginModel p, int errorCode, String errorMsg) {

                                    }

                                    @Override
                                    public void onSuccess(List<Pair<PluginModel, String>> resultList) {

                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorMsg) {

                                    }
                                });

                            }

                            @Override
                            public void onSingleFailed(PluginModel p, int errorCode, String errorMsg) {

                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {

                            }

                        });
                    }
                }
            }

            @Override
            public void onError(UpdateAppException e) {
            }
        });
    }

    @Override
    public void onPageFinish(PageFinishedContext pageFinishedContext) {
        final Page page = mPage;
        if (page != null && !page.isDestroyed()) {
            // The app ID is placed inside a single-quoted JS string literal, and miniUrl is always
            // the fixed text 'empty'.
            final String js = "javascript: AlipayJSBridge.call('recordBehavior', {businessName: 'recordBehavior', miniUrl: 'empty', appId:'" + page.getApp().getAppId() + "'});";
            // Posting to a Handler on the main looper runs the web view call on the UI thread,
            // whichever thread invoked onPageFinish.
            Handler mHandler = new Handler(Looper.getMainLooper());
            //send record event
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cast requires the page render to be an MRRender; a destroyed page, a
                    // null render or a null web view skips the event.
                    if (page.isDestroyed()) {
                        return;
                    }
                    MRRender render = (MRRender) page.getRender();
                    MRWebView webView = render != null ? render.getWebView() : null;
                    if (webView != null) {
                        // The value returned by the script is ignored.
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Both extension hooks do nothing. mPage is not cleared here, so it keeps referring to the
     * last entered page after finalization.
     */
    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
