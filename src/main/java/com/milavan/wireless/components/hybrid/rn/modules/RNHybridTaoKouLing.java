/*
 * Creates a share password from JavaScript parameters through TaoKouLingSharepasswordAPI. The
 * success and failure listener is attached first, then a request is built from the title,
 * targetUrl, openAppName and commonImageURL parameters, a fixed bizId and an extendInfo JSON
 * string, and then sent. On success the callback receives password, validDate, longUrl, content
 * and shortUrl. On failure it receives a plain failure without the error message.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.taokouling.TaoKouLingSharepasswordAPI;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordRequest;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordResponse;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridTaoKouLing extends ReactContextBaseJavaModule {

    public RNHybridTaoKouLing(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridTaoKouLing";
    }

    @ReactMethod
    public void createTaokouling(final ReadableMap params, final Callback callback){
        TaoKouLingSharepasswordAPI taoKouLingSharepasswordAPI = new TaoKouLingSharepasswordAPI();
        // The listener must be attached before sendRequest, or the response would have nobody to
        // deliver it to.
        taoKouLingSharepasswordAPI.setSharepasswordListener(new TaoKouLingSharepasswordAPI.ISharepasswordListener() {
            @Override
            public void onSuccess(MtopTaobaoSharepasswordGenpasswordResponse response) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("password", response.password);
                writableMap.putString("validDate", response.validDate);
                writableMap.putString("longUrl", response.longUrl);
                // The captured params are read again inside the response listener, so the same
                // flag and targetUrl used for the request also drive the rewrite below.
                boolean replaceTaobaoShortURL = params.getBoolean("replaceTaobaoShortURL");
                // With the flag true and a non-empty targetUrl, every occurrence of the short url
                // in content is replaced. For example, content "open S now" with url "S" and
                // targetUrl "T" becomes "open T now".
                if (replaceTaobaoShortURL && !TextUtils.isEmpty(params.getString("targetUrl"))) {
                    response.content = response.content.replace(response.url, params.getString("targetUrl"));
                }
                writableMap.putString("content", response.content);
                // shortUrl still reports the response url even when content was rewritten to use
                // targetUrl instead.
                writableMap.putString("shortUrl", response.url);
                callback.invoke(ProtocolHelper.getCallbackData(true,writableMap,null));
            }

            @Override
            public void onFail(String errMessage) {
                // The error message from the API is dropped; JavaScript only learns that the
                // request failed.
                callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
            }
        });
        MtopTaobaoSharepasswordGenpasswordRequest request = new MtopTaobaoSharepasswordGenpasswordRequest();
        request.setTitle(params.getString("title"));
        request.setTargetUrl(params.getString("targetUrl"));
        request.setBizId("cainiaoguoguo");
        request.setOpenAppName(params.getString("openAppName"));
        request.setPicUrl(params.getString("commonImageURL"));
        // Extra options travel as one serialized JSON string. They combine a fixed guoguoKouling
        // flag with values copied from the JavaScript parameters.
        JSONObject extendsJSONObject = new JSONObject();
        extendsJSONObject.put("guoguoKouling", true);
        extendsJSONObject.put("replaceTaobaoShortURL", params.getBoolean("replaceTaobaoShortURL"));
        extendsJSONObject.put("senderNick", params.getString("senderNick"));
        extendsJSONObject.put("bizScene", params.getInt("bizScene"));
        extendsJSONObject.put("behavior", params.getString("behavior"));
        extendsJSONObject.put("behaviorDict", params.getMap("behaviorDict"));
        request.setExtendInfo(extendsJSONObject.toString());
        taoKouLingSharepasswordAPI.sendRequest(request);
    }


}
