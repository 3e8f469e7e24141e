/*
 * Turns a class's public fields into SQLite schema text and names. The table name comes from
 * @Table, or else the class's simple name, and each column name comes from @Column, or else the
 * field name. createTableSql joins every public field into one CREATE TABLE IF NOT EXISTS
 * statement. PegasusDao uses the same two name lookups, so the rows it inserts line up with the
 * table built here.
 */
package unnamed;

import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Column;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.PrimaryKey;
import com.milavan.wireless.pegasus.persistence.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;

public class OrmSchema {
    private static final String TAG = OrmSchema.class.getName();

    public static String createTableSql(Class clazz) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");

        // getFields returns only public fields, inherited ones included, and reflection does not
        // promise their order, so column order in the statement can vary.
        Field[] fields = clazz.getFields();
        // A class with no public fields yields null rather than a half-built statement;
        // PegasusDbHelper.onCreate skips execSQL when it gets null.
        if (fields == null || fields.length == 0) {
            PegasusLogger.info(TAG, "There's no field, can't create table");
            return null;
        }

        int j = 0;
        for (Field field : fields) {
            // j counts the columns already written, so the separator goes before every column but
            // the first; for fields a and b this gives "a T, b T".
            if (j++ > 0) {
                sql.append(", ");
            }

            String columnName = getColumnName(field);
            String columnSqlType = getSqlType(field);

            sql.append(columnName).append(" ").append(columnSqlType);

            PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
            if (pk != null) {
                sql.append(" PRIMARY KEY");
                // AUTOINCREMENT is added only to an integer key: a long id gives "id INTEGER
                // PRIMARY KEY AUTOINCREMENT", while a String key gives "key TEXT PRIMARY KEY".
                if ("INTEGER".equals(columnSqlType)) {
                    sql.append(" AUTOINCREMENT");
                }
            }

        }
        sql.append(")");
        return sql.toString();
    }

    public static String getColumnName(Field field) {
        Column annotation = field.getAnnotation(Column.class);
        return (annotation != null ? annotation.value() : field.getName());
    }

    public static String getTableName(Class clazz) {
        Table annotation = (Table) clazz.getAnnotation(Table.class);
        return (annotation != null ? annotation.value() : clazz.getSimpleName());
    }

    private static String getSqlType(Field field) {

        Class<?> t = field.getType();

        // Date is stored as INTEGER because PegasusDao.putValue writes Date.getTime()
        // milliseconds.
        if (t.equals(int.class) || t.equals(Integer.class)
                || t.equals(long.class) || t.equals(Long.class)
                || t.equals(short.class) || t.equals(Short.class)
                || t.equals(byte.class) || t.equals(Byte.class)
                || t.equals(Date.class)) {
            return "INTEGER";
        }

        if (t.equals(float.class) || t.equals(Float.class)
                || t.equals(double.class) || t.equals(Double.class)) {
            return "REAL";
        }

        // Booleans are TEXT because putValue writes String.valueOf, such as "true"; any unmatched
        // type also falls back to TEXT below.
        if (t.equals(String.class) || t.equals(char.class) || t.equals(boolean.class) || t.equals(Boolean.class)) {
            return "TEXT";
        }

        return "TEXT";
    }
}
