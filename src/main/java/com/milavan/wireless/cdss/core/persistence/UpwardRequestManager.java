/*
 * Turns one topic's data rows into pending upload records in local SQLite, removes the records the
 * server reported as successful, and reads pending records back grouped by topic. All three
 * methods go through UpwardRequestSqliteDao.getDao() and tie every record to the current
 * CDSSContext user id, so records are only read or deleted for the user who saved them. Saved
 * records get status 1, and that is the status groupPendingByTopic filters on. Each public method
 * checks $ipChange first and, when it is set, returns the result of its dispatch instead of
 * running its own body.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpwardRequestManager {

    public static transient volatile IpChange $ipChange;

    private static UpwardRequestManager instance;

    /**
     * Creates the shared instance lazily; the second null check inside the lock keeps two threads
     * that both saw null from each creating an instance.
     */
    public static UpwardRequestManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UpwardRequestManager) change.ipc$dispatch("8263dacd", new Object[0]);
        }
        if (instance == null) {
            synchronized (UpwardRequestManager.class) {
                if (instance == null) {
                    instance = new UpwardRequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * 上传任务存储到本地的db
     */
    public Map<UpwardRequestDO, String> saveDataRows(String topic, List<DataRowDO> dataRowDOList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map<UpwardRequestDO, String>) change.ipc$dispatch("cd60aea3",
                new Object[]{this, topic, dataRowDOList});
        }
        // An empty topic or an empty or null row list gives an empty map without touching storage,
        // the same result as a failed save.
        HashMap<UpwardRequestDO, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(topic)) {
            return resultMap;
        }
        //通过接口传进来的topic，所有dataRow都相同。
        if (dataRowDOList == null || dataRowDOList.isEmpty()) {
            return resultMap;
        }

        List<UpwardRequestDO> upwardRequestDOs = new ArrayList<>();
        for (DataRowDO drdo : dataRowDOList) {
            UpwardRequestDO urdo = new UpwardRequestDO();
            //当前上传的topic
            urdo.topic = topic;
            // Status 1 is the pending state; groupPendingByTopic queries exactly this value, so
            // records saved here are what it returns.
            urdo.status = 1;
            urdo.userId = CDSSContext.getUserId();
            // The chained assignment gives both timestamps the same value, but the DAO writes its
            // own single insert time to both columns.
            urdo.gmtModified = urdo.gmtCreate = System.currentTimeMillis();

            urdo.uuid = drdo.uuid;
            // When localId is non-empty, the DAO uses it as this record's value in the returned
            // map; otherwise it uses the new row id.
            urdo.localId = drdo.localId;

            //需要上传的数据内容
            urdo.data = drdo.data;

            //当前上传的方法
            urdo.method = drdo.method;
            upwardRequestDOs.add(urdo);
        }
        // The map keys are the new UpwardRequestDO objects built here, not the passed DataRowDOs,
        // so callers match them through uuid or localId.
        return UpwardRequestSqliteDao.getDao().saveUpwardRequest(upwardRequestDOs);
    }

    /**
     * 从上传上行返回的结果中，把成功的任务从本地删除
     */
    public void deleteSuccessfulRequests(UpwardRequestResponse upwardRequestResponse) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3500ca5c", new Object[]{this, upwardRequestResponse});
            return;
        }
        if (upwardRequestResponse == null
            || TextUtils.isEmpty(upwardRequestResponse.topic)
            || upwardRequestResponse.getDataRows().isEmpty()) {
            return;
        }
        List<UpwardRequestOption> options = new ArrayList<>();
        for (UpwardRequestResponseDataRow row : upwardRequestResponse.getDataRows()) {
            // Rows not marked successful are left in storage with their status unchanged, so
            // groupPendingByTopic returns them again.
            if (row.isSuccess) {
                UpwardRequestOption option = new UpwardRequestOption();
                option.topic = upwardRequestResponse.topic;
                option.userId = CDSSContext.getUserId();
                option.localId = row.localId;
                options.add(option);
            }
        }
        // If no row succeeded, the option list is empty and the DAO gets an empty batch.
        UpwardRequestSqliteDao.getDao().deleteUpwardRequests(options);
    }

    /**
     * 从本地db中获取需要上传的任务列表，按topic分组
     */
    public Map<String, List<UpwardRequestDO>> groupPendingByTopic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map<String, List<UpwardRequestDO>>) change.ipc$dispatch("581482e6", new Object[]{this});
        }
        Map<String, List<UpwardRequestDO>> topicUpdatedResMap = new HashMap<>();
        UpwardRequestOption option = new UpwardRequestOption();
        //只拉取当前用户的任务
        option.userId = CDSSContext.getUserId();
        //只获取状态为1的任务列表
        option.status = 1;
        // The DAO returns rows by ascending id, so each topic's list below keeps that order; it
        // can return null when no cursor is produced, which the null check handles.
        List<UpwardRequestDO> list = UpwardRequestSqliteDao.getDao().queryUpwardRequestList(option);
        if (list != null && list.size() > 0) {
            for (UpwardRequestDO urdo : list) {
                // A bucket is created on the first record of each topic and reused after, so each
                // topic maps to exactly one list.
                List<UpwardRequestDO> urdoList = topicUpdatedResMap.get(urdo.topic);
                if (urdoList == null) {
                    urdoList = new ArrayList<>();
                    topicUpdatedResMap.put(urdo.topic, urdoList);
                }
                //将同一个topic中的任务，放到map中
                urdoList.add(urdo);
            }
        }
        return topicUpdatedResMap;
    }
}
