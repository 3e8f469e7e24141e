/*
 * Builds SQLite statement text for a business table from its Schema: column definitions and
 * constraints for CREATE TABLE, and INSERT, DELETE, SELECT and UPDATE statements whose values come
 * from a JSONObject body. Every data statement first runs addSysValue, which writes the current
 * user id and a default acds_v into the caller's body, so the call changes that body. Values go
 * through encodeValue, which escapes text, normalises numbers and can encode values through
 * TqlDataDatabase. Text values are then wrapped in single quotes. Row lookups match on the columns
 * of the first primary key only.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.TqlDataDatabase;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * create table sql:
 * <p>
 * CREATE TABLE COMPANY
 * (ID   INT PRIMARY KEY     NOT NULL,
 * NAME           TEXT    NOT NULL,
 * AGE            INT     NOT NULL,
 * ADDRESS        CHAR(50),
 * SALARY         REAL,
 * other          TEXT);
 */
public class SqlGenerater {

    /**
     * generate create table sql
     *
     * @param bizName
     * @param schema
     * @return
     */
    public static String generateCreateTbSql(String bizName, Schema schema) {
        // Columns are written in dataFieldList order with a comma between each pair, and
        // constraints follow. Example: fields ACDS_USERID txt, acds_v int, name txt with primary
        // key (name, ACDS_USERID) give CREATE TABLE biz (ACDS_USERID TEXT,acds_v INTEGER,name TEXT
        // , PRIMARY KEY(name,ACDS_USERID) );
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(bizName).append(" (");
        final List primColumns = getPrimColumns(schema);
        final List<String[]> uniqueColumns = getUniqueColumns(schema);
        int i = 0;
        Schema.Field field;
        for (i = 0; i < schema.dataFieldList.size(); i++) {
            field = schema.dataFieldList.get(i);
            sb.append(field.fn).append(" ").append(getSqliteType(field.dt));
            if (i != schema.dataFieldList.size() - 1) {
                sb.append(",");
            }
        }

        //process complex primary
        // ", PRIMARY KEY(ID_i, ID_j)"
        appendConstrict(sb, primColumns, "PRIMARY KEY");

        //process unique
        appendConstrict(sb, uniqueColumns, "UNIQUE");


        sb.append(");");
        return sb.toString();

    }

    /**
     * Appends one clause per column group, each as " , NAME(a,b) ", so several primary or unique
     * entries become separate constraints; an empty list adds nothing.
     */
    private static void appendConstrict(StringBuilder sb, List<String[]> primColumns, String pk) {
        if (primColumns == null || primColumns.size() <= 0) {
            return;
        }
        int j;
        for (String[] fields : primColumns) {
            sb.append(" , ").append(pk).append("(");
            for (j = 0; j < fields.length; j++) {
                sb.append(fields[j]);
                if (j != fields.length - 1) {
                    sb.append(",");
                }
            }
            sb.append(") ");
        }
    }

    /**
     * translate ACDS field type to sqlite type
     *
     * @param dt
     * @return
     */
    private static String getSqliteType(String dt) {
        // Only "int" and "real" map to numeric types; "txt", null and any other type name become
        // TEXT.
        if ("int".equals(dt)) {
            return "INTEGER";
        }
        if ("real".equals(dt)) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * get primary columns from schema
     *
     * @param schema
     * @return
     */
    private static List<String[]> getPrimColumns(Schema schema) {
        // Collects the column array of every primary entry, using the schema's own arrays rather
        // than copies. A null schema, index map or primary list yields an empty list, never null.
        List<String[]> primColumns;
        if (schema != null && schema.indexMap != null && schema.indexMap.primary != null) {
            primColumns = new ArrayList<String[]>();
            for (Schema.Primary pk : schema.indexMap.primary) {
                primColumns.add(pk.columnes);
            }
        } else {
            primColumns = new ArrayList<String[]>();
        }
        return primColumns;
    }

    /**
     * get unique columns from schema
     *
     * @param schema
     * @return
     */
    private static List<String[]> getUniqueColumns(Schema schema) {
        // Same as getPrimColumns but over indexMap.unique, whose entries share the Schema.Primary
        // type.
        List<String[]> uniqueColumns;
        if (schema != null && schema.indexMap != null && schema.indexMap.unique != null) {
            uniqueColumns = new ArrayList<String[]>();
            for (Schema.Primary pk : schema.indexMap.unique) {
                uniqueColumns.add(pk.columnes);
            }
        } else {
            uniqueColumns = new ArrayList<String[]>();
        }
        return uniqueColumns;
    }

    /**
     * generate insert sql
     *
     * @param bizName
     * @param schema
     * @param body
     * @return
     */
    public static String generateInsertSql(String bizName, Schema schema, JSONObject body) {
        // Every schema field gets a value even if the body lacks it: missing text becomes '' and
        // missing numbers become the literal null. Example: fields ACDS_USERID txt, acds_v int,
        // name txt with body {name: "a"} and user u1 give INSERT INTO biz(ACDS_USERID,acds_v,name)
        // VALUES ('u1',0,'a');
        addSysValue(body);
        StringBuilder sb = new StringBuilder("INSERT INTO ").append(bizName).append("(");

        int i = 0;
        //column names
        for (i = 0; i < schema.dataFieldList.size(); i++) {
            sb.append(schema.dataFieldList.get(i).fn);
            if (i != schema.dataFieldList.size() - 1) {
                sb.append(",");
            }
        }

        sb.append(") VALUES (");

        //column values, no default value now
        for (i = 0; i < schema.dataFieldList.size(); i++) {
            Schema.Field field = schema.dataFieldList.get(i);
            // Only "txt" values are quoted; int, real and other types are appended bare, so their
            // encoded form has to be a valid SQL literal already.
            if ("txt".equals(field.dt)) {
                sb.append("'").append(encodeValue(body.getString(field.fn), field.dt, field.needSecret)).append("'");
            } else {
                sb.append(encodeValue(body.getString(field.fn), field.dt, field.needSecret));
            }
            if (i != (schema.dataFieldList.size() - 1)) {
                sb.append(",");
            }
        }

        sb.append(");");
        return sb.toString();
    }

    /**
     * Generate delete sql
     *
     * @param bizName
     * @param schema
     * @param body
     * @return
     */
    public static String generateDeleteSql(String bizName, Schema schema, JSONObject body) {
        // With no primary key the result is an empty string rather than SQL, since there is no
        // column to identify the row.
        addSysValue(body);
        String sql = "";
        List<String[]> primCols = getPrimColumns(schema);
        if (primCols == null || primCols.size() == 0) {
            return sql;
        }

        // Only the first primary entry defines the row key; further primary entries and unique
        // constraints are ignored here.
        List<String> primList = Arrays.asList(primCols.get(0));

        StringBuilder sb = new StringBuilder("DELETE FROM ").append(bizName).append(" WHERE ");
        appendCondition(schema, body, primList, sb);
        sb.append(";");
        sql = sb.toString();

        return sql;
    }

    /**
     * append conditions like XX = 'XXX' AND
     *
     * @param schema
     * @param body
     * @param primList
     * @param sb
     */
    private static void appendCondition(Schema schema, JSONObject body, List<String> primList, StringBuilder sb) {
        // Walks dataFieldList rather than primList, so conditions follow schema field order, and
        // key columns that are not schema fields are skipped. Example: key (id, ACDS_USERID),
        // fields ACDS_USERID, acds_v, id and body id 5 give ACDS_USERID = 'u1' AND id = 5.
        for (int i = 0; i < schema.dataFieldList.size(); i++) {
            Schema.Field field = schema.dataFieldList.get(i);
            if (primList.contains(field.fn)) {
                sb.append(field.fn).append(" = ");
            } else {
                continue;
            }
            if ("txt".equals(field.dt)) {
                sb.append("'").append(encodeValue(body.getString(field.fn), field.dt, field.needSecret)).append("'");
            } else {
                sb.append(encodeValue(body.getString(field.fn), field.dt, field.needSecret));
            }
            sb.append(" AND ");
        }
        // drop the trailing " AND "
        String sbb = sb.substring(0, sb.length() - 5);
        // Clearing and refilling the same builder, instead of returning a new string, leaves the
        // caller's StringBuilder holding the trimmed text.
        sb.delete(0, sb.length());
        sb.append(sbb);
    }

    /**
     * Generate select sql
     *
     * @param bizName
     * @param schema
     * @param body
     * @return
     */
    public static String generateSelectSql(String bizName, Schema schema, JSONObject body) {
        addSysValue(body);
        String sql = "";
        List<String[]> primCols = getPrimColumns(schema);
        if (primCols == null || primCols.size() == 0) {
            return sql;
        }

        List<String> primList = Arrays.asList(primCols.get(0));

        StringBuilder sb = new StringBuilder("SELECT * FROM ").append(bizName).append(" WHERE ");
        appendCondition(schema, body, primList, sb);
        sb.append(";");
        sql = sb.toString();
        return sql;
    }

    /**
     * Generate select acds_v sql
     *
     * @param bizName
     * @param schema
     * @param body
     * @return
     */
    public static String generateSelectACDSVSql(String bizName, Schema schema, JSONObject body) {
        addSysValue(body);
        String sql = "";
        List<String[]> primCols = getPrimColumns(schema);
        if (primCols == null || primCols.size() == 0) {
            return sql;
        }

        List<String> primList = Arrays.asList(primCols.get(0));

        // Same key lookup as generateSelectSql, but it returns only the acds_v column.
        StringBuilder sb = new StringBuilder("SELECT acds_v FROM ").append(bizName).append(" WHERE ");

        appendCondition(schema, body, primList, sb);
        sb.append(";");
        sql = sb.toString();
        return sql;
    }

    /**
     * Generate update sql
     *
     * @param bizName
     * @param schema
     * @param body
     * @return
     */
    public static String generateUpdateSql(String bizName, Schema schema, JSONObject body) {
        addSysValue(body);
        String sql = "";
        List<String[]> primCols = getPrimColumns(schema);
        if (primCols == null || primCols.size() == 0) {
            return sql;
        }

        List<String> primList = Arrays.asList(primCols.get(0));


        // The SET list skips key columns and any field whose body value is null or empty, so an
        // update never blanks a column. acds_v is normally set because addSysValue guarantees that
        // it is present.
        StringBuilder sb = new StringBuilder("UPDATE ").append(bizName).append(" SET ");

        //only support primary key, no support unique yet
        boolean first = true;
        for (int i = 0; i < schema.dataFieldList.size(); i++) {
            Schema.Field field = schema.dataFieldList.get(i);
            if (primList.contains(field.fn)) {
                continue;
            }

            if (TextUtils.isEmpty(body.getString(field.fn))) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                sb.append(" , ");
            }

            sb.append(field.fn).append(" = ");
            if ("txt".equals(field.dt)) {
                sb.append("'").append(encodeValue(body.getString(field.fn), field.dt, field.needSecret)).append("'");
            } else {
                sb.append(encodeValue(body.getString(field.fn), field.dt, field.needSecret));
            }
        }

        sb.append(" WHERE ");
        appendCondition(schema, body, primList, sb);

        // A positive incoming acds_v adds a version guard, so the row changes only if its stored
        // acds_v is lower. Example: fields ACDS_USERID, acds_v, id, name, key (id, ACDS_USERID)
        // and body {id: 5, name: "x", acds_v: 7} give UPDATE biz SET acds_v = 7 , name = 'x' WHERE
        // ACDS_USERID = 'u1' AND id = 5 AND acds_v < 7; with acds_v 0 the guard is left out.
        if (body.getLongValue("acds_v") > 0) {
            sb.append(" AND ").append("acds_v").append(" < ").append(String.valueOf(body.getLongValue("acds_v")));
        }

        sb.append(";");
        sql = sb.toString();
        return sql;
    }

    /**
     * add ACDS_USERID to value
     *
     * @param body
     */
    private static void addSysValue(JSONObject body) {
        // Always overwrites any ACDS_USERID the caller supplied with the configured user id.
        body.put("ACDS_USERID", ACDSBizConfiguration.getInstance().userId);

        // acds_v defaults to 0 only when the key is absent; an existing entry is kept, even if it
        // is null.
        if (!body.containsKey("acds_v")) {
            body.put("acds_v", 0);
        }
    }

    /**
     * encode value when need secret
     *
     * @param value
     * @param dataType
     * @param needSecret
     * @return
     */
    private static String encodeValue(String value, String dataType, boolean needSecret) {
        // On the plain path, text is escaped and null text becomes empty. Numbers are normalised
        // by formatNumber; a null stays null and is appended as SQL NULL. Other types pass through
        // unchanged.
        if (!needSecret) {
            if ("txt".equals(dataType)) {
                value = value == null ? "" : StringUtils.escapeSQLiteField(value);
            } else if ("int".equals(dataType) || "real".equals(dataType)) {
                value = value == null ? null : formatNumber(value);
            }
            return value;
        } else {
            // On the secret path, text is encoded through TqlDataDatabase first and then escaped.
            if ("txt".equals(dataType)) {
                value = TqlDataDatabase.getInstance().encodeString("",value);
                return StringUtils.escapeSQLiteField(value);
            } else if ("int".equals(dataType)) {
                // Only a non-empty string of digits is encoded, so "-5", "1.5" or null all store
                // "0".
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    return String.valueOf(TqlDataDatabase.getInstance().encodeLong("",Long.valueOf(value)));
                }
                return "0";
            } else if ("real".equals(dataType)) {
                // Any parse failure, including a null value, stores "0.0".
                try {
                    double number = Double.valueOf(value);
                    return String.valueOf(TqlDataDatabase.getInstance().encodeDouble("",number));
                } catch (Throwable e) {
                    return "0.0";
                }
            }
            // Secret fields of any other type are written unchanged.
            return value;
        }
    }

    /**
     * format a numeric literal, null when the value is not a number
     *
     * @param value
     * @return
     */
    private static String formatNumber(String value) {
        // Tries a long first, then a finite double, and returns the Java form of the parsed value.
        // Examples: " 42 " gives "42", "3.50" gives "3.5" and "1e3" gives "1000.0", while "NaN",
        // "Infinity" and "abc" give null.
        String trimmed = value.trim();
        try {
            return String.valueOf(Long.parseLong(trimmed));
        } catch (NumberFormatException e) {
            // not an integer, try a real number
        }
        try {
            double number = Double.parseDouble(trimmed);
            if (!Double.isNaN(number) && !Double.isInfinite(number)) {
                return String.valueOf(number);
            }
        } catch (NumberFormatException e) {
            // not a number
        }
        return null;
    }
}
