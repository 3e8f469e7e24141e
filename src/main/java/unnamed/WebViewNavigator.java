/*
 * Opens URLs in the app's web view screens, either through an implicit VIEW intent on an internal
 * scheme URI or through the Nav router. Each entry point packs the target url into a Bundle under
 * WVWebViewFragment.URL, plus screen options such as autoTitle, titlebarStyle or return_info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.milavan.commonlibrary.navigation.nav.Nav;

/**
 * webView跳转导航类
 *
 */
public class WebViewNavigator {

    /**
     * 跳转WindVane的WebView
     */
    public static void gotoWVWebView(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putBoolean("autoTitle",true);

        // Delegates the launch to startWindvaneActivity once autoTitle has been added.
        startWindvaneActivity(context,bundle);
    }

    /**
     * 通用启动WindVane的WebView
     */
    private static void startWindvaneActivity(Context context, Bundle bundle){
        // If no activity resolves this intent, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("parcelapp://go/windvane_go"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 根据状态状态栏跳转至新的WebView
     */
    public static void gotoStationWebView(Context context, String url, int titlebarStyle) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        bundle.putInt("titlebarStyle", titlebarStyle);
        // Routed through Nav rather than a raw intent; titlebarStyle travels as an int extra for
        // the target screen to read.
        Nav.from(context).withExtras(bundle).toUri("parcelapp://go/stationWebView");
    }

    /**
     * 跳转WindVane的WebView,返回结果
     */
    public static void gotoWVWebViewForResult(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, url);
        // Adds return_info to the same extras gotoWVWebView sends.
        bundle.putBoolean("return_info", true);
        bundle.putBoolean("autoTitle",true);

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("parcelapp://go/windvane_go"));
        intent.putExtras(bundle);
        // The result comes back to this activity's onActivityResult with request code 165.
        activity.startActivityForResult(intent, 165);
    }
}
