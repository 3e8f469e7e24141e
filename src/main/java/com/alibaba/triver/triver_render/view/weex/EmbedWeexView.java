/*
 * Hosts a Weex page as an embedded view inside a mini-app page and sends the Weex scroll position
 * back to the page's JavaScript. getView either reuses an instance taken from WeexViewCache when
 * the params ask for snapshot, or builds a new WXSDKInstance in a TRWXRenderContainer. If snapshot
 * is asked for but the cache is empty, rendering waits until onReceivedRender supplies a url.
 * registerListeners attaches a scroll listener and a global-layout listener that finds
 * WXSwipeLayouts, whose refresh offsets are also sent to JavaScript; removeListener and onDestroy
 * undo this. onAppStart marks the start params when the first page is Weex, onCreate consumes that
 * mark, and the view then polls for a first-screen-paint stage to report.
 */
package com.alibaba.triver.triver_render.view.weex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.basic.city.util.TRScreenUtil;
import com.alibaba.triver.kit.api.event.SimpleEvent;
import com.alibaba.triver.kit.api.event.TriverEventCenter;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.render.ITRRender;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.triver_render.performance.TRPageTracker;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.OnWXScrollListener;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.view.refresh.core.WXSwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EmbedWeexView extends BaseEmbedView implements AppDestroyPoint, AppStartPoint, IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {
    /**
     * Type string returned by getType; it is also the prefix of the debug toast and log text.
     */
    public static final String TYPE = "weex-view";

    private Context mContext;
    private WXSDKInstance mInstance = null;
    private TRWXRenderContainer renderContainer;

    private ViewTreeObserver viewTreeObserver;
    private View mRootView;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private OnWXScrollListener scrollListener;
    /**
     * Swipe layouts that already have a refresh-offset listener. bindSwipeLayouts checks this list
     * so repeated layout passes add no second listener, and onReceivedMessage finishes the pull
     * refresh on each entry.
     */
    private List<WXSwipeLayout> swipeLayouts = new ArrayList<>();
    /**
     * Ancestor frame layout whose top margin follows the refresh offset; it is set only when the
     * url contains "isNestCategory=true".
     */
    private FrameLayout nestedContainer = null;
    private String weexViewId;
    private String mUrl = "";
    /**
     * Last refresh offset sent to JavaScript; an offset equal to it is skipped.
     */
    private int lastTopMargin = 0;
    /**
     * Vertical scroll in pixels, summed from each dy since the scroll listener was registered.
     */
    private int mOffsetY = 0;
    /**
     * Value of mOffsetY at the last JavaScript report.
     */
    private int lastReportedOffsetY = 0;

    private boolean snapshotMode = false;
    private boolean isAppFirstWeexPage = false;
    /**
     * Keeps the first-screen-paint timer to one scheduling per view, although both the snapshot
     * path and onRenderSuccess call schedulePerformanceCheck.
     */
    private boolean pollingScheduled = false;
    private Timer pollTimer = null;

    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);
        try {
            // The mark is removed once read, so later embed views in the same app do not see it
            // unless onAppStart sets it again.
            if (mOuterApp.getStartParams().containsKey("appFirstWeexPage")) {
                isAppFirstWeexPage = true;
                mOuterApp.getStartParams().remove("appFirstWeexPage");
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
        RVLogger.d("EmbedWeexView", "onCreate");
    }

    /**
     * Only the exact string "true" turns snapshot mode on; a missing key or any other value, such
     * as "TRUE", gives false.
     */
    private boolean isSnapshotRequested(Map<String, String> params) {
        boolean result = false;
        if (params.containsKey("snapshot")) {
            result = "true".equals(params.get("snapshot"));
        }
        return result;
    }

    @Override
    public View getView(int width, int height, String viewId, String pageId, Map<String, String> params) {
        RVLogger.d("EmbedWeexView", "getView：");
        mContext = mOuterApp.getAppContext().getContext();
        snapshotMode = isSnapshotRequested(params);
        if (snapshotMode) {
            RVLogger.d("EmbedWeexView", "getView is snapshot");
            // 命中Snapshot优化
            mInstance = WeexViewCache.takeCachedInstance();
            if (mInstance != null) {
                if (CommonUtils.isApkDebug(mContext) && mContext != null) {
                    Toast.makeText(mContext.getApplicationContext(), TYPE + "命中Snapshot", Toast.LENGTH_LONG).show();
                }
                mInstance.getContainerView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.MATCH_PARENT));
                mRootView = mInstance.getContainerView();
                mUrl = mInstance.getBundleUrl();
                RVLogger.e("EmbedWeexView", TYPE + "命中Snapshot，url is：" + mUrl);
                registerListeners();
                // No render is started on this path, so the first-screen-paint polling is
                // scheduled here directly.
                schedulePerformanceCheck();
                return mRootView;
            } else {
                RVLogger.e("EmbedWeexView", "getView instance is null");
            }
            // Snapshot was asked for but the cache was empty: the instance is prepared without a
            // bundle url and nothing renders yet. onReceivedRender starts the render once it has a
            // url.
            renderContainer = new TRWXRenderContainer(mContext);
            renderContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mRootView = renderContainer;
            mInstance = new WXSDKInstance(mContext);
            mInstance.setRenderContainer(renderContainer);
            mInstance.setUseSandBox(true);
            mInstance.setTrackComponent(true);
            mInstance.registerRenderListener(this);
            registerListeners();
        } else {
            renderFromUrl(params);
        }
        return mRootView;
    }

    /**
     * Non-snapshot path: reads url and weexViewId from the embed params and renders at once. The
     * render is started before the listeners are registered.
     */
    private void renderFromUrl(Map<String, String> params) {
        mUrl = params.get("url");
        RVLogger.e("EmbedWeexView", "getView snapshot false，url is " + mUrl);
        renderContainer = new TRWXRenderContainer(mContext);
        renderContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRootView = renderContainer;
        mInstance = new WXSDKInstance(mContext);
        mInstance.setRenderContainer(renderContainer);
        mInstance.setUseSandBox(true);
        mInstance.setTrackComponent(true);
        mInstance.setBundleUrl(mUrl);
        mInstance.registerRenderListener(this);
        weexViewId = params.get("weexViewId");
        renderWeexPage();
        registerListeners();
    }

    /**
     * Builds the JSON-quoted name of a per-view scroll callback on window. For id "a1" it yields a
     * quoted string literal containing __WEEX_SCROLL(a1)__, which can be placed directly inside
     * window[...]; JSON quoting escapes any quotes in the id.
     */
    private static String scrollCallbackKey(String id) {
        return JSON.toJSONString("__WEEX_SCROLL(" + id + ")__");
    }

    /**
     * Does nothing without an instance. Any failure, for example on the way to the activity's
     * decor view, is logged and swallowed, and the steps after it stay unregistered.
     */
    private void registerListeners() {
        try {
            if (mInstance == null) {
                return;
            }
            scrollListener = new OnWXScrollListener() {
                @Override
                public void onScrollStateChanged(View view, int newState, int diffX, int diffY) {
                }

                @Override
                public void onScrolled(View view, int dx, int dy) {
                    // The report fires only after the view has moved more than 200 px since the
                    // last report. With the last report at 0, dy values of 120 and then 90 give
                    // 210, so a report goes out and lastReportedOffsetY becomes 210.
                    mOffsetY += dy;
                    if (Math.abs(lastReportedOffsetY - mOffsetY) > 200) {
                        lastReportedOffsetY = mOffsetY;
                        // JavaScript is called only when the page render is an ITRRender; the
                        // pixel offset is converted to dip first.
                        if (mContext != null && getOuterPage() != null && getOuterPage().getRender() != null && getOuterPage().getRender() instanceof
                                ITRRender) {
                            // Without a weexViewId the shared window.__WEEX_SCROLL__ callback is
                            // used; with one, the per-view key is used. In both cases the call is
                            // guarded, so a missing function does nothing.
                            if (TextUtils.isEmpty(weexViewId)) {
                                ((ITRRender) getOuterPage().getRender()).evaluateJavascript(
                                        "if(window.__WEEX_SCROLL__) {" + "window.__WEEX_SCROLL__(" + TRScreenUtil.px2dip(mContext, mOffsetY)
                                                + ")}");
                            } else {
                                ((ITRRender) getOuterPage().getRender()).evaluateJavascript(
                                        "if(window[" + scrollCallbackKey(weexViewId) + "]) {" + "window[" + scrollCallbackKey(weexViewId) + "](" + TRScreenUtil.px2dip(mContext, mOffsetY)
                                                + ")}");
                            }
                        }
                    }
                }
            };

            mInstance.registerOnWXScrollListener(scrollListener);
            // The layout listener sits on the activity's decor view and fires on every global
            // layout, rescanning the tree for swipe layouts that the Weex render adds later.
            View decorView = mOuterPage.getRender().getActivity().getWindow().getDecorView();
            if (decorView != null) {
                viewTreeObserver = decorView.getViewTreeObserver();
                mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bindSwipeLayouts(mRootView);
                    }
                };
                viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
            mInstance.setNestedInstanceInterceptor(this);
            mInstance.registerRenderListener(this);
        } catch (Throwable throwable) {
            RVLogger.w(Log.getStackTraceString(throwable));
        }
    }

    /**
     * Undoes registerListeners: it detaches the layout listener, removes the scroll listener
     * straight from the instance's list, and clears the render listener and the nested
     * interceptor.
     */
    private void removeListener() {
        try {
            if (mInstance == null) {
                return;
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.removeGlobalOnLayoutListener(mGlobalLayoutListener);
            }
            List<OnWXScrollListener> wxScrollListeners = mInstance.getWXScrollListeners();
            if (wxScrollListeners != null && scrollListener != null) {
                wxScrollListeners.remove(scrollListener);
            }
            mGlobalLayoutListener = null;
            viewTreeObserver = null;
            scrollListener = null;
            mInstance.registerRenderListener(null);
            mInstance.setNestedInstanceInterceptor(null);
        } catch (Throwable throwable) {
            RVLogger.w(Log.getStackTraceString(throwable));
        }
    }

    /**
     * Depth-first walk. The walk does not descend into a WXSwipeLayout, so swipe layouts nested
     * inside another one are never visited.
     */
    private void bindSwipeLayouts(View rootView) {
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof WXSwipeLayout) {
                    final WXSwipeLayout swipeLayout = (WXSwipeLayout) child;
                    if (!swipeLayouts.contains(swipeLayout)) {
                        swipeLayouts.add(swipeLayout);
                        try {
                            // indexOf must return more than 0, so the marker has to appear after
                            // the first character of the url.
                            if (TextUtils.indexOf(mUrl, "isNestCategory=true") > 0) {
                                // Takes the seventh ancestor of the swipe layout as the container
                                // to shift. A null parent or a non-FrameLayout ancestor throws,
                                // and the throw is caught, leaving nestedContainer unchanged.
                                nestedContainer = (FrameLayout) swipeLayout.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                            }
                        } catch (Throwable t) {
                            // ignore
                        }
                        swipeLayout.addOnRefreshOffsetChangedListener(new WXSwipeLayout.OnRefreshOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(int topMargin) {
                                // Only changes are sent on, and the value is negated: a topMargin
                                // of 100 px is reported as -100 px converted to dip.
                                if (topMargin != lastTopMargin) {
                                    if (getOuterPage() != null && getOuterPage().getRender() != null && getOuterPage().getRender() instanceof ITRRender) {
                                        try {
                                            if (nestedContainer != null) {
                                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedContainer.getLayoutParams();
                                                layoutParams.topMargin = topMargin;
                                                nestedContainer.setLayoutParams(layoutParams);
                                            }
                                        } catch (Throwable t) {
                                            // ignore
                                        }
                                        if (TextUtils.isEmpty(weexViewId)) {
                                            ((ITRRender) getOuterPage().getRender()).evaluateJavascript(
                                                    "if(window.__WEEX_SCROLL__) {" + "window.__WEEX_SCROLL__(" + TRScreenUtil.px2dip(
                                                            mContext, -topMargin) + ")}");
                                        } else {
                                            ((ITRRender) getOuterPage().getRender()).evaluateJavascript(
                                                    "if(window[" + scrollCallbackKey(weexViewId) + "]) {" + "window[" + scrollCallbackKey(weexViewId) + "]("
                                                            + TRScreenUtil.px2dip(mContext, -topMargin) + ")}");
                                        }
                                        // This line is reached only when the page render is an
                                        // ITRRender; otherwise the same offset counts as new on
                                        // the next callback.
                                        lastTopMargin = topMargin;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    bindSwipeLayouts(child);
                }
            }
        }
    }

    private void renderWeexPage() {
        if (mInstance != null) {
            RVLogger.d("EmbedWeexView", "renderWeexPage url is: " + mUrl);
            // Clearing the list before rendering lets the next layout pass bind listeners to the
            // newly created swipe layouts.
            swipeLayouts.clear();
            HashMap<String, Object> options = new HashMap<>();
            options.put("bundleUrl", mUrl);
            // Renders asynchronously; completion arrives through onRenderSuccess, which this view
            // receives as the registered render listener.
            mInstance.renderByUrl("WeexEmbedView", mUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            RVLogger.d("EmbedWeexView", "renderWeexPage instance is null");
        }
    }

    @Override
    public void onAttachedToWebView() {
        RVLogger.d("EmbedWeexView", "onAttachedToWebView");
        // Attaching to the web view counts as a Weex activity resume.
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onDetachedToWebView() {
        RVLogger.d("EmbedWeexView", "onDetachedToWebView");
        if (mInstance != null) {
            // Detaching counts as a Weex activity stop.
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onReceivedMessage(String action, JSONObject params, final BridgeCallback callback) {
        try {
            // If the key is missing, getBoolean gives null; unboxing it throws, and the exception
            // is caught and logged.
            if (params.getBoolean("triggerRefreshHide")) {
                for (final WXSwipeLayout layout : swipeLayouts) {
                    if (layout != null) {
                        // Each finishPullRefresh is posted to the main-thread looper so the swipe
                        // layout is touched on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                layout.finishPullRefresh();
                            }
                        });
                    }
                }
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
        RVLogger.d("EmbedWeexView", params.toJSONString());
    }

    @Override
    public void onReceivedRender(JSONObject params, BridgeCallback callback) {
        RVLogger.d("EmbedWeexView", "onRecivedRender : " + params);
        // Overwrites weexViewId and url. Rendering happens only in snapshot mode when the instance
        // still has no bundle url, which is the empty-cache snapshot case; a cached instance that
        // has its own url is not rendered again.
        weexViewId = params.getString("weexViewId");
        mUrl = params.getString("url");
        if (mInstance != null && snapshotMode) {
            if (!TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mInstance.getBundleUrl())) {
                renderWeexPage();
            }
        }
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d("EmbedWeexView", "resume");
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d("EmbedWeexView", "pause");
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(int newVisibility) {
        String isVisible = newVisibility == View.VISIBLE ? "visible" : "invisible";
        RVLogger.d("EmbedWeexView", "onWeexView" + " visibility changed : " + isVisible);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        schedulePerformanceCheck();
        // The page-render-finished event is posted 2000 ms after success, through the container
        // view's message queue.
        instance.getContainerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                TriverEventCenter.postEvent(SimpleEvent.create("onPageWeexRenderFinish"));
            }
        }, 2000);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void onDestroy() {
        RVLogger.d("EmbedWeexView", "destroy");
        if (mInstance != null) {
            // The instance is destroyed first, but mInstance is set to null only after
            // removeListener, which returns early on a null instance.
            mInstance.destroy();
        }
        removeListener();
        try {
            if (pollTimer != null) {
                pollTimer.cancel();
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
        mInstance = null;
        swipeLayouts.clear();
    }

    /**
     * Runs only for the app's first Weex page, and once per view. The timer ticks every 100 ms
     * after a 100 ms delay. The task records its first run time and cancels the timer once 5000 ms
     * have passed, still reporting on that last tick, which gives roughly 50 ticks.
     */
    private void schedulePerformanceCheck() {
        try {
            if (isAppFirstWeexPage && !pollingScheduled) {
                if (pollTimer != null) {
                    pollTimer.cancel();
                } else {
                    pollTimer = new Timer();
                }
                pollTimer.schedule(
                        new TimerTask() {
                            private long startTime = 0;

                            @Override
                            public void run() {
                                if (startTime == 0) {
                                    startTime = System.currentTimeMillis();
                                }
                                if (System.currentTimeMillis() - startTime >= 5000) {
                                    try {
                                        if (pollTimer != null) {
                                            pollTimer.cancel();
                                        }
                                    } catch (Exception exception) {
                                        RVLogger.w(Log.getStackTraceString(exception));
                                    }
                                }
                                reportFirstScreenPaint();
                            }
                        },
                        100,
                        100);
                pollingScheduled = true;
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
    }

    /**
     * Runs on the timer thread. It reports the wxInteraction stage from the instance's APM stage
     * map whenever that stage is present, so the same stage can be reported on several ticks. A
     * null instance after onDestroy throws, and the exception is caught and logged.
     */
    private void reportFirstScreenPaint() {
        try {
            if (mInstance.getApmForInstance().stageMap.containsKey("wxInteraction")) {
                long wxInteraction = mInstance.getApmForInstance().stageMap.get("wxInteraction");
                // 上报FirstScreenPaint
                RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(mOuterApp, "firstScreenPaint", TRPageTracker.convertTimestamp(
                        wxInteraction, false));
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onParamChanged(String[] keys, String[] values) {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onAppDestroy(App app) {
        RVLogger.d("EmbedWeexView", "onAppDestroy");
        // Destroys the shared cached instance if no view has taken it.
        WeexViewCache.release();
        swipeLayouts.clear();
    }

    @Override
    public void onAppStart(App app) {
        try {
            // Sets the mark that onCreate reads and removes.
            if (TRiverUrlUtils.isFirstPageWeex(app)) {
                app.getStartParams().putBoolean("appFirstWeexPage", true);
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
