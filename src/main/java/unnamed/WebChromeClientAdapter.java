/*
 * Bridges platform WebChromeClient callbacks to the SDK's WebChromeClientHandler. Each callback
 * swaps in the SDK WebView stored at construction and wraps platform result and callback objects
 * in adapters before calling the handler. The handler's return values go back to the platform
 * unchanged. onCreateWindow does more than forward: it gives the client a separate SDK-side
 * message, then copies the view the client chose into the platform's transport.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

public final class WebChromeClientAdapter extends WebChromeClientBase {
    /**
     * Callbacks pass this SDK WebView to the handler in place of the platform view they receive.
     */
    public WebChromeClientAdapter(WebView webView2, WebChromeClientHandler chromeClientHandler) {
        this.webView = webView2;
        handler = chromeClientHandler;
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView webView2, int i) {
        handler.onProgressChanged(webView, i);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView webView2, String str) {
        handler.onReceivedTitle(webView, str);
    }

    @Override
    public final void onReceivedIcon(android.webkit.WebView webView2, Bitmap bitmap) {
        handler.onReceivedIcon(webView, bitmap);
    }

    @Override
    public final void onReceivedTouchIconUrl(android.webkit.WebView webView2, String str, boolean z) {
        handler.onReceivedTouchIconUrl(webView, str, z);
    }

    @Override
    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        handler.onShowCustomView(view, new CustomViewCallbackAdapter(customViewCallback));
    }

    @Override
    public final void onHideCustomView() {
        handler.onHideCustomView();
    }

    @Override
    public final boolean onCreateWindow(android.webkit.WebView webView2, boolean z, boolean z2, Message message) {
        // The platform delivers a WebViewTransport in message.obj, and the new platform view must
        // be set on it before the message is sent back.
        android.webkit.WebView.WebViewTransport webViewTransport = (android.webkit.WebView.WebViewTransport) message.obj;
        // Instead of the platform message, the client gets one whose obj is a new webView.new d()
        // instance, targeted at a main-looper CreateWindowHandler.
        WebView.d ucTransport = webView.new d();
        Message obtain = Message.obtain(new CreateWindowHandler(this, Looper.getMainLooper()));
        obtain.obj = ucTransport;
        // The flag is raised only while the client handles the new-window request
        ClientFlags.creatingWindow = 1;
        boolean onCreateWindow = handler.onCreateWindow(webView, z, z2, obtain);
        ClientFlags.creatingWindow = 0;
        // A view the client stored is unwrapped to its core view, which must be a platform WebView
        // for the cast to succeed; if no view was stored, null is set.
        if (ucTransport.getWebView() == null) {
            webViewTransport.setWebView(null);
        } else {
            webViewTransport.setWebView((android.webkit.WebView) ucTransport.getWebView().getCoreView());
        }
        // The platform message is sent only when a view was set, so a client that supplies no view
        // leaves it unsent.
        if (webViewTransport.getWebView() != null) {
            message.sendToTarget();
        }
        return onCreateWindow;
    }

    @Override
    public final void onRequestFocus(android.webkit.WebView webView2) {
        handler.onRequestFocus(webView);
    }

    @Override
    public final void onCloseWindow(android.webkit.WebView webView2) {
        handler.onCloseWindow(webView);
    }

    @Override
    public final boolean onJsAlert(android.webkit.WebView webView2, String str, String str2, JsResult jsResult) {
        // Dialog callbacks wrap the result so the client can confirm or cancel; the returned
        // boolean tells the platform whether the client handles the dialog.
        return handler.onJsAlert(webView, str, str2, new JsResultAdapter(jsResult));
    }

    @Override
    public final boolean onJsConfirm(android.webkit.WebView webView2, String str, String str2, JsResult jsResult) {
        return handler.onJsConfirm(webView, str, str2, new JsResultAdapter(jsResult));
    }

    @Override
    public final boolean onJsPrompt(android.webkit.WebView webView2, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        return handler.onJsPrompt(webView, str, str2, str3, new JsPromptResultAdapter(jsPromptResult));
    }

    @Override
    public final boolean onJsBeforeUnload(android.webkit.WebView webView2, String str, String str2, JsResult jsResult) {
        return handler.onJsBeforeUnload(webView, str, str2, new JsResultAdapter(jsResult));
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        // The origin passes through unchanged; only the callback is wrapped.
        handler.onGeolocationPermissionsShowPrompt(str, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        handler.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Console messages and the visited-history callback pass through as platform objects,
        // without adapters.
        return handler.onConsoleMessage(consoleMessage);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return handler.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return handler.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        handler.getVisitedHistory(valueCallback);
    }

    /**
     * Wraps the platform CustomViewCallback from onShowCustomView so the handler receives the
     * SDK's callback type.
     */
    final class CustomViewCallbackAdapter implements WebChromeClientHandler.CustomViewCallback {
        private android.webkit.WebChromeClient.CustomViewCallback callback;

        public CustomViewCallbackAdapter(android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
            callback = customViewCallback;
        }
    }

    final class GeolocationCallbackAdapter implements GeolocationPermissionsHandler.GeolocationCallback {
        private GeolocationPermissions.Callback callback;

        public GeolocationCallbackAdapter(GeolocationPermissions.Callback callback2) {
            callback = callback2;
        }

        @Override
        public final void invoke(String str, boolean z, boolean z2) {
            // The arguments are origin, allow and retain; a null wrapped callback makes invoke a
            // no-op instead of throwing.
            if (callback != null) {
                callback.invoke(str, z, z2);
            }
        }
    }
}
