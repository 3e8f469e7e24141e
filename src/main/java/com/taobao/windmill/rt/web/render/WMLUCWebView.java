/*
 * Hosts a Windmill page inside a UC-based WindVane web view and reports its lifecycle to a
 * RenderListener. renderPage sets up the web view, then loads either the page template under a
 * file base URL or the online bundle URL. Along the way it installs an extension client that
 * reports empty screens, a web view client and a chrome client. The web view client serves
 * requests from local files, opens non-web schemes as intents, and reports page finish and load
 * errors back through the current listener. Messages delivered before a MessageListener exists are
 * queued and replayed once one is set.
 */
package com.taobao.windmill.rt.web.render;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.util.MimeTypeEnum;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.WMLPageView;
import unnamed.WMLRender.MessageListener;
import unnamed.WMLRender.RenderListener;
import unnamed.WMLUCExtensionClient;

public class WMLUCWebView extends WVUCWebView implements WMLPageView {

    private String mClientId;
    private String mAppId;
    private WMLUCExtensionClient mWMLUCClient;

    private RenderListener renderListener;
    private MessageListener messageListener;
    private List<Object> pendingMessages;
    private RenderChromeClient webChromeClient;

    WMLPageView.LoadCallback loadCallback = null;

    /**
     * Each constructor wraps the context in a MutableContextWrapper so that setOuterCtx can later
     * swap its base and _getContext can unwrap it.
     */
    public WMLUCWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(new MutableContextWrapper(context), attributeSet, defStyle);
        setBizCode("windmill");

    }

    public WMLUCWebView(Context context, AttributeSet attributeSet) {
        super(new MutableContextWrapper(context), attributeSet);
        setBizCode("windmill");
    }

    public WMLUCWebView(Context context) {
        super(new MutableContextWrapper(context));
        setBizCode("windmill");
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public String getClientId() {
        return mClientId;
    }

    @Override
    public View getPageView() {
        return this;
    }

    @Override
    public void renderPage(String clientId, WMLPageObject pageObject, RenderListener renderListener) {
        // The listener is stored and told about the view before mClientId is assigned, so
        // getClientId inside onViewCreated still returns the previous id (null on a first render).
        this.renderListener = renderListener;
        if(renderListener != null) {
            renderListener.onViewCreated(this);
        }
        this.mClientId = clientId;
        mWMLUCClient = new WMLUCExtensionClient(this);
        // register empty screen listener
        mWMLUCClient.setEmptyPageListener(new WMLUCExtensionClient.EmptyPageListener() {
            @Override
            public void onEmptyPage(String w, Object h, String url) {
                if (WMLUCWebView.this.renderListener != null) {
                    WMLUCWebView.this.renderListener.onException(mClientId, url, "emptyScreen");
                }
            }
        });
        // config UCWebview
        WebSettings settings = getSettings();
        /**
         * webview setting
         */
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        setVerticalScrollbarOverlay(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The extension client is only attached when the core provides a UC extension; otherwise
        // empty-screen reports are never raised.
        if (getUCExtension() != null) {
            getUCExtension().setClient(mWMLUCClient);
        }
        setWebViewClient(new RenderWebViewClient(context, new RenderCallback() {
            @Override
            public void onPerformanceTiming(JSONObject jsonResult) {
            }

            @Override
            public void onLoadError(String errorCode, String errorMsg) {
                if (WMLUCWebView.this.renderListener != null) {
                    WMLUCWebView.this.renderListener.onRenderError(mClientId, errorCode, errorMsg);
                }
            }

            @Override
            public void onPageReady() {
                if (WMLUCWebView.this.renderListener != null) {
                    // Reports success with the current measured size, which is 0 x 0 if the view
                    // has not been laid out yet.
                    WMLUCWebView.this.renderListener.onRenderSuccess(mClientId,WMLUCWebView.this,getMeasuredWidth(),getMeasuredHeight());
                }
            }

            @Override
            public String resolveLocalPath(String remotePath, AppInstance.WMLocalResType type) {
                // Without a listener no local path can be resolved, so shouldInterceptRequest
                // falls back to the network.
                if (WMLUCWebView.this.renderListener == null) {
                    return null;
                }
                return WMLUCWebView.this.renderListener.getLocalResPath(remotePath, type);
            }
        }));

        setUserAgentString(getUserAgentString() + " Windmill/version");

        // The chrome client keeps its own copy of the listener, which is why setRenderListener
        // must forward to it.
        webChromeClient = new RenderChromeClient(context, this.renderListener);
        setWebChromeClient(webChromeClient);

        // The template is read for every load type but only used by LOAD_FROM_FILE.
        String content = pageObject.getTemplate();
        if (pageObject.bundleUrl != null) {
            if (pageObject.loadType == WMLPageObject.LoadType.LOAD_FROM_FILE) {
                Uri.Builder uriBuilder = Uri.parse(pageObject.bundleUrl).buildUpon();
                uriBuilder.appendQueryParameter("pageName", pageObject.pageName);
                uriBuilder.appendQueryParameter("clientId", mClientId);
                loadDataWithBaseURL(uriBuilder.build().toString(),content,"text/html", "utf-8", null);
            } else if (pageObject.loadType == WMLPageObject.LoadType.LOAD_ONLINE) {
                // Any load type other than these two loads nothing and reports no error.
                loadUrl(pageObject.bundleUrl);
            }
        } else {
            if (this.renderListener != null) {
                this.renderListener.onRenderError(mClientId, "EMPTY_BUNDLE_URL", "PageObject.bundleUrl is null");
            }
        }
    }

    @Override
    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
        // The chrome client exists only after renderPage, so before that the new listener is just
        // stored here and passed in when renderPage builds the client.
        if(webChromeClient!=null){
            webChromeClient.setRenderListener(renderListener);
        }
    }

    @Override
    public void setAppId(String appId) {
        this.mAppId = appId;
    }
    @Override
    public void reload(){
        // The load callback is notified before the reload starts.
        if(loadCallback!=null){
            loadCallback.onReload();
        }
        super.reload();
    }
    @Override
    public void deliverMessage(Object message) {
        if (messageListener != null) {
            messageListener.onMessage(message);
        } else {
            // The queue is created lazily on the first message that arrives without a listener;
            // CopyOnWriteArrayList lets the replay loop iterate over a snapshot even if messages
            // are added meanwhile.
            if (pendingMessages == null) {
                pendingMessages = new CopyOnWriteArrayList<>();
            }
            pendingMessages.add(message);
            Log.e("WMLUCWebView", "message receiver is null, drop message: " + message);
        }
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
        // Queued messages are replayed in arrival order to the new listener and then cleared so
        // they are not delivered twice.
        if(pendingMessages!=null&&pendingMessages.size()!=0){
            for(Object o:pendingMessages){
                messageListener.onMessage(o);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void destroyPage() {
        // The view is hidden and its children removed before the core is destroyed; the queue is
        // cleared afterwards so nothing is replayed to a later listener.
        this.setVisibility(View.GONE);
        this.removeAllViews();
        coreDestroy();
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    @Override
    public Context _getContext() {
        // Returns the context passed to the constructor or the one set by setOuterCtx, rather than
        // the wrapper itself.
        return getContext() instanceof MutableContextWrapper ?
                ((MutableContextWrapper) getContext()).getBaseContext() : getContext();
    }

    @Override
    public void pausePage(){
        this.onPause();
    }
    @Override
    public void resumePage(){
        this.onResume();
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void setOuterCtx(Context ctx){
        // The base context is only replaced when WebView.getCoreType() returns 3; with any other
        // core this call has no effect.
        if(isUcCore()){
            if(getContext() instanceof MutableContextWrapper){
                ((MutableContextWrapper) getContext()).setBaseContext(ctx);
            }
        }
    }
    public static boolean isUcCore(){
        return WebView.getCoreType() == 3;
    }
    /**
     * Forwards page titles to the render listener, which setRenderListener can replace after
     * construction.
     */
    static class RenderChromeClient extends WVUCWebChromeClient {

        private RenderListener renderListener;

        public RenderChromeClient(Context context, RenderListener renderListener) {
            super(context);
            this.renderListener = renderListener;
        }
        public void setRenderListener(RenderListener renderListener){
            this.renderListener = renderListener;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Both the listener and the view must be present, since the view supplies the URL
            // reported with the title.
            if(renderListener!=null&&view!=null){
                renderListener.onTitleReceived(view.getUrl(), title);
            }

        }
    }

    /**
     * 重写以接收H5页面的交互响应
     */
    static class RenderWebViewClient extends WVUCWebViewClient {

        /**
         * Bridges web view events back to the owning WMLUCWebView; renderPage supplies it.
         */
        private RenderCallback callback;

        public RenderWebViewClient(Context context, RenderCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if( uri == null ){
                return super.shouldOverrideUrlLoading(view, url);
            }
            String scheme = uri.getScheme();
            uri.getHost();
            // http and https links are left to the default handling; every other scheme is treated
            // as an intent URI.
            if ("https".equals(scheme) || "http".equals(scheme)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                try {
                    // The parsed intent is marked browsable and its component and selector are
                    // cleared, so it can only reach activities that accept browsable intents
                    // rather than a component named in the URL.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if( view.getContext() != null ) {
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Reached when parsing or startActivity throws (for example when no activity
                // handles the scheme) or the view has no context; the default handling then
                // decides.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String mimeType = "";
            int startIndex = url.lastIndexOf(".");
            if (startIndex > 0) {
                String regex = url.substring(startIndex + 1);
                try {
                    MimeTypeEnum mimeTypeEnum = MimeTypeEnum.valueOf(regex.toUpperCase());
                    mimeType = mimeTypeEnum.getMimeType();
                } catch (Exception e) {
                    Log.e("WMLUCWebView", "Unsupport mimetype");
                }
                if (TextUtils.isEmpty(mimeType)) {
                } else {
                    AppInstance.WMLocalResType type;
                    // Image MIME types are looked up as image resources; everything else
                    // recognised is looked up as text.
                    if(mimeType.contains("image")){
                        type = AppInstance.WMLocalResType.image;
                    }else{
                        type = AppInstance.WMLocalResType.text;
                    }
                    String cachedPath = callback.resolveLocalPath(url, type);
                    if (!TextUtils.isEmpty(cachedPath)) {
                        File localFile = new File(cachedPath);
                        if (localFile.exists()) {
                            try {
                                Log.i("WMLUCWebView", "cache hit");
                                FileInputStream inputStream = new FileInputStream(localFile);
                                WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                                Map<String, String> header = new HashMap<>();
                                // The wildcard CORS header lets cross-origin requests from the
                                // page accept the locally served file.
                                header.put("Access-Control-Allow-Origin", "*");
                                response.setResponseHeaders(header);
                                return response;
                            } catch (FileNotFoundException e) {
                                // Also covers the file vanishing between the exists check and
                                // opening it; the request then falls through to the network.
                                Log.e("WMLUCWebView", "no cached file");
                            }
                        }
                    } else {
                        Log.e("WMLUCWebView", "error path");
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // The script returns domLoading and domComplete from performance.timing, or an empty
            // object if the API is missing.
            view.evaluateJavascript(
                "(function(e){" +
                    "if (!e.performance || !e.performance.timing) return {};" +
                    "var time = e.performance.timing;" +
                    "return {dl:time.domLoading,dc:time.domComplete}" +
                    "})(this);",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        JSONObject jsonResult = null;
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // evaluateJavascript hands back a JSON-encoded value; if it
                                // arrives as a quoted string the quotes and escaping backslashes
                                // are removed before parsing. A failed parse leaves jsonResult
                                // null, and null is still passed on.
                                if (s.startsWith("\"") && s.endsWith("\"")) {
                                    s = s.substring(1, s.length() - 1);
                                }
                                s = s.replace("\\", "");
                                jsonResult = new JSONObject(s);
                            }
                        } catch (Exception e) {
                        }
                        callback.onPerformanceTiming(jsonResult);
                    }
                });
            // onPageReady fires right after the script is submitted, without waiting for the
            // asynchronous timing result.
            if(callback!=null){
                callback.onPageReady();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            if(callback!=null){
                // The numeric error code is passed as a string, together with the description.
                callback.onLoadError(String.valueOf(i),s);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if(callback!=null){
                // SSL failures are reported with the fixed code -1 and the error's string form as
                // the message.
                callback.onLoadError("-1",sslError.toString());
            }
        }
    }

    /**
     * Callbacks from RenderWebViewClient to the view: local path lookup for intercepted requests,
     * plus page ready, load error and timing events.
     */
    interface RenderCallback {
        String resolveLocalPath(String url, AppInstance.WMLocalResType type);

        void onPerformanceTiming(JSONObject result);

        void onLoadError(String code, String msg);

        void onPageReady();
    }

}
