package com.milavan.commonlibrary.navigation.listener;

import com.milavan.commonlibrary.navigation.entity.TabAdEntity;

import java.util.List;

/**
 * Receives the tab ads once they arrive, with the edition version they were queried for.
 */
public interface TabAdEntityChangeListener {
    void tabAdEntityChange(List<TabAdEntity> tabAdEntities, String versionFlag);
}
