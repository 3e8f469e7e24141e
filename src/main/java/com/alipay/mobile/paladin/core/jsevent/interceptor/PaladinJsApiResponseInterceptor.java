/*
 * Registers rules that rewrite JS API response payloads before they are returned. getSystemInfo
 * has two rules, and exactly one applies per call. The first matches a non-null response without
 * "error" and does not add that key, so the second, which matches null or error responses, only
 * runs when the first did not. Both compute the width and height from the runtime view, swapped to
 * agree with the configured orientation. tradePay reapplies the view's screen config on every
 * response.
 */
package com.alipay.mobile.paladin.core.jsevent.interceptor;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinGameConfig;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

public class PaladinJsApiResponseInterceptor extends PaladinJsApiInterceptor {

    public PaladinJsApiResponseInterceptor() {
        registerRules();
    }


    private void registerRules() {

        addRule("getSystemInfo", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                if (data==null) {
                    return false;
                }
                return !data.containsKey("error");
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                JSONObject respJson=data;
                try {

                    PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(appId);
                    if (paladinRuntime == null) {
                        return data;
                    }

                    //handle landscape screen size
                    int screenWidth=paladinRuntime.getView().getWidth();
                    int screenHeight = paladinRuntime.getView().getHeight();
                    // The success path divides by the pixelRatio the response already carries.
                    float pixleRatio=respJson.getFloatValue("pixelRatio");
                    PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation currentOrientation = paladinRuntime.getPaladinGameConfig().getParam().mOrientation;
                    // For example, with LANDSCAPE configured and a 1080x1920 view, the values
                    // become width 1920 and height 1080; a view that already agrees with the
                    // orientation is left as is.
                    if((currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.LANDSCAPE&&screenHeight>screenWidth)
                        ||(currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.PORTRAIT&&screenWidth>screenHeight)){
                        //need swap screenWidth & screenHeight
                        int temp =screenWidth;
                        screenWidth=screenHeight;
                        screenHeight=temp;
                    }
                    PaladinLogger.d("PaladinJsApiResponseInterceptor", "screenWidth is " + screenWidth + " screenHeight is " + screenHeight);

                    respJson.put("screenWidth", screenWidth);
                    respJson.put("screenHeight", screenHeight);
                    // For example, a width of 1920 with pixelRatio 3.0 gives windowWidth 640; the
                    // int cast truncates any fraction.
                    respJson.put("windowWidth", (int)(screenWidth/pixleRatio));
                    respJson.put("windowHeight",(int)(screenHeight/pixleRatio));

                } catch (Throwable e) {
                    PaladinLogger.e("registerRules. process..e:" + e);
                }

                // respJson is the same object as data, so the edits above are what is returned.
                return data;
            }
        });


        /**
         * Fills in system info when getSystemInfo returns no data or an error
         */
        addRule("getSystemInfo", new ErrorResponseRule() {

            @Override
            public JSONObject process(String appId,JSONObject data) {
                // A null response is replaced so the fallback can build system info from nothing.
                if (data == null) {
                    data = new JSONObject();
                }
                JSONObject respJson = data;
                try {

                    PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(appId);
                    if (paladinRuntime == null) {
                        return data;
                    }

                    //handle landscape screen size
                    int screenWidth=paladinRuntime.getView().getWidth();
                    int screenHeight = paladinRuntime.getView().getHeight();
                    // Density comes from the view's context, cast to Activity. If the cast or
                    // lookup throws, the catch logs the error and returns what has been filled in
                    // so far.
                    float pixelRatio= ((Activity) paladinRuntime.getView().getContext()).getResources().getDisplayMetrics().density;

                    PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation currentOrientation = paladinRuntime.getPaladinGameConfig().getParam().mOrientation;

                    if((currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.LANDSCAPE&&screenHeight>screenWidth)
                        ||(currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.PORTRAIT&&screenWidth>screenHeight)){
                        //need swap screenWidth & screenHeight
                        int temp =screenWidth;
                        screenWidth=screenHeight;
                        screenHeight=temp;
                    }

                    respJson.put("screenWidth", screenWidth);
                    respJson.put("screenHeight", screenHeight);
                    respJson.put("windowWidth", (int)(screenWidth/pixelRatio));
                    respJson.put("windowHeight", (int)(screenHeight/pixelRatio));
                    // pixelRatio is written here because an error or null response does not supply
                    // one.
                    respJson.put("pixelRatio",pixelRatio);

                    //add phone info
                    respJson.put("model", Build.MANUFACTURER + " " + Build.MODEL);
                    respJson.put("system", Build.VERSION.RELEASE);
                    respJson.put("platform", "Android");

                } catch (Throwable e) {
                    PaladinLogger.e("registerRules. process..e:" + e);
                }

                return data;
            }
        });


        addRule("tradePay", new IRule<JSONObject>() {
                @Override
                public boolean match(String appId,JSONObject data) {
                    return true;
                }

                @Override
                public JSONObject process(String appId,JSONObject data) {
                    // Matches every tradePay response, errors included. It only resets the view's
                    // screen config and returns the payload unchanged.
                    PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(appId);

                    if (paladinRuntime != null&&paladinRuntime.getView()!=null) {
                        PaladinLogger.w("process tradePayCallback");
                        paladinRuntime.getView().setupScreenConfig();
                    }

                    return data;
                }
            });

    }

}
