/*
 * Base set of browser-chrome callbacks for a WebView that does nothing by default, so subclasses
 * override only the hooks they need. Every boolean hook returns false and both view or bitmap
 * getters return null.
 */
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.webview.export.annotations.Api;

@Api
public class WebChromeClient {

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
	}

	public void onReceivedIcon(WebView view, Bitmap icon) {
	}

	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
	}

	public void onShowCustomView(View view, CustomViewCallback callback) {
	}

	public void onHideCustomView() {
	}

	/**
	 * resultMsg is never sent here.
	 */
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return false;
	}

	public void onRequestFocus(WebView view) {
	}

	public void onCloseWindow(WebView window) {
	}

	/**
	 * The four JS dialog hooks return false and never touch result.
	 */
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return false;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
	}

	public void onGeolocationPermissionsHidePrompt() {
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return false;
	}

	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	public View getVideoLoadingProgressView() {
		return null;
	}

	/**
	 * The callback is never invoked here.
	 */
	public void getVisitedHistory(ValueCallback<String[]> callback) {
	}

	/**
	 * Unlike the other hooks this one acts: it reports null at once, so a waiting upload completes
	 * with no file; a null uploadFile throws NullPointerException.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		uploadFile.onReceiveValue(null);
	}

	/**
	 * Returns false without invoking filePathCallback.
	 */
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		return false;
	}

	@Api
	public static abstract class FileChooserParams {
	}

	@Api
	public interface CustomViewCallback {
	}
}
