// Stand-in for the split-install SDK (com.alibaba.android.split): turns a bound service's binder
// into the service interface.
package com.alibaba.android.split.core.internal;

import android.os.IBinder;

public interface BinderCreator {
    Object createBinder(IBinder iBinder);
}
