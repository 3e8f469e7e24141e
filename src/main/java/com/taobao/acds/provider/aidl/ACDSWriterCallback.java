package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The sync service's answer to a write: the result, or the error.
 * Stub is the implementing side; the service runs in this process, so asInterface hands back
 * the local object and no call is parcelled.
 */
public interface ACDSWriterCallback extends IInterface {
    void onSuccess(ACDSWriterResponse response) throws RemoteException;

    void onError(ACDSError error) throws RemoteException;

    abstract class Stub extends Binder implements ACDSWriterCallback {
        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.ACDSWriterCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ACDSWriterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ACDSWriterCallback) {
                return (ACDSWriterCallback) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
