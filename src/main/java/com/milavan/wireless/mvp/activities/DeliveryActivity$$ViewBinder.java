/*
 * Binds the delivery screen's views onto the activity: after the base binder handles the inherited
 * fields, it looks up the title bar and the web view by id in the source and casts each onto its
 * field. unbind reverses this by clearing both fields after the base class clears its own.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class DeliveryActivity$$ViewBinder<T extends DeliveryActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.bind(finder, target, source);
		// The quoted field name is what the lookup reports if this id is absent from the layout,
		// so a mismatch fails at bind time and not later.
		target.mTitleBarView = (TitleBarView) finder.castView((View) finder.findRequiredView
				(source, R.id.webview_titleBarView, "field 'mTitleBarView'"), R.id.webview_titleBarView, "field 'mTitleBarView'");
		target.mWebView = (WebView) finder.castView((View) finder.findRequiredView
				(source, R.id.cn_webview, "field 'mWebView'"), R.id.cn_webview, "field 'mWebView'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.mTitleBarView = null;
		target.mWebView = null;
	}
}
