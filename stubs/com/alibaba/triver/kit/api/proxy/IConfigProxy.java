/* Stand-in for the mini-app kit's config proxy type, served through RVProxy (the tree's ConfigProxy reads it from the config stand-in). */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

public interface IConfigProxy extends Proxiable {

    Map<String, String> getConfigsByGroup(String groupName);

    String getConfigsByGroupAndName(String groupName, String name, String defaultValue);

    String getCustomConfigsByGroup(String groupName);

    void registerListener(String key, ConfigListener configListener);

    void unregisterListener(String key, ConfigListener configListener);

    /** Told the group's configs when they change (the callers use the short name A). */
    interface ConfigListener {
        void A(Map<String, String> configs);
    }
}
