/* Stand-in for the UC SSL error handler: passes the choice on to Android's handler. */
package com.uc.webview.export;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler mHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    public void proceed() {
        if (mHandler != null) mHandler.proceed();
    }

    public void cancel() {
        if (mHandler != null) mHandler.cancel();
    }
}
