/*
 * Routes a weex click URL or a JSON action to a native screen, a windvane web view, or nowhere.
 * The target is chosen by a navtype value or by markers found in the URL. CNWXUrlParamUtil turns
 * query or param text into a string map, and each pair becomes a string extra in a Bundle. Native
 * targets and web targets that carry extras go through the Nav builder with request code 10009, so
 * the starting activity gets its result under that code; plain web targets go through WXNavhelper.
 * jumpPage is the public dispatcher and reuses jumpNative, and openUrl reuses openNative and
 * openH5.
 */
package com.milavan.android.cnweexsdk.weex.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.nav.Nav;
import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.android.cnweexsdk.util.WXNavhelper;

import java.util.Map;

/**
 * weex中的页面跳转
 */
public class CNWXUrlJump {
    /**
     * 跳转原生页面
     */
    public static void jumpNative(String clickUrl, Map<String, String> param, Context activityContext) {
        // Everything from the first wildcard key onward is cut off, so only the part before the
        // key is navigated to, while the values that followed it already arrive in param.
        if (clickUrl.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
            clickUrl = clickUrl.substring(0, clickUrl.indexOf(CNWXConstant.WEEX_PARAM_WILDCARD_KEY));
        }
        Bundle bundle = new Bundle();
        // Every entry becomes a string extra, including navtype when param came from the URL's own
        // query.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Asking for a result with code 10009 lets the calling activity tell these returns apart
        // in its result callback.
        Nav.from(activityContext).withExtras(bundle).forResult(10009).toUri(clickUrl);
    }

    /**
     * 跳转原生页面，可携带参数
     */
    public static void openNative(String url, final String param, final Context context) {
        // A null or empty param opens the URL with no extras and without asking for a result.
        if (TextUtils.isEmpty(param)) {
            Nav.from(context).toUri(url);
            return;
        }
        Map<String, String> paramMap = CNWXUrlParamUtil.saxParam(param);
        // A param string that parses to no pairs is treated like an empty one.
        if (paramMap.isEmpty()) {
            Nav.from(context).toUri(url);
        } else {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            Nav.from(context).withExtras(bundle).forResult(10009).toUri(url);
        }
    }

    /**
     * 打开H5url通过windvane
     */
    public static void openH5Url(String url, final String param, final Context context) {
        // Without extras the URL goes straight to the web view helper.
        if (TextUtils.isEmpty(param)) {
            WXNavhelper.gotoWVWebViewForResult(context, url);
            return;
        }
        Map<String, String> paramMap = CNWXUrlParamUtil.saxParam(param);
        if (paramMap.isEmpty()) {
            WXNavhelper.gotoWVWebViewForResult(context, url);
        } else {
            Bundle bundle = new Bundle();
            // With extras, the URL itself travels as an extra under WEEX_URL_KEY and navigation
            // goes to the fixed windvane_go route, so the page opened there must read its URL from
            // the extras.
            bundle.putString(CNWXConstant.WEEX_URL_KEY, url);
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            Nav.from(context).withExtras(bundle).forResult(10009).toUri("guoguo://go/windvane_go");
        }
    }

    /**
     * Opens a weex page: the URL goes to the weex page activity, the parameters travel as extras.
     */
    public static void openWeexUrl(String url, final String param, final Context context) {
        // Unlike openNative, this always asks for result 10009, even when the bundle is empty.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(param)) {
            for (Map.Entry<String, String> entry : CNWXUrlParamUtil.saxParam(param).entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        Nav.from(context).withExtras(bundle).forResult(10009).toUri(url);
    }

    /**
     * 执行跳转
     */
    public static void jumpPage(String clickUrl, Context activityContext) {
        // navtype is read from the URL's own query, and the same map later becomes the extras for
        // a native jump.
        Map<String, String> param = CNWXUrlParamUtil.saxURLRequest(clickUrl);
        String navType = param.get("navtype");

        if (!TextUtils.isEmpty(navType)) {
            // A weex navtype ends here without opening anything, and a navtype that matches none
            // of the three keys also falls through and does nothing.
            if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                return;
            }
            if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                WXNavhelper.gotoWVWebViewForResult(activityContext, clickUrl);
                return;
            }
            if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                CNWXUrlJump.jumpNative(clickUrl, param, activityContext);
                return;
            }
        } else {
            // Without a navtype the URL markers decide: the HTML marker is checked before the weex
            // marker, and a URL with neither goes native.
            if (clickUrl.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {
                WXNavhelper.gotoWVWebViewForResult(activityContext, clickUrl);
                return;
            }
            if (clickUrl.contains(CNWXConstant.WEEX_WEEX_WILDCARD_KEY)) {
                return;
            }

            jumpNative(clickUrl, param, activityContext);
        }
    }

    /**
     * 执行H5调转
     */
    private void openH5(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The explicit package keeps the view intent inside that app, and the page URL travels as
        // the "url" extra.
        intent.setPackage("com.milavan.wireless");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.setData(Uri.parse("http://app.example/windvane_go"));
        ((Activity) context).startActivityForResult(intent, 10009);
    }


    /**
     * 根据类型跳转到不同的页面
     */
    private void openUrl(Context context, String actionParameter, WVCallBackContext callbackContext) {
        if (TextUtils.isEmpty(actionParameter)) {
            return;
        }

        // The fields start as empty strings, so if parsing fails part-way, any field not yet read
        // stays "" rather than null.
        String targetUrl = "", loading = "";
        String Type = "";
        try {
            JSONObject action = JSON.parseObject(actionParameter);
            targetUrl = action.getString(CNWXConstant.WEEX_LOADING_URL);
            loading = action.getString(CNWXConstant.WEEX_LOADING_PARAM);
            Type = action.getString("navtype");
        } catch (Exception e) {
            // 解析失败时保留已读取的值
        }
        // Returning here means targetUrl is non-empty in all code below.
        if (TextUtils.isEmpty(targetUrl))
            return;

        // Since targetUrl is non-empty here, this branch is taken only when the JSON carries a
        // navtype; the else branch handles JSON without one.
        if (!TextUtils.isEmpty(Type) || TextUtils.isEmpty(targetUrl)) {
            if (Type.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                // For native targets the loading string is passed as the extras text and parsed by
                // openNative.
                openNative(targetUrl, loading, context);
                return;
            }
            if (Type.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                openH5(targetUrl, context);
                return;
            }
            if (Type.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                return;
            }
            // A navtype matching none of the keys falls back to the navtype in targetUrl's own
            // query, and only when the URL contains the wildcard key. A missing or unknown query
            // value goes native.
            if (targetUrl.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
                String mType = Uri.parse(targetUrl).getQueryParameter("navtype");

                if (!TextUtils.isEmpty(mType) && mType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    openH5(targetUrl, context);
                } else if (!TextUtils.isEmpty(mType) && mType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                    return;
                } else {
                    openNative(targetUrl, loading, context);
                }
            }
        } else if (!TextUtils.isEmpty(targetUrl)) {

            // The navtype and the extras come from targetUrl's query.
            Map<String, String> param = CNWXUrlParamUtil.saxURLRequest(targetUrl);

            String navType = param.get("navtype");

            if (!TextUtils.isEmpty(navType)) {
                if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY))
                    return;
                if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    openH5(targetUrl, context);
                    return;
                }
                if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                    jumpNative(targetUrl, param, context);
                    return;
                }
            } else {
                // The HTML marker is searched in the whole JSON text, not only in targetUrl, so a
                // marker in any field sends the target to the web view.
                if (actionParameter.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {
                    openH5(targetUrl, context);
                    return;
                }
                if (targetUrl.contains(CNWXConstant.WEEX_WEEX_WILDCARD_KEY)) {
                    return;
                }

                jumpNative(targetUrl, param, context);
            }
        }
    }

}
