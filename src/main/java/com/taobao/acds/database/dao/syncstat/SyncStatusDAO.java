package com.taobao.acds.database.dao.syncstat;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.List;

/**
 * acds数据库状态管理
 */
public interface SyncStatusDAO {
    /**
     * 创建一条acds数据库状态
     * 
     * @param dobj 要创建的acds数据状态
     * @return 创建结果
     */
    public DbProcessResult insert(DataSyncStatusDO dobj);

    /**
     * 更新一条已存在的数据状态
     * 
     * @param dobj 要更新的dobj实体
     * @return 更新结果
     */
    public DbProcessResult update(DataSyncStatusDO dobj);

    /**
     * 删除一个数据状态
     * 
     * @param dobj 要删除数据库对应的userId、namespace、key
     * @return 删除结果
     */
    public DbProcessResult delete(DataSyncStatusDO dobj);

    /**
     * 读取数据状态
     */
    public DbProcessResult<Integer> readACDSDataStatus(String userId, String namespace, String key);

    /**
     * 获取一条记录DataSyncStatusDO
     */
    public DbProcessResult<DataSyncStatusDO> readACDSDataStatusRecord(String userId, String namespace, String key);



    /**
     * 获取所有数据状态
     */
    public DbProcessResult<List<DataSyncStatusDO>> getAll(String userId);
}
