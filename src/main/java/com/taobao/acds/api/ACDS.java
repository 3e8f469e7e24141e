package com.taobao.acds.api;

import android.content.Context;
import android.os.RemoteException;

import com.taobao.acds.api.service.ACDSServiceExecutor;
import com.taobao.acds.api.service.ACDSServiceTask;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.broadcast.ACDSUpdateBroadcaster;
import com.taobao.acds.broadcast.DataUpdateListener;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;
import com.taobao.acds.provider.aidl.ACDSWriterResponse;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

import java.util.List;

/**
 * Stand-in for the sync SDK's client facade: each call is handed, through ACDSServiceExecutor,
 * to the bound sync service (ACDSBusinessService); sync events go to ACDSUpdateBroadcaster.
 */
public class ACDS {
    /** The context the service is bound with. */
    public static Context ctx;

    /** Bind through the platform's service registry instead of an intent. */
    public static boolean useTaobaoBinder = false;

    public interface ACDSReadCallback {
        void onSuccess(ACDSReaderResponse response);

        void onError(ACDSError error);
    }

    public interface ACDSWriteCallback {
        void onSuccess(ACDSWriterResponse response);

        void onError(ACDSError error);
    }

    public static void RPCWithRquest(final ACDSRPCRequest request, final ACDSRPCCallback callback) {
        ACDSServiceExecutor.execute(new ACDSServiceTask() {
            @Override
            public void run(IACDSBusinessService businessService) {
                try {
                    businessService.RPCWithRequest(request, callback);
                } catch (RemoteException e) {
                    onRemoteError(callback, e);
                }
            }
        });
    }

    public static void sendRemoteTql(final ACDSTqlRequest request, final ACDSTqlCallback<ACDSTqlResponse> callback) {
        ACDSServiceExecutor.execute(new ACDSServiceTask() {
            @Override
            public void run(IACDSBusinessService businessService) {
                try {
                    businessService.sendRemoteTql(request, tqlCallback(request, callback));
                } catch (RemoteException e) {
                    callback.onError(request.tqlQuery, new ACDSError(0, e.getMessage()));
                }
            }
        });
    }

    public static void executeLocalTql(final ACDSTqlRequest request, final ACDSTqlCallback<ACDSTqlResponse> callback) {
        ACDSServiceExecutor.execute(new ACDSServiceTask() {
            @Override
            public void run(IACDSBusinessService businessService) {
                try {
                    businessService.executeLocalTql(request, tqlCallback(request, callback));
                } catch (RemoteException e) {
                    callback.onError(request.tqlQuery, new ACDSError(0, e.getMessage()));
                }
            }
        });
    }

    public static void queryDataSourceInfo(final List<String> dataSources,
                                           final ACDSTqlCallback<List<ACDSDataSourceInfo>> callback) {
        ACDSServiceExecutor.execute(new ACDSServiceTask() {
            @Override
            public void run(IACDSBusinessService businessService) {
                try {
                    businessService.queryDataSourceInfo(dataSources, new IACDSDataSourceInfoCallback.Stub() {
                        @Override
                        public void onSuccess(List<ACDSDataSourceInfo> infoList) {
                            callback.onSuccess(String.valueOf(dataSources), infoList);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onError(String.valueOf(dataSources), new ACDSError(0, e.getMessage()));
                }
            }
        });
    }

    public static void addSyncEventListner(String namespace, String dataId, DataUpdateListener listener) {
        ACDSUpdateBroadcaster.addSyncEventListner(namespace, dataId, listener);
    }

    public static void removeSyncEventListner(String namespace, String dataId) {
        ACDSUpdateBroadcaster.removeSyncEventListner(namespace, dataId);
    }

    private static IACDSTqlCallback tqlCallback(final ACDSTqlRequest request,
                                                final ACDSTqlCallback<ACDSTqlResponse> callback) {
        return new IACDSTqlCallback.Stub() {
            @Override
            public void onSuccess(ACDSTqlResponse response) {
                callback.onSuccess(request.tqlQuery, response);
            }

            @Override
            public void onError(ACDSError error) {
                callback.onError(request.tqlQuery, error);
            }
        };
    }

    private static void onRemoteError(ACDSRPCCallback callback, RemoteException e) {
        try {
            callback.onError(new ACDSError(0, e.getMessage()));
        } catch (RemoteException ignored) {
        }
    }
}
