/*
 * Handles the openURL bridge call by deciding how to open a target URL. It can open the URL in a
 * web container through an ACTION_VIEW intent, hand it to CNWXUrlJump for native pages, or open
 * nothing for the weex type. The choice comes first from an explicit navtype field in params.
 * Without one, it comes from a jump-type parameter parsed out of the URL, or from a wildcard
 * marker in the raw params. Empty or unparsable params and a missing url end with error(), and the
 * remaining paths reach success(), including those that open nothing.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;

import java.util.Map;

public class CNWXCommonEventForWV extends WVApiPlugin {
    private final String OPENURL_ACTION = "openURL";


    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (OPENURL_ACTION.equals(action)) {
            // No Activity check is made here, although openH5 casts the context to Activity.
            openUrl(wvCallBackContext.getWebview().getContext(), params, wvCallBackContext);
        }
        return true;
    }

    private void openUrl(Context context, String params, WVCallBackContext wvCallBackContext) {
        String url = "";
        String param = "";
        String navType = "";

        if (TextUtils.isEmpty(params)) {
            wvCallBackContext.error();
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
            url = jo.getString(CNWXConstant.WEEX_LOADING_URL);
            // The inner catch keeps an exception while reading param or navtype from discarding
            // the url already read. The call then goes on with whichever fields are still empty.
            try {
                param = jo.getString(CNWXConstant.WEEX_LOADING_PARAM);
                navType = jo.getString("navtype");
            } catch (Exception e) {
            }
        } catch (Exception e) {
            wvCallBackContext.error();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            wvCallBackContext.error();
            return;
        }
        if (TextUtils.isEmpty(navType) && !TextUtils.isEmpty(url)) {

            // With no navtype field, routing comes from the URL's own query. saxURLRequest splits
            // it into a map, and the value stored under WEEX_JUMP_TYPE_NATIVE_KEY selects h5, weex
            // or native.
            Map<String, String> paramMap = CNWXUrlParamUtil.saxURLRequest(url);
            String dataType = paramMap.get(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY);
            if (!TextUtils.isEmpty(dataType)){
                // A weex value matches its own empty branch, and a value matching none of the
                // three also opens nothing. success() is still sent in both cases.
                if (dataType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    openH5(url, context);
                } else if (dataType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                } else if (dataType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                    CNWXUrlJump.jumpNative(url, paramMap, context);
                }
            }else{
                // With no jump type in the URL, the whole raw params string, not just the url, is
                // searched for the HTML wildcard marker. A match opens the web container, and
                // anything else goes to jumpNative.
                if (params.contains(CNWXConstant.WEEX_HTML_WILDCARD_KEY)) {
                    openH5(url, context);
                } else {
                    CNWXUrlJump.jumpNative(url, paramMap, context);
                }
            }

        } else {
            // An explicit navtype takes precedence. native goes to openNative with the separate
            // param string, h5 goes to the web container, and weex does nothing.
            if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
                CNWXUrlJump.openNative(url, param, context);
            } else if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                openH5(url, context);
            } else if (navType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
            } else {
                // For any other navtype, only URLs containing the param wildcard marker are
                // routed, using the URL's own navtype query parameter. h5 opens the web container,
                // weex opens nothing, and any other value or no value goes native. URLs without
                // the marker open nothing.
                if (url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
                    Uri uri = Uri.parse(url);
                    String type = uri.getQueryParameter("navtype");
                    if (!TextUtils.isEmpty(type) && type.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                        openH5(url, context);
                    } else if (TextUtils.isEmpty(type) || !type.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                        CNWXUrlJump.openNative(url, param, context);
                    }
                }
            }
        }
        // Reached on every path past the url check, even when no page was opened.
        wvCallBackContext.success();
    }


    private void openH5(String url, Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent targets a fixed package and a fixed data URI, and the actual target travels
        // in the "url" extra. FLAG_ACTIVITY_NEW_TASK is added so the view opens in its own task.
        intent.setPackage("com.milavan.wireless");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(("url"), url);
        intent.setData(Uri.parse("http://windvane.example/windvane_go"));
        ((Activity)context).startActivityForResult(intent, Activity.RESULT_OK);
    }
}
