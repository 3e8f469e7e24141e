package com.taobao.acds.tql.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

/**
 * The sync service's answer to a TQL request.
 * Stub is the implementing side; the service runs in this process, so asInterface hands back
 * the local object and no call is parcelled.
 */
public interface IACDSTqlCallback extends IInterface {
    void onSuccess(ACDSTqlResponse response) throws RemoteException;

    void onError(ACDSError error) throws RemoteException;

    abstract class Stub extends Binder implements IACDSTqlCallback {
        private static final String DESCRIPTOR = "com.taobao.acds.tql.aidl.IACDSTqlCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IACDSTqlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IACDSTqlCallback) {
                return (IACDSTqlCallback) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
