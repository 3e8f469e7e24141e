/*
 * Sends update-log acknowledgements to the server through the network proxy, and can re-send the
 * same ack later on a delayed task. sendAck and failAck set retryTimes and then call
 * ack4UpdateLog. That method sends once and, while retryTimes is above 0, schedules a runnable
 * after RETRY_ACK_TIMEOUT that lowers the count and sends again. cancelAckTask drops the pending
 * task and restores the count, and the consumer calls it before handling each new log. Each
 * request's group id comes from the namespace's config.
 */
package com.taobao.acds.core.updatelog;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.UpdateLogItem;
import com.taobao.acds.network.protocol.up.UpdateLogAck;
import com.taobao.acds.network.protocol.up.UpdateLogAckItem;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.List;

public class AckSender {

    /**
     * ack 重试间隔，单位毫秒
     */
    public static final int RETRY_ACK_TIMEOUT = 30000;

    private ConfigManager  configManager;

    /**
     * Holds the most recently scheduled retry; each new schedule replaces it, and only this one
     * can be cancelled by cancelAckTask.
     */
    private Runnable runnable;

    /**
     * Counts the re-sends left after the current send; with 2, one ack goes out now and at most
     * two more follow at 30 s intervals, three sends in total.
     */
    public int retryTimes = 2;

    public AckSender(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Stops the pending retry and restores the count to 2; when no retry was ever scheduled it
     * does nothing.
     */
    public synchronized void cancelAckTask() {
        if (runnable != null) {
            BeanFactory.getExecutor().cancel(runnable);
            runnable = null;
            retryTimes = 2;
        }
    }

    /**
     * Builds the ack for the log's namespace from the caller's items; retry false sets the count
     * to 0 so exactly one send happens, and true allows the two timed re-sends.
     */
    public void sendAck(UpdateLog updateLog, List<UpdateLogAckItem> ackItems, boolean retry) {
        UpdateLogAck updateLogAck = new UpdateLogAck(updateLog.body.namespace, ackItems);
        ACCSRequestWrapper requestWrapper = buildAcdsRequest(updateLog.body.namespace,
                updateLog.userId, updateLog.trackId);
        if (!retry) {
            retryTimes = 0;
        } else {
            retryTimes = 2;
        }
        ack4UpdateLog(requestWrapper, updateLogAck);
    }

    /**
     * The log's trackId arrives here as taskId and is stored as the request's trackId.
     */
    private ACCSRequestWrapper buildAcdsRequest(String namespace, String userId, String taskId) {
        ACCSRequestWrapper requestWrapper = new ACCSRequestWrapper();
        requestWrapper.context = ACDSContext.getInstance().context;
        requestWrapper.serviceId = ACDSContext.ACDS_SERVICE_ID;
        requestWrapper.trackId = taskId;
        requestWrapper.groupId = getGroupByNamespace(namespace);
        requestWrapper.userId = userId;
        return requestWrapper;
    }

    /**
     * Sends with no callback and no response mode, then schedules itself again while retries
     * remain; the captured wrapper and message make every retry resend the identical ack.
     */
    final void ack4UpdateLog(final ACCSRequestWrapper wrapper, final UpdateLogAck acdsUpMsg) {
        wrapper.acdsUpMsg = acdsUpMsg;
        wrapper.needCallback = false;
        wrapper.resMode = false;
        ACDSNetworkProxy.getInstance().asyncSendData(wrapper, null, false);
        ACDSLogger
                .debug("ACKSENDER", "to do ack 4 update log , has retrty time {}", retryTimes);
        if (retryTimes > 0) {
            runnable = new Runnable() {

                @Override
                public void run() {
                    // Decrementing before re-sending is what ends the chain: 2 to 1 to 0, and the
                    // send at 0 schedules nothing more.
                    retryTimes = retryTimes - 1;
                    ACDSLogger.debug("ACKSENDER",
                            "doing ack 4 update log , has retrty time {}", retryTimes);
                    ack4UpdateLog(wrapper, acdsUpMsg);
                }

            };
            BeanFactory.getExecutor().execute(runnable, RETRY_ACK_TIMEOUT);
        }

    }

    /**
     * Reports a whole-log failure; retryTimes is zeroed first, so the failure ack goes out once,
     * and a null log or body returns with nothing sent.
     */
    public void failAck(UpdateLog updateLog, int code) {
        retryTimes = 0;
        if(updateLog==null||updateLog.body==null){
            return;
        }
        ACCSRequestWrapper requestWrapper = buildAcdsRequest(updateLog.body.namespace,
                updateLog.userId, updateLog.trackId);
        List<UpdateLogAckItem> ackItems = new ArrayList<UpdateLogAckItem>();
        // Only the first update item is echoed back, carrying the caller's code as its status; a
        // missing or empty list gives an ack with no items.
        if (updateLog != null && updateLog.body != null && updateLog.body.updateLogList != null
                && updateLog.body.updateLogList.size() > 0) {
            UpdateLogItem log = updateLog.body.updateLogList.get(0);
            UpdateLogAckItem item = new UpdateLogAckItem();
            item.operate = log.operate;
            item.updateLogId = log.updateLogId;
            item.dsName = log.dsName;
            item.statusCode = String.valueOf(code);
            ackItems.add(item);
        }

        UpdateLogAck ack = new UpdateLogAck(updateLog.body.namespace, ackItems);
        // The ack-level status here is fixed at 3000; the specific reason travels in the item's
        // statusCode.
        ack.statusCode = 3000;
        ack4UpdateLog(requestWrapper, ack);
    }

    /**
     * When the namespace has no config, the group is the empty string.
     */
    private String getGroupByNamespace(String namespace) {
        DbProcessResult result = configManager.select(namespace);
        ConfigDO config = (ConfigDO) result.result;
        return config == null ? "" : config.group;
    }

}
