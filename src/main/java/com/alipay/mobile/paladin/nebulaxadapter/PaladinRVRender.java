/*
 * Displays a Paladin runtime's view as an Ariver render page. The constructor takes the runtime
 * from the owning PaladinRVEngine, creates the view, the render bridge and the user agent, and
 * installs legacy webview adapters. getView wraps the view in a full-size layout once and returns
 * the same layout afterwards. In the debug scene the render also listens to the runtime's watchdog
 * and rebroadcasts fps and memory figures locally. Most webview-style methods are empty or return
 * fixed values.
 */
package com.alipay.mobile.paladin.nebulaxadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.engine.common.viewwarp.BaseNebulaRender;
import com.alipay.mobile.paladin.core.PaladinRenderBridge;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.main.view.PaladinLayout;
import com.alipay.mobile.paladin.core.main.view.PaladinView;
import com.alipay.mobile.paladin.core.snapshot.SurfaceViewSnapshot;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.watcher.listener.IWatchDogInternalListener;

public class PaladinRVRender extends BaseNebulaRender implements IWatchDogInternalListener {

    private H5Page mH5Page_;
    private PaladinRuntime mRuntime;
    private PaladinView mPaladinView;
    private PaladinLayout mPaladinLayout;
    private Activity mActivity;
    private RVEngine mRVEngine;
    private PaladinRenderBridge mRenderBridge;
    private String mUserAgent;
    /**
     * The engine must be a PaladinRVEngine and the node an H5Page, because both are cast without
     * checks.
     */
    public PaladinRVRender(RVEngine engine, Activity activity, DataNode node, CreateParams params) {
        super(engine, activity, node, params);
        mH5Page_ = (H5Page) node;
        mRVEngine = engine;
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RENDER_CREATE"));
        this.mRuntime = ((PaladinRVEngine)engine).getPaladinRuntime();
        // With no runtime there is no view; getView then wraps a null view, and getCapture returns
        // null.
        if(mRuntime!=null)
            mPaladinView = mRuntime.createView(activity);
        String scene = AppInfoScene.extractScene(mH5Page_.getParams());
        // Watchdog statistics are subscribed to only when the page params resolve to the debug
        // scene.
        if (AppInfoScene.DEBUG.equals(scene)) {
            if (mRuntime != null) {
                mRuntime.getRenderWatchDog().registerWatchDogListener(this);
            }
        }
        // The layout is built lazily on the first getView call, not here.
        mPaladinLayout = null;
        mActivity = activity;
        mRenderBridge = new PaladinRenderBridge(node,mRuntime);
        mUserAgent = PaladinUAUtils.getUA(activity,mRVEngine.getStartParams());
        PaladinLegacyH5WebViewAdapter webViewInterface = new PaladinLegacyH5WebViewAdapter(this, mH5Page_);
        webViewInterface.setContext(activity);
        setWebViewAdapter(webViewInterface);
        PaladinLegacyH5WebViewClientAdapter v = new PaladinLegacyH5WebViewClientAdapter();
        webViewInterface.setH5WebViewClientAdapter(v);
    }

    @Override
    protected void onDestroy() {
        if (mPaladinView != null) {
            mPaladinView = null;
        }
    }

    @Override
    public View getView() {
        if (mPaladinLayout == null) {
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RENDER_GET_VIEW"));

            // An Android View may have only one parent, so the view is detached from any earlier
            // container before the new layout adds it.
            if(mPaladinView!=null && mPaladinView.getParent()!=null){
                ((ViewGroup)mPaladinView.getParent()).removeView(mPaladinView);
            }
            mPaladinLayout = new PaladinLayout(mActivity, mPaladinView);
            PaladinLogger.d("render get view " + mActivity.getWindow().getDecorView().getWidth() + " " + mActivity.getWindow().getDecorView().getHeight());
            // -1 for width and height is MATCH_PARENT, so the layout fills its container.
            mPaladinLayout.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));

            ViewGroup debugView = mRuntime != null ? mRuntime.getDebugView() : null;
            if (debugView != null) {
                // The debug view is added after the Paladin view, which places it on top.
                mPaladinLayout.addView(debugView);
            }
        }

        return mPaladinLayout;
    }

    @Override
    public int getPageId() {
        return mH5Page_.getPageId();
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback callback) {
    }

    @Override
    public int getScrollY() {
        // Reports no scrolling, so it always returns 0; scroll callbacks are ignored above.
        return 0;
    }

    @Nullable
    @Override
    public Bitmap getCapture(int quality) {
        // Capture needs the runtime, and any snapshot exception is logged and turned into a null
        // bitmap.
        if(mRuntime == null)
            return null;
        try {
            SurfaceViewSnapshot snapshot = new SurfaceViewSnapshot( getAppId(),mPaladinView,mRuntime);
            return snapshot.screenShot();
        } catch (Exception e) {
            PaladinLogger.e("getCapture...e:"+e);
            return null;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void showErrorView(View errorView) {

    }

    @Override
    public RenderBridge getRenderBridge() {
        return mRenderBridge;
    }

    @Override
    public void loadDataWithBaseURL(String appId, String appxData, String mimeType, String encoding, String baseUrl) {

    }

    @Override
    public void onResume() {
        PaladinLogger.d("PaladinView onResume");
    }

    @Override
    public void onPause() {
        PaladinLogger.d("PaladinView onPause");
    }

    @Override
    public String getUserAgent() {
        // Never returns null; a missing user agent becomes an empty string.
        return mUserAgent==null?"":mUserAgent;
    }

    @Override
    public void onWatchDogSecInternal(int cpu, int mem, int fps) {

        // Only fps and memory are broadcast; the cpu value is received but not sent. The broadcast
        // is local to the app process.
        Intent intent = new Intent();
        intent.setAction("tinyGamePerformanceAction");
        intent.putExtra("fpsValue",fps);
        intent.putExtra("memValue",mem);
        LocalBroadcastManager.getInstance(H5Utils.getContext()).sendBroadcast(intent);
    }

    @Override
    public H5WebView getH5WebView() {
        // There is no H5WebView behind this render, so callers always get null.
        return null;
    }

    @Override
    public boolean scriptbizLoadedAndBridgeLoaded() {
        return false;
    }
}
