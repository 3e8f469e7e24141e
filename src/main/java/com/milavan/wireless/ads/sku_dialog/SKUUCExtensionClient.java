package com.milavan.wireless.ads.sku_dialog;

import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.sku.SkuWebViewClient;
import com.uc.webview.export.WebView;

/**
 * The UC client of the SKU bottom sheet: the SKU page client's web view events (the T2 timing),
 * with its error page shown in the sheet instead of the fragment.
 */
public class SKUUCExtensionClient extends SkuWebViewClient {

    private SKUWebViewDialog dialog;

    public SKUUCExtensionClient(SKUWebViewDialog dialog, IWVWebView iWVWebView) {
        super(null, iWVWebView);
        this.dialog = dialog;
    }

    @Override
    public String populateErrorPage(WebView webView, String str, int errorCode, String failingUrl) {
        // Only a sheet whose activity is live shows its error view, and only for the
        // third-party network error.
        if (dialog != null && dialog.getActivity() != null && !dialog.getActivity().isFinishing()
                && !dialog.getActivity().isDestroyed()) {
            MilavanLog.i("CNContainer.ErrorPage", "populateErrorPage:errorcode " + errorCode + ":" + failingUrl);
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
                dialog.hideDialog();
                dialog.loadErrorView();
            }
        }
        return null;
    }
}
