/*
 * Fetches a device location for hybrid pages, optionally asking for the location permission first
 * and optionally answering from a cached fix. The getLocation and getLocationWithPermission entry
 * points either go straight to the cache-then-locate path or wrap it in requestLocationPermission,
 * whose callbacks choose between a real lookup and a (0,0) result. Cached fixes live in
 * SharedPreUtils and are used for ten minutes unless the caller gives its own age in seconds. Each
 * fix that reaches the caller is also copied to a second SharedPreUtils store as longitude and
 * latitude. Refusal, missing permission, failure and timeout all reach the caller as a (0,0)
 * location rather than as an error.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateOption;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.runtimepermission.PermissionCheckUtil;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import org.json.JSONObject;

public class HybridLocationUtils {
    /**
     * Passed to startLocating as the timeout for each fresh lookup.
     */
    private static final int LOCATION_REQUEST_TIMEOUT = 5000;
    /**
     * Default cache age: 10 * 60 * 1000 = 600000, ten minutes in milliseconds, used whenever the
     * caller gives no age of its own.
     */
    private static final int CACHED_TIME = 10 * 60 * 1000;

    /**
     * Requests ACCESS_FINE_LOCATION only when locationPermissionEnable reports false; otherwise it
     * calls permissionGranted at once without prompting. Both refusal paths notify the listener
     * first and then show the settings dialog, and param decides whether that dialog may appear
     * only once. A null listener makes the call a no-op.
     */
    public static void requestLocationPermission(final LocationPermissionListener listener, final Context context, final String param){
        if(listener == null){
            return;
        }
        // The check uses the application instance, while the request and the dialog use the
        // caller's context.
        if (!(locationPermissionEnable(MilavanApplication.getInstance()))) {

            PermissionUtil.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                    .setRationale(PermissionRationUtil.getRationString(Manifest.permission.ACCESS_FINE_LOCATION))
                    .onDenied(new Runnable() {
                        @Override
                        public void run() {
                            listener.permissionDenied();
                            showDeniedDialog(null,param,context);
                        }
                    })
                    .onGranted(new Runnable() {
                        @Override
                        public void run() {
                            listener.permissionGranted();
                        }
                    })
                    .onDeniedForever(new Runnable() {
                        @Override
                        public void run() {
                            listener.permissionDeniedForever();
                            showDeniedDialog(null,param,context);
                        }
                    })
                    .execute();
        }else {
            listener.permissionGranted();
        }
    }
    /**
     * A grant here goes straight to a fresh lookup without reading the cache, and a refusal yields
     * (0,0). Without needPermission the call falls back to getLocation(listener), which checks the
     * cache first and returns (0,0) when permission is missing.
     */
    public static void getLocation(final LocationListener listener, boolean needPermission, final Context context){
        if(!needPermission){
            getLocation(listener);
            return;
        }
        if(listener == null){
            return;
        }

        requestLocationPermission(new LocationPermissionListener() {
            @Override
            public void permissionDenied() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }

            @Override
            public void permissionGranted() {
                requestLocation(listener);
            }

            @Override
            public void permissionDeniedForever() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }
        },context,null);
    }

    /**
     * Same flow as the method above, except that a grant goes through getLocation(listener), so a
     * cached fix younger than ten minutes is returned before any lookup starts.
     */
    public static void getLocationWithPermission(final LocationListener listener, boolean needPermission, final Context context){
        if(!needPermission){
            getLocation(listener);
            return;
        }
        if(listener == null){
            return;
        }

        requestLocationPermission(new LocationPermissionListener() {
            @Override
            public void permissionDenied() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }

            @Override
            public void permissionGranted() {
                getLocation(listener);
            }

            @Override
            public void permissionDeniedForever() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }
        },context,null);
    }

    /**
     * Forwards a null param, so the denied dialog gets no showDeniedDialogOnce setting and is not
     * limited to a single showing.
     */
    public static void getLocationWithPermission(final LocationListener listener, boolean needPermission,final boolean useCache,final float accuracy,final long cacheTimeExpiration, final Context context){
        getLocationWithPermission(listener,needPermission,useCache,accuracy,cacheTimeExpiration,context,null);
    }

    /**
     * accuracy goes into a CNLocateOption built before the permission step, so the direct path and
     * the granted callback pass the same option. cacheTimeExpiration is in seconds, with 0 meaning
     * the ten-minute default, and param is handed on to the denied dialog.
     */
    public static void getLocationWithPermission(final LocationListener listener, boolean needPermission, final boolean useCache, final float accuracy, final long cacheTimeExpiration, final Context context,final String param){


        final CNLocateOption cnLocateOption = new CNLocateOption();
        cnLocateOption.accuracy = accuracy;

        if(!needPermission){
            getLocation(listener, useCache, cacheTimeExpiration, cnLocateOption);
            return;
        }
        if(listener == null){
            return;
        }

        requestLocationPermission(new LocationPermissionListener() {
            @Override
            public void permissionDenied() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }

            @Override
            public void permissionGranted() {
                getLocation(listener, useCache, cacheTimeExpiration, cnLocateOption);
            }

            @Override
            public void permissionDeniedForever() {
                listener.onGetLocation(new CNGeoLocation2D(0, 0));
            }
        },context,param);
    }

    /**
     * Receives the outcome of requestLocationPermission. When permission is already held,
     * permissionGranted is called synchronously inside that call.
     */
    public interface LocationPermissionListener{
        public void permissionDenied();
        public void permissionGranted();
        public void permissionDeniedForever();
    }

    /**
     * Returns the stored fix when one exists and isCNLocationCacheTimeout(600000) reports it still
     * fresh, also copying it to the second store. Otherwise it starts a fresh lookup only if
     * permission is already held, never prompting, and reports (0,0) when it is not.
     */
    public static void getLocation(final LocationListener listener) {
        if (listener == null) {
            return;
        }
        CNGeoLocation2D location = SharedPreUtils.getInstance().getCNLocation();
        if (null != location && !SharedPreUtils.getInstance().isCNLocationCacheTimeout(CACHED_TIME)) {
            listener.onGetLocation(location);
            com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils.getInstance().saveLocation(location.longitude, location.latitude);
            return;
        }

        if (!locationPermissionEnable(MilavanApplication.getInstance())) {
            listener.onGetLocation(new CNGeoLocation2D(0, 0));
            return;
        } else {
            requestLocation(listener);
        }
    }
    /**
     * Caching is under the caller's control here: when useCache is false, this method does not
     * read the stored fix and requestLocation does not replace it. A cacheTimeExpiration of 30
     * becomes 30 * 1000 = 30000 before the freshness check, while 0 keeps the 600000 default.
     */
    public static void getLocation(final LocationListener listener, boolean useCache, long cacheTimeExpiration, CNLocateOption option) {
        if (listener == null) {
            return;
        }
        if(useCache){
            CNGeoLocation2D location = SharedPreUtils.getInstance().getCNLocation();
            long exp = CACHED_TIME;
            if(cacheTimeExpiration != 0L){
                exp = cacheTimeExpiration * 1000;
            }
            if (null != location && !SharedPreUtils.getInstance().isCNLocationCacheTimeout(exp)) {
                listener.onGetLocation(location);
                com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils.getInstance().saveLocation(location.longitude, location.latitude);
                return;
            }
        }

        if (!locationPermissionEnable(MilavanApplication.getInstance())) {
            listener.onGetLocation(new CNGeoLocation2D(0, 0));
            return;
        } else {
            requestLocation(listener,useCache,option);
        }
    }

    /**
     * Passes every successful result to setCNLocation, even a null one, before notifying the
     * listener. The second store is written only for a non-null result, so a null result reaches
     * the listener as null. Failure and timeout skip both stores and report (0.0, 0.0).
     */
    private static void requestLocation(final LocationListener listener) {

        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(
                new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D result) {
                        SharedPreUtils.getInstance().setCNLocation(result);
                        if (result != null) {
                            com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils.getInstance().saveLocation(result.longitude, result.latitude);
                        }
                        listener.onGetLocation(result);
                    }

                    @Override
                    public void onLocateFail(CNLocateError error) {
                        listener.onGetLocation(new CNGeoLocation2D(0.0, 0.0));
                    }

                    @Override
                    public void onLocateTimeout() {
                        listener.onGetLocation(new CNGeoLocation2D(0.0, 0.0));
                    }
                }, LOCATION_REQUEST_TIMEOUT, false);
    }
    /**
     * Same as the lookup above, except that the cached fix is replaced only when useCache is true
     * and the CNLocateOption carrying the accuracy is passed to startLocating.
     */
    private static void requestLocation(final LocationListener listener, final boolean useCache, CNLocateOption option) {

        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(
                new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D result) {
                        if(useCache){
                            SharedPreUtils.getInstance().setCNLocation(result);
                        }
                        if (result != null) {
                            com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils.getInstance().saveLocation(result.longitude, result.latitude);
                        }
                        listener.onGetLocation(result);
                    }

                    @Override
                    public void onLocateFail(CNLocateError error) {
                        listener.onGetLocation(new CNGeoLocation2D(0.0, 0.0));
                    }

                    @Override
                    public void onLocateTimeout() {
                        listener.onGetLocation(new CNGeoLocation2D(0.0, 0.0));
                    }
                }, LOCATION_REQUEST_TIMEOUT, false, option);
    }

    /**
     * From API 23, where runtime grants exist, holding either fine or coarse location counts as
     * enabled. On API 19 to 22 the answer comes from PermissionCheckUtil for both permissions
     * together, and below API 19 it is always true.
     */
    public static boolean locationPermissionEnable(Context context) {
        boolean locationEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationEnable = checkLocationPermissionGrant(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String perms[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            locationEnable = PermissionCheckUtil.isPermissionGranted(context, perms);
        } else {
            locationEnable = true;
        }
        return locationEnable;
    }

    private static boolean checkLocationPermissionGrant(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls destroy on the shared CNLocationManager that both lookup methods start from.
     */
    public static void destroy() {
        CNLocationManager.getInstance(MilavanApplication.getInstance()).destroy();
    }

    /**
     * Single callback for every result; (0,0) arrives for refusal, missing permission, failure and
     * timeout.
     */
    public interface LocationListener {
        public void onGetLocation(CNGeoLocation2D location);
    }

    /**
     * Shows a notice pointing to the permission settings, and shows nothing when the context is a
     * finishing Activity. When param is JSON with showDeniedDialogOnce true and a non-empty biz, a
     * stored flag under h5_has_showDeniedDialog_ plus biz stops later showings. With an empty biz
     * the key stays empty and this method saves nothing.
     */
    public static void showDeniedDialog(WVCallBackContext wvCallBackContext,String param,Context context){

        if(context instanceof Activity){
            Activity activity = (Activity)context;
            if(activity.isFinishing()){
                return;
            }
        }

    //优先从param中取showDeniedDialog的信息
        boolean showDeniedDialogOnce = false;
        String biz = "";
        String showDeniedDialogOnceKey = "";
        // A parse failure is logged and, when a WebView callback is given, reported to it as
        // PARAM_ERR, yet the dialog below is still shown.
        try{
            JSONObject paramJson = new JSONObject(param);
            showDeniedDialogOnce = paramJson.optBoolean("showDeniedDialogOnce");
            if(showDeniedDialogOnce){
                biz = paramJson.optString("biz");
                if(!TextUtils.isEmpty(biz)){
                    showDeniedDialogOnceKey = "h5_has_showDeniedDialog_" + biz;
                }
                // For biz parcel the key is h5_has_showDeniedDialog_parcel, and a stored true
                // under it ends the call here.
                if(SharedPreUtils.getInstance().getBooleanStorage(showDeniedDialogOnceKey,false)){
                    return;
                }
            }
        }catch (Exception e){
            TaoLog.e("HybridLocationUtils", "getLocation: param parse to JSON error, param=" + param);
            if(wvCallBackContext != null){
                WVResult wvResult = new WVResult();
                wvResult.setResult(WVResult.PARAM_ERR);
                wvCallBackContext.error(wvResult);
            }
        }




        IGuoguoDialog dialog = new GuoguoTextDialogBuilder(context)
                .setContent(PermissionRationUtil.getSettingString(Manifest.permission.ACCESS_FINE_LOCATION))
                .setDefaultMainButton("我知道了", new DialogButtonClickListener() {
                    @Override
                    public void click() {

                    }
                })
                .build();
        // setCancelable(false) is applied only when the builder exposes an underlying dialog.
        if(dialog.obtainDialog() != null){
            dialog.obtainDialog().setCancelable(false);
        }
        dialog.show();


        // The flag is saved after show, so the first qualifying call still displays the notice.
        if(showDeniedDialogOnce && !TextUtils.isEmpty(showDeniedDialogOnceKey)){
            SharedPreUtils.getInstance().saveStorage(showDeniedDialogOnceKey,true);
        }
    }
}
