/*
 * Sends ask requests for one group. doProcess allows one ask per group and user unless forced,
 * posts it on the main looper after a random delay, then runs doAsk on the executor. doAsk
 * collects the namespaces whose config belongs to the group, needs the ask flow, and whose sync
 * status has data inited. It sends them through the network proxy, or answers locally when there
 * are none, and turns the ack or error into an AskProcessorResponse.
 */
package com.taobao.acds.core.processors;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.processors.request.AskProcessorRequest;
import com.taobao.acds.core.processors.response.AskProcessorResponse;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkError;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.AskAck;
import com.taobao.acds.network.protocol.up.AskRequest;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AskProcessor extends AbstractProcessor<AskProcessorRequest, AskProcessorResponse> {
    /**
     * This is shared by all instances and keyed by groupId followed by userId. Entries are only
     * ever added and only their presence is read, so after the first ask for a key, later requests
     * are skipped unless forceAsk is set.
     */
    private static Map<String, Long> timeStampMap = new HashMap<String, Long>();
    private ConfigManager configManager;
    private StatusManager statusManager;
    /**
     * This main-looper handler only provides the delay; the ask itself runs on the executor.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public AskProcessor(ConfigManager configManager, StatusManager statusManager) {
        this.configManager = configManager;
        this.statusManager = statusManager;
    }

    @Override
    public void doProcess(final AskProcessorRequest request, final ProcessCallback<AskProcessorResponse> callback) {
        // The lock is class-wide because timeStampMap is static.
        synchronized (AskProcessor.class) {
            String key = request.accsRequestWrapper.groupId + request.accsRequestWrapper.userId;
            if (timeStampMap.get(key) == null || request.forceAsk) {
                Long millis = System.currentTimeMillis();
                timeStampMap.put(key, millis);
                // ask after a random delay of 0-4 seconds, off the main thread
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeanFactory.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                doAsk(request, callback);

                            }
                        });
                    }
                }, new Random().nextInt(5) * 1000);
            }
        }

    }

    public void doAsk(AskProcessorRequest request, final ProcessCallback<AskProcessorResponse> callback) {
        final ACCSRequestWrapper requestWrapper = request.accsRequestWrapper;
        ACDSLogger.debug("ASKPROCESSOR", "ask for groupId ", requestWrapper.groupId);
        // Only one of onSuccess or onError fills this response.
        final AskProcessorResponse response = new AskProcessorResponse();
        sendAsk(requestWrapper, getBusinessMap(requestWrapper.groupId), new ACDSNetworkCallback<AskAck>() {
            @Override
            public void onSuccess(AskAck askAck) {
                ACDSLogger.debug("ASKPROCESSOR", "ask result is >>> ", askAck);
                // Without a callback the ack is only logged. The error code and message are copied
                // from the base body only when the ack reports error info.
                if (callback != null) {
                    response.success = askAck.isSuccess();
                    if (askAck.getErrorInfo() != null) {
                        response.errorCode = askAck.getBaseBody().errorCode;
                        response.errorMsg = askAck.getBaseBody().errorMsg;
                    }
                    callback.callback(response);
                }

            }

            @Override
            public void onError(ACDSNetworkError error) {
                // A network error always produces a failed response carrying the error's code and
                // message.
                if (callback != null) {
                    response.success = false;
                    response.errorCode = error.errorCode;
                    response.errorMsg = error.errorMsg;
                    callback.callback(response);
                }
            }
        });

    }

    @Override
    public AlarmType getUTLogType() {
        return AlarmType.ask;
    }


    private void sendAsk(ACCSRequestWrapper requestWrapper, Map<String, String[]> businessMap, ACDSNetworkCallback
            <AskAck> callback) {
        // With no namespaces the ask succeeds locally with AskAck(1000), without network traffic
        // and leaving acdsUpMsg unset.
        if (businessMap.size() == 0) {
            callback.onSuccess(new AskAck(1000));
        } else {
            requestWrapper.acdsUpMsg = new AskRequest(requestWrapper.groupId, businessMap);
            requestWrapper.responseClazz = AskAck.class;
            requestWrapper.resMode = false;
            ACDSNetworkProxy.getInstance().asyncSendData(requestWrapper, callback, true);
        }
    }

    /**
     * Each namespace maps to an empty array; for example, {"a","b"} becomes {"a": [], "b": []}.
     */
    public Map<String, String[]> getBusinessMap(String groupId) {
        Map<String, String[]> map = new HashMap<String, String[]>();
        Set<String> list = getBusinessList(groupId);
        for (String namespace : list) {
            map.put(namespace, new String[0]);
        }
        return map;
    }

    /**
     * Example: group g has configs ns1 and ns2 needing ask and ns3 in another group; if ns1's
     * status has data inited and ns2's does not, the result is {ns1}. An empty group or missing
     * config result gives an empty set.
     */
    private Set<String> getBusinessList(String group) {
        Set<String> resultList = new HashSet<String>();
        DbProcessResult configs = configManager.findAll();
        if (!TextUtils.isEmpty(group) && configs != null && configs.result != null) {
            List configList = (List) configs.result;
            Set<String> namespaceList = new HashSet();
            for (ConfigDO config : (List<ConfigDO>) configList) {
                if (group.equals(config.group) && config.needFlow(MessageType.ask)) {
                    namespaceList.add(config.namespace);
                }
            }
            DbProcessResult statusResult = statusManager.getAll();
            if (statusResult != null && statusResult.result != null) {
                Collection statusList = (Collection) statusResult.result;
                for (DataSyncStatusDO status : (Collection<DataSyncStatusDO>) statusList) {
                    if (namespaceList.contains(status.namespace) && status.hasDataInited()) {
                        resultList.add(status.namespace);
                    }
                }
            }
        }
        return resultList;
    }
}
