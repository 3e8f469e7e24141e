/*
 * Lets script callers use device hardware: shake detection, vibration and screenshot notification.
 * The shake and capture listeners are kept in fields so that later off calls and onDestroy can
 * stop them. watchShake only forwards to onShake. The shake and capture callbacks report success
 * through the BridgeCallback of the call that registered them, and onDestroy stops and drops both
 * listeners.
 */
package com.taobao.windmill.api.basic.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.CaptureScreenManager;
import unnamed.ParamUtils;
import unnamed.ShakeListener;

public class DeviceBridge extends JSBridge {
    public static final String TAG = "DeviceBridge";

    /**
     * Created lazily by onUserCaptureScreen with the application context, and cleared by
     * offUserCaptureScreen and onDestroy.
     */
    private CaptureScreenManager manager;
    /**
     * Set back to null by the shake callback, by the off path and by onDestroy, so a non-null
     * value means a watch object is live.
     */
    private ShakeListener shakeListener;
    /**
     * Request code passed to requestPermissions for the storage permission request.
     */
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 1;


    @JSBridgeMethod(uiThread = true)
    public void watchShake(Map<String, Object> param, BridgeCallback context) {


        onShake(param, context);



    }

    @JSBridgeMethod(uiThread = true)
    public void onShake(Map<String, Object> param, final BridgeCallback context) {
        // true is passed as the fallback for "on", so a call with no "on" entry starts watching.
        boolean startMonitor = ParamUtils.getBoolean(param.get("on"), true);

        // The listener is built before "on" is checked, so an off call with no watch active still
        // creates one and then stops it at once.
        if (shakeListener == null) {
            shakeListener = new ShakeListener(context.getContext());
        }

        if (startMonitor) {
            // The watch is one-shot: the first shake reports success, stops the listener and nulls
            // the field, so a later onShake builds a fresh one.
            shakeListener.setCallback(new ShakeListener.ShakeCallback() {
                @Override
                public void onShake() {
                    context.success(Status.SUCCESS);
                    //auto turn off
                    shakeListener.stop();
                    shakeListener = null;
                }
            });
        } else {
            if (shakeListener != null) {
                shakeListener.stop();
                shakeListener = null;
            }
            context.success(Status.SUCCESS);
        }
    }

    @JSBridgeMethod
    public void vibrate(Map<String, Object> param, BridgeCallback context) {
        Vibrator vibrator = (Vibrator) context.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            context.fail(Status.NOT_SUPPORTED);
        } else {
            // The duration in milliseconds is taken from "duration", with 350 as the fallback.
            // vibrateShort differs only in its fallback of 30.
            vibrator.vibrate(ParamUtils.getLong(param.get("duration"), 350L));
            context.success(Status.SUCCESS);
        }
    }

    @JSBridgeMethod
    public void vibrateShort(Map<String, Object> param, BridgeCallback context) {
        Vibrator vibrator = (Vibrator) context.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            context.fail(Status.NOT_SUPPORTED);
        } else {
            vibrator.vibrate(ParamUtils.getLong(param.get("duration"), 30L));
            context.success(Status.SUCCESS);
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void onUserCaptureScreen(Map<String, Object> param, final BridgeCallback context) {
        // On API 23 and later, without write-storage permission, the permission is requested and
        // this call fails at once, so the caller has to call again after it is granted. The casts
        // require the callback's context to be an Activity.
        if (Build.VERSION.SDK_INT >= 23 && context.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ((Activity) context.getContext()).requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_READ_EXTERNAL_STORAGE);

            if (((Activity) context.getContext()).shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }

            Log.e(TAG, "Permission denied");
            Map<String, Object> result = new HashMap<>();
            context.fail(Status.FAILED);


        } else {
            if (manager == null) {
                manager = CaptureScreenManager.create(context.getContext().getApplicationContext());
            }
            // Success goes to this call's callback whenever the manager invokes onCapture.
            manager.addListener(new CaptureScreenManager.CaptureListener() {
                @Override
                public void onCapture(String url) {
                    context.success(Status.SUCCESS);
                }
            });

            manager.start();
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void offUserCaptureScreen(Map<String, Object> param, final BridgeCallback context) {
        // Stopping is optional: success is reported even when no capture watch was active.
        if (manager != null) {
            manager.stop();
            manager = null;
        }
        context.success(Status.SUCCESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.stop();
            manager = null;
        }
        if (shakeListener != null) {
            shakeListener.stop();
            shakeListener = null;
        }
    }
}
