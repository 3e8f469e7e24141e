// Stand-in for the maker's open device id SDK (com.alibaba.openid): the phone maker's advertising
// id service (OAID) is not on this machine, so there is none.
package com.alibaba.openid;

import android.content.Context;

public class OpenDeviceId {
    public static String getOAID(Context context) {
        return null;
    }
}
