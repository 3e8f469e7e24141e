/*
 * Describes one schema table: its name, property/column maps and nested sub-tables.
 */
package unnamed;

import java.util.Map;

public interface TableConfig {
    String getSchemaName();
    String getTableName();
    boolean isMultiValued();
    Map<String, String> getPropertyToColumn();
    Map<String, String> getColumnToProperty();
    Map<String, TableConfig> getSubTables();
}
