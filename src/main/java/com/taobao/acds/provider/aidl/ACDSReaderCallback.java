package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The sync service's answer to a read: the data, or the error.
 * Stub is the implementing side; the service runs in this process, so asInterface hands back
 * the local object and no call is parcelled.
 */
public interface ACDSReaderCallback extends IInterface {
    void onSuccess(ACDSReaderResponse response) throws RemoteException;

    void onError(ACDSError error) throws RemoteException;

    abstract class Stub extends Binder implements ACDSReaderCallback {
        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.ACDSReaderCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ACDSReaderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ACDSReaderCallback) {
                return (ACDSReaderCallback) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
