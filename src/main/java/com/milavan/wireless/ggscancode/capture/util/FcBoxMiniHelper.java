/*
 * Detects QR contents that point at fcbox.com and opens a mini-app deep link for them through
 * Router. openFcBoxMiniApp builds the link from MINI_APP_URL, debug parameters on debug builds,
 * MINI_APP_PAGE and the encoded QR content, and also passes the same data as a JSON "input" extra.
 * checkFcBoxHit reads a config switch and reports the decision to a listener synchronously. When
 * $ipChange is set, each call is forwarded through ipc$dispatch instead.
 */
package com.milavan.wireless.ggscancode.capture.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;

public class FcBoxMiniHelper {
    public static transient volatile IpChange $ipChange;

    public static final String MINI_APP_URL = "exampleapp://startapp/miniapp?appId=YOUR_MINI_APP_ID";
    public static final String MINI_APP_PAGE = "&page=pages/scanPickResult/scanPickResult?";

    public interface OnFcBoxMiniHitListener {
        void onResult(boolean hit);
    }

    public static boolean isFcBoxUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This is a plain substring test, so a URL containing "fcbox.com" anywhere, even in
            // its query, matches. Null or empty input gives false.
            return !TextUtils.isEmpty(url) && url.contains("fcbox.com");
        }
        return ((Boolean) ipChange.ipc$dispatch("d987be86", new Object[]{url})).booleanValue();
    }

    private static String getDebugParams() {
        IpChange ipChange = $ipChange;
        // Only the nbsv value varies. It comes from the fc_mini_debug_version key of
        // js_pickup_configuration, falling back to the given default.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? String.format("&nbsource=debug&nbsv=%s&nbsn=DEBUG&nboffline=sync&nbtoken=ide_qr&nbprefer=YES&chInfo=ch_scan", OrangeConfigHelper.getInstance().getConfig("js_pickup_configuration", "fc_mini_debug_version", "0.1.2211241727.7")) : (String) ipChange.ipc$dispatch("2dabf79e", new Object[0]);
    }

    public static void openFcBoxMiniApp(Context context, String qrContent, String miniSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1d448be0", new Object[]{context, qrContent, miniSource});
            return;
        }
        if (TextUtils.isEmpty(miniSource)) {
            miniSource = "default_scan";
        }
        String url = MINI_APP_URL;
        // Debug parameters sit between the base URL and MINI_APP_PAGE, so on debug builds they
        // join the outer link's query, not the page path.
        StringBuilder append = new StringBuilder().append(AppUtils.isDebug() ? url + getDebugParams() : url);
        append.append(MINI_APP_PAGE);
        String url2 = append.toString();
        // qrContent is encoded once, then the whole url=…&channelId=scan string is encoded again,
        // so it stays one opaque value after the page's '?'. For example, qrContent "a&b" becomes
        // url%3Da%2526b%26channelId%3Dscan.
        String encodeQrContent = Uri.encode("url=" + Uri.encode(qrContent) + "&channelId=scan");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url2).append(encodeQrContent);
        String finalAppUrl = stringBuilder.toString();
        Bundle bundle = new Bundle();
        // The extra carries the unencoded qrContent, unlike the link.
        HashMap<String, Object> props = new HashMap<>();
        props.put("miniSource", miniSource);
        props.put("channelId", "scan");
        props.put("url", qrContent);
        bundle.putString("input", JSON.toJSONString(props));
        Router.from(context).withExtras(bundle).toUri(finalAppUrl);
    }

    public static void checkFcBoxHit(final OnFcBoxMiniHitListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c8e6e420", new Object[]{listener});
        } else if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("js_pickup_configuration", "open_jump_to_fcbox", "true"))) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else if (listener != null) {
            listener.onResult(false);
        }
    }
}
