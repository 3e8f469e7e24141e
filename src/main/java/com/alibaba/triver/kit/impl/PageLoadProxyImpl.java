/*
 * Supplies page-level UI pieces that are chosen by the app's frame type. It provides title bars
 * (tool, public, or otherwise private), a default title-bar height that includes the status bar, a
 * centred progress view, and an error view. attachPage keeps a bar whose class matches the page's
 * frame type. Otherwise it hides that bar and wraps its content view in a bar of the right class.
 */
package com.alibaba.triver.kit.impl;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.ILoadingView;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.PriTitleBar;
import com.alibaba.triver.kit.widget.PubTitleBar;
import com.alibaba.triver.kit.widget.ToolTitleBar;
import com.alibaba.triver.kit.widget.action.PriErrorAction;
import com.milavan.wireless.uikit.view.component.TBCircularProgress;

@Keep
public class PageLoadProxyImpl implements IPageLoadProxy {

    /**
     * The tool frame type is tested first, then the public one; any other type gets the private
     * bar.
     */
    @Override
    public ITitleBar getTitleBar(Context context, TinyApp app) {
        if (FrameType.isToolFrame(app.getFrameType())) {
            return new ToolTitleBar(context);
        } else if (FrameType.isPubFrame(app.getFrameType())) {
            return new PubTitleBar(context);
        } else {
            return new PriTitleBar(context);
        }
    }

    /**
     * A bar is kept only when both the frame-type test and the instanceof check agree. On a
     * mismatch, the old bar's onHide runs before a new bar is built over the same content view, so
     * the view hierarchy stays while the bar's behaviour changes. The fallback branch gives a
     * private bar to any type that is neither tool nor public.
     */
    @Override
    public ITitleBar attachPage(ITitleBar titleBar, Page page) {
        if ((FrameType.isPubFrame(page.getApp().getFrameType()) && titleBar instanceof PubTitleBar) ||
                (FrameType.isToolFrame(page.getApp().getFrameType()) && titleBar instanceof ToolTitleBar) ||
                (FrameType.isPriFrame(page.getApp().getFrameType()) && titleBar instanceof PriTitleBar)) {
            titleBar.setPage(page);
            return titleBar;
        } else {
            ITitleBar newTitleBar = null;
            if (FrameType.isToolFrame(page.getApp().getFrameType())) {
                titleBar.onHide();
                newTitleBar = new ToolTitleBar(titleBar.getContentView());
            } else if (FrameType.isPubFrame(page.getApp().getFrameType())) {
                titleBar.onHide();
                newTitleBar = new PubTitleBar(titleBar.getContentView());
            } else {
                titleBar.onHide();
                newTitleBar = new PriTitleBar(titleBar.getContentView());
            }
            newTitleBar.setPage(page);
            return newTitleBar;
        }
    }

    /**
     * Starts from triver_action_bar_height. Private frames, and tool frames whose subType is
     * neither "14" nor "16", use triver_action_bar_height_pri instead. From KitKat on, the status
     * bar height is added, minus 3 dp when the system property ro.miui.notch is "1". For example,
     * a 150 px bar and a 60 px status bar with the property unset give 210.
     */
    @Override
    public int getDefaultTitleBarHeight(Context context, TinyApp app) {
        int defHeight = context.getResources()
            .getDimensionPixelSize(R.dimen.triver_action_bar_height);
        if (app != null) {
            if (FrameType.isPriFrame(app.getFrameType())) {
                defHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.triver_action_bar_height_pri);
            }
            if (FrameType.isToolFrame(app.getFrameType()) && !"14".equals(app.getSubType()) && !"16"
                .equals(app.getSubType())) {
                defHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.triver_action_bar_height_pri);
            }
        }
        int extHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            extHeight = extHeight + CommonUtils.getStatusBarHeight(context);
            if ("1".equals(CommonUtils.get("ro.miui.notch"))) {
                extHeight = extHeight - CommonUtils.dip2px(context, 3.0F);
            }
        }
        return defHeight + extHeight;
    }

    /**
     * A 100 by 100 dp circular progress view is centred in a full-size FrameLayout. setLoadingText
     * writes to the progress view's own text, and the frame is what callers attach.
     */
    @Override
    public ILoadingView getLoadingView(Context context, Page page) {
        final TBCircularProgress progressBar = new TBCircularProgress(context);

        final FrameLayout frameLayout = new FrameLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(CommonUtils.dip2px(context, 100.0F),
            CommonUtils.dip2px(context, 100.0F));
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        frameLayout.addView(progressBar);

        return new ILoadingView() {
            @Override
            public void setLoadingText(String msg) {
                progressBar.setProgressText(msg);
            }

            @Override
            public View getContentView() {
                return frameLayout;
            }
        };
    }

    /**
     * Same construction as AppLoadProxyImpl.getErrorView, except that showErrorInfo receives false
     * here.
     */
    @Override
    public View getErrorView(Context context, Page page, ErrorInfo errorInfo) {
        PriErrorAction errorAction = new PriErrorAction();
        errorAction.bindPage(page);
        View errorView = errorAction.createView(context);
        errorAction.showErrorInfo(errorInfo, false);
        return errorView;
    }
}
