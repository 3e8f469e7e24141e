/*
 * Works out which phone vendor the app is running on and keeps the answer for the rest of the
 * process. On its first call, checkDevice builds a chain of vendor checkers and asks that chain to
 * detect the device. It stores the resulting PhoneType, initialises it with the context and
 * returns it, and later calls return the stored value.
 */
package org.android.agoo.assist.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.accs.utl.ALog;

import org.android.agoo.assist.common.PhoneType;
import org.android.agoo.assist.filter.DeviceChecker;
import org.android.agoo.assist.filter.Operator;
import org.android.agoo.assist.filter.devicechecker.FlymeDeviceChecker;
import org.android.agoo.assist.filter.devicechecker.HuaweiDeviceChecker;
import org.android.agoo.assist.filter.devicechecker.OppoDeviceChecker;
import org.android.agoo.assist.filter.devicechecker.VivoDeviceChecker;
import org.android.agoo.assist.filter.devicechecker.XiaomiDeviceChecker;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static PhoneType phoneType;

    private static DeviceChecker deviceChecker;

    public static final String brand;

    static {
        // Fall back to the manufacturer when the brand is not set
        String rawBrand = TextUtils.isEmpty(Build.BRAND) ? Build.MANUFACTURER : Build.BRAND;
        // Lower-cased so vendor comparisons ignore case; if both fields are null the result is an
        // empty string.
        brand = rawBrand == null ? "" : rawBrand.toLowerCase();
    }

    public static PhoneType checkDevice(Context context) {

        // Once a result is cached, detection and init are skipped, so the context passed on later
        // calls is not used.
        if (phoneType != null) {
            return phoneType;
        }

        if (deviceChecker == null) {
            deviceChecker = new FlymeDeviceChecker();
            deviceChecker
                .setNext(new VivoDeviceChecker())
                .setNext(new OppoDeviceChecker())
                .setNext(new XiaomiDeviceChecker())
                .setNext(new HuaweiDeviceChecker());
        }
        Pair<Boolean, PhoneType> pair = deviceChecker.detect(context);
        // When no checker recognises the device, a PhoneType with null fields and an UNKNOWN
        // operator is used instead.
        phoneType = pair.first ? pair.second : new PhoneType(null, null, Operator.UNKNOWN);
        phoneType.init(context);
        ALog.d(TAG, "checkDevice:", "phoneType", phoneType.getMsgSource());
        return phoneType;
    }

}
