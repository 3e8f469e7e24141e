package com.taobao.acds.tql.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The sync service's answer to a data-source query: what it knows of each source it found.
 * Stub is the implementing side; the service runs in this process, so asInterface hands back
 * the local object and no call is parcelled.
 */
public interface IACDSDataSourceInfoCallback extends IInterface {
    void onSuccess(List<ACDSDataSourceInfo> infoList) throws RemoteException;

    abstract class Stub extends Binder implements IACDSDataSourceInfoCallback {
        private static final String DESCRIPTOR = "com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IACDSDataSourceInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IACDSDataSourceInfoCallback) {
                return (IACDSDataSourceInfoCallback) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
