/*
 * Stores and removes business data records for the ordinary (non-TQL) sync path, turning incoming
 * DataItem commands into DataDO records and passing them to BizDataDAO, while StatusManager,
 * ConfigManager and DiffDataManager are used during cleanups. A record is addressed by namespace,
 * key and userId, and a non-empty subKey marks an entry inside a list record, which switches most
 * operations to the DAO's list methods. Initial loads clear the existing record first, then write
 * either one object or a list in pages of 200. Clean operations update or delete the sync status
 * first and only then delete the data, stopping at the first failure.
 */
package com.taobao.acds.database.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.core.processors.response.ProcessorResponse;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.cache.ConfigManager;
import com.taobao.acds.database.cache.DiffDataManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.DiffDataDO;
import com.taobao.acds.utils.ACDSLogger;

import java.util.Collection;
import java.util.List;

/**
 * @see BizDataDAO
 */
public class BizDataManager {
    private ConfigManager configManager;
    private StatusManager syncStatusManager;
    private BizDataDAO    bizDataDAO;
    private DiffDataManager diffDataManager;

    public BizDataManager(ConfigManager configManager, StatusManager syncStatusManager, BizDataDAO bizDataDAO,
                          DiffDataManager diffDataManager) {
        this.configManager = configManager;
        this.bizDataDAO = bizDataDAO;
        this.syncStatusManager = syncStatusManager;
        this.diffDataManager = diffDataManager;
    }

    public boolean saveInitData(InitDataResult initResult, DbProcessResult<ConfigDO> configResult,
                                       ProcessorResponse processorResponse) {
        // Clearing runs first so an initial load replaces the stored data rather than merging with
        // it; if the clear fails, the database's last error is copied into the response and
        // nothing is written.
        boolean result = unqliteClearData(configResult.result, initResult.key);
        if (!result) {
            DbProcessResult temp = UnqliteDatabase.lastDBErrorResult;
            if (temp != null) {
                processorResponse.subCode = String.valueOf(temp.code);
                processorResponse.subMsg = "clear error; " + temp.msg;
            }
            return result;
        }

        // A single value wins over listValue; when both are absent or the list is empty, result
        // keeps the clear step's true, so a load with no data only empties the record.
        if (initResult.value != null) {
            result = unqliteSaveObject(initResult.value);
        } else if (initResult.listValue != null && initResult.listValue.size() > 0) {
            result = unqLiteSaveList(initResult.listValue);
        }

        if (!result) {
            DbProcessResult temp = UnqliteDatabase.lastDBErrorResult;
            if (temp != null) {
                processorResponse.subCode = String.valueOf(temp.code);
                processorResponse.subMsg = "save data error; " + temp.msg;
            }
        }
        return result;
    }

    /**
     * Chooses deleteList or delete from the config's isList(key), so the clear matches how that
     * key is stored; userId is not set on this query item.
     */
    private boolean unqliteClearData(ConfigDO config, String key){
        DataDO queryItem = new DataDO();
        queryItem.namespace = config.namespace;
        queryItem.key = key;
        return config.isList(key) ? bizDataDAO.deleteList(queryItem) : bizDataDAO.delete(queryItem);
    }

    private boolean unqLiteSaveList(List<DataDO> list) {
        if (list != null && !list.isEmpty()) {
            return saveListAfterClear(list);
        }
        return true;
    }

    private boolean unqliteSaveObject(DataDO data){
        return bizDataDAO.save(data);
    }

    /**
     * 保存data
     */
    public boolean saveData(DataItem dataItem) {
        // An item without a subKey replaces the whole record through updateOrSave, while one with
        // a subKey is appended as a list entry only if that entry is not already stored; gmtCreate
        // is stamped with the current time.
        DataDO dataDO = new DataDO();
        dataDO.namespace = dataItem.namespace;
        dataDO.key = dataItem.key;
        dataDO.userId = dataItem.userId;
        dataDO.subKey = dataItem.subKey;
        dataDO.data = JSON.parse(dataItem.value);
        dataDO.subVersion = dataItem.subVersion;
        dataDO.gmtCreate = System.currentTimeMillis();
        boolean result = TextUtils.isEmpty(dataDO.subKey) ?
                bizDataDAO.updateOrSave(dataDO)
                : appendToList(dataDO);
        return result;
    }

    /**
     * Synchronized so the existence check and the append are not interleaved with other
     * appendToList or saveListAfterClear calls on this instance; an existing subKey returns false
     * rather than being overwritten.
     */
    private synchronized boolean appendToList(DataDO dataDO){
        // 只有列表中还不存在该subKey时才追加
        if (bizDataDAO.query(dataDO.namespace, dataDO.key, dataDO.subKey, dataDO.userId) == null){
            return bizDataDAO.appendToList(dataDO, false);
        }
        return false;
    }

    /**
     * True only when the stored subVersion is strictly older: stored 3 and incoming 5 gives true,
     * while equal versions give false.
     */
    public boolean checkSubversion(DataItem dataItem, DataDO dataDO) {
        return dataDO.subVersion < dataItem.subVersion;
    }

    public boolean update(DataDO dataDO, DataItem dataItem) {
        // With no stored record, only a plain item without a subKey can be created; a missing list
        // entry yields false instead of being added.
        if (dataDO == null && TextUtils.isEmpty(dataItem.subKey)) {
            return saveData(dataItem);
        }
        if (dataDO == null) {
            return false;
        }
        // A subVersion of 0 or less keeps the stored version, while the data itself is always
        // replaced.
        if (dataItem.subVersion > 0l) {
            dataDO.subVersion = dataItem.subVersion;
        }
        dataDO.data = JSON.parse(dataItem.value);
        // Picks save or updateList by the stored record's subKey, not by the incoming item's.
        return TextUtils.isEmpty(dataDO.subKey) ?
                bizDataDAO.save(dataDO)
                : bizDataDAO.updateList(dataDO);
    }

    public boolean delete(DataItem dataItem) {
        DataDO dataDO = new DataDO();
        dataDO.namespace = dataItem.namespace;
        dataDO.key = dataItem.key;
        dataDO.userId = dataItem.userId;
        dataDO.subKey = dataItem.subKey;
        // The subKey decides whether the whole record or only one list entry is removed.
        return TextUtils.isEmpty(dataItem.subKey) ?
                bizDataDAO.delete(dataDO)
                : bizDataDAO.deleteFromList(dataDO);
    }

    public boolean clean(DataItem dataItem, boolean cleanAllUsers){
        // Three cases: with cleanAllUsers and a subKey, the status is marked not full, stamped
        // with the item id and the entry deleted; with an empty key, every status row of the
        // namespace is cleaned; otherwise the single key is cleaned. cleanAllUsers with an empty
        // subKey falls through to the key checks.
        if (cleanAllUsers && !TextUtils.isEmpty(dataItem.subKey)) {
            DbProcessResult result = syncStatusManager.get(dataItem.namespace, dataItem.key);
            if (result != null && result.result != null) {
                DataSyncStatusDO isDO = (DataSyncStatusDO) result.result;
                isDO.isFull = false;
                isDO.lstCmdId = dataItem.getId();
                result = syncStatusManager.saveOrUpdate(isDO);
                if(result != null && result.success){
                    return delete(dataItem);
                }
            }
        }else if(TextUtils.isEmpty(dataItem.key)){
            DbProcessResult statusList = syncStatusManager.getAll();
            if(statusList != null && statusList.success){
                // The status list is fetched again for the loop; each matching key gets a copy of
                // the item carrying that key, and the first failure stops the rest, leaving keys
                // already cleaned as they are.
                for (DataSyncStatusDO status : (Collection<DataSyncStatusDO>) (Collection) syncStatusManager.getAll().result) {
                    if(dataItem.namespace.equals(status.namespace)){
                        DataItem newDataItem = new DataItem();
                        newDataItem.namespace = dataItem.namespace;
                        newDataItem.key = status.key;
                        newDataItem.subKey = dataItem.subKey;
                        newDataItem.subVersion = dataItem.subVersion;
                        newDataItem.operate = dataItem.operate;
                        newDataItem.value = dataItem.value;
                        newDataItem.userId = dataItem.userId;
                        newDataItem.updatelogId = dataItem.updatelogId;
                        //更新每个key的同步状态并删除其数据
                        if(!cleanSingleDataAndStatus(newDataItem)){
                            return false;
                        }
                    }
                }
                return true;
            }else{
                return false;
            }
        } else {
            return cleanSingleDataAndStatus(dataItem);
        }

        // Reached only when the first branch finds no status or its save does not succeed.
        return false;
    }

    private boolean cleanSingleDataAndStatus(DataItem newDataItem){
        //更新该key的同步状态并删除其数据
        DbProcessResult result = syncStatusManager.update(newDataItem.namespace, newDataItem.key,
            1, newDataItem.getId());
        // Data is deleted only after the status update (value 1, this item's id as command id)
        // succeeds; a failed update leaves the data in place.
        if (result != null && result.success) {
            DataDO dataDO = new DataDO();
            dataDO.namespace = newDataItem.namespace;
            dataDO.key = newDataItem.key;
            dataDO.userId = newDataItem.userId;
            // The delete item is built from namespace, key and userId only, with no subKey or
            // subVersion.
            dataDO.subVersion = null;
            return bizDataDAO.delete(dataDO);
        }
        return false;
    }

    public boolean cleanByNamespace(String tableName, String userId, Long cmdId){
        // Cleans each key whose status row has namespace equal to tableName, stopping at the first
        // failure; a namespace with no status rows returns true.
        DbProcessResult statusList = syncStatusManager.getAll();
        if(statusList != null && statusList.success){
            for (DataSyncStatusDO status : (Collection<DataSyncStatusDO>) (Collection) syncStatusManager.getAll().result) {
                if(tableName.equals(status.namespace)){
                    if(!cleanByNamespaceAndKey(status.namespace, status.key, userId, cmdId)){
                        return false;
                    }
                }
            }
        }else{
            return false;
        }
        return true;
    }

    public boolean cleanByNamespaceAndKey(String namespace, String key, String userId, Long cmdId){
        // Passes deleteTable false, so the status row is updated rather than removed.
        return cleanByNamespaceAndKey(namespace, key, cmdId, userId, false);
    }

    /**
     * 删除数据表+状态表
     * @param namespace
     * @param key
     * @param cmdId
     * @param userId
     * @param deleteTable 删除同步表记录，而不是更新同步状态
     */
    public boolean cleanByNamespaceAndKey(String namespace, String key, Long cmdId, String userId, boolean deleteTable){
        DbProcessResult result;
        // deleteTable removes the status row, otherwise it is updated with value 1 and cmdId;
        // either way a failure returns before any data is touched.
        if(deleteTable){
            result = syncStatusManager.delete(namespace, key);
            if (result == null || !result.success) {
                return false;
            }
        }else{
            result = syncStatusManager.update(namespace, key,
                    1, cmdId);
            if (result == null || !result.success) {
                return false;
            }
        }

        DataDO dataDO = new DataDO();
        dataDO.namespace = namespace;
        dataDO.key = key;
        dataDO.userId = userId;
        dataDO.subVersion = null;

        boolean ret = false;
        // Without a config for the namespace no data is deleted and false is returned, even though
        // the status step above has already run.
        DbProcessResult<ConfigDO> configResult = configManager.select(namespace);
        if (configResult != null && configResult.result != null){
            // A backSourceStrategy of 4 sends the delete to DiffDataManager instead of BizDataDAO.
            if (4 == configResult.result.backSourceStrategy){
                DiffDataDO diffData = new DiffDataDO();
                diffData.namespace = dataDO.namespace;
                diffData.key = dataDO.key;
                diffData.userId = dataDO.userId;
                ret = diffDataManager.delete(diffData);
            }else{
                ret = bizDataDAO.delete(dataDO);
            }
        }

        return ret;
    }

    public synchronized boolean saveListAfterClear(List<DataDO> dataDOs){
        if(dataDOs != null && dataDOs.size() > 0){
            // The first item's namespace, key and userId select the list to clear, so every item
            // is expected to share them; the result of deleteList is not checked.
            DataDO dataQuery = dataDOs.get(0);
            DataDO queryItem = new DataDO();
            queryItem.namespace = dataQuery.namespace;
            queryItem.key = dataQuery.key;
            queryItem.userId = dataQuery.userId;
            bizDataDAO.deleteList(queryItem);
        }

        boolean ret = true;
        int page = 0;
        // 每页200条分批写入
        for(int i = 0; i < dataDOs.size()/200 + 1; i++){
            int index = Math.min((i + 1) * 200, dataDOs.size());
            ret = bizDataDAO.appendToList(dataDOs.subList(i * 200, index), false);
            ACDSLogger.debug("ACDSINIT", "bizDataDAO.saveList page " + page + " resultForJson is {} ", ret);
            page++;
            if(!ret){
                return false;
            }
        }

        return true;
    }

    public DataDO query(DataItem dataItem){
        // Without a subKey the whole record is looked up; with one, only that list entry.
        return TextUtils.isEmpty(dataItem.subKey) ? bizDataDAO.query(dataItem.namespace,
            dataItem.key, dataItem.userId)
            : bizDataDAO.query(dataItem.namespace, dataItem.key,
                dataItem.subKey, dataItem.userId);
    }
}
