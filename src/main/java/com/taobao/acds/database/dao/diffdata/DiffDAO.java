package com.taobao.acds.database.dao.diffdata;

import com.taobao.acds.domain.DiffDataDO;

import java.util.List;

/**
 * Access to the stored diff answers (DiffDaoImpl).
 */
public interface DiffDAO {
    boolean insertOrUpdate(DiffDataDO dddo);

    boolean save(DiffDataDO dddo);

    boolean update(DiffDataDO dddo);

    boolean delete(DiffDataDO dddo);

    DiffDataDO query(String namespace, String key, String userId, String query);

    List<DiffDataDO> queryAll();
}
