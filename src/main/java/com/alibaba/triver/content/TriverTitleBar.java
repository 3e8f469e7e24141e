/*
 * Adapts a title bar widget obtained from IPageLoadProxy to the engine's TitleBar interface,
 * forwarding most calls directly to it. attachPage must run before the transparent-title paths,
 * because they read mPage: it swaps in the proxy's page-bound widget, applies auto transparency,
 * styles auth pages with a white background and dark style, and sets touch handling. In auto
 * transparent mode a scroll callback keeps a running scrollY and turns it into the bar's alpha.
 * Titles with internal images are loaded through ResourceLoadPoint, and titleForced lets
 * timer-task titles block later ordinary text titles.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.ITransparentTitleView;
import com.alibaba.triver.kit.api.widget.action.ILoadingAction;
import com.alibaba.triver.map.wrap.utils.ResourceUtils;

public class TriverTitleBar implements TitleBar {

    private Page mPage;
    private ITitleBar titleBarView;
    private App mApp;
    /**
     * Pixels of scroll per alpha unit, never below 1.
     */
    private int alphaStep = 1;
    /**
     * Scroll distance at which the bar reaches full alpha, from the scrollDistance start parameter
     * or 255 by default.
     */
    private int maxScrollHeight;
    /**
     * Running scroll position, seeded from the render and advanced by the scroll callback.
     */
    private int scrollY;
    /**
     * Three quarters of maxScrollHeight, e.g. 191 for the default 255.
     */
    private int switchThemePoint;
    /**
     * Set by a timer-task title; while set, ordinary text titles are ignored.
     */
    private boolean titleForced = false;
    private TriverAppWrapper appWrapper;

    public TriverTitleBar(Context context, App app) {
        mApp = app;
        appWrapper = new TriverAppWrapper(app);
        // This widget exists before any page is attached, and attachPage replaces it.
        titleBarView = RVProxy.get(IPageLoadProxy.class).getTitleBar(context, appWrapper );
    }

    public ITitleBar getTitleBarView() {
        return titleBarView;
    }

    @Override
    public void attachPage(Page page) {
        mPage = page;
        // The proxy returns the widget to use for this page, which replaces the current one; the
        // page context is then told whether it is transparent.
        titleBarView = RVProxy.get(IPageLoadProxy.class).attachPage(titleBarView, new TriverPageWrapper(page, appWrapper));
        if (page.getPageContext() != null) {
            page.getPageContext().applyTransparentTitle(titleBarView.isTransparentTitle());
        }
        Bundle startParams = page.getStartParams();
        // The auto mode comes from the widget itself when it implements ITransparentTitleView,
        // otherwise from the transparentTitle start parameter.
        if (titleBarView instanceof ITransparentTitleView) {
            if ("auto".equals(((ITransparentTitleView) titleBarView).getTransparentTitle())) {
                setupTransparentTitle(startParams);
            }
        } else {
            if ("auto".equals(BundleUtils.getString(startParams, "transparentTitle"))) {
                setupTransparentTitle(startParams);
            }
        }
        // 授权页标题栏的特殊处理
        if (page != null && page.getOriginalURI() != null && page.getOriginalURI().startsWith(TRiverUtils.getAuthUrl())){
            titleBarView.setTitleBarBgColor("#ffffff");
            titleBarView.setStyle("dark");
        }

        configureClickable(startParams);

    }


    private void configureClickable(Bundle startParams) {
        if (!"YES".equalsIgnoreCase(BundleUtils.getString(startParams, "titlePenetrate", "NO"))) {
            // unless titlePenetrate is YES, the title bar consumes touch events
            titleBarView.getContentView().setClickable(true);
        }
    }

    private void setupTransparentTitle(Bundle startParams) {
        //透明渐变标题栏
        maxScrollHeight = BundleUtils.getInt(startParams, "scrollDistance", 255);
        // Integer division, e.g. scrollDistance 600 gives step 2 and switch point 450, while
        // anything under 255 gives step 1.
        alphaStep = (maxScrollHeight / 255 == 0 ? 1 : maxScrollHeight / 255);
        switchThemePoint = 3 * maxScrollHeight / 4;
        RVLogger.d("TriverTitleBar", "transparentTitleBar finalMaxScrollHeight is " + maxScrollHeight + ", switchThemePoint is " + switchThemePoint);
        // The initial alpha reads the render's current scroll directly rather than scrollY.
        titleBarView.setAlpha(computeTitleAlpha(maxScrollHeight, alphaStep, false));
        scrollY = mPage.getRender().getScrollY();
        mPage.getRender().setScrollChangedCallback(new ScrollChangedCallback() {
            @Override
            public void onScroll(int currentX, int currentY) {
                // Each reported currentY is added to the running total, so the callback's values
                // are treated as deltas.
                scrollY += currentY;
                titleBarView.setAlpha(computeTitleAlpha(maxScrollHeight, alphaStep, true));
            }
        });
    }

    @Override
    public View getContent() {
        return titleBarView.getContentView();
    }

    @Override
    public void setTitle(String title, String subtitle, String titleImgUrl, String titleType, boolean timerTask) {
        // An image title bypasses titleForced: internal image paths are resolved under onlineHost
        // and decoded here, other URLs go to the widget as they are, and a failed internal load
        // leaves the title unchanged.
        if (!TextUtils.isEmpty(titleImgUrl)) {
            String host = BundleUtils.getString(mApp.getStartParams(), "onlineHost");
            ResourceUtils.ResourceType resourceType = ResourceUtils.resolveResourceType(titleImgUrl, host);
            if (resourceType != ResourceUtils.ResourceType.INTERNAL) {
                titleBarView.setTitle(title, subtitle, titleImgUrl, titleType);
            } else {
                if (!titleImgUrl.startsWith(host)) {
                    titleImgUrl = FileUtils.combinePath(host, titleImgUrl);
                }
                ResourceLoadContext resLoadContext = ResourceLoadContext.newBuilder()
                        .originUrl(titleImgUrl)
                        .build();
                ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class)
                        .node(mApp)
                        .create();
                Resource resource = resourceLoadPoint.load(resLoadContext);
                if (resource != null) {
                    byte[] bytes = resource.getBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    titleBarView.setTitleImage(title, subtitle, drawable, titleType);

                }
            }
        } else {
            // After a timer-task title, an ordinary call returns here, while another timer-task
            // title is applied and keeps the flag set; an ordinary call with the flag clear leaves
            // it false.
            if (titleForced && !timerTask) {
                return;
            }
            titleForced = timerTask;
            titleBarView.setTitle(title, subtitle, titleImgUrl, titleType);
        }
    }

    @Override
    public View getDivider() {
        return titleBarView.getDivider();
    }

    @Override
    public void setDivider(View divider) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public Bitmap getImgTitle() {
        return null;
    }

    @Override
    public void showOptionMenu(boolean show) {

    }

    @Override
    public void setTitleColor(int titleColor, boolean isDrawLoading, boolean isDrawLoadingOnce) {
        // The widget receives the opaque color as a signed decimal string, e.g. 0xFF0000 becomes
        // 0xFFFF0000 and is passed as "-65536".
        titleBarView.setTitleBarBgColor(String.valueOf(titleColor | 0xFF000000));

        if (isDrawLoading) {
            titleBarView.refreshTitleColor();
        }
        if (isDrawLoadingOnce) {
            titleBarView.reset();
        }

    }

    @Override
    public void onDestroy() {
        // The widget is destroyed on the main thread, directly when already there and otherwise
        // through the UI executor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            titleBarView.onDestroy();
        } else {
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    titleBarView.onDestroy();
                }
            });
        }
    }

    @Override
    public void setTransparentTitle(String transparentTitle) {
        // Auto re-runs the scroll setup with the attached page's start parameters; values other
        // than the three listed change nothing.
        if ("always".equals(transparentTitle)) {
            titleBarView.setTransparent(true);
        } else if ("auto".equals(transparentTitle)) {
            titleBarView.setTransparent(true);
            setupTransparentTitle(mPage.getStartParams());
        } else if ("none".equals(transparentTitle)) {
            titleBarView.setTransparent(false);
        }
    }

    @Override
    public String getTransparentTitle() {
        return null;
    }

    @Override
    public int getTitleColor() {
        long result;
        try {
            // Any exception while reading the color is logged and reported as 0; otherwise the
            // long is narrowed to its low 32 bits.
            result = titleBarView.getTitleBarBgColor();
        } catch (Exception e) {
            Log.e("TriverTitleBar", "parse title color error", e);
            return 0;
        }
        return (int) result;
    }


    /**
     * Past maxHeight, alpha is 255 for a positive scroll and 0 for a negative one. Below it, alpha
     * is |scroll / step| capped at 255, e.g. 100 / 2 gives 50.
     */
    private int computeTitleAlpha(int maxHeight, int step, boolean isScroll) {
        int scroll;
        if (isScroll) {
            scroll = scrollY;
        } else {
            scroll = mPage.getRender().getScrollY();
        }

        int absScroll = Math.abs(scroll);
        if (absScroll >= maxHeight) {
            return scroll > 0 ? 255 : 0;
        } else {
            // Division truncates toward zero, so a scroll of -101 with step 2 gives 50.
            return Math.min(255, Math.abs(scroll / step));
        }
    }

    @Override
    public void showTitleLoading(boolean show) {
        // Nothing happens when the widget offers no loading action.
        ILoadingAction loading = titleBarView.getAction(ILoadingAction.class);
        if (loading != null) {
            if (show) {
                loading.showLoading();
            } else {
                loading.hideLoading();
            }
        }
    }

    @Override
    public void showBackButton(boolean show) {
        if (show) {
            titleBarView.showBackButton();
        } else {
            titleBarView.hideBackButton();
        }
    }
}
