/*
 * Builds the error screen that a mini-app page shows after a failure, and chooses the action
 * behind its left button. getView creates the view once and records the context, attachPage stores
 * the page, and showErrorInfo fills in the title, subtitle, icon and app details. For the left
 * button, showErrorInfo picks one of four actions: a link supplied by the caller, a close-page
 * button, the answer from a remote error-guide request, or a retry button. showErrorInfo uses
 * errorView, mContext and page right away, so getView and attachPage must run first. The app's
 * RetryCache holds the retry count, and the retry button is hidden once that count reaches three.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.RetryCache;
import com.alibaba.triver.kit.api.network.CommonListener;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.error.ErrorGuideParams;
import com.alibaba.triver.kit.error.ErrorGuideRequest;
import com.alibaba.triver.kit.error.ErrorGuideRspData;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;
import java.util.Map;

public class PriErrorAction extends Action {

    /**
     * The one error view, created lazily by getView and reused afterwards; every other method
     * writes into it.
     */
    TBErrorView errorView;
    Context mContext;
    private Page page;

    @Override
    public View getView(Context context) {
        // The context is replaced on every call, even when the view already exists, so later
        // strings, network checks and URL opens use the latest context.
        mContext = context;
        if (errorView == null) {
            errorView = new TBErrorView(mContext);
            errorView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return errorView;
    }

    @Override
    public void attachPage(Page page) {
        super.attachPage(page);
        this.page = page;
    }

    public void showErrorInfo(final ErrorInfo info, boolean canRetry) {
        errorView.setTitle(info.title);
        // The subtitle is set only while a network is active; offline, the view keeps whatever
        // subtitle it already had. An empty subtitle becomes the localized refresh tip, and that
        // text is also written back into info.
        if (isNetworkConnected(mContext)) {
            info.subTitle = TextUtils.isEmpty(info.subTitle) ?
                    InternationalUtil.getString(mContext, R.string.triver_kit_refresh_tip) : info.subTitle;
            errorView.setSubTitle(info.subTitle);
        }
        // A logo from the caller wins. Otherwise, template frame apps get a default icon unless
        // their sub-type is "14" or "16", and every other app keeps the view's own icon.
        if (!TextUtils.isEmpty(info.errorLogo)) {
            errorView.setIconUrl(info.errorLogo);
        } else if (FrameType.isTemplate(page.getTinyApp().getFrameType()) && !"14".equals(page.getTinyApp().getSubType()) &&
                !"16".equals(page.getTinyApp().getSubType())) {
            errorView.setIconUrl("https://static.example/tfs/default-error-icon.png");
        }
        // extras attaches the failing app's identity to the error; appType is "wml" when isWmlApp
        // is true and "rv" otherwise.
        com.taobao.uikit.extend.component.error.Error e = com.taobao.uikit.extend.component.error.Error.Factory
                .a(info.errorCode, info.errorMsg);
        Map<String, String> extras = new HashMap<>();
        extras.put("appId", page.getTinyApp().getAppId());
        extras.put("appName", page.getTinyApp().getAppName());
        extras.put("appLogo", page.getTinyApp().getAppLogo());
        extras.put("appVersion", page.getTinyApp().getAppVersion());
        extras.put("frameType", page.getTinyApp().getFrameType());
        extras.put("appType", page.getTinyApp().isWmlApp() ? "wml" : "rv");
        extras.put("templateId", page.getTinyApp().getTemplateId());
        e.extras = extras;
        errorView.setError(e);
        // The right button is always shown and the left one starts hidden; a branch below shows
        // the left button again only when it gives it a label and a click action.
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.VISIBLE);

        // The custom link needs both a non-empty text and a non-empty URL; if either is empty,
        // control falls through to the close or retry logic.
        if (!TextUtils.isEmpty(info.buttonText) && !TextUtils.isEmpty(info.buttonUrl)) {
            errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, info.buttonText, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RVProxy.get(IRouterProxy.class).openURL(mContext, page, info.buttonUrl,
                        null, null);
                }
            });
        } else {
            // Returning here leaves the left button hidden and skips both the close and the retry
            // paths.
            if (page == null || page.getTinyApp() == null) {
                return;
            }
            // For the back action, the left button closes the page through TinyApp.backPressed;
            // the app is looked up at click time, and a click does nothing if the app is gone by
            // then.
            if (info.actionType == ErrorInfo.buttonActionType.back) {
                info.buttonText = InternationalUtil.getString(mContext, R.string.triver_kit_close_page);
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
                errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, info.buttonText, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TinyApp app = page.getTinyApp();
                        if (app != null) {
                            app.backPressed();
                        }
                    }
                });
            } else {
                // Ask the error guide service for a custom action before falling back to the retry button
                try {
                    Map<String, String> group = RVProxy.get(IConfigProxy.class).getConfigsByGroup(
                            "triver_important_config");
                    if (group != null) {
                        String triverErrorGuide = group.get("triverErrorGuide");
                        String nbsn = BundleUtils.getString(page.getTinyApp().getStartParams(), "nbsn");
                        // Debug, trial and review builds skip the error guide
                        boolean isPublished = !TextUtils.isEmpty(nbsn) && ("DEBUG".equalsIgnoreCase(nbsn) || "TRIAL".equalsIgnoreCase(nbsn) || "REVIEW".equalsIgnoreCase(nbsn)) ? false : true;
                        // The guide request goes out only when the config flag is the exact string
                        // "true", a network is active, canRetry is true and the build is
                        // published. For example, flag "true" with nbsn "TRIAL" skips the request
                        // and shows the retry button.
                        if ("true".equals(triverErrorGuide) && isNetworkConnected(mContext) && canRetry && isPublished) {
                            ErrorGuideParams errorGuideParams = new ErrorGuideParams(page.getTinyApp().getAppId(), page.getTinyApp().getStartParams());
                            errorGuideParams.errorCode = info.errorCode;
                            // Both callbacks post their view changes to the UI executor instead of
                            // touching errorView directly, because the request may answer off the
                            // main thread.
                            ErrorGuideRequest request = new ErrorGuideRequest(errorGuideParams, new CommonListener() {
                                @Override
                                public void onFailure(String error, String message, Object data) {
                                    handleFailure(error, message, (JSONObject) data);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    handleSuccess((ErrorGuideRspData) data);
                                }

                                public void handleSuccess(final ErrorGuideRspData data) {
                                    // Only an actionType of "1" replaces the retry button; null
                                    // data or any other value falls back to showRetryButton.
                                    if (data == null || !TextUtils.equals("1", data.actionType)) {
                                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                showRetryButton(canRetry);
                                            }
                                        });

                                        return;
                                    }

                                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The button and the two texts are applied separately.
                                            // A reply with only errorInfo changes the title and
                                            // leaves the left button hidden, because nothing sets
                                            // it here.
                                            if (!TextUtils.isEmpty(data.buttonName) && !TextUtils.isEmpty(data.buttonUrl)) {
                                                addOpenUrlButton(data.buttonName, data.buttonUrl);
                                            }

                                            if (!TextUtils.isEmpty(data.errorInfo)) {
                                                errorView.setTitle(data.errorInfo);
                                            }

                                            if (!TextUtils.isEmpty(data.subErrorInfo)) {
                                                errorView.setSubTitle(data.subErrorInfo);
                                            }
                                        }
                                    });

                                }

                                public void handleFailure(String error, String message, JSONObject data) {
                                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            showRetryButton(canRetry);
                                        }
                                    });

                                }
                            });

                            request.send();

                            // Returning skips the showRetryButton call below, so the left button
                            // stays hidden until the guide reply arrives and one of the callbacks
                            // decides what it becomes.
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    // Any error from the config lookup or request setup is logged, and control
                    // falls through to the plain retry button.
                    RVLogger.w("Triver", throwable.getMessage());
                }

                showRetryButton(canRetry);
            }
        }
    }

    /**
     * For WML apps the retry button is always wired. For other apps it is wired only when retry is
     * not disabled; otherwise the left button is left as it was, which is hidden. In both wired
     * cases it is visible only while a RetryCache exists and its retryTime is below 3.
     */
    private void showRetryButton(boolean canRetry) {
        if (page.getTinyApp().isWmlApp()) {
            final RetryCache retryCache = page.getTinyApp().getData(RetryCache.class);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT,
                    InternationalUtil.getString(mContext, R.string.triver_kit_refresh_page), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // When canRetry is false, the click hides the error view and reloads
                            // only this page. When canRetry is true, it counts a retry and
                            // restarts the whole app.
                            if (!canRetry) {
                                errorView.setVisibility(View.INVISIBLE);
                                page.reload();
                            } else {
                                if (null != page.getTinyApp().getStartParams()) {
                                    // The count is written into the start params under
                                    // "triverErrorRetryTime" before the restart, so the restarted
                                    // app can read it. For example, retryTime 2 becomes 3, 3 is
                                    // stored, and the left button is hidden.
                                    retryCache.retryTime++;
                                    page.getTinyApp().getStartParams().putInt("triverErrorRetryTime", retryCache.retryTime);
                                    page.getTinyApp().restart();
                                    if (retryCache.retryTime >= 3) {
                                        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                                    }
                                } else {
                                    // Without start params, the count is not raised and the button
                                    // is hidden after this single restart.
                                    page.getTinyApp().restart();
                                    errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                                }
                            }
                        }
                    });
            // A missing RetryCache counts the same as an exhausted one, so the left button stays
            // hidden.
            if (retryCache != null && retryCache.retryTime < 3) {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            } else {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            }
        } else if (!page.getTinyApp().isRetryDisabled()) {
            final RetryCache retryCache = page.getTinyApp().getData(RetryCache.class);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, InternationalUtil.getString(mContext, R.string.triver_kit_refresh_page),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (!canRetry) {
                                errorView.setVisibility(View.INVISIBLE);
                                page.reload();
                            } else {
                                // Unlike the WML path, each restart here first records an
                                // "appStart" launch point and always raises the count, even when
                                // there are no start params to store it in.
                                commitLaunchMetrics(page.getTinyApp());
                                retryCache.retryTime++;
                                if (null != page.getTinyApp().getStartParams()) {
                                    page.getTinyApp().getStartParams().putInt("triverErrorRetryTime", retryCache.retryTime);
                                }
                                page.getTinyApp().restart();
                                if (retryCache.retryTime >= 3) {
                                    errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
                                }
                            }
                        }
                    });
            if (retryCache != null && retryCache.retryTime < 3) {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
            } else {
                errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.GONE);
            }
        }
    }

    private void commitLaunchMetrics(TinyApp app) {
        // Reports one launch point: the app id, start params, point "appStart" and value 1.0, sent
        // through the app monitor proxy.
        TriverLaunchPointer information = TriverLaunchPointer.builder()
                .appId(app.getAppId())
                .startParams(app.getStartParams())
                .point("appStart")
                .value(Double.valueOf(1.0)).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(information);
    }

    private void addOpenUrlButton(String name, final String url) {
        // A click opens the guide URL with an empty Bundle and then exits the app 1000 ms later on
        // the main thread, instead of exiting at once.
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RVProxy.get(IRouterProxy.class).openURL(mContext, page, url, new Bundle(), null);
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        page.getTinyApp().exit();
                    }
                }, 1000L);
            }
        });

        errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_LEFT, View.VISIBLE);
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network and true only when the active network
        // reports it is connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
