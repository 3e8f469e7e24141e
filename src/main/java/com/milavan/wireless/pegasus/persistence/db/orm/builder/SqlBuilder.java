/*
 * Builds a SQLite CREATE TABLE statement from a class by reflection. The table name comes from a
 * @Table annotation or else the class's simple name. Each public field becomes a column named by
 * @Column or else the field name, with its SQL type chosen from the Java type, and a @PrimaryKey
 * field is marked as the key.
 */
package com.milavan.wireless.pegasus.persistence.db.orm.builder;

import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Column;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.PrimaryKey;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Table;
import com.milavan.wireless.pegasus.util.PegasusLogger;

import java.lang.reflect.Field;
import java.util.Date;

public class SqlBuilder {
    private final static String TAG = SqlBuilder.class.getName();
    public static String createTableSql(Class clazz) {
        // Example: a class annotated @Table("logs") with a public Integer id marked @PrimaryKey
        // and a public String msg gives "CREATE TABLE IF NOT EXISTS logs (id INTEGER PRIMARY KEY
        // AUTOINCREMENT, msg TEXT)". Columns appear in the order getFields returns them.
        StringBuilder sBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sBuilder.append(getTableName(clazz));
        sBuilder.append(" (");

        // getFields returns only public fields, including inherited and static ones, so private
        // fields never become columns.
        Field[] fields = clazz.getFields();
        if (fields == null || fields.length == 0) {
            PegasusLogger.i(TAG, "There's no field, can't create table");
            // Returning null rather than a partial statement lets the caller skip execution.
            return null;
        }

        int count = 0;
        for (Field f : fields) {
            // count puts a separator before every column except the first.
            if (count > 0) {
                sBuilder.append(", ");
            }

            String fName = getColumnName(f);
            String fType = getSqlType(f);

            sBuilder.append(fName);
            sBuilder.append(" ");
            sBuilder.append(fType);

            PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
            if (pk != null) {
                sBuilder.append(" PRIMARY KEY");

                // AUTOINCREMENT is added only for INTEGER keys, which covers int, long, short,
                // byte and Date fields alike. A TEXT or REAL key stays a plain primary key.
                if ("INTEGER".equals(fType)) {
                    sBuilder.append(" AUTOINCREMENT");
                }
            }

            ++count;
        }
        sBuilder.append(")");
        return sBuilder.toString();
    }

    public static String getColumnName(Field field) {
        Column col = field.getAnnotation(Column.class);
        return col == null ? field.getName() : col.value();
    }

    public static String getTableName(Class clazz){
        Table table = (Table) clazz.getAnnotation(Table.class);
        return table == null ? clazz.getSimpleName() : table.value();
    }

    /**
     * Whole numbers and Date map to INTEGER, and float and double map to REAL. Everything else
     * maps to TEXT, including String, char, boolean and any type not listed.
     */
    private static String getSqlType(Field field) {
        Class cls = field.getType();

        if (cls.equals(int.class) || cls.equals(Integer.class)) {
            return "INTEGER";
        } else if (cls.equals(long.class) || cls.equals(Long.class)) {
            return "INTEGER";
        } else if (cls.equals(short.class) || cls.equals(Short.class)) {
            return "INTEGER";
        } else if (cls.equals(byte.class) || cls.equals(Byte.class)) {
            return "INTEGER";
        } else if (cls.equals(Date.class)) {
            return "INTEGER";

        } else if (cls.equals(float.class) || cls.equals(Float.class)) {
            return "REAL";
        } else if (cls.equals(double.class) || cls.equals(Double.class)) {
            return "REAL";

        } else if (cls.equals(String.class) || cls.equals(char.class)) {
            return "TEXT";
        } else if (cls.equals(boolean.class) || cls.equals(Boolean.class)) {
            return "TEXT";
        }
        return "TEXT";
    }

}
