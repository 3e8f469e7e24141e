package com.milavan.wireless.im.module.db;

import java.util.Map;

/**
 * The IM's local store, opened per user: initContext names the user whose data it holds.
 */
public interface IDatabaseModule {
    boolean initialize(Map<String, Object> map);

    void initContext(String userId);

    void recycle();
}
