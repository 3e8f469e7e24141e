/*
 * Hosts a GCanvas canvas as an embed view of type "canvas" inside a page. onCreate must run first:
 * it boots the native canvas, sets up Phenix, builds the app environment, feature and session
 * payload, and constructs the EmbedCanvas. Every later lifecycle, view, render and message call is
 * forwarded to that EmbedCanvas. The first render that finds app info reports a launch metric, and
 * onDestroy releases the canvas and this instance's image cache group.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.mobile.tinycanvas.misc.TinyImageCache;
import com.alibaba.mobile.tinycanvas.view.EmbedCanvas;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasFeature;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasListener;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.intf.Phenix;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 小程序 GCanvas 引擎
 */
public class EmbedGCanvasView extends BaseEmbedView {

    /**
     * Taken from the outer app in onCreate and used by both Phenix setup and the EmbedCanvas
     * constructor.
     */
    private Context mContext;
    private EmbedCanvas embedCanvas;
    private TinyAppEnv appEnv;
    private TinyCanvasFeature canvasFeature;
    /**
     * Assigned in createAppEnv; it serves both as the app session id given to the canvas and as
     * the image cache group key removed in onDestroy.
     */
    private String sessionId;
    /**
     * Holds the last non-empty render "type"; it stays "" if no render has carried one, and that
     * empty value is what gets reported.
     */
    private String renderType = "";
    /**
     * Set to true only after a report actually succeeds, so failed or skipped attempts are retried
     * on later renders.
     */
    private boolean monitorReported = false;

    //Canvas组件回调，空实现
    TinyCanvasListener canvasListener = new TinyCanvasListener() {
    };

    @Override
    public String getType() {
        return "canvas";
    }

    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);

        //初始化Canvas模块
        CanvasBooter.init();
        // initPhenix and the EmbedCanvas constructor both read mContext, so it must be resolved
        // before either runs.
        mContext = resolveContext();

        //初始化Phenix
        initPhenix();

        //创建TinyCanvasFeature
        canvasFeature = createCanvasFeature();

        //创建tinyapp环境变量
        appEnv = createAppEnv();

        //构造tiny内核所需参数
        Map tinyCanvasParams = new HashMap<String, Object>();
        tinyCanvasParams.put("tinyAppEnv", appEnv);
        tinyCanvasParams.put("tinyCanvasFeature", canvasFeature);
        // The channel holds this view only through a weak reference, so the channel does not keep
        // the view alive.
        tinyCanvasParams.put("tinyJsChannel", new WebTinyAppJsChannel(new WeakReference<EmbedGCanvasView>(this)));
        // The payload exposes the outer page to the canvas under the key "H5_PAGE_REF".
        tinyCanvasParams.put("canvasSessionPayload", createSessionPayload());

        //创建Canvas实例
        embedCanvas = new EmbedCanvas(mContext, tinyCanvasParams);

        //设置组件widget的监听，需要在EmbedCanvas被构造之后
        embedCanvas.getTinyCanvasWidget().setListener(canvasListener);
    }



    @Override
    public View getView(int width, int height, final String viewId, String path, Map<String, String> apiParams) {
        // Fixed keys go in first and apiParams are copied over them, so an apiParams entry named
        // "width", "height" or "viewId" replaces the value set here. apiParams must not be null.
        Map<String, Object> params = new HashMap<>();
        params.put("width", width);
        params.put("height", height);

        //viewId 区分具体哪个Canvas
        params.put("viewId", viewId);

        Set<String> keys = apiParams.keySet();
        for (String key:keys){
            params.put(key, apiParams.get(key));
        }

        //通过组件获取具体的View
        return embedCanvas.getView(params);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the canvas, then the image cache group for this
        // session.
        super.onDestroy();

        //生命周期回调，销毁Canvas，回收资源
        embedCanvas.onWebViewDestory();

        // sessionId is set per instance in createAppEnv, so each instance removes only its own
        // image cache group.
        TinyImageCache.getInstance().removeGroup(sessionId);
    }

    @Override
    public void onWebViewPause() {
        //生命周期回调，暂停Canvas渲染
        embedCanvas.onWebViewPause();

    }

    @Override
    public void onWebViewResume() {
        //生命周期回调，恢复Canvas渲染
        embedCanvas.onWebViewResume();
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {

    }

    /**
     * Success is sent once the dispatch call returns, and it does not depend on a value from the
     * canvas; callback must not be null.
     */
    @Override
    public void onReceivedRender(JSONObject renderData, BridgeCallback callback) {
        //将渲染数据分发给Canvas
        embedCanvas.onReceivedRender(renderData, callback);
        //回传bridge信号。
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);

        // A render without a type, or with an empty one, keeps the previously recorded type.
        if (renderData != null && !TextUtils.isEmpty(renderData.getString("type"))) {
            renderType = renderData.getString("type");
        }

        // Reporting is tried on each render until it succeeds. For example, while the app info
        // model is null, nothing is sent and the next render tries again.
        if (!monitorReported) {
            reportLaunchMonitor();
        }

    }

    @Override
    public void onReceivedMessage(String viewId, JSONObject messageData, BridgeCallback callback) {
        //将消息分发给Canvas
        embedCanvas.onReceivedMessage(viewId, messageData, callback);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public Bitmap getSnapshot() {
        //不提供截图
        return null;
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    /**
     * 返回上下文信息
     */
    private Context resolveContext() {
        // Depends on mOuterApp from the base class being set before onCreate.
        return mOuterApp.getAppContext().getContext();
    }

    /**
     * 初始化图片框架
     */
    private void initPhenix() {
        // Phenix is given the context, then the scheduler is configured, then build is called; the
        // scheduler is set up before build.
        Phenix.instance().with(mContext);
        TBScheduler4Phenix.setupScheduler(true, true);
        Phenix.instance().build();
    }

    /**
     * 创建TinyAppEnv
     */
    private TinyAppEnv createAppEnv() {
        // Unique to this instance.
        sessionId = "DefaultCanvasSession_" + System.identityHashCode(this);
        String appId = getOuterPage().getApp().getAppId();
        String pagePath = getOuterPage().getPageURI();

        TinyAppEnv tinyAppEnv = new TinyAppEnv();
        //小程序ID,app专用
        tinyAppEnv.setAppId(appId);
        //会话ID
        tinyAppEnv.setAppSessionId(sessionId);
        //AppPage的页面路由path
        tinyAppEnv.setPagePath(pagePath);
        //AppPage页面id
        tinyAppEnv.setPageId("" + getOuterPage().getPageId());
        return tinyAppEnv;
    }

    //创建TinyCanvasFeature
    private TinyCanvasFeature createCanvasFeature() {
        // Created with default settings; no options are set on it.
        TinyCanvasFeature tinyCanvasFeature = new TinyCanvasFeature();
        return tinyCanvasFeature;
    }

    //创建SessionObject
    private Map<String, Object> createSessionPayload() {
        Map<String, Object> sessionObjects = new HashMap<>();
        sessionObjects.put("H5_PAGE_REF", getOuterPage());
        return sessionObjects;
    }

    private void reportLaunchMonitor() {
        try {
            // mOuterApp being null ends the attempt without setting the flag, so it is retried on
            // a later render.
            if (monitorReported || mOuterApp == null) {
                return;
            }
            // If no AppModel is stored, the following call throws; the catch below logs it and
            // monitorReported stays false.
            AppModel appModel = mOuterApp.getData(AppModel.class);
            AppInfoModel appInfoModel = appModel.getAppInfoModel();
            if (appInfoModel != null) {
                // The page URI is sent when an outer page exists, otherwise an empty string.
                LaunchMonitorUtils.reportRenderComponent("gcanvas", renderType, appInfoModel, mOuterPage!=null?mOuterPage.getPageURI():"");
                monitorReported = true;
            }
        } catch (Exception e) {
            RVLogger.e("EmbedGCanvasView", e.getMessage());
        }
    }
}
