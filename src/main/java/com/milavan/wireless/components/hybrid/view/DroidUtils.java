/*
 * Reads device state through Android system services: the active network's type, dip-to-pixel
 * conversion and the default display's metrics.
 */
package com.milavan.wireless.components.hybrid.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Provide some methods to handler the android device
 */
public class DroidUtils {

    public enum NetworkState {
        NOTHING, MOBILE, WIFI,UNKNOW
    }

    /**
     * Returns true only for MOBILE or WIFI. Any other connected network type counts as
     * unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkState networkState = DroidUtils.obtainNetworkState(context);
        return networkState != NetworkState.NOTHING && networkState != NetworkState.UNKNOW;
    }

    /**
     * A null or unavailable active network gives NOTHING. Connected types other than mobile or
     * wifi give UNKNOW.
     */
    public static NetworkState obtainNetworkState(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetworkState.NOTHING;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkState.MOBILE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.WIFI;
        }

        return NetworkState.UNKNOW;
    }

    /**
     * Adds 0.5 before the int cast so positive values round to nearest. For example, 1 dp at
     * density 1.5 is 1.5, plus 0.5 is 2.0, giving 2 where plain truncation would give 1.
     */
    public static int convertDipToPixel(Context context, float dipValue) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
                        .getDisplayMetrics()) + 0.5f);

    }

    /**
     * Fills a new DisplayMetrics from the window manager's default display rather than from the
     * context's resources.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

}
