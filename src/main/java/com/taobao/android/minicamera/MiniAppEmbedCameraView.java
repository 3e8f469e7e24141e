/*
 * Embeds the scanning camera view into a web page and relays its results to the page as events.
 * init records the bridge id. generateView then builds the camera view, hooks iCameraCallback into
 * it and asks for the camera permission; only a grant runs the camera's init. Scan results, errors
 * and stops each become an embedviewevent carrying the bridge id, an event type and data. Host
 * lifecycle calls are forwarded to the camera view once it exists.
 */
package com.taobao.android.minicamera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.minivideo.utils.LogUtils;
import com.uc.webview.export.extension.EmbedViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 小程序camera组件
 */

public class MiniAppEmbedCameraView extends BaseEmbedView {

    private TBMiniAppCamera tbMiniAppCamera;
    private Activity mContext;
    /**
     * Camera Permission Code.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 33;
    /**
     * Copied into every event so the page can tell which embedded view sent it.
     */
    private String bridgeId = "";

    @Override
    public boolean init(String bridgeId, String eventKey, IWVWebView webView, EmbedViewConfig config) {
        this.bridgeId = bridgeId;
        return super.init(bridgeId, eventKey, webView, config);
    }

    /**
     * Each callback fires the same event name with a different eventType: scancode, error or stop.
     * Success data goes through String.valueOf, so a null message arrives as the text null, while
     * error and stop put the object in as is.
     */
    public ICameraCallback iCameraCallback = new ICameraCallback() {
        @Override
        public void onScanSuccess(Object msg) {
            LogUtils.logi("MiniAppEmbedCameraView", "scanSuccess");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bridgeId", bridgeId);
            jsonObject.put("eventType", "scancode");
            jsonObject.put("data", String.valueOf(msg));
            webView.fireEvent("embedviewevent", jsonObject.toJSONString());
        }

        @Override
        public void onError(Object msg) {
            LogUtils.logi("MiniAppEmbedCameraView", "onError");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bridgeId", bridgeId);
            jsonObject.put("eventType", "error");
            jsonObject.put("data", msg);
            webView.fireEvent("embedviewevent", jsonObject.toJSONString());
        }

        @Override
        public void onStop(Object msg) {
            LogUtils.logi("MiniAppEmbedCameraView", "onStop");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bridgeId", bridgeId);
            jsonObject.put("eventType", "stop");
            jsonObject.put("data", msg);
            webView.fireEvent("embedviewevent", jsonObject.toJSONString());
        }
    };

    @Override
    protected String getViewType() {
        LogUtils.logi("MiniAppEmbedCameraView", "getViewType");
        // Returned to the base class as this view's type name.
        return "wmlCamera";
    }

    @Override
    protected View generateView(Context context) {
        LogUtils.logi("MiniAppEmbedCameraView", "generateView");
        // The cast throws if the host passes a context that is not an Activity; the activity is
        // needed to check and request permissions.
        mContext = (Activity) context;
        tbMiniAppCamera = new TBMiniAppCamera(context);
        tbMiniAppCamera.setCameraCallback(iCameraCallback);

        // The view is returned before the permission is settled, so the camera may start later,
        // from mPermissionCallback.
        requestPermission(mContext, mPermissionCallback, Manifest.permission.CAMERA);
        return tbMiniAppCamera;
    }

    @Override
    public boolean execute(String s, String s1, WVCallBackContext wvCallBackContext) {
        // Returns false for every action, so no script calls are handled here.
        return false;
    }

    private interface PermissionCallback {

        void onPermissionGranted();

        void onPermissionDenied(String deniedPermission);
    }

    /**
     * Waits for a local broadcast carrying requestCode, grantResults and permissions extras, and
     * turns it into one callback call.
     */
    private static class PerReceiver extends BroadcastReceiver {
        PerReceiver(PermissionCallback callback) {
            permissionCallback = callback;
        }

        PermissionCallback permissionCallback;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtils.logi("MiniAppEmbedCameraView", "requestPermission onReceive");
                int reqCode = intent.getIntExtra("requestCode", 0);
                // Other request codes are ignored, yet the receiver still unregisters below, so
                // one broadcast with any code ends the wait.
                if (reqCode == REQUEST_CAMERA_PERMISSION_CODE) {
                    boolean granted = true;
                    int grantResults[] = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    // Stops at the first denied entry and reports that permission's name. A
                    // missing grantResults array skips the loop and leaves granted true, so it
                    // counts as a grant.
                    for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                        int result = grantResults[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            permissionCallback.onPermissionDenied(permissions[i]);
                            granted = false;
                            break;
                        }
                    }
                    if (granted) {
                        permissionCallback.onPermissionGranted();
                    }
                }
                // Unregisters itself after the first broadcast, so each request gets at most one
                // answer.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable t) {
                Log.e("Bridge", Log.getStackTraceString(t));
            }
        }
    }

    /**
     * Requests the missing permissions and reports the result to the callback.
     */
    private void requestPermission(Activity activity, PermissionCallback callback, String... permission) {
        LogUtils.logi("MiniAppEmbedCameraView", "requestPermission enter");
        // Before API 23, permissions are granted at install time, so the callback fires at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            // Only permissions not already held are requested; if all are held, the grant callback
            // runs synchronously with no dialog.
            for (String per : permission) {
                if (ActivityCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(per);
                }
            }
            if (permissions.size() == 0) {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            } else {
                try {
                    // The request code matches the one PerReceiver checks. A new receiver is
                    // registered for each request.
                    ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), REQUEST_CAMERA_PERMISSION_CODE);
                    LocalBroadcastManager.getInstance(activity).registerReceiver(
                            new PerReceiver(callback),
                            new IntentFilter("actionRequestPermissionsResult"));
                    LogUtils.logi("MiniAppEmbedCameraView", "requestPermission");
                } catch (Throwable t) {
                    Log.e("Bridge", Log.getStackTraceString(t));
                }
            }
        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * Camera init errors become a stop event with UNKNOWN_ERROR instead of an exception reaching
     * the host.
     */
    private PermissionCallback mPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            try {
                LogUtils.logi("MiniAppEmbedCameraView", "onPermissionsGranted");
                tbMiniAppCamera.init();
            } catch (Exception e) {
                iCameraCallback.onStop("UNKNOWN_ERROR");
                e.printStackTrace();
            }
        }

        @Override
        public void onPermissionDenied(String deniedPermission) {
            LogUtils.logi("MiniAppEmbedCameraView", "onPermissionsDenied");
            // On denial the view is hidden and the page gets an error event; the camera is never
            // initialised.
            Toast.makeText(mContext, "您拒绝了本次服务所需要的权限,本次服务无法正常提供", Toast.LENGTH_LONG).show();
            tbMiniAppCamera.setVisibility(View.INVISIBLE);
            iCameraCallback.onError("USER_DENYED");
        }
    };

    @Override
    public void onPause() {
        LogUtils.logi("MiniAppEmbedCameraView", "onPause");
        super.onPause();
        // Null until generateView runs, so lifecycle calls before that leave the camera alone.
        if (tbMiniAppCamera != null) {
            tbMiniAppCamera.pause();
        }
    }

    @Override
    public void onResume() {
        LogUtils.logi("MiniAppEmbedCameraView", "onResume");
        super.onResume();
        if (tbMiniAppCamera != null) {
            tbMiniAppCamera.resume();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logi("MiniAppEmbedCameraView", "onDestroy");
        super.onDestroy();
        if (tbMiniAppCamera != null) {
            tbMiniAppCamera.destroy();
        }
    }
}
