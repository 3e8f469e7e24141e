/*
 * Decides whether an incoming DataItem can be applied against local storage. checkStatus reads the
 * sync status for the namespace and key from StatusManager and refuses items whose status is 0 to
 * 3 or missing. checkDBStatus classifies an item against an already-loaded DataDO. When asked, it
 * compares sub-versions through BizDataManager, and it tells apart missing rows in a fully synced
 * key from other misses.
 */
package com.taobao.acds.core.updatelog;

import android.text.TextUtils;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.DataSyncStatusDO;

/**
 * 
 * 检查数据库状态
 * 
 *
 */
public class Checker {

    private StatusManager syncStatusManager;
    private BizDataManager bizDataManager;

    public Checker(StatusManager syncStatusManager, BizDataManager bizDataManager) {
        this.syncStatusManager = syncStatusManager;
        this.bizDataManager = bizDataManager;
    }

    /**
     * Items without a subKey are OK. With a row and needSubVersion, the answer depends on
     * checkSubversion, and a row without that check is OK. A missing row is NOT_EXIST_FULL when
     * the key is marked fully synced, else NOT_EXIST.
     */
    public DataStatus checkDBStatus(DataItem item, DataDO ddo, boolean needSubVersion) {
        if (item.subKey == null || TextUtils.isEmpty(item.subKey)) {
            return DataStatus.OK;
        }

        if (ddo != null && needSubVersion) {// 需要版本号比较
            // 如果查询到数据，检查版本号
            return bizDataManager.checkSubversion(item, ddo) == true ? DataStatus.OK
                    : DataStatus.VERSION_ERROR;
        }

        if (ddo != null) {
            return DataStatus.OK;
        }

        if (TextUtils.isEmpty(item.subKey)) {
            return DataStatus.OBJ_NOT_EXIST;
        } else {
            if (isFullData(item)) {
                return DataStatus.NOT_EXIST_FULL;
            } else {
                return DataStatus.NOT_EXIST;
            }
        }
    }

    /**
     * True only when the status lookup succeeded and returned a record whose isFull flag is set; a
     * failed or empty lookup counts as not full.
     */
    private boolean isFullData(DataItem item) {
        DbProcessResult result = syncStatusManager.get(item.namespace, item.key);
        DataSyncStatusDO status = null;
        if (result != null && result.success) {
            status = ((DataSyncStatusDO) result.result);
        }

        return (result != null && result.success && status != null && status.isFull);
    }

    /**
     * An empty key passes. A missing status record is treated as status 1 and so fails; for
     * example, status 4 passes and status 2 fails.
     */
    public boolean checkStatus(DataItem item) {
        if (!TextUtils.isEmpty(item.key)) {
            DbProcessResult result = syncStatusManager.get(item.namespace, item.key);
            int status = 1;
            if (result != null && result.result != null) {
                status = ((DataSyncStatusDO) result.result).status;
            }
            if (status == 1 || status == 0
                    || status == 3 || status == 2) {
                return false;
            }
        }
        return true;
    }
}
