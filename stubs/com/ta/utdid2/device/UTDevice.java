// Stand-in for the maker's device-id SDK (com.ta.utdid2): handed on to the com.ut.device stand-in.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}
