/* Stand-in for WindVane's phone info: the device here has no SIM, so there is no IMSI. */
package android.taobao.windvane.util;

import android.content.Context;

public class PhoneInfo {

    public static String getOriginalImsi(Context context) {
        return "";
    }
}
