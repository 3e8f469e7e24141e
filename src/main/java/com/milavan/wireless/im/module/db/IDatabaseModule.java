package com.milavan.wireless.im.module.db;

import java.util.List;
import java.util.Map;

/**
 * The IM's local store, opened per user: initContext names the user whose data it holds.
 */
public interface IDatabaseModule {
    boolean initialize(Map<String, Object> map);

    void initContext(String userId);

    void recycle();

    /**
     * The records of the given type (one table each, named after the class) that match the where
     * clause, read into that type.
     */
    <T> List<T> queryRecords(Class<T> clazz, String where);
}
