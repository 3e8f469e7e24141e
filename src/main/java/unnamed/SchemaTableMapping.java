/*
 * Builds a tree of table mappings for one schema code from its schema config. The public
 * constructor walks the config's table list, fills this node from the entry flagged as the main
 * table, and hands every other entry to bindSubTable. initMainTable records column and property
 * pairs in both directions and creates an empty child mapping for each declared sub table, keyed
 * by the field with any "[]" removed. bindSubTable later finds the child whose table name matches
 * an entry and fills it the same way, recursing down through the children. Afterwards the tree is
 * only read through the TableMapping getters.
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
import com.milavan.wireless.cdss.db.config.SchemaConfigManager;

public class SchemaTableMapping implements TableMapping {
    //该子表是否是一个集合（数组）
    private boolean array;
    private String schemaCode;
    /**
     * Stays null until initMainTable runs for this node, so a child whose table never appears in
     * the config keeps a null name.
     */
    private String tableName;
    // property and column 之间的映射
    private Map<String, String> propertyToColumn;
    //column and property 之间的映射
    private Map<String, String> columnToProperty;
    // 子表表名 and property 的映射
    private Map<String, String> subTableNames;
    // field and table 映射 <a, TableMappingA> <b, TableMappingB>
    private Map<String, TableMapping> subTableMappings;

    /**
     * Entries are handled in list order, so a sub table listed before the main table finds
     * subTableNames still null and is not bound. A missing config or an empty list leaves every
     * map null.
     */
    public SchemaTableMapping(final String schemaCode) {
        this.schemaCode = schemaCode;
        // 根据schemaCode 到 schemaConfig中获取 代表表配置的schema
        final SchemaConfigDO config = SchemaConfigManager.getInstance().getSchemaByCode(schemaCode);
        if (config != null) {
            // 获取单表配置
            final List<DBInfoDO> dbList = config.getDbInfoList();
            if (dbList != null && dbList.size() > 0) {
                for (DBInfoDO dbInfoDO : dbList) {
                    // 主表初始化映射，其他表绑定到对应的子表TableMapping上
                    if (dbInfoDO.is_main_table) {
                        initMainTable(dbInfoDO);
                    } else {
                        bindSubTable(dbInfoDO);
                    }
                }
            }

        }
    }

    /**
     * 子表的TableMapping
     *
     * @param schemaCode
     * @param array
     */
    private SchemaTableMapping(String schemaCode, boolean array) {
        this.schemaCode = schemaCode;
        this.array = array;
    }

    /**
     * Example: the main table declares sub table t_b as field b[], so subTableNames maps t_b to b.
     * An entry named t_b fills child b, while an entry named t_c is offered to each child in turn
     * and reaches grandchildren once their own names are set. An entry matching no node is
     * ignored.
     */
    private void bindSubTable(DBInfoDO dbInfoDO) {
        // A direct sub table of this mapping is found by table name; any other name is passed on
        // to the sub mappings.
        if (subTableNames != null) {
            // 获取该子表对应的Property
            final String property = subTableNames.get(dbInfoDO.tbl_name);
            // isEmpty covers both an unknown table name (null) and a field that was only "[]",
            // which maps to an empty property.
            if (!TextUtils.isEmpty(property)) {
                // 从subTableMappings中获取子表对应的TableMapping
                TableMapping mapping = subTableMappings.get(property);
                // 将该子表的信息绑定到子表TableMapping上
                fillSubTable(((SchemaTableMapping) mapping), dbInfoDO);
            } else {
                for (TableMapping mapping : subTableMappings.values()) {
                    ((SchemaTableMapping) mapping).bindSubTable(dbInfoDO);
                }
            }
        }
    }

    /**
     * Overwrites tableName, and rebuilds both column maps only when the entry has columns, so an
     * entry without columns leaves a fresh child's maps null. With a duplicate property or column,
     * the last pair wins in each map, so the two maps can differ in size.
     */
    private void initMainTable(DBInfoDO dbInfoDO) {
        tableName = dbInfoDO.tbl_name;
        final List<DataFieldDO> colList = dbInfoDO.col_list;
        if (colList != null && colList.size() > 0) {
            columnToProperty = new HashMap<String, String>();
            propertyToColumn = new HashMap<String, String>();
            for (DataFieldDO fieldDO : colList) {
                // The property name is the propertiesKey parsed from the column's map rule, not
                // the column name itself.
                String pName = DataRenderer.parseMatchRule(fieldDO.col_map_rule).propertiesKey;
                columnToProperty.put(fieldDO.col_name, pName);
                propertyToColumn.put(pName, fieldDO.col_name);
            }
        }
        initSubTables(dbInfoDO);
    }

    private void initSubTables(DBInfoDO dbInfoDO) {
        final List<SubTableInfoDO> subTables = dbInfoDO.sub_table;
        if (subTables != null && subTables.size() > 0) {
            // An entry that has sub tables replaces any children built earlier on this node,
            // together with their bindings.
            subTableMappings = new HashMap<String, TableMapping>();
            subTableNames = new HashMap<String, String>();
            for (SubTableInfoDO subTableInfoDO : subTables) {
                // Example: field "items[]" gives property "items" and an array child, while field
                // "owner" gives property "owner" and a non-array child.
                final String property = subTableInfoDO.field.replace("[]", "");
                // 储存子表表名 和 property 之间的映射
                subTableNames.put(subTableInfoDO.tbl_name, property);
                // 构建该子表的TableMapping，并写入到当前TableMapping中
                subTableMappings.put(property,
                        new SchemaTableMapping(schemaCode, subTableInfoDO.field.contains("[]")));
            }
        }
    }

    /**
     * Runs on the child. initMainTable fills its columns and creates its own children from this
     * same entry. Then bindSubTable passes the same entry down, which binds only if a nested sub
     * table shares this entry's table name; otherwise the walk stops at nodes without sub tables.
     */
    private void fillSubTable(SchemaTableMapping subTableMapping, DBInfoDO dbInfoDO) {
        // 加载当前子表的Property和column的映射信息
        subTableMapping.initMainTable(dbInfoDO);
        // 加载更低层子表的Table信息。
        subTableMapping.bindSubTable(dbInfoDO);
    }

    @Override
    public String getSchemaCode() {
        return schemaCode;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean isArray() {
        return array;
    }

    @Override
    public Map<String, String> getPropertyToColumnMap() {
        return propertyToColumn;
    }

    @Override
    public Map<String, String> getColumnToPropertyMap() {
        return columnToProperty;
    }

    @Override
    public Map<String, TableMapping> getSubTableMappings() {
        return subTableMappings;
    }

}
