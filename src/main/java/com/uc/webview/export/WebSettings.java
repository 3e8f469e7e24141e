/*
 * An abstract settings wrapper that forwards each setter and the user-agent getter to the
 * android.webkit.WebSettings held in webkitSettings. Most calls go straight to the platform
 * object, but a few go through MethodInvoker by method name and parameter type. The crash-report
 * bid and the tag live only in this object. The nested enums mirror the platform's setting types,
 * and setTextSize converts its enum by constant name.
 */
package com.uc.webview.export;

import android.annotation.TargetApi;
import android.os.Build;

import com.uc.webview.export.annotations.Api;

import unnamed.MethodInvoker;

@Api
public abstract class WebSettings {
    /**
     * Starts null, and every forwarding method uses it, so it must be assigned before any of them
     * is called; until then the direct calls throw NullPointerException.
     */
    public android.webkit.WebSettings webkitSettings = null;
    /**
     * Only getTag reads this, and nothing in this class assigns it, so getTag returns the empty
     * string.
     */
    private String tag = "";

    /**
     * Stored here only and never passed to webkitSettings.
     */
    private String lowPriWpkBid;

    /** The crash-report business id of this web view's pages, kept for the UC core. */
    public void setLowPriWpkBid(String bid) {
        lowPriWpkBid = bid;
    }

    public String getLowPriWpkBid() {
        return lowPriWpkBid;
    }

    public void setMinimumFontSize(int size) {
        webkitSettings.setMinimumFontSize(size);
    }

    public void setSupportZoom(boolean support) {
        webkitSettings.setSupportZoom(support);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        // The reflective lookup names the primitive boolean parameter type, and the argument is
        // boxed with Boolean.valueOf for the call.
        MethodInvoker.invokeMethod(webkitSettings, "setMediaPlaybackRequiresUserGesture", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(require)});
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webkitSettings.setBuiltInZoomControls(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        webkitSettings.setAllowFileAccess(allow);
    }

    @Deprecated
    public void setSavePassword(boolean enable) {
        MethodInvoker.invokeMethod(webkitSettings, "setSavePassword", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enable)});
    }

    @TargetApi(14)
    public synchronized void setTextZoom(int textZoom) {
        // Below API level 14 the call is skipped without any error, so the setting has no effect.
        if (Build.VERSION.SDK_INT >= 14) {
            webkitSettings.setTextZoom(textZoom);
        }
    }

    public synchronized void setTextSize(TextSize t) {
        // Converts by constant name, so LARGER becomes the platform's TextSize.LARGER and the int
        // value is never read; a null argument throws NullPointerException at t.name().
        MethodInvoker.invokeMethod(webkitSettings, "setTextSize", new Class[]{android.webkit.WebSettings.TextSize.class}, new Object[]{android.webkit.WebSettings.TextSize.valueOf(t.name())});
    }

    public synchronized void setUseWideViewPort(boolean use) {
        webkitSettings.setUseWideViewPort(use);
    }

    public synchronized void setSupportMultipleWindows(boolean support) {
        webkitSettings.setSupportMultipleWindows(support);
    }

    public synchronized void setJavaScriptEnabled(boolean flag) {
        webkitSettings.setJavaScriptEnabled(flag);
    }

    public synchronized void setDatabasePath(String databasePath) {
        MethodInvoker.invokeMethod(webkitSettings, "setDatabasePath", new Class[]{String.class}, new Object[]{databasePath});
    }

    public synchronized void setAppCacheEnabled(boolean flag) {
        webkitSettings.setAppCacheEnabled(flag);
    }

    public synchronized void setAppCachePath(String appCachePath) {
        webkitSettings.setAppCachePath(appCachePath);
    }

    public synchronized void setDomStorageEnabled(boolean flag) {
        webkitSettings.setDomStorageEnabled(flag);
    }

    public synchronized void setGeolocationEnabled(boolean flag) {
        webkitSettings.setGeolocationEnabled(flag);
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        webkitSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public synchronized void setDefaultTextEncodingName(String encoding) {
        webkitSettings.setDefaultTextEncodingName(encoding);
    }

    public synchronized void setUserAgentString(String ua) {
        webkitSettings.setUserAgentString(ua);
    }

    public synchronized String getUserAgentString() {
        return webkitSettings.getUserAgentString();
    }

    public void setCacheMode(int mode) {
        webkitSettings.setCacheMode(mode);
    }

    public synchronized String getTag() {
        return this.tag;
    }

    @Api
    public enum RenderPriority {
        NORMAL, HIGH, LOW
    }

    @Api
    public enum LayoutAlgorithm {
        NORMAL,
        @Deprecated SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    @Api
    public enum TextSize {
        /**
         * Each value is relative to NORMAL at 100, so LARGER's 150 is one and a half times NORMAL.
         */
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

        public int value;

        TextSize(int value) {
            this.value = value;
        }
    }

    @Api
    public enum ZoomDensity {
        /**
         * FAR carries the largest number and CLOSE the smallest; getValue is the public way to
         * read it, because the field is package-private.
         */
        FAR(150), MEDIUM(100), CLOSE(75);

        int value;

        private ZoomDensity(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }
    }

    @Api
    public enum PluginState {
        /**
         * No method in this class takes or returns these constants.
         */
        ON, ON_DEMAND, OFF
    }
}
