// Stand-in for the split-install SDK (com.alibaba.android.split): the install service's binder
// side. No split-install service runs here (the app ships as one apk): a binder gives the service
// only when it lives in this process.
package com.alibaba.android.split.core.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class SplitInstallServiceStub {
    public static final String DESCRIPTOR = "com.alibaba.android.split.api.ISplitInstallService";

    private SplitInstallServiceStub() {
    }

    public static IInterface asInterface(IBinder iBinder) {
        return iBinder == null ? null : iBinder.queryLocalInterface(DESCRIPTOR);
    }
}
