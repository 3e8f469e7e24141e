/*
 * Stores schema configuration objects as JSON strings in a shared preference store, keyed by
 * topic, and reads every stored entry back as objects. insert serializes with fastjson and writes
 * under the object's topic, so a later insert with the same topic replaces the earlier one.
 * findAll parses every stored value and falls back to an empty list when anything throws.
 */
package com.milavan.wireless.cdss.db.config;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.db.data.SchemaConfigDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SchemaConfigDAO {
    private SchemaSharedPreferences schemaSharedPreferences;

    public SchemaConfigDAO() {
        schemaSharedPreferences = SchemaSharedPreferences.getInstance();
    }

    public void insert(SchemaConfigDO configDO) {
        if (configDO == null) {
            CDSSLogger.warn("DB_CONFIG", "insert schema config is null");
            return;
        }
        String data = JSON.toJSONString(configDO);
        String topic = configDO.getTopic();
        // The topic is the storage key, so at most one configuration per topic survives in the
        // store.
        schemaSharedPreferences.saveSharedPre(topic, data);
    }

    public List<SchemaConfigDO> findAll() {
        try {
            List<SchemaConfigDO> syncDataDOList = new ArrayList<>();
            // A null store map makes the next line throw; the catch below turns that into an empty
            // list. A non-string value or unparsable JSON does the same, so one bad entry discards
            // the whole load.
            Map<String, ?> sharedPre = schemaSharedPreferences.getAllSharedPre();
            for (Map.Entry<String, ?> map : sharedPre.entrySet()) {
                String schemaConfig = (String) map.getValue();
                CDSSLogger.debug("DB_CONFIG", "schema config load from xml config {}", schemaConfig);
                SchemaConfigDO syncDataDO = JSON.parseObject(schemaConfig, SchemaConfigDO.class);
                syncDataDOList.add(syncDataDO);
            }
            return syncDataDOList;
        } catch (Exception e) {
            CDSSLogger.error("DB_CONFIG", "find all schema config", e);
            return Collections.emptyList();
        }
    }

}
