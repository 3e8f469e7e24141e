/*
 * Double-checked singleton that keeps one shared AMapLocationClient, created from the first
 * non-null Context it is given and dropped again by destroy().
 */
package com.alibaba.triver.basic.api;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public class AMapLocationClientManager {
    private static volatile AMapLocationClientManager instance;

    private AMapLocationClient locationClient;

    public static AMapLocationClientManager getInstance() {
        if (instance == null) {
            synchronized (AMapLocationClientManager.class) {
                if (instance == null) {
                    instance = new AMapLocationClientManager();
                }
            }
        }
        return instance;
    }

    private AMapLocationClientManager() {

    }

    public AMapLocationClient getLocationClient(Context context) {
        // A null context is ignored. Before any client exists this returns null, and afterwards
        // later contexts are not used.
        if (context != null && locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        return locationClient;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // Stops location updates before destroying the client. Clearing the field lets the
            // next getLocationClient build a fresh client.
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
