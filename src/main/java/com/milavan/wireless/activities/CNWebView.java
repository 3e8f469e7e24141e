/*
 * Opens a web page inside the app. onCreate sets the layout, titles the bar with the app name,
 * configures the WebView, then loads the address passed under the "webview_url" extra of the
 * launching intent. Page callbacks go to a CNWebViewClient built with this activity.
 */
package com.milavan.wireless.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.InjectView;

import unnamed.CNWebViewClient;
import unnamed.AddressUtils;
import unnamed.ToastUtils;

/**
 * 移动网页页面view
 *
 *
 */
public class CNWebView extends BaseRoboActivity {

	private String url;

	@InjectView(R.id.webview_titleBarView)
	private TitleBarView titleBarView;
	@InjectView(R.id.cn_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupWebView uses webView without a null check, so this call must come before it.
		setContentView(R.layout.cnwebview);
		initTitleBar();
		setupWebView();
		loadPage();
	}

	private void initTitleBar() {
		if (titleBarView != null) {
			setTitle();
		}
	}

	private void setTitle() {
		if (titleBarView != null) {
			titleBarView.setTitle(R.string.app_name);
		}
	}

	private void loadPage() {
		Bundle bundle = this.getIntent().getExtras();
		// Without this extra, url stays null and the else branch shows the busy toast instead of
		// loading a page.
		if (bundle != null && bundle.containsKey("webview_url")) {
			this.url = bundle.getString("webview_url");
		}

		if (!AddressUtils.isEmpty(url) && webView != null) {
			webView.loadUrl(url);
            // The dialog opens after loading starts, and this class does not close it.
            mProgressDialog.show();
		} else {
			ToastUtils.show(getApplicationContext(), "网络繁忙!");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView.setPadding(0, 0, 0, 0);
		webView.setVerticalScrollBarEnabled(false);
		// Overview mode together with a wide viewport fits the page width to the screen, and the
		// single-column layout reflows text to that width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CNWebViewClient(this));
	}

}
