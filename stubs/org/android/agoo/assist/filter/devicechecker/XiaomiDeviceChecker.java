// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): recognises a
// Xiaomi phone by its brand.
package org.android.agoo.assist.filter.devicechecker;

import org.android.agoo.assist.filter.DeviceChecker;
import org.android.agoo.assist.filter.Operator;

public class XiaomiDeviceChecker extends DeviceChecker {

    public XiaomiDeviceChecker() {
        super("xiaomi", Operator.XIAOMI, "xiaomi", "redmi");
    }
}
