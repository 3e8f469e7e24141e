/*
 * Serves a read through the diff path. It first returns any cached diff entry for the namespace,
 * key, user and diffQuery, then asks the server for changes since that entry's subVersion. A full
 * answer replaces the cache, an answer without a value reuses the local data, and a delta is
 * merged into the local JSON with DeltaEngine and saved on the shared executor. The caller's
 * callback can therefore fire twice, once from the cache and once after the network reply, with
 * the third response argument set to 0, 1 or 2 for the cache, full or unchanged data, and merged
 * data. Network failures, non-1000 statuses and merge failures reach the callback as ACDSError.
 */
package com.taobao.acds.core.read.processor;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.core.read.DataReadContext;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DiffDataDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.DiffAck;
import com.taobao.acds.network.protocol.up.DiffRequest;
import com.taobao.acds.network.protocol.up.DiffRequestBody;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;
import com.taobao.acds.provider.aidl.ACDSReaderResponse;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.wireless.trade.udp.delta.DeltaEngine;

import java.util.ArrayList;
import java.util.List;

public class DiffProcessor implements ReadProcessor{

    @Override
    public void process(final DataReadContext context) {
        context.utLogType = AlarmType.diff;
        context.availabilityInfo.type = "diff";
        final ACDSContext instance = ACDSContext.getInstance();
        final ACDSReaderRequest request = context.request;
        final ACDSReaderCallback acdsReaderCallback = context.acdsReaderCallback;

        final String diffQuery = context.request.diffQuery;
        //先走本地读取
        long t = System.currentTimeMillis();
        DiffDataDO diffDataDO = null;
        // Under ACDS degrade, or with no diffQuery, the cache is skipped and diffDataDO stays
        // null, so the request asks from subVersion "0".
        if(!ACDSSwitcher.isACDSDegrade(request.namespace, request.key)) {
            if(null != diffQuery) {
                diffDataDO = instance.diffDataManager.get(request.namespace, request.key, ACDSBizConfiguration.getInstance().userId, diffQuery);
            }
        }
        AvailabilityInfo availabilityInfo = context.availabilityInfo;
        // Only the cache lookup is timed into rdbTime, and a skipped lookup adds almost nothing.
        availabilityInfo.rdbTime += (System.currentTimeMillis()-t);
        List<DataDO> dateDOList = new ArrayList<DataDO>();
        // An entry with empty data gets no early callback, but its subVersion is still sent to the
        // server.
        if(null != diffDataDO && !TextUtils.isEmpty(diffDataDO.data)) {
            context.availabilityInfo.hitCache = true;
            ACDSLogger.debug("DataReadService", "local data  found , callback user");
            try {
                // needDoMonitor is false only around the cached callback and is set back to true
                // before the network request.
                context.needDoMonitor = false;
                acdsReaderCallback.onSuccess(new ACDSReaderResponse(diffDataDO.data, context.degrade, 0));
            } catch (RemoteException e) {
                Log.e("remote error","",e);
            }
        }
        else {
            ACDSLogger.debug("DataReadService", "local data is not found");
        }
        context.needDoMonitor = true;
        //走diff请求
        final DiffRequestBody diffRequestBody = buildDiffRequest(request,diffDataDO);
        // A final copy lets the network callback read and update the cached entry.
        final DiffDataDO localData = diffDataDO;
        diff(context.accsRequestWrapper, diffRequestBody, new ACDSNetworkCallback<DiffAck>() {
            @Override
            public void onSuccess(DiffAck diffAck) {
                // Network time accumulates on both the success path and the error path.
                context.availabilityInfo.networkTime += diffAck.networkTime;
                if(diffAck.statusCode == 1000) {
                    // When diffFull is 1, the body's value is taken as the whole data, a new entry
                    // built from the ack replaces the cache, and the reply uses flag 1.
                    if(diffAck.body.diffFull == 1) {
                        final DiffDataDO diffData = buildDiffDataDO(diffRequestBody, diffAck, diffQuery);
                        if(!ACDSSwitcher.isACDSDegrade(request.namespace, request.key)) {
                            // This save runs on the callback thread, unlike the merged entry
                            // below, which is saved on the executor.
                            instance.diffDataManager.saveOrUpdate(diffData);
                        }
                        ACDSReaderResponse acdsReaderResponse = new ACDSReaderResponse(diffData.data, context.degrade, 1);
                        ACDSLogger.debug("acds_callback","readAndMergeData full success", acdsReaderResponse);
                        try {
                            acdsReaderCallback.onSuccess(acdsReaderResponse);
                        } catch (RemoteException e) {
                            Log.e("remote error","",e);
                        }
                        ACDSLogger.debug("acds_callback","readAndMergeData full success");
                    }
                    else if(null == diffAck.body.data.value) {
                        //无增量
                        ACDSReaderResponse readerResponse = new ACDSReaderResponse(localData.data, context.degrade, 1);
                        ACDSLogger.debug("acds_callback","readAndMergeData nodiff success");
                        try {
                            acdsReaderCallback.onSuccess(readerResponse);
                        } catch (RemoteException e) {
                            Log.e("remote error","",e);
                        }
                    }
                    else {
                        //有增量，merge
                        localData.subVersion = Long.parseLong(diffAck.body.subVersion);
                        // localData.subVersion already holds the server value here, but it reaches
                        // storage only if the merge succeeds; result is changed in place by the
                        // merge.
                        JSONObject result = DeltaEngine.getJSONObject(localData.data);
                        JSONObject diffJSON = DeltaEngine.getJSONObject(diffAck.body.data.value);
                        if(diffJSON!=null){
                            Log.d("diffdata:", diffJSON.toJSONString());
                        }
                        // On merge failure the caller gets error 2023 and nothing is saved, so an
                        // earlier cached success stays the last data delivered.
                        if(!DeltaEngine.merge(result, diffJSON, DeltaEngine.EngineType.NODE)){
                            ACDSLogger.debug("acds_callback","readAndMergeData merge fail", null);
                            try {
                                acdsReaderCallback.onError(new ACDSError(2023,"","merge失败"));
                            } catch (RemoteException e) {
                                Log.e("remote error", "", e);
                            }
                        }
                        else {
                            localData.data = result.toJSONString();
                            // The save runs on the shared executor so the reply below is not
                            // delayed; the degrade check is made again when the task runs.
                            BeanFactory.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if(!ACDSSwitcher.isACDSDegrade(request.namespace, request.key)) {
                                        instance.diffDataManager.saveOrUpdate(localData);
                                    }
                                }
                            });
                            // flowSave is the merged length minus the delta length; a
                            // 1200-character result from a 200-character delta records 1000.
                            context.availabilityInfo.flowSave = localData.data.length() - diffAck.body.data.value.length();
                            ACDSReaderResponse diffMergeResponse = new ACDSReaderResponse(localData.data, context.degrade, 2);
                            ACDSLogger.debug("acds_callback","readAndMergeData merge success");
                            try {
                                acdsReaderCallback.onSuccess(diffMergeResponse);
                            } catch (RemoteException e) {
                                Log.e("remote error", "", e);
                            }
                        }
                    }
                }
                else {
                    // Error text is taken only when the body, its data and a non-empty errorMsg
                    // all exist; otherwise code and msg stay empty, and errorCode is never read on
                    // its own.
                    String msg = "";
                    String code = "";
                    if(null != diffAck.body && null != diffAck.body.data && !TextUtils.isEmpty(diffAck.body.data.errorMsg)){
                        msg = diffAck.body.data.errorMsg;
                        code = diffAck.body.data.errorCode;
                    }
                    ACDSError acdsError = new ACDSError(diffAck.statusCode, code, msg);
                    ACDSLogger.debug("acds_callback","readAndMergeData diffrequest return error", acdsError);
                    try {
                        acdsReaderCallback.onError(acdsError);
                    } catch (RemoteException e) {
                        Log.e("remote error","",e);
                    }
                }
            }

            @Override
            public void onError(ACDSNetworkError networkError) {
                context.availabilityInfo.networkTime += networkError.networkTime;
                ACDSLogger.debug("acds_callback","readAndMergeData diffrequest error", networkError);
                try {
                    // The network error's status, code and message are copied field by field into
                    // a new ACDSError.
                    ACDSError error = new ACDSError();
                    error.statusCode = networkError.statusCode;
                    error.bizErrorCode = networkError.getErrorCode();
                    error.errorMsg = networkError.errorMsg;
                    acdsReaderCallback.onError(error);
                } catch (RemoteException e) {
                    Log.e("remote error","",e);
                }
            }
        });
    }

    /**
     * subVersion is the cached entry's version, or "0" when there is no entry; under ACDS degrade
     * it is forced to "0", so a cached version 42 is sent as "0".
     */
    private DiffRequestBody buildDiffRequest(ACDSReaderRequest readerRequest, DiffDataDO diffDataDO) {
        final ACDSContext instance = ACDSContext.getInstance();
        DiffRequestBody diffRequestBody = new DiffRequestBody();
        diffRequestBody.appTtid = instance.acdsBizConfiguration.ttid;
        diffRequestBody.key = readerRequest.key;
        diffRequestBody.query = readerRequest.queryStr;
        diffRequestBody.namespace = readerRequest.namespace;
        diffRequestBody.subVersion = null == diffDataDO ? "0" : (diffDataDO.subVersion+"");
        if(ACDSSwitcher.isACDSDegrade(readerRequest.namespace, readerRequest.key)) {
            diffRequestBody.subVersion = "0";
        }
        return diffRequestBody;
    }

    /**
     * Every stored field comes from the ack except query, which is the caller's diffQuery.
     */
    final DiffDataDO buildDiffDataDO(DiffRequestBody requestBody, DiffAck diffAck, String query) {
        DiffDataDO diffData = new DiffDataDO();
        diffData.namespace = diffAck.body.namespace;
        diffData.key = diffAck.body.key;
        // Long.parseLong throws NumberFormatException when the ack's subVersion is null or not
        // numeric.
        diffData.subVersion = Long.parseLong(diffAck.body.subVersion);
        diffData.data = diffAck.body.data.value;
        diffData.query = query;
        diffData.userId = diffAck.userId;
        return diffData;
    }

    /**
     * Changes the context's shared wrapper: it sets the up message to a DiffRequest and the
     * expected reply to DiffAck, then sends through ACDSNetworkProxy with the given callback.
     */
    public void diff(ACCSRequestWrapper wrapper,
                      DiffRequestBody diffRequestBody, ACDSNetworkCallback callback) {
        wrapper.acdsUpMsg = new DiffRequest(diffRequestBody);
        wrapper.responseClazz = DiffAck.class;
        ACDSNetworkProxy.getInstance().asyncSendData(wrapper, callback,true);
    }


}
