package unnamed;

import java.util.Map;

/**
 * Describes one table of a schema, its property and column names, and its nested sub tables, for
 * reading and deleting JSON rows.
 */
public interface TableMapping {

    /**
     * 获取表对应的schema code
     *
     * @return
     */
    String getSchemaCode();

    /**
     * 获取表名
     *
     * @return
     */
    String getTableName();

    /**
     * 是否为集合
     *
     * @return
     */

    boolean isArray();

    /**
     * property and column 映射关系
     *
     * @return
     */
    Map<String, String> getPropertyToColumnMap();

    /**
     * column and property 映射关系
     *
     * @return
     */
    Map<String, String> getColumnToPropertyMap();

    /**
     * 子表字段名和子表TableMapping的映射关系
     *
     * @return
     */
    Map<String, TableMapping> getSubTableMappings();
}
