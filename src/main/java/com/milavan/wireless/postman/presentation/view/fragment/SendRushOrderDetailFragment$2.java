/*
 * Web view client for the order detail page. It intercepts three in-app link prefixes and leaves
 * every other URL to the base client. Each matched prefix records a statistics tag and hands the
 * full URL on, either to the fragment's logistic or price detail redirect or to the native URL
 * jumper. It then returns true, so the web view does not load that URL itself. The page, error and
 * SSL callbacks only pass through to the base class.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

class SendRushOrderDetailFragment$2 extends WVWebViewClient {
  final SendRushOrderDetailFragment fragment;

  SendRushOrderDetailFragment$2(SendRushOrderDetailFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    super.onReceivedSslError(view, handler, error);
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    try
    {
      // Prefixes are checked in this order and the first match wins. A blank or null URL matches
      // none of them and goes to the base class.
      if ((StringUtil.isNotBlank(url)) && (url.startsWith("guoguo://go/logistic")))
      {
        MilavanStatistics.updateSpmUrl("a312p.7897772.3.1");
        this.fragment.redirectToLogisticDetail(url);
        boolean handled = true;
        return handled;
      }
      if ((StringUtil.isNotBlank(url)) && (url.startsWith("guoguo://go/order_cost_detail")))
      {
        MilavanStatistics.updateSpmUrl("a312p.7897772.3.2");
        this.fragment.redirectToPriceDetail(url);
        boolean handled = true;
        return handled;
      }
      if ((StringUtil.isNotBlank(url)) && (url.startsWith("guoguo://go/postman_notify_receiver")))
      {
        MilavanStatistics.updateSpmUrl("a312p.7897772.5.1");
        // Unlike the other two prefixes, this one goes to the shared native URL jumper rather than
        // to a fragment method.
        UrlJumper.jumpNative(url);
        boolean handled = true;
        return handled;
      }
    }
    catch (Exception e)
    {
      // fall back to the default handling below
    }
    return super.shouldOverrideUrlLoading(view, url);
  }
}
