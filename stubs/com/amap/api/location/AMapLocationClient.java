// Stand-in for the location SDK (no registry serves it): a location client with no positioning device. Its place is
// the one that setDeviceLocation gives (a run or a test); startLocation hands that place to the listeners, or, while
// none is given, the SDK's "location failed" answer. It keeps the last location it handed on.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new ArrayList<AMapLocationClient>();
    private static AMapLocation deviceLocation;
    private static String apiKey;
    private static boolean privacyShown;
    private static boolean privacyContains;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnownLocation;
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /**
     * The device's place, as a run or a test gives it (null: no fix). Every started client hears of it, as it would of
     * a new fix.
     */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
        if (location != null) {
            com.amap.api.fence.GeoFenceClient.onDeviceLocation(location);
            for (AMapLocationClient client : new ArrayList<AMapLocationClient>(STARTED)) {
                client.deliver();
            }
        }
    }

    public static AMapLocation getDeviceLocation() {
        return deviceLocation;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.clone();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /** Locates on the main thread's next turn, as the SDK answers asynchronously. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    deliver();
                }
            }
        });
    }

    private void deliver() {
        AMapLocation result;
        if (deviceLocation != null) {
            result = deviceLocation.clone();
        } else {
            result = new AMapLocation("lbs");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            result.setErrorInfo("no location fix");
        }
        if (result.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastKnownLocation = result;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners)) {
            listener.onLocationChanged(result);
        }
    }

    public void stopLocation() {
        started = false;
        STARTED.remove(this);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation != null ? lastKnownLocation : deviceLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    public String getVersion() {
        return "stand-in";
    }
}
