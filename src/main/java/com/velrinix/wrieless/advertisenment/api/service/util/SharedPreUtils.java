/*
 * Single lazily created instance of the preference wrapper bound to the "milavan_ad_sdk" file. Its
 * helpers store longitude and latitude as strings and return them only while location permission
 * is granted.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Process-wide store backed by the "milavan_ad_sdk" preference file.
 */
public class SharedPreUtils extends SharedPreSupport {
    /**
     * Volatile so the double-checked creation publishes a fully built instance.
     */
    private static volatile SharedPreUtils instance;
    public static final String MTOP_ROUTER_MD5_KEY = "mtop_router_md5";
    public static final String LATITUDE_KEY = "sp_latitude_key";
    public static final String LONGITUDE_KEY = "sp_longitude_key";
    private SharedPreUtils() {
        super("milavan_ad_sdk");
    }
    /**
     * The first call builds the store, which opens its file only then, so it must not run before
     * AdEngine has a context.
     */
    public static synchronized SharedPreUtils getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                synchronized (SharedPreUtils.class) {
                    if (instance == null) {
                        instance = new SharedPreUtils();
                    }
                }
            }
            return instance;
        }
        return (SharedPreUtils) ipChange.ipc$dispatch("f1406f23", new Object[0]);
    }

    public static transient volatile IpChange $ipChange;

    /**
     * Longitude comes first; both values are stored through String.valueOf, so 120.5 becomes
     * "120.5".
     */
    public void saveLocation(double longitude, double latitude){
        IpChange change = $ipChange;
        if(change!=null && change instanceof IpChange){
            change.ipc$dispatch("648e226d",new Object[]{this, new Double(longitude), new Double(latitude)});
        }
        else{
            getInstance().saveStorage(LONGITUDE_KEY,String.valueOf(longitude));
            getInstance().saveStorage(LATITUDE_KEY,String.valueOf(latitude));
        }
    }

    public String getLongitude(Context context) {
        IpChange change = $ipChange;
        if(change!=null && change instanceof IpChange){
            return (String) change.ipc$dispatch("ba0c7b55",new Object[]{this,context});
        }
        // Without a context or permission, the stored longitude is overwritten with "" and "" is
        // returned, so losing permission also clears the saved value.
        if(context==null || !LocationUtil.locationPermissionEnable(context)){
            SharedPreUtils.getInstance().saveStorage(LONGITUDE_KEY,"");
            return "";
        }
        // Returns "" if no location was ever saved.
        return SharedPreUtils.getInstance().getStringStorage(LONGITUDE_KEY);
    }
    public String getLatitude(Context context) {
        IpChange change = $ipChange;
        if(change!=null && change instanceof IpChange){
            return (String) change.ipc$dispatch("2f86a196",new Object[]{this,context});
        }
        // Same rule as getLongitude: without permission the saved latitude is cleared to "".
        if(context==null || !LocationUtil.locationPermissionEnable(context)){
            SharedPreUtils.getInstance().saveStorage(LATITUDE_KEY,"");
            return "";
        }
        return SharedPreUtils.getInstance().getStringStorage(LATITUDE_KEY);
    }

}
