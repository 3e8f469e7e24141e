package com.milavan.commonlibrary.utils.urljump;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;
import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.wireless.MilavanApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import com.milavan.wireless.utils.URLUtils;

/**
 * url跳转方法类
 */
public class UrlJumper {

    /**
     * 跳转链接
     */
    public static void jump(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The order of tests matters: a url matching an earlier test never reaches a later one.
        // Anything left goes to jumpGuoguoUrl.
        if (URLUtils.isWeexUrl(url)) {
            jumpWeexPage(url, context);
        } else if (URLUtils.isRnUrl(url)) {
            jumpRnContainer(url, context);
        } else if (URLUtils.isURL(url)) {
            WVNavhelper.gotoWVWebView(context, url);
        } else {
            jumpGuoguoUrl(url);
        }
    }

    /** The one-argument form the message screens call: opened from the application's context. */
    public static void jump(String url) {
        jump(url, MilavanApplication.getInstance());
    }

    /**
     * 在WebView中打开链接，标题栏使用给定样式
     */
    public static void jumpToUrl(Context context, String url, int titleStyle) {
        WVNavhelper.gotoWVWebViewWithTitleStyle(context, url, titleStyle);
    }

    /**
     * 跳转guoguo://协议的URL
     */
    public static void jumpGuoguoUrl(String url){
        if(url.contains("guoguo://")){
            if (url.contains("guoguo://go/school_courier")) {
                // The replacement has no query, so it always takes the params.isEmpty() branch
                // below.
                url = "http://shop.example/station/crowdSourceHome";
            }
            // Values are URL-decoded into the bundle. The url itself is passed to toUri unchanged,
            // so the target may see both forms. If decoding fails, the raw value is kept.
            Map<String, String> params = CRequest.parseQueryParams(url);
            Nav nav;
            if(params.isEmpty()){
                // Navigates from the application instance, not from the caller's context.
                nav = Nav.from(MilavanApplication.getInstance());
                nav.toUri(url);
            }else {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue();
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    } catch (IllegalArgumentException e) {
                    }
                    bundle.putString(entry.getKey(), value);
                }
                nav = Nav.from(MilavanApplication.getInstance()).withExtras(bundle);
                nav.toUri(url);
            }
        }
    }

    /**
     * A page's link opened natively first: a guoguo:// link goes to its native page, any other
     * link is left to the web view.
     */
    public static void jumpNative(String url) {
        jumpGuoguoUrl(url);
    }

    /**
     * jump to weex page 跳转到weex页面
     */
    public static void jumpWeexPage(String url,Context context){
        if (!TextUtils.isEmpty(url)){
            CNWXUrlJump.jumpPage(url, context);
        }
    }

    /** The Weex page under the name the list and send screens use (see jumpWeexPage). */
    public static void jumpWeex(String url, Context context) {
        jumpWeexPage(url, context);
    }

    /**
     * jump to react native container page 跳转到react native容器页面
     */
    public static void jumpRnContainer(String url,Context context){
        if (!TextUtils.isEmpty(url)){
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Nav.from(context).withExtras(bundle).toUri(HybridConstants.RN_CONTAINER_URL);
        }
    }
}
