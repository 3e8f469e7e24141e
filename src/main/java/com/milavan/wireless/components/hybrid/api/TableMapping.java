/*
 * Provides the DBMappingProtocol column/property mapping for one table, built from the schema
 * config that TopicManager returns for that table name. The constructor picks the first DBInfoDO
 * whose tbl_name equals the table. It fills two mirror maps from that entry's column list,
 * deriving each property name from the column's mapping rule. When there is no schema, no matching
 * entry or no columns, the maps stay null. Without a schema, the table and topic names also stay
 * null.
 */
package com.milavan.wireless.components.hybrid.api;

import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.db.sqlite.SqlExecuteTransfer;
import com.milavan.wireless.cdss.orm.model.DBMappingProtocol;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableMapping implements DBMappingProtocol {

    private String tableName;

    private String topicName;

    private Map<String, String> columnPropertyMap;

    private Map<String, String> propertyColumnMap;

    public TableMapping(String tableName) {
        SchemaConfigDO schemaConfig = TopicManager.getInstance().getSchemaConfigByTable(tableName);
        if (schemaConfig != null) {
            this.tableName = tableName;
            this.topicName = schemaConfig.topic;
            List<DBInfoDO> dbInfoList = schemaConfig.getDbInfoList();
            for (int i = 0; i < dbInfoList.size(); i++) {
                DBInfoDO dbInfo = dbInfoList.get(i);
                // Entries with a null tbl_name are skipped, and the break keeps only the first
                // match.
                if ((dbInfo.tbl_name == null) || (!dbInfo.tbl_name.equals(tableName))) {
                    continue;
                }
                buildMappingInfo(dbInfo);
                break;
            }
        }
    }


    private void buildMappingInfo(DBInfoDO dbInfo) {
        this.tableName = dbInfo.tbl_name;
        List<DataFieldDO> colList = dbInfo.col_list;
        // The maps are created only when columns exist, so both map getters may return null.
        if ((colList != null) && (colList.size() > 0)) {
            this.columnPropertyMap = new HashMap();
            this.propertyColumnMap = new HashMap();
            Iterator<DataFieldDO> iterator = colList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                DataFieldDO dataField = iterator.next();
                // Example: a column "user_name" whose rule yields property "userName" maps
                // user_name to userName here and userName to user_name below. If two columns yield
                // the same property, the later column wins in propertyColumnMap.
                String str = SqlExecuteTransfer.parseMatchRule(dataField.col_map_rule).propertiesKey;
                this.columnPropertyMap.put(dataField.col_name, str);
                this.propertyColumnMap.put(str, dataField.col_name);
            }
        }
    }

    /**
     * 主题名字
     */
    @Override
    public String getTopicName() {
        return topicName;
    }

    /**
     * 表名
     */
    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * 映射属性和字段名 property -> columnName
     */
    @Override
    public Map<String, String> getPropertyColumnMap() {
        return propertyColumnMap;
    }

    /**
     * columnName -> property
     */
    @Override
    public Map<String, String> getColumnPropertyMap() {
        return columnPropertyMap;
    }

    @Override
    public Map<String, DBMappingProtocol> getPropertySubDOMap() {
        return null;
    }

    @Override
    public boolean isArrayAsSubItem() {
        return false;
    }
}
