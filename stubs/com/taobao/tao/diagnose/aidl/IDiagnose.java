// Stand-in for the maker's diagnosis service interface (com.taobao.tao.diagnose.aidl): starts a
// diagnosis from a JSON request. Bound in this process only (no cross-process proxy).
package com.taobao.tao.diagnose.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDiagnose extends IInterface {

    void startDiagnoseFromJson(String json) throws RemoteException;

    abstract class Stub extends Binder implements IDiagnose {
        public static final String DESCRIPTOR = "com.taobao.tao.diagnose.aidl.IDiagnose";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiagnose asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDiagnose ? (IDiagnose) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
