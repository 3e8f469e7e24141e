/*
 * Answers a script-side getLocation call with a single location fix from the AMap client, after
 * making sure the runtime permissions in sRequirePermissions are granted. Once sPermissionChecked
 * is set, the public getLocation goes straight to the private static getLocation. Otherwise
 * checkPermission either requests the missing permissions and waits for a local broadcast handled
 * by LocalPermissionReceiver, or sets the flag and starts locating. Each locating run creates its
 * own client and broadcasts a start action. On the first callback it turns the fix into a
 * coords/address JSON reply or an error, broadcasts an end action, and destroys the client. The
 * flag is static, so once set it holds for every instance for the life of the process.
 */
package com.taobao.windmill.api.basic.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BridgeCallback;

public class LocationBridge extends JSBridge {

    //app请求key
    public static final String KEY_LOCATION_APP_KEY = "locationKey";

    private static final String TAG = "LocationBridge";

    /**
     * Passed to requestPermissions and compared with the "requestCode" extra in
     * LocalPermissionReceiver, so results for other requests are ignored.
     */
    private static final int REQUEST_COMMON_LOCATION_PERMISSION_CODE = 19;

    /**
     * Each entry is checked separately in checkPermission, and all that fail the check are
     * requested together in one call.
     */
    protected static String[] sRequirePermissions;
    /**
     * Set to true on older platforms, when every permission already passes, or when the receiver
     * sees all grants; the shown code never sets it back to false, so later calls skip the
     * permission step.
     */
    private static boolean sPermissionChecked;

    static {
        // Runs once when the class loads, so changing the option afterwards has no effect on the
        // key the client uses.
        if(TextUtils.isEmpty((String)AppConfig.getOptions().get(KEY_LOCATION_APP_KEY))){
            Log.e(TAG, "Warning: Location key should't be null.");
        } else {
            AMapLocationClient.setApiKey((String) AppConfig.getOptions().get(KEY_LOCATION_APP_KEY));
        }
        sRequirePermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        sPermissionChecked = false;
    }

    /**
     * param is not read; the reply arrives later through the callback, either from the location
     * listener or from the permission receiver.
     */
    @JSBridgeMethod(uiThread = true)
    public void getLocation(JSONObject param, final BridgeCallback context) {

        if (sPermissionChecked) {
            getLocation(context);
        } else {
            checkPermission(context);
        }
    }

    /**
     * Builds a fresh option for every request: high accuracy, one fix with address, a 10000 ms
     * HTTP timeout and no cache, so each call asks for a new fix instead of reusing a stored one.
     */
    private static AMapLocationClientOption getOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        mOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        /**
         * 设置不优先使用gps
         */

        mOption.setGpsFirst(false);

        /**
         * 设置定位请求超时时间为10秒
         */
        mOption.setHttpTimeOut(10000);
        /**
         * 设置返回结果包含详细地址信息
         */
        mOption.setNeedAddress(true);

        /**
         * 单次定位
         */
        mOption.setOnceLocation(true);
        // The protocol below is set through a static method of the option class rather than on
        // this instance.
        mOption.setOnceLocationLatest(false);
        /**
         * 使用http协议定位
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationProtocol.HTTP);
        /**
         * 设置传感器触发开关，true开，false关
         */
        mOption.setSensorEnable(false );
        /**
         * 使用WIFI进行高精度定位
         */
        mOption.setWifiScan(true);
        /**
         * 关闭定位缓存功能
         */
        mOption.setLocationCacheEnable(false);
        return mOption;
    }

    /**
     * The runtime check runs only when both the device and the app's target SDK are at least M;
     * otherwise permissions are treated as granted and locating starts at once.
     */
    private void checkPermission(final BridgeCallback jsContext) {
        try {
            final Context context = jsContext.getContext();

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)) {
                // If the flag is already set when this branch is reached, nothing is requested or
                // started here.
                if (!sPermissionChecked) {
                    List<String> permissionList = new ArrayList<>();
                    for (String permission : sRequirePermissions) {
                        // These are looked up reflectively on the context's own class. If it lacks
                        // them, the exception is logged and the caller gets an error reply.
                        Method checkSelfPermission = context.getClass().getMethod("checkSelfPermission", String.class);
                        Method shouldShowRequest = context.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);

                        // A permission counts as missing if it is not granted or if a rationale
                        // should be shown. Example: COARSE granted with no rationale is skipped;
                        // FINE denied is added.
                        if (((int) checkSelfPermission.invoke(context, permission) != PackageManager.PERMISSION_GRANTED)
                                || (boolean) shouldShowRequest.invoke(context, permission)) {
                            permissionList.add(permission);
                        }
                    }

                    // The receiver is registered after the request is made, and the reply only
                    // arrives through a local broadcast with this action carrying requestCode and
                    // grantResults extras.
                    if (permissionList.size() > 0) {
                        String[] array = permissionList.toArray(new String[permissionList.size()]);
                        Method requestPermissions = context.getClass().getMethod("requestPermissions", String[].class, int.class);
                        requestPermissions.invoke(context, array, REQUEST_COMMON_LOCATION_PERMISSION_CODE);
                        LocalBroadcastManager.getInstance(context).
                                registerReceiver(new LocalPermissionReceiver(jsContext), new IntentFilter("actionRequestPermissionsResult"));

                    } else {
                        sPermissionChecked = true;
                        getLocation(jsContext);
                    }
                }
            } else {
                sPermissionChecked = true;
                getLocation(jsContext);
            }
        } catch (Exception e) {
            // Reflection, cast or invocation failures all end here and are reported to the caller
            // with EXCEPTION status and a fixed message.
            Log.e(TAG, "checkPermission e:", e);
            JSONObject result = new JSONObject();
            result.put("msg", "checkPermission failed.");
            jsContext.error(Status.EXCEPTION, result);
        }
    }

    /**
     * The start broadcast goes out before the client is built; the matching end broadcast is sent
     * inside dealLocationData on each of its branches. The finally block stops and destroys the
     * client even if building the reply throws.
     */
    private static void getLocation(final BridgeCallback context) {
        sendStartMsg(context);
        final AMapLocationClient c = new AMapLocationClient(context.getContext());
        c.setLocationOption(getOption());
        c.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    dealLocationData(aMapLocation, context);
                } finally {
                    c.stopLocation();
                    c.onDestroy();
                }
            }
        });
        // Started only after the option and listener are attached, so the first result reaches the
        // listener.
        c.startLocation();
    }

    /**
     * Three outcomes: a null fix or a nonzero error code gives an error; both coordinates within
     * ±1e-6 of zero give an error; anything else succeeds. Example: longitude 0.0000005 and
     * latitude 0.0000002 are rejected, while longitude 0 with latitude 30.5 succeeds because both
     * must be near zero to be rejected.
     */
    private static void dealLocationData(AMapLocation location, BridgeCallback context) {
        JSONObject result = new JSONObject();
        if (location == null || location.getErrorCode() != 0) {
            sendEndMsg(context);
            result.put("msg", "location == null or !location.isNavSuccess()");
            context.error(Status.EXCEPTION, result);
        } else {
            double longitude = Double.valueOf(location.getLongitude());
            double latitude = Double.valueOf(location.getLatitude());
            if ((longitude > -1e-6 && longitude < 1e-6) && (latitude > -1e-6 && latitude < 1e-6)) {
                sendEndMsg(context);
                result.put("msg", "getLocation: longitude and latitude is zero.");
                context.error(Status.EXCEPTION, result);
            } else {
                sendEndMsg(context);
                JSONObject coords = new JSONObject();
                JSONObject address = new JSONObject();
                coords.put("longitude", Double.valueOf(location.getLongitude()));
                coords.put("latitude", Double.valueOf(location.getLatitude()));
                // Accuracy is stored as a string, while longitude and latitude stay numeric.
                coords.put("accuracy", String.valueOf(location.getAccuracy()));
                result.put("coords", coords);

                address.put("country", location.getCountry());
                address.put("province", location.getProvince());
                address.put("city", location.getCity());
                address.put("cityCode", location.getCityCode());
                // areaCode comes from the ad code and area from the district, so these keys differ
                // from the getter names.
                address.put("areaCode", location.getAdCode());
                address.put("area", location.getDistrict());

                address.put("addressLine", location.getAddress());
                result.put("address", address);
                context.success(result);
            }
        }
    }

    /**
     * The start and end broadcasts carry only an action and no extras, and are delivered only to
     * receivers registered with the local broadcast manager.
     */
    private static void sendStartMsg(BridgeCallback context) {
        Intent startIntent = new Intent();
        startIntent.setAction("location_broadcast_start");
        LocalBroadcastManager.getInstance(context.getContext()).sendBroadcast(startIntent);
    }

    private static void sendEndMsg(BridgeCallback context) {
        Intent finishIntent = new Intent();
        finishIntent.setAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(context.getContext()).sendBroadcast(finishIntent);
    }

    /**
     * One receiver is created per permission request and holds the callback that started it, so
     * the reply goes to that caller.
     */
    static class LocalPermissionReceiver extends BroadcastReceiver {
        final BridgeCallback callback;

        LocalPermissionReceiver(BridgeCallback context) {
            callback = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                // Broadcasts with a different request code are ignored here, but the finally block
                // still unregisters the receiver.
                if (REQUEST_COMMON_LOCATION_PERMISSION_CODE == requestCode) {
                    // Success needs a non-empty array with every entry granted. Example: {GRANTED,
                    // DENIED} passes the first test but the loop finds the denial and replies
                    // NO_PERMISSION; an empty array replies NO_PERMISSION directly.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int permission : grantResults) {
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                notifyNoPermission();
                                return;
                            }
                        }

                        sPermissionChecked = true;
                        getLocation(callback);
                    } else {
                        notifyNoPermission();
                    }
                }
            } catch (Exception e) {
                Log.e("LocalPermissionReceiver", "onReceive e:", e);
            } finally {
                // Unregistering in finally means each receiver handles at most one broadcast,
                // whatever its outcome.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(LocalPermissionReceiver.this);
            }
        }

        private void notifyNoPermission() {
            callback.error(Status.NO_PERMISSION);
        }
    }
}
