/*
 * Bound Android service that exposes ACDS operations through the IACDSBusinessService AIDL
 * interface. onBind lazily creates one BusinessBinder, which later binds reuse. Each binder method
 * delegates to a helper service (read, write, RPC, TQL info), to static TqlService calls, or to
 * managers held by ACDSContext. Helper services are created on first use and kept for the
 * service's lifetime. clearData, RPCWithRequest and getStatus log failures through LoggerAdapter
 * instead of passing them to the caller.
 */
package com.taobao.acds.compact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.core.read.DataReadService;
import com.taobao.acds.core.rpc.RPCService;
import com.taobao.acds.core.tql.TqlInfoSevice;
import com.taobao.acds.core.tql.TqlService;
import com.taobao.acds.core.write.DataWriteService;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.provider.aidl.ACDSWriterCallback;
import com.taobao.acds.provider.aidl.ACDSWriterRequest;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.List;

public class ACDSBusinessService extends Service {
    private static final String TAG = "ACDSBusinessService";

    /**
     * Created on first bind and returned to every later bind.
     */
    private IBinder mBinder;
    private DataReadService dataReadService = null;
    private DataWriteService dataWriteService = null;
    private TqlInfoSevice tqlInfoSevice = null;
    /**
     * Each helper stays null until the first binder call that needs it.
     */
    private RPCService rpcService = null;

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new BusinessBinder();
        }
        return mBinder;
    }

    public class BusinessBinder extends IACDSBusinessService.Stub {

        @Override
        public void readDataWithRequest(ACDSReaderRequest request, ACDSReaderCallback callback) throws RemoteException {
            DataReadService reader;
            // Locks on the outer service so concurrent binder threads create only one
            // DataReadService. The request runs on a local copy outside the lock, so a slow read
            // does not block other calls.
            synchronized (ACDSBusinessService.this) {
                if (dataReadService == null) {
                    dataReadService = new DataReadService();
                }
                reader = dataReadService;
            }
            reader.handleReadRequest(request, callback);
        }

        @Override
        public void writeDataWithRequest(ACDSWriterRequest request, ACDSWriterCallback callback) throws RemoteException {
            if (dataWriteService == null) {
                dataWriteService = new DataWriteService();
            }
            dataWriteService.handleWriteRequest(request, callback);
        }

        @Override
        public void clearData(String namespace, String dataId) throws RemoteException {
            BizDataManager bdmgr = ACDSContext.getInstance().bizDataManager;
            try {
                // Clears for the userId in the current ACDSBizConfiguration. Any exception is
                // logged, and the remote caller sees a normal return.
                bdmgr.cleanByNamespaceAndKey(namespace, dataId, ACDSBizConfiguration.getInstance().userId, 0l);
            } catch (Exception e) {
                BeanFactory.getInstance(LoggerAdapter.class).loge("service", "clear data exception ", e);
            }
        }

        @Override
        public void RPCWithRequest(ACDSRPCRequest request, ACDSRPCCallback callback) {
            // The catch covers both creating the RPC service and sending, so any failure is only
            // logged. This method declares no RemoteException.
            try {
                RPCService rpc;
                synchronized (ACDSBusinessService.this) {
                    if (rpcService == null) {
                        rpcService = new RPCService();
                    }
                    rpc = rpcService;
                }
                rpc.sendRPCRequest(request, callback);
            } catch (Exception e) {
                BeanFactory.getInstance(LoggerAdapter.class).loge("service", "rpc request exception ", e);
            }
        }

        @Override
        public String getStatus() throws RemoteException {
            StatusManager smgr = ACDSContext.getInstance().statusManager;
            try {
                // Serializes the result field of StatusManager.getAll with fastjson. Any exception
                // is logged and yields an empty string instead of an error.
                return JSON.toJSONString(smgr.getAll().result);
            } catch (Exception e) {
                BeanFactory.getInstance(LoggerAdapter.class).loge("service", "clear data exception ", e);
                return "";
            }
        }

        @Override
        public void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback)
                throws RemoteException {
            // TQL requests go to static TqlService methods and use none of this service's fields.
            TqlService.sendRemoteTql(request, callback);
        }

        @Override
        public void executeLocalTql(ACDSTqlRequest request, IACDSTqlCallback callback)
                throws RemoteException {
            TqlService.excuteLocalSql(request, callback);
        }

        @Override
        public void queryDataSourceInfo(List<String> dataSources,
                                        IACDSDataSourceInfoCallback callback) throws RemoteException {
            // Rejects null arguments before any lookup, so the callback is never invoked for them.
            if (dataSources == null || callback == null) {
                throw new NullPointerException("dataSources为null或者callback为null");
            }
            if (tqlInfoSevice == null) {
                tqlInfoSevice = new TqlInfoSevice();
            }
            List<ACDSDataSourceInfo> infoList = new ArrayList<ACDSDataSourceInfo>();
            // Data sources whose lookup returns null are skipped. Three names with one unknown
            // give a two-entry list, and an empty input still calls onSuccess with an empty list.
            for (String datasource : dataSources) {
                ACDSDataSourceInfo info = tqlInfoSevice.queryDataSourceInfo(datasource);
                if (info != null) {
                    infoList.add(info);
                }
            }
            callback.onSuccess(infoList);
        }
    }
}
