/*
 * Builds the view tree for one page and runs its pull-down behaviour. attachPage reads start
 * params to pick one of three modes (full pull-to-refresh, pull-down only, or disabled), then
 * applies the background color and header text style. addRenderView then puts the render view
 * inside the swipe layout, or straight into rootView when swipe refresh is turned off globally.
 * Both listeners share the pullIntercepted flag, so a pull past the intercept distance sends
 * "pullIntercept" to the active page's render once per gesture, and a finished refresh sends
 * "firePullToRefresh". The mode flags set on attach are read again by updatePullRefresh and
 * setRefreshHeaderStyle.
 */
package com.alibaba.triver.container;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.triver_render.view.refresh.OpenRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.RefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.ToolsRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverPullDownHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverRefreshHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.view.TriverPageRootView;

import java.util.HashMap;

public class TriverPageContainer implements PageContainer {

    private TriverPageRootView rootView;
    private Context mContext;

    /**
     * Taken from the pullRefresh start param and reset to false on each attach setup;
     * updatePullRefresh only reads it and never changes it.
     */
    private boolean pullRefreshEnabled;
    /**
     * Taken from the canPullDown start param and defaults to true on setup; updatePullRefresh
     * overwrites it. setRefreshHeaderStyle refuses only when this flag and pullRefreshEnabled are
     * both false.
     */
    private boolean canPullDown;

    private App mApp;

    // 小程序 Refresh相关
    private TriverSwipeRefreshLayout swipeRefreshLayout;


    /**
     * 避免连续多次回调
     */
    private boolean pullIntercepted = false;


    /**
     * 触发 pullIntercept 的距离回调
     */
    TriverSwipeRefreshLayout.OnReachDistanceRefreshListener refreshListener = new TriverSwipeRefreshLayout.OnReachDistanceRefreshListener() {
        // Runs its body at most once per gesture, because the flag stays set until onPullReset
        // clears it. Exceptions from the worker or render lookup are logged, not thrown, and false
        // is returned in every case.
        @Override
        public boolean onReachDistance() {
            try {
                if (!pullIntercepted) {
                    pullIntercepted = true;
                    Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
                    EngineUtils.sendToRender(mApp.getActivePage().getRender(), worker, "pullIntercept", null, null);
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public void onPullReset() {
            // Re-arms the one-shot intercept after the layout reports that the pull has reset.
            pullIntercepted = false;
        }


        @Override
        public void onRefresh() {
            // Sends the refresh to the render of whichever page is active now, through the app's
            // worker, not to a page captured at attach time.
            try {
                Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
                EngineUtils.sendToRender(mApp.getActivePage().getRender(), worker, "firePullToRefresh", null, null);
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
        }

    };


    /**
     * Has the same intercept behaviour as refreshListener and shares its flag, but onRefresh does
     * nothing. It is installed only in pull-down-only mode.
     */
    TriverSwipeRefreshLayout.OnReachDistanceRefreshListener pullDownListener = new TriverSwipeRefreshLayout.OnReachDistanceRefreshListener() {
        @Override
        public boolean onReachDistance() {
            try {
                if (!pullIntercepted) {
                    pullIntercepted = true;
                    Worker worker = EngineUtils.getWorker(mApp.getEngineProxy());
                    EngineUtils.sendToRender(mApp.getActivePage().getRender(), worker, "pullIntercept", null, null);
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            return false;
        }

        @Override
        public void onPullReset() {
            pullIntercepted = false;
        }


        @Override
        public void onRefresh() {
        }

    };


    /**
     * The swipe layout is created even when swipe refresh is turned off globally; in that case
     * addRenderView never adds it to rootView.
     */
    public TriverPageContainer(Context context, App app) {
        mContext = context;
        rootView = new TriverPageRootView(mContext);
        mApp = app;
        swipeRefreshLayout = new TriverSwipeRefreshLayout(mContext);
    }

    @Override
    public void attachPage(Page page) {
        if (page != null && page.getApp() != null) {
            // The session id joins the app id and the app instance hash. For example, app id 123
            // with hash 456 gives session_123_456, so two instances of the same app get different
            // ids.
            page.getStartParams().putString("sessionId", "session_" + page.getApp().getAppId() + "_" + page.getApp().hashCode());
            page.getStartParams().putBoolean("isTinyApp", true);
        }
        // If setup is skipped, both mode flags stay false, so the header style applied below is
        // reported as unsupported.
        if (!CommonUtils.isSwipeRefreshDisabled()) {
            setupPullRefresh(page);
        }
        // Color and text style are applied after pull setup, so the style reaches whichever header
        // setupPullRefresh installed.
        applyStartBackgroundColor(page);
        applyStartTextStyle(page);
    }

    private void applyStartTextStyle(Page page) {
        try {
            String refreshHeaderStyle = null;
            // A value that is not a String throws ClassCastException, which the catch below logs,
            // leaving the header style unchanged.
            if (page.getStartParams() != null && page.getStartParams().containsKey("backgroundTextStyle")) {
                refreshHeaderStyle = (String) page.getStartParams().get("backgroundTextStyle");
            }
            if (refreshHeaderStyle != null) {
                setRefreshHeaderStyle(refreshHeaderStyle);
            }
        } catch (Exception e) {
            RVLogger.e("TriverPageContainer", e);
        }
    }

    private void applyStartBackgroundColor(Page page) {
        try {
            Integer backgroundColor = null;
            if (page.getStartParams() != null && page.getStartParams().containsKey("backgroundColor")) {
                backgroundColor = (Integer) page.getStartParams().get("backgroundColor");
                // Forces the alpha byte to opaque, so a color given without alpha is not drawn
                // transparent. For example, 0x00FF0000 becomes 0xFFFF0000.
                backgroundColor = backgroundColor | 0xff000000;
            }
            if (backgroundColor != null) {
                setContainerBackgroundColor(backgroundColor);
            }
        } catch (Exception e) {
            RVLogger.e("TriverPageContainer", e);
        }
    }

    private void setupPullRefresh(Page page) {
        canPullDown = true;
        pullRefreshEnabled = false;

        // The unboxing cast throws if the param is present but not a Boolean, and nothing in this
        // method catches that.
        if (page.getStartParams() != null && page.getStartParams().get("pullRefresh") != null) {
            pullRefreshEnabled = (boolean) page.getStartParams().get("pullRefresh");
        }
        if (page.getStartParams() != null && page.getStartParams().get("canPullDown") != null) {
            canPullDown = (boolean) page.getStartParams().get("canPullDown");
        }

        // If pullRefresh is true but canPullDown is false, the code falls through to
        // disableRefresh.
        if (pullRefreshEnabled && canPullDown) {
            // 开启下拉刷新功能
            setupPullToRefresh(page);
        } else if (canPullDown) {
            // 关闭下拉刷新功能，但仍支持下拉距离回调
            setupPullDownOnly(page);
        } else {
            // 完全禁用下拉功能
            disableRefresh();
        }
    }

    // 下拉刷新配置
    private void setupPullDownOnly(Page page) {
        // Pulling stays enabled so the arrow header can be dragged. This method replaces the reach
        // listener only when the intercept distance is positive.
        swipeRefreshLayout.enablePullRefresh(true);
        swipeRefreshLayout.enableLoadMore(false);
        swipeRefreshLayout.enableSecondFloor(false);
        // 配置下拉距离为350
        swipeRefreshLayout.setDistanceToRefresh(350);
        try {
            int pullInterceptDistance = 0;
            if (page.getStartParams() != null && page.getStartParams().get("pullInterceptDistance") != null) {
                pullInterceptDistance = page.getStartParams().getInt("pullInterceptDistance");
            }
            // A missing key keeps 0, and any value of 0 or below leaves the layout's intercept
            // distance and listener as they were.
            if (pullInterceptDistance > 0) {
                // 设置下拉到pullInterceptDistance时回调
                swipeRefreshLayout.setPullRefreshDistance(pullInterceptDistance);
                swipeRefreshLayout.setReachDistanceRefreshListener(pullDownListener);
            }
        } catch (Exception e) {
            RVLogger.e("TriverPageContainer", e);
        }
        // 下拉的箭头
        swipeRefreshLayout.setHeaderView(new TriverPullDownHeader(mContext));
    }

    /**
     * Turns pulling off and sets both distances to zero, but still installs a header so the layout
     * keeps one for later style calls.
     */
    private void disableRefresh() {
        swipeRefreshLayout.enablePullRefresh(false);
        swipeRefreshLayout.enableLoadMore(false);
        swipeRefreshLayout.enableSecondFloor(false);
        swipeRefreshLayout.setPullRefreshDistance(0);
        swipeRefreshLayout.setDistanceToRefresh(0);
        // 下拉的箭头
        swipeRefreshLayout.setHeaderView(new TriverPullDownHeader(mContext));
    }

    /**
     * 小程序/小游戏等 下拉刷新的配置
     */
    private void setupPullToRefresh(Page page) {
        swipeRefreshLayout.enablePullRefresh(true);
        swipeRefreshLayout.enableLoadMore(false);
        swipeRefreshLayout.enableSecondFloor(false);
        TriverAppWrapper appWrapper = new TriverAppWrapper(mApp);
        // Picks the header. Outside the app group named in this check, it uses the open header.
        // Inside it, tools frames get the tools header unless the app type is one of the two
        // excluded values. Everything else gets the standard header.
        if (!"AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
            swipeRefreshLayout.setHeaderView(new OpenRefreshHeader(mContext));
        } else if (FrameType.isTools(appWrapper.getFrameType())
                && !"14".equals(appWrapper.getAppType())
                && !"16".equals(appWrapper.getAppType())) {
            swipeRefreshLayout.setHeaderView(new ToolsRefreshHeader(mContext));
        } else {
            // 设置小程序标准刷新样式(默认)
            swipeRefreshLayout.setHeaderView(new TriverRefreshHeader(mContext));
        }

        try {
            int pullInterceptDistance = 0;
            if (page.getStartParams() != null && page.getStartParams().get("pullInterceptDistance") != null) {
                pullInterceptDistance = page.getStartParams().getInt("pullInterceptDistance");
            }
            if (pullInterceptDistance > 0) {
                // 设置下拉回调距离
                swipeRefreshLayout.setPullRefreshDistance(pullInterceptDistance);
            }
        } catch (Exception e) {
            RVLogger.e("TriverPageContainer", e);
        }
        // Unlike setupPullDownOnly, the listener is set whatever the intercept distance, because
        // it also carries the onRefresh handler.
        swipeRefreshLayout.setReachDistanceRefreshListener(refreshListener);
    }

    @Override
    public void addRenderView(View renderView) {
        // Detaches the render view from any previous parent first, because Android refuses to add
        // a view that already has a parent.
        if (renderView != null && renderView.getParent() != null && renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }

        if (!CommonUtils.isSwipeRefreshDisabled()) {
            swipeRefreshLayout.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The swipe layout is detached the same way, so calling this again does not fail on
            // its existing parent in rootView.
            if (swipeRefreshLayout.getParent() != null && swipeRefreshLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) swipeRefreshLayout.getParent()).removeView(swipeRefreshLayout);
            }
            rootView.addView(swipeRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (renderView.getParent() != null && renderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) renderView.getParent()).removeView(renderView);
            }
            // Without swipe refresh, the render view sits directly in rootView, which is also the
            // view setContainerBackgroundColor paints in this case.
            rootView.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }


    /**
     * start to refreshing
     */
    public void startRefreshing() {
        swipeRefreshLayout.setRefreshingWithNotify(true, true);
    }

    /**
     * Stop the refreshing animation
     */
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Re-applies a mode using the pullRefreshEnabled value stored on attach. A true canPullDown
     * installs either the refresh setup or the pull-down-only setup; false stops any refresh first
     * when refresh was enabled, then disables pulling.
     */
    public void updatePullRefresh(boolean canPullDown, Page page) {
        if (canPullDown) {
            this.canPullDown = true;
            // 如果canPullDown==true, 那么再看下pullRefreshEnabled
            if (pullRefreshEnabled) {
                setupPullToRefresh(page);
            } else {
                setupPullDownOnly(page);
            }
        } else {
            this.canPullDown = false;
            // 如果canPullDown==false, 那么再看下pullRefreshEnabled
            if (pullRefreshEnabled) {
                // 取消正在执行的下拉刷新
                stopRefreshing();
            }
            disableRefresh();
        }
    }

    /**
     * set background color for container
     *
     * @param color color
     */
    public boolean setContainerBackgroundColor(int color) {
        // Paints the swipe layout when it is in use, because it is the full-size child holding the
        // render view. The method returns false only if one of the two caught exceptions was
        // thrown.
        boolean result = false;
        try {
            if (!CommonUtils.isSwipeRefreshDisabled()) {
                swipeRefreshLayout.setBackgroundColor(color);
            } else {
                rootView.setBackgroundColor(color);
            }
            result = true;
        } catch (IllegalArgumentException e) {
            RVLogger.e("TriverPageContainer", e);
        } catch (NullPointerException e) {
            RVLogger.e("TriverPageContainer", e);
        }
        return result;
    }

    public boolean setBackgroundColorFromString(String bgColorStr) {
        boolean result = false;
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, for
            // example "#12". The catch turns that into a false result.
            result = setContainerBackgroundColor(Color.parseColor(bgColorStr));
        } catch (IllegalArgumentException e) {
            RVLogger.e("TriverPageContainer", e);
        } catch (NullPointerException e) {
            RVLogger.e("TriverPageContainer", e);
        }
        return result;
    }

    /**
     * Returns a map with success and, on failure, errorMsg. It refuses only when both mode flags
     * are false. "dark" maps to DARK and "light" to NORMAL; any other value, including null,
     * fails.
     */
    public HashMap setRefreshHeaderStyle(String style) {
        HashMap hashMap = new HashMap();
        if (!canPullDown && !pullRefreshEnabled) {
            hashMap.put("errorMsg", "页面不支持pullRefresh");
            hashMap.put("success", false);
            return hashMap;
        }
        if (swipeRefreshLayout != null && TextUtils.equals(style, "dark")) {
            swipeRefreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.DARK);
            hashMap.put("success", true);
        } else if (swipeRefreshLayout != null && TextUtils.equals(style, "light")) {
            swipeRefreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.NORMAL);
            hashMap.put("success", true);
        } else {
            hashMap.put("success", false);
            hashMap.put("errorMsg", "unknown param textStyle :" + style);
        }
        return hashMap;
    }
}
