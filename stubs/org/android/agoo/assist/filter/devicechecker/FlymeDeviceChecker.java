// Stand-in for the push channel's vendor-push assist (org.android.agoo.assist): recognises a
// Flyme phone by its brand.
package org.android.agoo.assist.filter.devicechecker;

import org.android.agoo.assist.filter.DeviceChecker;
import org.android.agoo.assist.filter.Operator;

public class FlymeDeviceChecker extends DeviceChecker {

    public FlymeDeviceChecker() {
        super("meizu", Operator.FLYME, "meizu");
    }
}
