/*
 * Manages the app-level loading and error overlays inside a container ViewGroup. showAppLoading
 * adds, or re-shows, a full-size title bar tagged app_loading_view, and updateAppInfo refreshes
 * its logo and title. onRenderSuccess schedules hideAppLoading after a delay, and hideAppLoading
 * hides the bar and cancels that pending runnable. onAppLoadError removes the loading bar and
 * shows an app_error_view frame holding an error view, plus a title bar bound to a placeholder
 * home Page unless the app hides its title bar. The two view ids are the only shared state; every
 * method finds the overlays by looking them up in the container.
 */
package com.alibaba.triver.kit.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.ITitleView;
import com.alibaba.triver.kit.api.widget.action.ICloseableAction;
import com.alibaba.triver.kit.api.widget.action.ILoadingAction;
import com.alibaba.triver.kit.widget.PriLoadingTitleBar;
import com.alibaba.triver.kit.widget.PubLoadingTitleBar;
import com.alibaba.triver.kit.widget.ToolsLoadingTitleBar;
import com.alibaba.triver.kit.widget.action.PriErrorAction;
import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;

@Keep
public class AppLoadProxyImpl implements IAppLoadProxy {
    private static final String TAG = "AppLoadProxyImpl";

    /**
     * An earlier error frame is removed first so that a retry shows loading again. If a loading
     * view already exists it is made visible and retitled and the method returns, so at most one
     * loading view is added per container.
     */
    @Override
    public void showAppLoading(final View containerView, final TinyApp app, EntryInfo entryInfo) {
        ViewGroup containerViewGroup = (ViewGroup) containerView;
        View errorView = containerViewGroup.findViewById(R.id.app_error_view);
        if (errorView != null) {
            containerViewGroup.removeView(errorView);
        }
        ITitleView titleView = getLoadingView(containerView);
        if (titleView != null) {
            titleView.getContentView().setVisibility(View.VISIBLE);
            titleView.setTitle(entryInfo.appName);
            titleView.setLogo(entryInfo.appLogo);
            return;
        }
        ITitleBar titleBar = null;
        // Public frames take precedence. Otherwise a tool frame type in extraInfo, or appType "4",
        // picks the tools bar, and everything else gets the private bar.
        if (FrameType.isPubFrame(entryInfo.frameType)) {
            titleBar = new PubLoadingTitleBar(getActivity(containerView));
        } else if (isTools(entryInfo.extraInfo) || "4".equals(entryInfo.appType)) {
            titleBar = new ToolsLoadingTitleBar(getActivity(containerView));
        } else {
            titleBar = new PriLoadingTitleBar(getActivity(containerView));
        }
        // The close button exits the app; the null check keeps the click a no-op when no app was
        // passed.
        ICloseableAction closeableAction = titleBar.getAction(ICloseableAction.class);
        if (closeableAction != null) {
            closeableAction.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app != null) {
                        app.exit();
                    }
                }
            });
        }
        titleBar.getContentView().setBackgroundResource(android.R.color.white);
        titleBar.showTitle(entryInfo.appName, null, "", null);
        titleBar.showLogo(entryInfo.appLogo);

        // This id is what getLoadingView later finds, which ties this bar to updateAppInfo,
        // hideAppLoading, onRenderSuccess and isShowLoading.
        titleBar.getContentView().setId(R.id.app_loading_view);
        ((ViewGroup) containerView).addView(titleBar.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppLoadError(View containerView, final TinyApp app, ErrorInfo errorInfo) {
        // Placeholder page handed to the title bar and the error view. It reports itself as the
        // home page of app, with a visible, opaque title bar, a grey title and a light status-bar
        // style, and it has no URL, no start params and an empty reload.
        final Page proxyPage = new Page() {
            @Override
            public String getPageUrl() {
                return null;
            }

            @Override
            public WindowInfoModel getWindowInfo() {
                WindowInfoModel model = new WindowInfoModel();
                model.titleColor = "#666666";
                model.statusBarStyle = "light";
                model.titleBarTransparent = false;
                model.titleBarVisible = true;
                return model;
            }

            @Override
            public boolean isHomePage() {
                return true;
            }

            @Override
            public boolean isTabPage() {
                return false;
            }

            @Override
            public TinyApp getApp() {
                return app;
            }

            @Override
            public Bundle getStartParams() {
                return null;
            }

            @Override
            public void reload() {

            }

            @Override
            public boolean isSubPage() {
                return false;
            }
        };
        // The loading bar is removed rather than hidden, so isShowLoading reports false once an
        // error is shown.
        ITitleView titleView = getLoadingView(containerView);
        if (titleView != null) {
            ((ViewGroup)containerView).removeView(titleView.getContentView());
        }
        View preErrorView = ((ViewGroup)containerView).findViewById(R.id.app_error_view);
        // An existing error frame is reused. Its child at index 0 is the error view inserted there
        // when the frame was built, and it is replaced in place, so a title bar added after it
        // keeps its position above the error view.
        if (preErrorView != null) {
            ViewGroup errorContentFrame = (ViewGroup) preErrorView;
            errorContentFrame.removeViewAt(0);
            errorContentFrame.addView(getErrorView(getActivity(containerView), proxyPage, errorInfo), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containerView.setVisibility(View.VISIBLE);
            return;
        }
        FrameLayout contentLayout = new FrameLayout(getActivity(containerView));
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(getErrorView(getActivity(containerView), proxyPage, errorInfo), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setId(R.id.app_error_view);
        // The title bar is added after the error view, so it is drawn on top of it inside the same
        // frame.
        if (!app.isTitleBarHidden()) {
            ITitleBar titleBar = RVProxy.get(IPageLoadProxy.class).getTitleBar(getActivity(containerView), app);
            titleBar.setPage(proxyPage);
            contentLayout.addView(titleBar.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((FrameLayout.LayoutParams)contentLayout.getLayoutParams()).setMargins(0, titleBar.getBarHeight(), 0, 0);
        }
        ((ViewGroup) containerView).addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Tries the view's own context first, then the context of the content view found under it, and
     * finally falls back to the top activity reported by RVEnvironmentService.
     */
    protected Activity getActivity(View view) {
        if (view.getContext() instanceof Activity) {
            return (Activity)view.getContext();
        } else {
            View decor = view.findViewById(android.R.id.content);
            if (decor != null && decor.getContext() instanceof Activity) {
                return (Activity)decor.getContext();
            } else {
                return (Activity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            }
        }
    }

    /**
     * Only an existing loading view is touched, and subType "14" skips the update entirely. For
     * appType "4" the loading action is replaced by a ToolsLoadingAction unless it already is one,
     * before the logo and title are refreshed.
     */
    @Override
    public void updateAppInfo(final View containerView, EntryInfo entryInfo) {
        final ITitleView titleView = getLoadingView(containerView);
        if (titleView != null && !"14".equals(entryInfo.subType)) {
            if ("4".equals(entryInfo.appType)) {
                Action action = (Action) titleView.getAction(ILoadingAction.class);
                if (!(action instanceof ToolsLoadingAction)) {
                    titleView.removeAction(action);
                    titleView.addAction(new ToolsLoadingAction());
                }
            }
            titleView.setLogo(entryInfo.appLogo);
            titleView.setTitle(entryInfo.appName);
        }
    }

    /**
     * Returns the app_loading_view child only if it implements ITitleView. Otherwise it returns
     * null, which every caller treats as "no loading view present".
     */
    protected ITitleView getLoadingView(View containerView) {
        View titleView = ((ViewGroup) containerView).findViewById(R.id.app_loading_view);
        if (titleView instanceof ITitleView) {
            return (ITitleView) titleView;
        }
        return null;
    }

    /**
     * The container itself is hidden only when its context is an Activity. The runnable that
     * onRenderSuccess stored under the R.id.logo tag is cancelled so a delayed hide cannot fire
     * later. The visibility change runs directly on the main thread and is otherwise posted to the
     * UI executor, because views may only be changed on the UI thread.
     */
    @Override
    public void hideAppLoading(final View containerView) {
        if (containerView.getContext() instanceof Activity) {
            containerView.setVisibility(View.GONE);
        }
        final ITitleView titleView = getLoadingView(containerView);
        if (titleView != null && titleView.getContentView().getVisibility() == View.VISIBLE) {
            Object runObj = titleView.getContentView().getTag(R.id.logo);
            if (runObj instanceof Runnable) {
                titleView.getContentView().removeCallbacks((Runnable) runObj);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                titleView.getContentView().setVisibility(View.GONE);
            } else {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        titleView.getContentView().setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Hides the loading view 3000 ms after render success rather than at once. The runnable
     * rechecks visibility, so it does nothing if the view was already hidden. It is stored under
     * the R.id.logo tag so that hideAppLoading can remove it.
     */
    @Override
    public void onRenderSuccess(final View containerView) {
        final ITitleView titleView = getLoadingView(containerView);
        if (titleView != null && titleView.getContentView().getVisibility() == View.VISIBLE) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (titleView.getContentView()
                            .getVisibility() == View.VISIBLE) {
                        hideAppLoading(containerView);
                    }
                }
            };
            titleView.getContentView().setTag(R.id.logo, runnable);
            titleView.getContentView().postDelayed(runnable, 3000);
        }
    }

    /**
     * True only when a loading view exists and is VISIBLE; a bar that exists but is hidden reports
     * false.
     */
    @Override
    public boolean isShowLoading(View containerView) {
        ITitleView titleView = getLoadingView(containerView);
        if (titleView != null && titleView.getContentView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Reports whether an error frame is attached, regardless of its visibility.
     */
    @Override
    public boolean isShowError(View containerView) {
       return ((ViewGroup) containerView).findViewById(R.id.app_error_view) != null;
    }

    /**
     * Detaches the error frame from its parent. When no frame exists, the null lookup throws
     * inside the try and is only logged, so calling this with no error shown changes nothing.
     */
    @Override
    public void removeAppLoadError(View containerView, TinyApp triverApp) {
        try {
            ViewGroup errorContentFrame = (ViewGroup) containerView.findViewById(R.id.app_error_view);
            ((ViewGroup)errorContentFrame.getParent()).removeView(errorContentFrame);
        } catch (Exception e) {
            RVLogger.e(TAG, "removeAppLoadError: ", e);
        }
    }

    /**
     * Reads "_frame_type" from extraInfo; a null extraInfo counts as not a tool frame.
     */
    protected boolean isTools(JSONObject extraInfo) {
        if (extraInfo != null) {
            String frameType = extraInfo.getString("_frame_type");
            return FrameType.isToolFrame(frameType);
        }
        return false;
    }

    /**
     * Binds a new PriErrorAction to the page and shows errorInfo with the flag set to true;
     * PageLoadProxyImpl builds the same view but passes false.
     */
    @Override
    public View getErrorView(Context context, Page page, ErrorInfo errorInfo) {
        PriErrorAction errorAction = new PriErrorAction();
        errorAction.bindPage(page);
        View errorView = errorAction.createView(context);
        errorAction.showErrorInfo(errorInfo, true);
        return errorView;
    }
}
