/*
 * Applies one pushed UpdateLog to local storage and acknowledges it. consume first cancels any
 * pending ack retry. It then rejects, each with a single fail ack, logs for another user and empty
 * logs, and for non-notifySync logs also namespaces with no usable config or an expired user.
 * Otherwise each converted item is routed by sync type, data source and operation to a processor
 * from one of three maps, and its status code is recorded in an ack item and broadcast. The loop
 * stops at the first code needContinue rejects, then the collected ack is sent and the outcome
 * reported to ACDSMonitor.
 */
package com.taobao.acds.core.updatelog;

import android.text.TextUtils;

import com.taobao.acds.GrayTest828;
import com.taobao.acds.constants.OperationType;
import com.taobao.acds.core.cache.RpcCacheManager;
import com.taobao.acds.core.updatelog.processors.AddProcessor;
import com.taobao.acds.core.updatelog.processors.DelProcessor;
import com.taobao.acds.core.updatelog.processors.ExpireProcessor;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.core.updatelog.processors.UpdateProcessor;
import com.taobao.acds.core.updatelog.processors.rpc.RpcDelProcessor;
import com.taobao.acds.core.updatelog.processors.rpc.RpcOthProcessor;
import com.taobao.acds.core.updatelog.processors.rpc.RpcUpdateProcessor;
import com.taobao.acds.core.updatelog.processors.tql.TqlAddProcessor;
import com.taobao.acds.core.updatelog.processors.tql.TqlDelProcessor;
import com.taobao.acds.core.updatelog.processors.tql.TqlExpireProcessor;
import com.taobao.acds.core.updatelog.processors.tql.TqlUpdateProcessor;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.cache.UserInfoManager;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.utils.ConfigDOHelper;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.up.UpdateLogAckItem;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateLogConsumer {

    private Checker                         checker;

    private BroadcastSender                 broadcastSender = new BroadcastSender();

    private AckSender                       ackSender;

    private ConfigManager                   configManager;

    private BizDataManager                  bizDataManager;

    private TqlBizDataManager               tqlBizDataManager;

    private UserInfoManager                 userInfoManager;

    /**
     * Processors for non-notifySync items with an empty dsName, keyed by operation.
     */
    private Map<OperationType, Processor>   processorMap    = new HashMap<OperationType, Processor>();

    /**
     * Processors for non-notifySync items that name a dsName.
     */
    private Map<OperationType, Processor>   tqlProcessorMap = new HashMap<OperationType, Processor>();

    /**
     * Used for every item of a notifySync log; it has no ADD or EXPIRE entry, so those operations
     * fall back to OTHER.
     */
    private Map<OperationType, Processor>   rpcProcessorMap = new HashMap<OperationType, Processor>();

    /**
     * The TQL processors share one TqlBizDataManager built from the ISqliteDataManager registered
     * in BeanFactory, and the one Checker is shared by UpdateProcessor, DelProcessor and this
     * class.
     */
    public UpdateLogConsumer(BizDataManager bizDataManager, ConfigManager configManager,
            StatusManager syncStatusManager, BizDataDAO biz,
            LocalWriteLogManager localWriteLogManager, UserInfoManager userInfoManager,RpcCacheManager rpcCacheManager) {
        this.configManager = configManager;
        ackSender = new AckSender(configManager);
        checker = new Checker(syncStatusManager, bizDataManager);
        this.bizDataManager = bizDataManager;
        this.userInfoManager=userInfoManager;
        processorMap.put(OperationType.ADD, new AddProcessor(bizDataManager, biz,
                localWriteLogManager, syncStatusManager));
        processorMap.put(OperationType.UPDATE, new UpdateProcessor(syncStatusManager,
                bizDataManager, checker, localWriteLogManager));
        processorMap.put(OperationType.DELETE, new DelProcessor(bizDataManager, checker,
                localWriteLogManager, syncStatusManager));
        processorMap.put(OperationType.EXPIRE, new ExpireProcessor(syncStatusManager,
                bizDataManager));

        tqlBizDataManager = new TqlBizDataManager(BeanFactory.getInstance(ISqliteDataManager.class),syncStatusManager);

        tqlProcessorMap.put(OperationType.ADD, new TqlAddProcessor(tqlBizDataManager,
                localWriteLogManager, syncStatusManager));
        tqlProcessorMap.put(OperationType.UPDATE, new TqlUpdateProcessor(syncStatusManager,
                tqlBizDataManager, localWriteLogManager));
        tqlProcessorMap.put(OperationType.DELETE, new TqlDelProcessor(tqlBizDataManager,
                localWriteLogManager, syncStatusManager));
        
        
        tqlProcessorMap.put(OperationType.EXPIRE, new TqlExpireProcessor(syncStatusManager,
                tqlBizDataManager));
        
        rpcProcessorMap.put(OperationType.UPDATE, new RpcUpdateProcessor(rpcCacheManager));
        rpcProcessorMap.put(OperationType.DELETE, new RpcDelProcessor(rpcCacheManager));
        rpcProcessorMap.put(OperationType.OTHER, new RpcOthProcessor(rpcCacheManager));
    }

    public void consume(UpdateLog updateLog) {
        AvailabilityInfo info = new AvailabilityInfo();
        // The previous log's ack retry is cancelled before any processing, so it is not resent
        // once a newer log arrives.
        ackSender.cancelAckTask();
        // A log that is not successful, or lacks a body or item list, gets a single 3007 fail ack.
        if (updateLog.isSuccess() && updateLog.body != null && updateLog.body.updateLogList != null) {
            // 3001 is among the codes isSuccess accepts, so monitoring records this drop as a
            // success track.
            if (!ACDSBizConfiguration.getInstance().userId.equals(updateLog.userId)) {
                // 切换用户，存在重复的推送，直接抛弃
                sendFailAck(updateLog, 3001);
                return;
            }
            List<DataItem> it = Convert.parse(updateLog);

            // Code 3004 is used when conversion yields no items.
            if (it == null || it.isEmpty()) {
                sendFailAck(updateLog, 3004);
                return;
            }
            
            String syncType = updateLog.body.syncType;
            // The notifySync match ignores case; such logs skip the config, expiry and sync-status
            // checks and use the rpc processors.
            boolean isNotifySync = (syncType != null && syncType.compareToIgnoreCase("notifySync") == 0)?true:false;
            if (!isNotifySync) {
                DbProcessResult result = configManager.select(updateLog.body.namespace);
                ConfigDO configDO = (ConfigDO) result.result;
                // The config lookup's own code is forwarded as the monitor subCode alongside 3006.
                if (configDO == null || !result.success) {
                    sendFailAck(updateLog, 3006, result.code);
                    return;
                }
                // A TQL data source needs a schema; without one the whole log fails with 3000.
                if(ConfigDOHelper.isTqlDataSource(configDO, "")&&(configDO.schemaMap==null||configDO.schemaMap.size()==0)){
                   sendFailAck(updateLog, 3000);
                   return;
                }
                
                //判断用户是否过期
                long lastTouchTime = userInfoManager.getLastTouchTime(configDO.namespace);
                // Expiry applies only when both the touch time and the expiry period are positive;
                // userExpiredTime is in seconds, so 3600 expires the user once more than 3,600,000
                // ms have passed since the last touch.
                if(lastTouchTime > 0 && configDO.userExpiredTime > 0){
                    //2.1 判断是否过期
                    if(System.currentTimeMillis() - lastTouchTime > (configDO.userExpiredTime * 1000)){
                        //1.1 if 过期，清理、返回过期错误码
                        if(ConfigDOHelper.isTqlDataSource(configDO, "")){
                         // Local data for this user is cleared before the 3010 ack, TQL sources
                         // through tqlBizDataManager and the others by namespace.
                         tqlBizDataManager.clean(configDO, "",updateLog.userId);
                        }else{
                            bizDataManager.cleanByNamespace(configDO.namespace, updateLog.userId, 0l);
                        }
                        sendFailAck(updateLog, 3010);
                        return;
                    }
                }
            }

            List<UpdateLogAckItem> ackItem = new ArrayList<UpdateLogAckItem>();

            // The last item's operate and status feed monitoring after the loop, and subCode and
            // subMsg are filled only when the loop stops early.
            boolean needRetry = true;
            String operate = "";
            Result res;
            boolean isSuccess = true;
            String subMsg = "";
            String subCode = "";
            int newStatus = 1000;
            for (DataItem item : it) {
                newStatus = 1000;
                // res is cleared so that an early stop does not report an earlier item's subCode
                // or subMsg.
                res = null;
                UpdateLogAckItem updateLogAckItem = new UpdateLogAckItem();
                updateLogAckItem.updateLogId = item.updatelogId;
                updateLogAckItem.operate = item.operate;
                updateLogAckItem.dsName = item.dsName;
                operate = item.operate;
                OperationType type = ACDSConstants.getOperationTypeByString(operate);
                // Returning here also skips monitoring and discards any ack items already
                // collected.
                if (type == OperationType.upEnd) { // 如果最后一条是upEnd,
                                                   // 不用重试，且不发ack
                    ACDSLogger.debug("updatelog", "operte null received , finish ...");
                    return;
                }

                try {
                    boolean r = true;
                    // A refused sync status gives 3006, which needContinue rejects, so the loop
                    // ends at that item.
                    if (!isNotifySync) {
                        r = checker.checkStatus(item);
                    }
                    if (!r) {
                        newStatus = 3006;
                    } else {
                        Processor p = null;
                        if (isNotifySync) {
                            p = rpcProcessorMap.get(type);
                            if (p == null) {// 其他类型使用 OTHER 处理器
                                p = rpcProcessorMap.get(OperationType.OTHER);
                            }
                        } else {
                            // An empty dsName selects the plain processors and any dsName the TQL
                            // ones; an operation with no entry gets 3005.
                            if (TextUtils.isEmpty(item.dsName)) {
                                p = processorMap.get(type);
                            } else {
                                p = tqlProcessorMap.get(type);
                            }
                        }
                        
                        if (p != null) {
                            res = p.process(item);
                            // A failed result's own code is used as is; for example, 3009 lets the
                            // loop go on while 3005 stops it.
                            if (!res.success) {
                                newStatus = res.statusCode == 0 ? 3005
                                        : res.statusCode;// code==0 时归为客户端错误，避免重发
                            } else {
                                newStatus = 1000;
                            }
                        } else {
                            newStatus = 3005;
                        }

                    }
                } catch (Exception e) {
                    // Any exception from checking or processing becomes 3005 for that item.
                    e.printStackTrace();
                    newStatus = 3005;
                } finally {
                    // Runs for every item, failures included: the ack item is recorded and
                    // broadcast, and the broadcast marks success only for 1000, while isSuccess
                    // also accepts codes such as 3002 or 3006.
                    updateLogAckItem.statusCode = String.valueOf(newStatus);
                    ackItem.add(updateLogAckItem);
                    isSuccess = isSuccess(newStatus);
                    broadcastSender.sendUpdateLogBroadcast(item, 1000 == newStatus);
                    if (isSuccess) {
                        GrayTest828.updateLogTest();
                    }
                    // A code other than 1000, 3002, 3003 or 3009 stops processing, and later items
                    // get no ack item. For example, item 1 at 1000 and item 2 at 3005 give an ack
                    // with two items and needRetry false.
                    if (!needContinue(newStatus)) {

                        if (res != null) {
                            subCode = res.subCode;
                            subMsg = res.subMsg;
                        }

                        needRetry = false;
                        break;
                    }
                }

            }

            // needRetry stays true only when every item continued, which allows the two timed
            // re-sends.
            ackSender.sendAck(updateLog, ackItem, needRetry);
            // Monitoring uses the last processed item's operate and status.
            doMonitor(updateLog.body.namespace, operate, newStatus, subCode, subMsg);
            info.success = isSuccess;
            info.monitorPoint = "update";
            info.namespace = updateLog.body.namespace;
            info.key = "";
            info.dataLength = updateLog.dataLength;
            info.type = operate.toLowerCase();
            ACDSMonitor.monitor(info.monitorPoint, info);
        } else {
            sendFailAck(updateLog, 3007);
        }
    }

    /**
     * Fail path used before item processing: sends a one-shot fail ack and records the code, with
     * an empty namespace when the body is null.
     */
    private void sendFailAck(UpdateLog updateLog, int code) {
        ackSender.failAck(updateLog, code);
        String namespace = updateLog.body == null ? "" : updateLog.body.namespace;
        doMonitor(namespace, "", code);
    }

    /**
     * Reads updateLog.body directly, so it is called only after the body is known to be non-null.
     */
    private void sendFailAck(UpdateLog updateLog, int code, int subCode) {
        ackSender.failAck(updateLog, code);
        doMonitor(updateLog.body.namespace, "", code, String.valueOf(subCode), "");
    }

    /**
     * Codes accepted by isSuccess become success tracks; any other code becomes a fail track keyed
     * by the code, with the type and code as parameters.
     */
    private void doMonitor(String namespace, String type, int code) {
        if (isSuccess(code)) {
            ACDSMonitor.addSuccessTrack(AlarmType.updateLog, namespace, "");
        } else {
            Param param = new Param(type, String.valueOf(code));
            Args args = new Args(namespace, "");
            args.param = param;
            ACDSMonitor.addFailTrack(AlarmType.updateLog, String.valueOf(code), "", args);
        }
    }

    /**
     * Like the three-argument form, but subCode and subMsg are joined with "|" as an extra
     * parameter, e.g. "12|" when subMsg is empty.
     */
    private void doMonitor(String namespace, String type, int code, String subCode, String subMsg) {
        if (isSuccess(code)) {
            ACDSMonitor.addSuccessTrack(AlarmType.updateLog, namespace, "");
        } else {
            Param param = new Param(type, String.valueOf(code), subCode + "|" + subMsg);
            Args args = new Args(namespace, "");
            args.param = param;
            ACDSMonitor.addFailTrack(AlarmType.updateLog, String.valueOf(code), "", args);
        }
    }

    /**
     * Codes counted as a good outcome for monitoring and the overall result; 3006 counts here even
     * though it stops the loop.
     */
    private boolean isSuccess(int code) {
        return (code == 1000 || code == 3002
                || code == 3006 || code == 3009
                || code == 3003 || code == 3001 || code == 3010);
    }

    /**
     * Codes after which the next item is still processed; every one is also in isSuccess, but not
     * the reverse.
     */
    private boolean needContinue(int code) {
        return (code == 1000 || code == 3002
                || code == 3003 || code == 3009);
    }

}
