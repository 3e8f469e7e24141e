package com.taobao.acds.database.dao.operationlog;

import com.taobao.acds.domain.LocalWriteLogDO;

import java.util.List;

/**
 * Access to the local write log (LocalWriteLogDAOImpl).
 */
public interface LocalWriteLogDAO {
    Long insert(LocalWriteLogDO dobj);

    boolean delete(LocalWriteLogDO dobj);

    boolean deleteSubVersion(LocalWriteLogDO dobj);

    Integer getStatus(LocalWriteLogDO dobj);

    String getVersion(LocalWriteLogDO dobj);

    Integer getCount(String userId, String namespace, String key, String subKey);

    List<LocalWriteLogDO> query(String userId, String namespace, String key, String subKey);

    List<LocalWriteLogDO> queryAll(String userId);
}
