/*
 * Exposes screen controls to script callers as bridge methods: keeping the screen on, allowing or
 * blocking screen capture, setting and reading brightness, and fixing the orientation. Each method
 * answers through the BridgeCallback with success or with an error carrying a Status code. Window
 * changes work only when the callback's context is an Activity, because getWindowIfExists returns
 * null for any other context. Reading brightness is the exception: without a window it falls back
 * to the system setting. The two flag toggles share setOrClearFlags, which checks the boolean
 * argument and then adds or clears one window flag.
 */
package com.taobao.windmill.api.basic.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;

public class ScreenBridge extends JSBridge {

    private static final String TAG = "ScreenBridge";

    private static final String KEY_VALUE = "value";

    @JSBridgeMethod(uiThread = true)
    public void setAlwaysOn(Map<String, Object> params, BridgeCallback context) {
        // With no inversion, "on" true adds FLAG_KEEP_SCREEN_ON and false clears it.
        setOrClearFlags(context, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, params.get("on"), false);
    }

    @JSBridgeMethod(uiThread = true)
    public void setBrightness(JSONObject params, BridgeCallback context) {
        float brightness = 0;
        try {
            // A missing or non-numeric value makes the read throw a RuntimeException, which is
            // reported as PARAM_ERR before any window is touched.
            brightness = params.getFloat("brightness");
        }catch (RuntimeException e){
            Log.e("Bridge", Log.getStackTraceString(e));
            context.error(Status.PARAM_ERR);
            return;
        }
        // Clamps the value into [-1, 1], so 1.7 becomes 1 and -3 becomes -1. On Android a negative
        // window brightness means no override, so the system brightness applies.
        if (brightness < -1) {
            brightness = -1;
        } else if (brightness > 1) {
            brightness = 1;
        }

        // Without an Activity there is no window to change, so the call reports NOT_SUPPORTED.
        Window window = getWindowIfExists(context.getContext());
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness;
                // Writing the attributes back is what applies the new brightness; changing the
                // returned object alone has no visible effect.
                window.setAttributes(layoutParams);
                context.success(new ArrayMap<String, Object>());
            } catch (Exception e) {
                Log.e("Bridge", Log.getStackTraceString(e));
                context.error(Status.EXCEPTION);
            }
        }else{
            context.error(Status.NOT_SUPPORTED);
        }
    }

    @JSBridgeMethod
    public void getScreenBrightness(Map<String, Object> params, BridgeCallback context) {
        Map<String, Object> result = new ArrayMap<>();

        try {
            Window wm = getWindowIfExists(context.getContext());
            if (wm != null) {
                // A value outside 0..1, such as the default -1 meaning no override, is not a real
                // level, so the system setting is read instead.
                float currentLight = wm.getAttributes().screenBrightness;
                if (currentLight >= 0.0f && currentLight <= 1.0) {
                    result.put(KEY_VALUE, currentLight);
                } else {
                    // The system setting uses a 0 to 255 scale, so it is divided by 255; for
                    // example, 128 becomes about 0.502.
                    result.put(KEY_VALUE, Settings.System.getInt(context.getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0F);
                }
            }else{
                result.put(KEY_VALUE, Settings.System.getInt(context.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0F);
            }
            context.success(result);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            context.error(Status.EXCEPTION);
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setCaptureEnabled(Map<String, Object> params, BridgeCallback context) {
        // Inverted because the flag blocks capture: captureEnabled true clears FLAG_SECURE and
        // allows screenshots, while false adds it.
        setOrClearFlags(context, WindowManager.LayoutParams.FLAG_SECURE, params.get("captureEnabled"), true);
    }

    @JSBridgeMethod
    public void setOrientation(JSONObject params, BridgeCallback context) {
        if(!(context.getContext() instanceof Activity)){
            context.error(Status.NOT_SUPPORTED);
            return;
        }

        Activity activity = (Activity)context.getContext();
        // Defaults to portrait when params is null or has no "orientation" key. The match ignores
        // case, so "Landscape" works, and any other string gives PARAM_ERR.
        String orientation = "portrait";
        if(params != null && params.containsKey("orientation")){
            orientation = params.getString("orientation");
        }
        if(orientation.equalsIgnoreCase("landscape")){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            context.success(new ArrayMap<String, Object>());
        }else if(orientation.equalsIgnoreCase("portrait")){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            context.success(new ArrayMap<String, Object>());
        }else{
            context.error(Status.PARAM_ERR);
        }

    }

    private void setOrClearFlags(BridgeCallback context, int flag, Object argument, boolean reverse) {
        Window window = getWindowIfExists(context.getContext());
        // Accepts a Boolean or exactly the strings "true" and "false", so "TRUE" or 1 is rejected.
        // A missing window is also reported here as PARAM_ERR rather than NOT_SUPPORTED.
        if (window == null
            || argument == null
            || !(
            argument instanceof Boolean
                || TextUtils.equals(argument.toString(), Boolean.TRUE.toString())
                || TextUtils.equals(argument.toString(), Boolean.FALSE.toString())
        )) {
            context.error(Status.PARAM_ERR);
            return;
        }

        boolean isOn;
        if (argument instanceof Boolean) {
            isOn = (Boolean) argument;
        } else {
            isOn = Boolean.valueOf(argument.toString());
        }

        // The reverse flag lets a caller's "true" mean clearing the flag, as setCaptureEnabled
        // needs.
        if (reverse) {
            isOn = !isOn;
        }

        try {
            if (isOn) {
                window.addFlags(flag);
                context.success(new ArrayMap<String, Object>());
            } else {
                window.clearFlags(flag);
                context.success(new ArrayMap<String, Object>());
            }
        } catch (Exception e) {
            context.error(Status.EXCEPTION);
        }

    }

    @Nullable
    private Window getWindowIfExists(Context context) {
        // Only an Activity owns a Window here; every other Context yields null.
        return context instanceof Activity ? ((Activity) context).getWindow() : null;
    }

}
