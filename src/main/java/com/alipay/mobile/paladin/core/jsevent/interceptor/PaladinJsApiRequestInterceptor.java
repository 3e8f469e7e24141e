/*
 * Registers rules that adjust JS API request payloads before they are sent. uploadFile gets a
 * "timeout" taken from the app's PaladinRuntime config, and getAuthCode gets orientation and mode
 * fields. The four foreground-audio APIs record or forget their payloads in JsApiRecorder under
 * type "playing_audio", matched by "audioPlayerID". Every rule here matches unconditionally, and
 * recording only takes effect after JsApiRecorder.turnOn for that appId.
 */
package com.alipay.mobile.paladin.core.jsevent.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinGameConfig;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

public class PaladinJsApiRequestInterceptor extends PaladinJsApiInterceptor{

    public PaladinJsApiRequestInterceptor() {
        // Rules are registered in the constructor so intercept finds them on the first call.
        registerRules();
    }


    private void registerRules() {

        /**
         * uploadFile
         */
        addRule("uploadFile", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                try {
                    // A null request becomes an empty object, so a "timeout" can still be added.
                    if (data == null) {
                        data = new JSONObject();
                    }

                    PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(appId);
                    // Without a runtime for this appId, the payload is passed on without a
                    // timeout.
                    if (paladinRuntime == null) {
                        return data;
                    }

                    int uploadTimeout = paladinRuntime.getPaladinGameConfig().getParam().mUploadTimeout;
                    data.put("timeout", uploadTimeout);
                    return data;

                } catch (Throwable e) {
                    // On any failure the error is logged and the payload is returned in whatever
                    // state it reached.
                    PaladinLogger.e("uploadFile...process error: " + e);
                }
                return data;
            }
        });



        /*******************************getAuthCode request ****************************/
        /**
         * getAuthCode
         */
        addRule("getAuthCode", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {

                try {
                    if (data == null) {
                        data = new JSONObject();
                    }

                    PaladinRuntime paladinRuntime = PaladinKit.getPaladinRuntime(appId);
                    if (paladinRuntime == null) {
                        return data;
                    }

                    //handle landscape
                    PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation currentOrientation = paladinRuntime.getPaladinGameConfig().getParam().mOrientation;
                    // Only LANDSCAPE and PORTRAIT set the "landscape" field; any other orientation
                    // leaves it unset.
                    if (currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.LANDSCAPE) {
                        data.put("landscape", "landscape");
                    } else if (currentOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.PORTRAIT) {
                        data.put("landscape", "portrait");
                    }

                    //paladinMode
                    data.put("paladinMode", "yes");

                    return data;

                } catch (Throwable e) {
                    PaladinLogger.e("getAuthCode...process error: " + e);
                }
                return data;
            }
        });


        /**
         * playForegroundAudio
         * pauseForegroundAudio
         * stopForegroundAudio
         * destroyForegroundAudio
         */
        addRule("playForegroundAudio", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                // Because "audioPlayerID" is the uid key, playing the same player twice records it
                // once. A null payload is ignored by add.
                JsApiRecorder.add(appId,"playing_audio",data,"audioPlayerID");
                return data;
            }
        });

        addRule("pauseForegroundAudio", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                // Pausing removes the player from the record just as stop and destroy do, so the
                // recorded list holds only players that were played and not since paused, stopped
                // or destroyed.
                JsApiRecorder.delete(appId,"playing_audio",data,"audioPlayerID");
                return data;
            }
        });

        addRule("stopForegroundAudio", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                JsApiRecorder.delete(appId,"playing_audio",data,"audioPlayerID");
                return data;
            }
        });

        addRule("destroyForegroundAudio", new IRule<JSONObject>() {
            @Override
            public boolean match(String appId,JSONObject data) {
                return true;
            }

            @Override
            public JSONObject process(String appId,JSONObject data) {
                JsApiRecorder.delete(appId,"playing_audio",data,"audioPlayerID");
                return data;
            }
        });



    }
}
