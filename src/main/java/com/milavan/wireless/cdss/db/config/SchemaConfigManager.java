/*
 * Keeps an in-memory map from topic to schema configuration, loaded once from the DAO and updated
 * as configurations are saved. findAll loads lazily, guarded by the inited flag, and initData
 * forces a reload by clearing first. Lookups by topic, by topic and version, or by table name read
 * only the map, so they find nothing until findAll, initData or saveConfigList has filled it.
 */
package com.milavan.wireless.cdss.db.config;

import com.milavan.wireless.cdss.db.data.DBInfo;
import com.milavan.wireless.cdss.db.data.SchemaConfigDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaConfigManager {
    /**
     * findAll returns this same map object, so callers hold a live view that later saves and
     * clears change.
     */
    public Map<String, SchemaConfigDO> schemaConfigMap = new HashMap<>();
    private SchemaConfigDAO schemaConfigDAO;
    /**
     * Set only after a non-empty load, so an empty load leaves it false and the next findAll asks
     * the DAO again.
     */
    private boolean inited;

    public SchemaConfigManager(SchemaConfigDAO schemaConfigDAO) {
        this.schemaConfigDAO = schemaConfigDAO;
    }

    public void initData() {
        clear();
        findAll();
    }

    public void clear() {
        schemaConfigMap.clear();
        inited = false;
    }

    public Map<String, SchemaConfigDO> findAll() {
        if (!inited) {
            CDSSLogger.debug("DB_CONFIG", "schema start init data");
            List<SchemaConfigDO> list = schemaConfigDAO.findAll();
            if (list == null || list.isEmpty()) {
                CDSSLogger.debug("DB_CONFIG", "schema config load from xml is empty");
                // Returns a separate empty map, not schemaConfigMap, and leaves inited false.
                return Collections.emptyMap();
            }
            for (SchemaConfigDO schemaConfigDO : list) {
                CDSSLogger.debug("DB_CONFIG", "load schema Config {}", schemaConfigDO.getTopic());
                // findAll does not clear first, so loaded entries overwrite any same-topic entries
                // already put by saveConfigList.
                schemaConfigMap.put(schemaConfigDO.getTopic(), schemaConfigDO);
            }
            inited = true;
        }
        return schemaConfigMap;
    }

    public void saveConfigList(List<SchemaConfigDO> configList) {
        if (configList == null || configList.isEmpty()) {
            CDSSLogger.warn("DB_CONFIG", "saveConfigList is empty!");
            return;
        }
        // Each config is written to storage before the map. inited is not changed here, so a later
        // findAll with inited false still reloads from storage and merges.
        for (SchemaConfigDO config : configList) {
            schemaConfigDAO.insert(config);
            schemaConfigMap.put(config.getTopic(), config);
        }
    }


    public SchemaConfigDO findConfigByTopic(String topic) {
        return schemaConfigMap.get(topic);
    }

    /**
     * True when any configuration with isSuccess set lists a DBInfo whose tbl_name equals tbname;
     * configurations that are null or lack a DBInfo list are skipped.
     */
    public boolean isSQLTableCreated(String tbname) {
        for (Map.Entry<String, SchemaConfigDO> entry : schemaConfigMap.entrySet()) {
            SchemaConfigDO schemaConfigDO = entry.getValue();
            if (schemaConfigDO != null && schemaConfigDO.isSuccess()) {
                if (schemaConfigDO.getDbInfoList() != null) {
                    if (matchDBConfigByTableName(schemaConfigDO.getDbInfoList(), tbname)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean matchDBConfigByTableName(List<DBInfo> dbInfoList, String tbname) {
        for (DBInfo dbInfo : dbInfoList) {
            // tbname must be non-null, since equals is called on it.
            if (tbname.equals(dbInfo.tbl_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If several successful configurations list the same table, which one is returned depends on
     * HashMap iteration order.
     */
    public SchemaConfigDO findConfigByTable(String tbname) {
        for (Map.Entry<String, SchemaConfigDO> entry : schemaConfigMap.entrySet()) {
            SchemaConfigDO schemaConfigDO = entry.getValue();
            if (schemaConfigDO != null && schemaConfigDO.isSuccess()) {
                if (schemaConfigDO.getDbInfoList() != null) {
                    if (matchDBConfigByTableName(schemaConfigDO.getDbInfoList(), tbname)) {
                        return schemaConfigDO;
                    }
                }
            }
        }
        return null;
    }

    public SchemaConfigDO findConfigByTopicAndVersion(String topic, String version) {
        SchemaConfigDO configDO = schemaConfigMap.get(topic);
        if (configDO == null) {
            CDSSLogger.debug("DB_CONFIG", "findConfigByTopicAndVersion configDO is empty topic: {} version:{}", topic, version);
            return null;
        } else if (!configDO.getVersion().equals(version)) {
            CDSSLogger.warn("DB_CONFIG", "findConfigByTopicAndVersion configDO version no equal topic: {} " +
                    "new_version:{} old_version", topic, version, configDO.getVersion());
            return null;
        }
        return configDO;
    }

}
