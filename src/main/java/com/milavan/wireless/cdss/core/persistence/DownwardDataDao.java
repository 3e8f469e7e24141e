package com.milavan.wireless.cdss.core.persistence;

import com.milavan.wireless.cdss.data.DownwardDataEntity;

import java.util.List;

/**
 * The store of downward rows no business has handled yet, kept per user and topic until a
 * processor takes them.
 */
public interface DownwardDataDao {

    boolean save(DownwardDataEntity data);

    boolean save(List<DownwardDataEntity> dataList);

    List<DownwardDataEntity> query(String userId, String topic);

    boolean delete(String uuid);
}
