/*
 * Static Android helpers that classify the active network connection and convert dip values to
 * whole pixels using the display's density.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DroidUtils {
    public static enum  NetworkState{

        NOTHING, MOBILE, WIFI,UNKNOW ;
    }

    public  static NetworkState getNetworkState(Context mContext){
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing or unavailable active network yields NOTHING before any type check.
        if(info==null || !info.isAvailable()){
            return NetworkState.NOTHING;
        }else{
            if(info.getType()== ConnectivityManager.TYPE_MOBILE){
                return  NetworkState.MOBILE;
            }else if(info.getType()== ConnectivityManager.TYPE_WIFI){
                return NetworkState.WIFI ;
            }
        }
        // Any available network that is neither mobile nor Wi-Fi ends here.
        return NetworkState.UNKNOW;
    }


    public static int convertDipToPixel(Context context, float dpi) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds half up: 3 dip at density 1.5 gives 4.5, then 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, dm) + 0.5f);
    }
}
