// Stand-in for the maker's open device id SDK (com.alibaba.openid): one phone maker's source of
// the advertising id (OAID).
package com.alibaba.openid;

import android.content.Context;

public interface IDeviceIdSupplier {
    String getOAID(Context context);
}
