/*
 * Runs TQL requests either remotely or against the local SQLite store and reports the result to an
 * IACDSTqlCallback. sendRemoteTql builds an ACCS request from the query, data and business id. It
 * picks a group from the business id or from the data sources' configurations and sends the
 * request asynchronously. TqlACDSNetWorkCallback turns the ack or network error into a TQL
 * response or ACDSError. excuteLocalSql runs the query synchronously through SqliteDataManagerImpl
 * and parses its JSON reply into LocalDataStruct before calling back.
 */
package com.taobao.acds.core.tql;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.sqlite.SqliteDataManagerImpl;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.TqlAck;
import com.taobao.acds.network.protocol.up.TqlRequest;
import com.taobao.acds.network.protocol.up.TqlRequestBody;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.BeanFactory;

import java.io.Serializable;
import java.util.ArrayList;

public class TqlService {

    private static final String DEFAULT_GROUP = "config";

    public static void sendRemoteTql(ACDSTqlRequest acdsTqlRequest, IACDSTqlCallback callback) {
        // With neither a request nor a callback there is nothing to send or notify. A null
        // callback with a request still sends, and the network callback then drops the result.
        if(acdsTqlRequest == null && callback == null){
            return;
        }
        if (acdsTqlRequest == null) {
            try {
                callback.onError(new ACDSError(0, "0", "request为null"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        ACCSRequestWrapper wrapper = initRequest(acdsTqlRequest);
        ACDSNetworkProxy.getInstance().asyncSendData(wrapper, new TqlACDSNetWorkCallback(callback),false);
    }

    public static void excuteLocalSql(ACDSTqlRequest request, IACDSTqlCallback callback) {
        if (request == null || request.tqlData == null || callback == null) {
            // Unlike sendRemoteTql, missing input here is thrown to the caller instead of being
            // reported through the callback.
            throw new NullPointerException("传入参数为空");
        }
        ISqliteDataManager dataManager =  BeanFactory.getInstance(ISqliteDataManager.class);
        // The cast requires the registered ISqliteDataManager to be a SqliteDataManagerImpl; any
        // other implementation throws ClassCastException.
        String jsonResult = ((SqliteDataManagerImpl) dataManager).getSqliteData(request.tqlData);
        LocalDataStruct localDataStruct = JSON.parseObject(jsonResult, LocalDataStruct.class);
        // A non-negative errorCode means success with one result string. A negative one becomes
        // the error status, and the message carries the raw JSON reply after a fixed prefix.
        if (localDataStruct.errorCode >= 0) {
            ACDSTqlResponse response = new ACDSTqlResponse();
            response.results = new ArrayList<>();
            ACDSLogger.debug("tql", "aidl result is " + localDataStruct.result);
            response.results.add(localDataStruct.result);
            try {
                callback.onSuccess(response);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            ACDSError error = new ACDSError();
            error.statusCode = localDataStruct.errorCode;
            error.errorMsg = "执行本地tql失败:" + jsonResult;
            try {
                callback.onError(error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static ACCSRequestWrapper initRequest(ACDSTqlRequest acdsTqlRequest) {
        TqlRequestBody body = new TqlRequestBody(acdsTqlRequest.tqlMethod, acdsTqlRequest.tqlQuery, acdsTqlRequest.tqlData);
        TqlRequest tqlRequest = new TqlRequest(body);
        tqlRequest.setBusinessID(acdsTqlRequest.businessId);
        ACCSRequestWrapper wrapper = ACCSRequestWrapper.create();
        wrapper.acdsUpMsg = tqlRequest;
        wrapper.responseClazz = TqlAck.class;
        String group = getGroup(acdsTqlRequest);
        // getGroup returns null when there is no business id and no data source list, or an empty
        // list; that case falls back to the default config group.
        wrapper.groupId = (group == null)?DEFAULT_GROUP:group;
        // Whether to send through mtop instead of ACCS is decided per business id.
        wrapper.delegate2Mtop = ACDSSwitcher.isACCSDegrade(acdsTqlRequest.businessId,"");
        return wrapper;
    }

    private static String getGroup(ACDSTqlRequest acdsTqlRequest) {
        String group = null;
        // A non-empty business id always becomes the group. Otherwise every listed data source
        // must have a config with the same non-null group. Sources with groups g1 and g1 give g1,
        // while g1 and g2, a null group or a missing config give config.
        if(!TextUtils.isEmpty(acdsTqlRequest.businessId)){
            group = acdsTqlRequest.businessId;
        }else if(acdsTqlRequest.dataSourceList != null){
            for(String dataSource:acdsTqlRequest.dataSourceList){
                DbProcessResult<ConfigDO> configResult = ACDSContext.getInstance().configManager.select(dataSource);
                if(configResult != null && configResult.result != null){
                    ConfigDO configDO  = configResult.result;
                    if(group == null && configDO.group != null){
                        group = configDO.group;
                    }else if(configDO.group != null && group.equals(configDO.group)){

                    }else {
                        return DEFAULT_GROUP;
                    }
                }else {
                    return DEFAULT_GROUP;
                }
            }
        }
        return group ;
    }

    static class TqlACDSNetWorkCallback implements ACDSNetworkCallback<TqlAck> {

        final IACDSTqlCallback callback;

        TqlACDSNetWorkCallback(IACDSTqlCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(TqlAck tqlAck) {
            ACDSLogger.debug("tql_debug", "tql成功");
            if (callback != null) {
                ACDSTqlResponse response = new ACDSTqlResponse();
                response.results = new ArrayList<String>();
                // results is always a list. The ack's value is added only when body, data and
                // value are all present, so a bare ack yields an empty list.
                if (tqlAck.body != null && tqlAck.body.data != null && tqlAck.body.data.value != null) {
                    response.results.add(tqlAck.body.data.value);
                }
                try {
                    callback.onSuccess(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ACDSNetworkError acdsError) {
            ACDSLogger.debug("tql_debug", "tql失败: {} ，{} ", acdsError.getErrorCode(), acdsError.errorMsg);
            try {
                if(callback != null) {
                    // Status code, error code and message are copied across from the network
                    // error.
                    callback.onError(new ACDSError(acdsError.statusCode, acdsError.errorCode, acdsError.errorMsg));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fastjson fills these public fields from the errorCode and result keys of the local SQL JSON
     * reply.
     */
    public static class LocalDataStruct implements Serializable{
        public int errorCode;
        public String result;
    }
}
