// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): recognises a
// Oppo phone by its brand.
package org.android.agoo.assist.filter.devicechecker;

import org.android.agoo.assist.filter.DeviceChecker;
import org.android.agoo.assist.filter.Operator;

public class OppoDeviceChecker extends DeviceChecker {

    public OppoDeviceChecker() {
        super("oppo", Operator.OPPO, "oppo", "oneplus", "realme");
    }
}
