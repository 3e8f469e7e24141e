/*
 * Builds, for one topic, a tree of mappings between database tables and object properties from the
 * SchemaConfigDO that TopicManager returns. The main table's entry fills this instance's
 * column-to-property and property-to-column maps and creates one empty child per sub_table entry,
 * keyed by property name. Entries for other tables are then passed down the tree to the child that
 * owns them and filled the same way. When the topic has no config, the table name and every map
 * stay null.
 */
package com.milavan.wireless.cdss.orm.model;

import android.text.TextUtils;

import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.db.sqlite.SqlExecuteTransfer;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SubTableInfoDO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicMapping implements DBMappingProtocol {
    private String topicName;
    private String tableName;
    /**
     * Set only through the private constructor, from a sub_table field ending in []. The root
     * mapping keeps false.
     */
    private boolean arrayAsSubItem;
    private Map<String, String> columnPropertyMap;
    private Map<String, String> propertyColumnMap;
    private Map<String, String> subTableNames; //key:tableName; value:propertyName
    private Map<String, DBMappingProtocol> subMappings; //key:subObjPropertyName对应父对象中字段名称，value：子对象中的映射定义

    public TopicMapping(String topicName) {
        this.topicName = topicName;
        SchemaConfigDO config = TopicManager.getInstance().getSchemaConfigByTopic(topicName);
        if (config != null) {
            List<DBInfoDO> dbInfoList = config.getDbInfoList();
            if (dbInfoList != null && dbInfoList.size() > 0) {
                // Entries are handled in list order, and a sub table can only be placed once its
                // parent's sub_table list has been read. A sub table that comes before its main
                // table finds no subTableNames and is ignored.
                for (DBInfoDO dbInfoDO : dbInfoList) {
                    if (dbInfoDO.is_main_table) {
                        buildMappingInfo(dbInfoDO);
                    } else {
                        fillSubTable(dbInfoDO);
                    }
                }
            }
        }
    }

    private TopicMapping(String topicName, boolean arrayAsSubItem) {
        this.topicName = topicName;
        this.arrayAsSubItem = arrayAsSubItem;
    }

    private void fillSubTable(DBInfoDO dbInfoDO) {
        if (subTableNames != null) {
            // Looks the table up among this mapping's direct sub tables. When it is not one of
            // them, the same entry is offered to every child, so a table at any depth of the tree
            // gets found.
            String subObjectName = subTableNames.get(dbInfoDO.tbl_name);
            if (!TextUtils.isEmpty(subObjectName)) {
                TopicMapping subDbMapping = (TopicMapping) subMappings.get(subObjectName);
                fillSubMapping(subDbMapping, dbInfoDO);
            } else {
                for (DBMappingProtocol subMapping : subMappings.values()) {
                    ((TopicMapping) subMapping).fillSubTable(dbInfoDO);
                }
            }
        }
    }

    /**
     * Fills the child's columns and creates its own sub tables, then checks the same entry against
     * those new grandchildren.
     */
    private void fillSubMapping(TopicMapping subDbMapping, DBInfoDO dbInfoDO) {
        subDbMapping.buildMappingInfo(dbInfoDO);
        subDbMapping.fillSubTable(dbInfoDO);
    }

    private void buildMappingInfo(DBInfoDO dbInfoDO) {
        this.tableName = dbInfoDO.tbl_name;
        List<DataFieldDO> fieldList = dbInfoDO.col_list;
        if (fieldList != null && fieldList.size() > 0) {
            columnPropertyMap = new HashMap<>();
            propertyColumnMap = new HashMap<>();
            for (DataFieldDO dataFieldDO : fieldList) {
                // The property name is the propertiesKey parsed from the column's mapping rule.
                // Duplicate columns or properties keep the last entry, and an empty col_list
                // leaves both maps null.
                String propertyName = SqlExecuteTransfer.parseMatchRule(dataFieldDO.col_map_rule).propertiesKey;
                columnPropertyMap.put(dataFieldDO.col_name, propertyName);
                propertyColumnMap.put(propertyName, dataFieldDO.col_name);
            }
        }
        buildSubTables(dbInfoDO);
    }


    private void buildSubTables(DBInfoDO dbInfoDO) {
        List<SubTableInfoDO> subTableInfoDOList = dbInfoDO.sub_table;
        if (subTableInfoDOList != null && subTableInfoDOList.size() > 0) {
            subMappings = new HashMap<>();
            subTableNames = new HashMap<>();
            for (SubTableInfoDO subTableInfoDO : subTableInfoDOList) {
                // The field names the parent property, with [] stripped for the key and marking
                // array children. So items[] gives key items with arrayAsSubItem true, while owner
                // stays owner with false.
                String finalTableName = subTableInfoDO.field.replace("[]", "");
                subTableNames.put(subTableInfoDO.tbl_name, finalTableName);
                subMappings.put(finalTableName,
                        new TopicMapping(this.topicName, subTableInfoDO.field.contains("[]")));
            }
        }
    }


    @Override
    public String getTopicName() {
        return topicName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean isArrayAsSubItem() {
        return arrayAsSubItem;
    }

    @Override
    public Map<String, String> getPropertyColumnMap() {
        return propertyColumnMap;
    }

    @Override
    public Map<String, String> getColumnPropertyMap() {
        return columnPropertyMap;
    }

    @Override
    public Map<String, DBMappingProtocol> getPropertySubDOMap() {
        return subMappings;
    }
}
