/*
 * Builds a tree of table configurations for one schema from the config that TopicManager returns.
 * A configured table holds its name, two-way property/column maps and one child shell per declared
 * sub-table, keyed by field name. The main-table entry creates the shells, and every other entry
 * is routed down the tree until the level that names its table fills that child in. Sub-table
 * entries that come before the main entry are dropped, because no sub-table names exist yet.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;
import com.milavan.wireless.cdss.protocol.model.SchemaConfigDO;
import com.milavan.wireless.cdss.protocol.model.SubTableInfoDO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaTableConfig implements TableConfig{

    private String schemaName;
    private String tableName;
    private boolean multiValued;
    private Map<String, String> propertyToColumn;
    private Map<String, String> columnToProperty;
    private Map<String, TableConfig> subTables;
    private Map<String, String> subTableNames;

    public SchemaTableConfig(String schemaName) {
        this.schemaName = schemaName;

        SchemaConfigDO schemaConfigDO = TopicManager.getInstance().getSchemaConfig(schemaName);
        if(schemaConfigDO != null) {
            List<DBInfoDO> dbInfoDOList = schemaConfigDO.getDbInfoList();
            if(dbInfoDOList != null && dbInfoDOList.size() > 0) {
                for(DBInfoDO dbInfoDO: dbInfoDOList) {
                    if(dbInfoDO.is_main_table) {
                        initMainTable(dbInfoDO);
                    } else {
                        applyToSubTable(dbInfoDO);
                    }
                }
            }
        }
    }

    /**
     * Child shells store only the schema name and the multi-valued flag; the table name and maps
     * stay null until the child is filled.
     */
    private SchemaTableConfig(String schemaName, boolean multiValued) {
        this.schemaName = schemaName;
        this.multiValued = multiValued;
    }

    /**
     * If this level does not name the entry's table, the entry is offered to every child in turn.
     * Children without sub-tables return at once.
     */
    private void applyToSubTable(DBInfoDO subTable) {
        if(subTableNames == null) {
            return;
        }

        String name = subTableNames.get(subTable.tbl_name);
        if(TextUtils.isEmpty(name)) {
            for(TableConfig child: subTables.values()) {
                ((SchemaTableConfig) child).applyToSubTable(subTable);
            }
            return;
        }
        SchemaTableConfig info = (SchemaTableConfig) subTables.get(name);
        applyToChild(info, subTable);
    }

    private void initMainTable(DBInfoDO mainTable) {
        tableName = mainTable.tbl_name;

        List<DataFieldDO> mappingFields = mainTable.col_list;
        if(mappingFields != null && mappingFields.size() > 0) {
            columnToProperty = new HashMap<>();
            propertyToColumn = new HashMap<>();

            for(DataFieldDO fieldDO: mappingFields) {
                // The property key comes from the column's map rule. Two columns with the same key
                // overwrite each other in propertyToColumn.
                String property = MapRuleParser.parse(fieldDO.col_map_rule).propertiesKey;
                columnToProperty.put(fieldDO.col_name, property);
                propertyToColumn.put(property, fieldDO.col_name);
            }
        }

        initSubTables(mainTable);
    }

    private void initSubTables(DBInfoDO mainTable) {
        List<SubTableInfoDO> subTableInfoDOList = mainTable.sub_table;
        if(subTableInfoDOList != null && subTableInfoDOList.size() > 0) {
            subTables = new HashMap<>();
            subTableNames = new HashMap<>();
            for(SubTableInfoDO stifo: subTableInfoDOList) {
                // For example, "items[]" gives the name "items" with multiValue true, and "owner"
                // gives "owner" with false.
                String name = stifo.field.replace("[]", "");
                subTableNames.put(stifo.tbl_name, name);
                boolean multiValue = stifo.field.contains("[]");
                SchemaTableConfig childConfig = new SchemaTableConfig(schemaName, multiValue);
                subTables.put(name, childConfig);
            }
        }
    }

    /**
     * Fills the child from the entry, including creating its own sub-table shells, then routes the
     * same entry below that child.
     */
    private void applyToChild(SchemaTableConfig info, DBInfoDO currentTbl) {
        info.initMainTable(currentTbl);
        info.applyToSubTable(currentTbl);
    }

    @Override
    public String getSchemaName() {
        return schemaName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean isMultiValued() {
        return multiValued;
    }

    @Override
    public Map<String, String> getPropertyToColumn() {
        return propertyToColumn;
    }

    @Override
    public Map<String, String> getColumnToProperty() {
        return columnToProperty;
    }

    @Override
    public Map<String, TableConfig> getSubTables() {
        return subTables;
    }
}
