/*
 * Turns a raw IBinder into the split install service interface through
 * SplitInstallServiceStub.asInterface. The class holds no state, so INSTANCE serves as one shared
 * creator.
 */
package com.alibaba.android.split.core.splitinstall;

import android.os.IBinder;
import android.os.IInterface;

import com.alibaba.android.split.core.internal.BinderCreator;
import com.alibaba.android.split.core.internal.SplitInstallServiceStub;

final class SplitInstallBinderCreator implements BinderCreator {
    static final BinderCreator INSTANCE = new SplitInstallBinderCreator();

    @Override
    public Object createBinder(IBinder iBinder) {
        return wrapInterface(iBinder);
    }

    public final IInterface wrapInterface(IBinder iBinder) {
        return SplitInstallServiceStub.asInterface(iBinder);
    }
}
