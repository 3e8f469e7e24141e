/* Stand-in for WindVane's phone info: the device here has no SIM, so there is no IMEI or IMSI. */
package android.taobao.windvane.util;

import android.content.Context;

public class PhoneInfo {

    public static String getOriginalImsi(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }
}
