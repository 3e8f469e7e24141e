/*
 * Chrome client for a WindVane web view inside a BaseWebViewActivity. It sends file chooser
 * requests to an image picker through the activity, swaps the web view for full-screen custom
 * views and back, and passes page titles to an optional listener.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;

public class WebViewChromeClient extends WVWebChromeClient {

	private CustomViewCallback customViewCallback = null;
	private BaseWebViewActivity mActivity;

	private View customView = null;

	private WVWebView webView;
	private TitleListener titleListener;


	public WebViewChromeClient(BaseWebViewActivity activity, WVWebView webView) {
		super(activity);
		mActivity = activity;
		this.webView = webView;
	}

	public void setTitleListener(TitleListener titleListener) {
		this.titleListener = titleListener;
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
									 ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// The activity keeps the callback, and the chooser starts with request code 1; returning
		// true tells the WebView the app will deliver the result.
		mActivity.setUploadMessage(filePathCallback);
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		mActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

		return true;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// If a custom view is already showing, the new view is not shown and its callback is told
		// it is hidden.
		if (null != customViewCallback) {
			callback.onCustomViewHidden();
		} else {
			if (mActivity == null)
				return;
			// The custom view takes the web view's place in the same parent, which must be a
			// ViewGroup; the title bar is hidden and the sensor decides orientation.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			mActivity.getTitleBarView().setVisibility(View.GONE);
			parent.addView(view);
			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			customView = view;
			customViewCallback = callback;
		}
	}

	@Override
	public void onHideCustomView() {
		// Reverses onShowCustomView. The callback is told and then cleared, which lets a later
		// custom view be shown. The web view goes back into the custom view's parent, portrait is
		// forced and the title bar returns.
		if (customView != null) {
			if (null != customViewCallback) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mActivity.getTitleBarView().setVisibility(View.VISIBLE);
			customView = null;
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		if (titleListener != null) {
			titleListener.getLoadingPageTitle(view, title);
		}

	}

	public interface TitleListener {
		void getLoadingPageTitle(WebView view, String title);
	}

}
