/*
 * Hosts an H5 page in a container fragment. It builds one WVUCWebView lazily, loads the page
 * model's entry URL into it, and places it under a thin progress line. Links to any URL other than
 * the one currently shown go to the container router when one exists, and back presses step
 * through the web history first. Lifecycle calls are forwarded to the web view, resume and unhide
 * events are reported while the fragment is visible, and Ajax traffic can pass through a wrapping
 * network adapter that logs each request's outcome. The web and chrome clients are kept in fields
 * so that a web view created later still receives them.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.AliNetworkAdapter;
import android.taobao.windvane.extra.uc.AliNetworkDecider;
import android.taobao.windvane.extra.uc.AliRequestAdapter;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.LinearLayout;

import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.util.List;
import java.util.Map;

import unnamed.DeviceUtil;
import unnamed.LauncherReporter;
import unnamed.WMLUCExtensionClient;
import unnamed.WMLPageView;

public class WMH5Fragment extends WMLBaseFragment {

    private static final String TAG = "WMH5Fragment";
    /**
     * Created on demand by getWebView and destroyed and set to null in onDestroy, so every user
     * checks it for null or goes through getWebView.
     */
    private WVUCWebView mWebView = null;
    /**
     * Built only once per fragment, with the first web view. Because this field then stays
     * non-null, a web view rebuilt later is not given an extension client.
     */
    private WMLUCExtensionClient mWMLUCClient = null;
    /**
     * Filled by onViewCreated through setWebViewClient and kept so that getWebView can attach it
     * to a web view created after the client was set.
     */
    private WVUCWebViewClient mWebClient = null;
    private WVUCWebChromeClient mChromeClient = null;
    /**
     * Entry URL taken from the page model in onCreate. It stays null when there is no page model,
     * and then onCreateView loads nothing.
     */
    private String url = null;
    /**
     * One-pixel-high bar created in onCreateView. It is null before that, which is why the clients
     * check it first.
     */
    private View mProgressLine;
    /**
     * Screen width read once in onCreate and treated as the bar's full width at 100 percent
     * progress.
     */
    private int mScreenWidth;
    /**
     * Home-page flag from the page model, passed along with the URL in the activity resume report.
     */
    private boolean isHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = DeviceUtil.getScreenWidth();
        if (mPageModel != null) {
            url = mPageModel.getEnterPageUrl();
            isHome=mPageModel.isHomePage;
        }

    }

    @Override
    public void onDestroy() {
        // The web view is hidden, emptied and detached from its parent before destroy, then set to
        // null so that the null checks elsewhere treat it as gone.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        // Any exception thrown by the base onDestroy is logged and swallowed instead of
        // propagated.
        try {
            super.onDestroy();
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // The web view is paused before the base fragment pauses, and it is resumed before the
            // base fragment resumes in onResume.
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
        // Reports twice, once for the fragment and once for the activity with URL and home flag,
        // and only while visible together with its parent, so a hidden fragment in a stack does
        // not report.
        if (isVisibleWithParent()) {
            LauncherReporter.reportResume(this, mContext);
            LauncherReporter.reportResume(getActivity(), mContext,url,isHome);
        }
    }

    /**
     * Overridden without calling super, so nothing at all is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * A null argument is ignored and the previous client kept. If the web view does not exist yet,
     * the client is only stored until getWebView attaches it.
     */
    private void setWebViewClient(WVUCWebViewClient webClient) {
        if (webClient != null) {
            mWebClient = webClient;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebClient);
            }
        }
    }

    private void setWebChromeClient(WVUCWebChromeClient client) {
        if (client != null) {
            mChromeClient = client;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports only on the change to shown, with the same visibility check and the same two
        // reports as onResume.
        if (!hidden && isVisibleWithParent()) {
            LauncherReporter.reportResume(this, mContext);
            LauncherReporter.reportResume(getActivity(), mContext,url,isHome);
        }
    }

    /**
     * H5处理逻辑：交给路由打开URL
     *
     * @return 是否已交给路由处理
     */
    protected boolean onLoadUrl(WMLPageView extView, String urlStr) {
        // Returns false when there is no container context or no router, and the URL is then not
        // opened here.
        boolean result = false;

        if (getWMContainerContext() != null && getWMContainerContext().getRouter() != null) {
            getWMContainerContext().getRouter().openUrl(urlStr);
            result = true;
        }

        return result;
    }

    @Override
    public void reload() {
        super.reload();
        // getWebView builds the web view first if it does not exist yet.
        getWebView().reload();
    }


    /**
     * Returns null while the fragment has no activity. Otherwise it creates the view once, fills
     * the parent in both directions, and reuses it on later calls.
     */
    protected WVUCWebView getWebView() {
        if (mWebView == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return null;
            }
            mWebView = new WVUCWebView(activity);
            // In onCreateView these run before onViewCreated has set any client, so both fields
            // are null and nothing is attached. The clients are attached later by the setters,
            // which find mWebView already set.
            setWebViewClient(mWebClient);
            setWebChromeClient(mChromeClient);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(p);

            // UCExtension的client只创建一次
            if (mWMLUCClient == null) {
                mWMLUCClient = new WMLUCExtensionClient(mWebView);
                mWMLUCClient.setEmptyPageListener(new WMLUCExtensionClient.EmptyPageListener() {
                    @Override
                    public void onEmptyPage(String code, Object obj, String extra) {
                        // Any empty-page callback is reported as a fallback under the key
                        // "weexPageEmpty", together with the page model.
                        LauncherReporter.fallback.reportEmptyPage(getWMContainerContext(), "weexPageEmpty", null, mPageModel);
                    }
                });
                // When the web view gives no UC extension, the extension client is created but
                // never set on it.
                UCExtension ext = mWebView.getUCExtension();
                if (ext != null) {
                    ext.setClient(mWMLUCClient);
                }
            }

            // 接管Ajax网络请求
            if (DeviceUtil.isThirdNetworkEnabled() && (mWebView.getCurrentViewCoreType() == 1
                    || mWebView.getCurrentViewCoreType() == 3)) {
                UCCore.setThirdNetwork(
                        new WrappingNetworkAdapter(getContext().getApplicationContext()), new AliNetworkDecider());
            }
        }

        return mWebView;
    }

    /**
     * H5返回逻辑
     *
     * @return true表示WebView已后退
     */
    public boolean onBackPressed() {
        // Returns false when there is no web view or no history to go back to, which leaves the
        // caller to handle the back press.
        boolean result = false;

        //H5默认返回逻辑
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            result = true;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Forwards the result to the web view only if it exists; the base fragment's
        // onActivityResult is not called.
        if (mWebView != null) {
            //把回调转发给UC内核
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has built the web view, so each setter stores its client and
        // attaches it at once.
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new PageWebViewClient(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Vertical stack: the one-dp progress line on top and the web view filling the rest below
        // it.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mProgressLine = new View(getContext());
        mProgressLine.setBackgroundColor(Color.parseColor("#FE5A00"));
        // Kept hidden until a page starts loading or progress drops to 0.
        mProgressLine.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(getContext(), 1));
        linearLayout.addView(mProgressLine, layoutParams);
        WVUCWebView webView = getWebView();
        // onRenderSuccess is called right after the load is issued, not when the page finishes.
        if (url != null && mWebView != null) {
            mWebView.loadUrl(url);
            if (getWMContainerContext() != null) {
                getWMContainerContext().onRenderSuccess();
            }
        } else {
            // Reached when there is no entry URL or no web view. Only a debug log is written and
            // no page is loaded.
            TaoLog.d(TAG, "image urls is null");
        }
        // The web view outlives the fragment's view and may still be attached to the layout of an
        // earlier onCreateView. Android throws if addView is given a view that already has a
        // parent, so it is detached first.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        linearLayout.addView(webView);
        return linearLayout;
    }

    @Override
    public WMLNavBar getNavBar() {
        // The plain H5 fragment has no navigation bar; the subclasses return their own.
        return null;
    }

    /**
     * Ensures that the event handler of each request passing through requestURL, formatRequest or
     * sendRequest is wrapped. The instanceof checks stop a handler that was wrapped when the
     * request was formatted from being wrapped again when it is sent.
     */
    class WrappingNetworkAdapter extends AliNetworkAdapter {
        public WrappingNetworkAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean requestURL(EventHandler eventHandler, String url, String method,
                                  boolean toBeProxied, Map<String, String> headers, Map<String, String> cookies,
                                  Map<String, String> bodys, Map<String, byte[]> params, long timeout, int type,
                                  int dataType) {
            if (!(eventHandler instanceof WrappingEventHandler)) {
                eventHandler = new WrappingEventHandler(eventHandler, url);
            }
            return super.requestURL(eventHandler, url, method, toBeProxied, headers, cookies, bodys, params, timeout,
                    type, dataType);
        }

        @Override
        public boolean sendRequest(IRequest request) {
            // The request is cast to AliRequestAdapter so that its event handler can be replaced
            // before the base adapter sends it.
            AliRequestAdapter req = (AliRequestAdapter) request;
            req.setEventHandler(req.getEventHandler() instanceof WrappingEventHandler ? req.getEventHandler()
                    : new WrappingEventHandler(req.getEventHandler(), request.getUrl()));
            return super.sendRequest(request);
        }

        @Override
        public IRequest formatRequest(EventHandler eventHandler, String url,
                                      String method, boolean toBeProxied, Map<String, String> headers,
                                      Map<String, String> cookies, Map<String, String> bodys,
                                      Map<String, byte[]> params, long timeout, int type, int dataType) {
            if (!(eventHandler instanceof WrappingEventHandler)) {
                eventHandler = new WrappingEventHandler(eventHandler, url);
            }
            return super.formatRequest(eventHandler, url, method, toBeProxied, headers, cookies,
                    bodys, params, timeout, type, dataType);
        }

        /**
         * Passes every callback through to the delegate unchanged and adds a log entry, tagged
         * with the request URL captured at wrap time, on completion and on error.
         */
        class WrappingEventHandler implements EventHandler {
            private EventHandler delegate;
            private String url;

            WrappingEventHandler(EventHandler delegate, String url) {
                this.delegate = delegate;
                this.url = url;
            }

            @Override
            public void status(int status, int version, int code, String reason) {
                delegate.status(status, version, code, reason);
            }

            @Override
            public void headers(Object headers) {
                delegate.headers(headers);
            }

            @Override
            public void headers(Map<String, List<String>> headers) {
                delegate.headers(headers);
            }

            @Override
            public void data(byte[] data, int dataLen) {
                delegate.data(data, dataLen);
            }

            @Override
            public void endData() {
                // The delegate runs first. The success log at level 3 is written only while the
                // fragment's context is set.
                delegate.endData();
                if (mContext != null) {
                    WMLLogUtils.H5Logger.log(3, mContext.getAppId(),
                            "SUCCESS_AJAX", "", "url", url);
                }
            }

            @Override
            public void certificate(SslCertificate sslCertificate) {
                delegate.certificate(sslCertificate);
            }

            @Override
            public void error(int statusCode, String description) {
                // The status code is appended to the key, so a 404 is logged at level 5 as
                // "FAIL_AJAX404" with the description.
                delegate.error(statusCode, description);
                if (mContext != null) {
                    WMLLogUtils.H5Logger.log(5, mContext.getAppId(),
                            "FAIL_AJAX" + statusCode, description, "url", url);
                }
            }

            @Override
            public boolean handleSslErrorRequest(SslError error) {
                return delegate.handleSslErrorRequest(error);
            }

            @Override
            public void setRequest(IRequest req) {
                delegate.setRequest(req);
            }

            @Override
            public boolean isSynchronous() {
                return delegate.isSynchronous();
            }

            @Override
            public int getNetworkEngin() {
                return delegate.getNetworkEngin();
            }

            @Override
            public void setNetworkEngin(int engin) {
                delegate.setNetworkEngin(engin);
            }

            @Override
            public int getResourceType() {
                return delegate.getResourceType();
            }

            @Override
            public void setResourceType(int type) {
                delegate.setResourceType(type);
            }
        }
    }


    class ProgressChromeClient extends WVUCWebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (mProgressLine != null) {
                ViewGroup.LayoutParams layoutParams = mProgressLine.getLayoutParams();
                // The width scales with the percentage. For example, 1080 px at 45 gives 1080 * 45
                // / 100F = 486 px. Dividing by a float keeps the fraction until the final int
                // cast.
                layoutParams.width = (int) (mScreenWidth * newProgress / 100F);
                mProgressLine.setLayoutParams(layoutParams);
                // Progress 100 hides the bar and 0 shows it, while values in between only resize
                // it.
                if (newProgress == 100) {
                    showProgressLine(false);
                } else if (newProgress == 0) {
                    showProgressLine(true);
                }
            }
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                // Only console errors are logged, and only when the web view exists to supply the
                // page URL.
                if (mWebView != null && WMH5Fragment.this.mContext != null) {
                    WMLLogUtils.H5Logger.log(5, WMH5Fragment.this.mContext.getAppId(),
                            "FAIL_CONSOLE", String.valueOf(consoleMessage.lineNumber()) + consoleMessage.message(), "url", mWebView.getUrl());
                }
            }

            return super.onConsoleMessage(consoleMessage);
        }
    }


    class PageWebViewClient extends WVUCWebViewClient {
        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A load of the URL already shown is left to the default handling. Any other URL,
            // including the first one while the current URL is empty, goes to the router when one
            // exists.
            if (!TextUtils.isEmpty(webView.getUrl())) {
                if (webView.getUrl().equals(url)) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
            if (getWMContainerContext() != null && getWMContainerContext().getRouter() != null) {
                getWMContainerContext().getRouter().openUrl(url);
                //不能执行super，否则h5会进行默认操作
                return true;
            }
            // With no container context or no router, the default client handles the URL.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (mProgressLine != null) {
                showProgressLine(true);
                // The bar starts at 1 percent of the screen, for example 10 px on a 1080 px
                // screen. The existing layout params object is changed without calling
                // setLayoutParams.
                mProgressLine.getLayoutParams().width = (int) (mScreenWidth * 0.01);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (mProgressLine != null) {
                showProgressLine(false);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // The container's progress indicator is hidden, and the error is logged at level 5
            // under "FAIL_" followed by the error code.
            if (getWMContainerContext() != null) {
                getWMContainerContext().hideProgress();
            }
            WMLLogUtils.H5Logger.log(5, WMH5Fragment.this.mContext.getAppId(),
                    "FAIL_" + errorCode, description, "url", failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(webView, handler, error);
            if (getWMContainerContext() != null) {
                getWMContainerContext().hideProgress();
            }
            // The primary SSL error number is appended to the key, and the URL is taken from the
            // error object.
            WMLLogUtils.H5Logger.log(5, WMH5Fragment.this.mContext.getAppId(),
                    "FAIL_SSL_" + error.getPrimaryError(), "", "url", error.getUrl());
        }
    }


    /**
     * Changes visibility only when it differs from the requested state. It expects mProgressLine
     * to be set, which every caller checks first.
     */
    private void showProgressLine(boolean show) {
        if (show) {
            if (mProgressLine.getVisibility() == View.GONE) {
                mProgressLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressLine.getVisibility() == View.VISIBLE) {
                mProgressLine.setVisibility(View.GONE);
            }
        }
    }

}
