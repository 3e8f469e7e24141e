package com.taobao.acds.database.dao.data;

import com.taobao.acds.domain.DataDO;

import java.util.List;

/**
 * Stores and reads the synced business records (DataDO), single values and lists, per user.
 */
public interface BizDataDAO {

    boolean save(DataDO data);

    boolean saveList(List<DataDO> dataList);

    boolean updateOrSave(DataDO data);

    boolean update(DataDO data);

    boolean updateList(DataDO data);

    boolean appendToList(DataDO data, boolean firstSaveBefore);

    boolean appendToList(List<DataDO> dataList, boolean firstSaveBefore);

    boolean delete(DataDO data);

    boolean deleteList(DataDO data);

    boolean deleteFromList(DataDO data);

    DataDO query(String namespace, String key, String userId);

    DataDO query(String namespace, String key, String subKey, String userId);

    @Deprecated
    List<DataDO> query(String namespace, String key, String subKey, Integer rows, String userId);

    List<DataDO> query(String namespace, String key, String subkey, Integer rows, String query, String userId);

    boolean removeExcessList(DataDO data, int maxNumberToRemain);
}
