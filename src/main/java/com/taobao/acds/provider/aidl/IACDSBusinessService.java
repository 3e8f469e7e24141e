package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import java.util.List;

/**
 * The sync service (ACDSBusinessService binds it): reads, writes, RPC and TQL requests.
 * Stub is the implementing side; the service runs in this process, so asInterface hands back
 * the local object and no call is parcelled.
 */
public interface IACDSBusinessService extends IInterface {
    void readDataWithRequest(ACDSReaderRequest request, ACDSReaderCallback callback) throws RemoteException;

    void writeDataWithRequest(ACDSWriterRequest request, ACDSWriterCallback callback) throws RemoteException;

    void clearData(String namespace, String dataId) throws RemoteException;

    void RPCWithRequest(ACDSRPCRequest request, ACDSRPCCallback callback) throws RemoteException;

    String getStatus() throws RemoteException;

    void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException;

    void executeLocalTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException;

    void queryDataSourceInfo(List<String> dataSources, IACDSDataSourceInfoCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IACDSBusinessService {
        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.IACDSBusinessService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IACDSBusinessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IACDSBusinessService) {
                return (IACDSBusinessService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
