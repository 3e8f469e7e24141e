/*
 * Builds and caches EntityTable descriptions of entity classes by reflection. The table name comes
 * from @Table or from the class name, the columns come from the class's fields, and the primary
 * key comes from @PrimaryKey or from a column named id or _ID. getTableByClass and
 * getTableByObject both go through buildTable with a key required. buildTable is synchronized and
 * checks a static map keyed by class name before reflecting. isTableCreated only asks TopicManager
 * and logs a warning on false.
 */
package com.milavan.wireless.cdss.orm.db;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Mapping;
import com.milavan.wireless.cdss.orm.annotation.PrimaryKey;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.enums.AssignType;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.MapProperty;
import com.milavan.wireless.cdss.orm.model.Primarykey;
import com.milavan.wireless.cdss.orm.model.Property;
import com.milavan.wireless.cdss.orm.util.FieldUtil;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class TableManager {
    /**
     * Checked at the top of every method. When it holds an IpChange, the method passes its
     * arguments to ipc$dispatch with a signature string and returns that result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = TableManager.class.getSimpleName();
    private static final String[] primaryKeyNames = new String[]{"id", "_ID"};
    /**
     * Keyed by fully qualified class name, not by table name. It is only read and written through
     * the private helpers that synchronized buildTable calls.
     */
    private static final HashMap<String, EntityTable> tableCache = new HashMap<String, EntityTable>();

    public static EntityTable getTableByClass(Class<?> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EntityTable) ipChange.ipc$dispatch("l.(Ljava/lang/Class;)Lcom/milavan/wireless/cdss/orm/model/EntityTable;", new Object[]{clazz});
        }
        return buildTable(clazz, true);
    }

    public static EntityTable getTableByObject(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EntityTable) ipChange.ipc$dispatch("B.(Ljava/lang/Object;)Lcom/milavan/wireless/cdss/orm/model/EntityTable;", new Object[]{entity});
        }
        return buildTable(entity.getClass(), true);
    }

    public static String getTableName(Class<?> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getTableName.(Ljava/lang/Class;)Ljava/lang/String;", new Object[]{clazz});
        }
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table, the class name with every dot replaced by an underscore is used, so
        // com.example.User becomes com_example_User. replaceAll takes a regex, which is why the
        // dot is escaped.
        return table != null ? table.value() : clazz.getName().replaceAll("\\.", "_");
    }

    public static boolean isTableCreated(String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("du.(Ljava/lang/String;)Z", new Object[]{tableName})).booleanValue();
        }
        boolean result = TopicManager.getInstance().isSQLTableCreated(tableName);
        if (!result) {
            CDSSLogger.w(TAG, "isSQLTableCreated result is false tableName {}", tableName);
        }
        return result;
    }

    /**
     * The cache key ignores primaryNeeded. Whatever the first successful call built, with or
     * without a key, is returned to later calls whatever they pass.
     */
    public synchronized static EntityTable buildTable(Class<?> clazz, boolean primaryNeeded) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            EntityTable table = getCachedTable(clazz.getName());
            if (table != null) {
                return table;
            }
            table = new EntityTable();
            table.claxx = clazz;
            table.name = getTableName(clazz);
            table.pmap = new LinkedHashMap<String, Property>();
            // Fields rejected by FieldUtil.isInvalid are skipped. Each other field becomes a
            // Property whose column is the @Column value, or else the field name, so a field
            // userName without @Column becomes column userName.
            for (Field field : FieldUtil.getAllFields(clazz)) {
                if (!FieldUtil.isInvalid(field)) {
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null ? column.value() : field.getName();
                    Property entityProperty = new Property(columnName, field);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    // A @PrimaryKey field becomes the key and the continue keeps it out of pmap.
                    // If several fields carry it, each one is validated by checkPrimaryKey, which
                    // throws on a bad type, and the last one processed wins.
                    if (primaryKey != null) {
                        table.key = new Primarykey(entityProperty, primaryKey.assignType());
                        checkPrimaryKey(table.key);
                        continue;
                    }
                    // @Mapping fields are recorded as relations through addMapping and also stay
                    // out of pmap, so pmap ends up holding only plain columns.
                    Mapping mapping = field.getAnnotation(Mapping.class);
                    if (mapping != null) {
                        table.addMapping(new MapProperty(entityProperty, mapping.relation()));
                    } else {
                        table.pmap.put(entityProperty.column, entityProperty);
                    }
                }
            }
            // The fallback scans pmap in insertion order and matches on column name, not field
            // name. A String column named id becomes a self-assigned key and a numeric one an
            // auto-increment key, so a long field ID gets AUTO_INCREMENT. Columns of other types
            // stay ordinary and the scan goes on.
            if (table.key == null) {
                //如果没有按照注解配置主键 尝试按照主键名称配置主键
                for (String propertyName : table.pmap.keySet()) {
                    for (String primaryKeyName : primaryKeyNames) {
                        if (primaryKeyName.equalsIgnoreCase(propertyName)) {
                            Property entityProperty = table.pmap.get(propertyName);
                            //进行主键配置
                            if (entityProperty.field.getType() == String.class) {
                                // The key column is removed from pmap while its keySet is being
                                // iterated. The breaks here and at the outer check leave both
                                // loops before that iterator is used again, which avoids
                                // ConcurrentModificationException.
                                table.pmap.remove(propertyName);
                                table.key = new Primarykey(entityProperty, AssignType.BY_MYSELF);
                                break;
                            } else if (FieldUtil.isNumber(entityProperty.field.getType())) {
                                table.pmap.remove(propertyName);
                                table.key = new Primarykey(entityProperty, AssignType.AUTO_INCREMENT);
                                break;
                            }
                        }
                    }
                    if (table.key != null) {
                        break;
                    }
                }
            }
            // This check runs before caching, so a class that fails is not stored and is reflected
            // again, and fails again, on the next call.
            if (primaryNeeded && table.key == null) {
                throw new RuntimeException("你必须为[" + table.claxx.getSimpleName() + "]设置主键(you must set the primary key...)\n 提示：在对象的属性上加PrimaryKey注解来设置主键。");
            }
            cacheTable(clazz.getName(), table);
            return table;
        } else {
            return (EntityTable) ipChange.ipc$dispatch("c.(Ljava/lang/Class;Z)Lcom/milavan/wireless/cdss/orm/model/EntityTable;", new Object[]{clazz, new Boolean(primaryNeeded)});
        }
    }

    /**
     * Matches the key's field type to its assign type. System-assigned keys must be numeric,
     * self-assigned keys must be String or numeric, and a key that is neither kind throws too.
     */
    private static void checkPrimaryKey(Primarykey primarykey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/cdss/orm/model/Primarykey;)V", new Object[]{primarykey});
        } else if (primarykey.isAssignedBySystem()) {
            if (!FieldUtil.isNumber(primarykey.field.getType())) {
                throw new RuntimeException(AssignType.AUTO_INCREMENT + " Auto increment primary key must be a number ...\n 错误提示：自增主键必须设置为数字类型");
            }
        } else if (primarykey.isAssignedByMyself()) {
            Class type = primarykey.field.getType();
            if (String.class != type && !FieldUtil.isNumber(primarykey.field.getType())) {
                throw new RuntimeException(AssignType.BY_MYSELF + " Custom primary key must be string or number ...\n 错误提示：自定义主键值必须为String或者Number类型");
            }
        } else {
            throw new RuntimeException(" Primary key without Assign Type ...\n 错误提示：主键无类型");
        }
    }

    private static EntityTable getCachedTable(String tableClassName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return tableCache.get(tableClassName);
        }
        return (EntityTable) ipChange.ipc$dispatch("dv.(Ljava/lang/String;)Lcom/milavan/wireless/cdss/orm/model/EntityTable;", new Object[]{tableClassName});
    }

    private static EntityTable cacheTable(String tableClassName, EntityTable table) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EntityTable) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/milavan/wireless/cdss/orm/model/EntityTable;)Lcom/milavan/wireless/cdss/orm/model/EntityTable;", new Object[]{tableClassName, table});
        }
        // Returns the entry previously stored under this class name, which buildTable ignores.
        return tableCache.put(tableClassName, table);
    }
}
