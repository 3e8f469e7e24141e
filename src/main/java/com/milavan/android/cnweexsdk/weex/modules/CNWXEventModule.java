/*
 * Gives Weex pages native navigation: openURL decodes a JSON request and routes the URL through
 * CNWXUrlJump, and goBack closes the hosting Activity with a result. openURL picks the route from
 * the navtype field, and when that field holds an unrecognised value it falls back to a navtype
 * query parameter inside the URL.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.weex.jump.CNWXUrlJump;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNWXEventModule extends WXModule {

    @WXModuleAnno(moduleMethod = true, runOnUIThread = true)
    public void openURL(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        String url = "";
        String jumpType = "";
        String jsonStr = "";

        // A malformed param is swallowed; url then stays empty and the early return below ends the
        // call.
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            url = jsonObject.getString(CNWXConstant.WEEX_LOADING_URL);
            jsonStr = jsonObject.getString(CNWXConstant.WEEX_LOADING_PARAM);
            jumpType = jsonObject.getString("navtype");
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // With no navtype the URL goes to the generic jumpPage; the second check always holds here
        // because an empty url has already returned.
        if (TextUtils.isEmpty(jumpType) && !TextUtils.isEmpty(url)) {
            CNWXUrlJump.jumpPage(url, mWXSDKInstance.getContext());
        } else if(jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_NATIVE_KEY)) {
            CNWXUrlJump.openNative(url, jsonStr, mWXSDKInstance.getContext());
        }else if(jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
            CNWXUrlJump.openH5Url(url, jsonStr, mWXSDKInstance.getContext());
        }else if(jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
            CNWXUrlJump.openWeexUrl(url, jsonStr, mWXSDKInstance.getContext());
        }else {
            // An unknown navtype only navigates when the URL contains the wildcard key; the
            // navtype query parameter then chooses H5 or Weex, and any other value, including a
            // missing parameter, opens it natively. Otherwise nothing happens.
            if(url.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
                Uri uri = Uri.parse(url);
                jumpType = uri.getQueryParameter("navtype");
                if(!TextUtils.isEmpty(jumpType) && jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_H5_KEY)) {
                    CNWXUrlJump.openH5Url(url, jsonStr, mWXSDKInstance.getContext());
                } else if(!TextUtils.isEmpty(jumpType) && jumpType.equals(CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY)) {
                    CNWXUrlJump.openWeexUrl(url, jsonStr, mWXSDKInstance.getContext());
                } else {
                    CNWXUrlJump.openNative(url, jsonStr, mWXSDKInstance.getContext());
                }
            }
        }
    }

    @WXModuleAnno
    public void goBack(String data , String errorCallback , String successCallback) {
        try {
            // Only non-empty data closes the page, with the result intent carrying it as
            // resultData under RESULT_OK before finish(); empty data leaves the page open, and a
            // non-Activity context throws a ClassCastException that the catch swallows.
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent();
                intent.putExtra("resultData", data);
                ((Activity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) mWXSDKInstance.getContext()).finish();
            }
        } catch (Exception e) {

        }
    }
}
