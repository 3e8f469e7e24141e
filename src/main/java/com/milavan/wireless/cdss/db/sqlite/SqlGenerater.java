/*
 * Builds the SQL and the insert values for a table described by a DBInfoDO. createTableSql first
 * adds the two system columns to the schema's own column list. It then emits one column per entry
 * after the _ID key, plus a UNIQUE pair on the system columns unless the all-table unique key is
 * downgraded for a non-main table. toContentValues walks the same list, so after createTableSql it
 * also fills the system columns; TEXT values are quote-escaped and default to an empty string.
 */
package com.milavan.wireless.cdss.db.sqlite;

import android.content.ContentValues;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.constants.SchemaFieldConstants;
import com.milavan.wireless.cdss.monitor.downgrade.DowngradeManager;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;

import java.util.List;

public class SqlGenerater {

    public static String createTableSql(String tableName, DBInfoDO dbido) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName).append(" (");
        builder.append(SchemaFieldConstants.ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        // Appends DORADO_UUID and DORADO_USER_ID to the schema's own col_list unless it already
        // holds them, so they become the last columns and toContentValues fills them from the
        // dorado_* keys. Must run before the loop below.
        addSystemFields(dbido.col_list);

        List<DataFieldDO> cols = dbido.col_list;
        int len = cols.size();
        for (int i = 0; i < len; i ++) {
            DataFieldDO field = cols.get(i);
            // For a single TEXT column NAME and table T the result is "CREATE TABLE IF NOT EXISTS
            // T (_ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT,DORADO_UUID TEXT,DORADO_USER_ID
            // TEXT , UNIQUE(DORADO_UUID,DORADO_USER_ID) );".
            builder.append(field.col_name).append(" ").append(toSqlType(field.col_type));
            if (i != len - 1) {
                builder.append(",");
            }
        }
        //未降级或主表时建立唯一性约束
        boolean downgrade = DowngradeManager.getInstance().isDowngraded(DowngradeManager.allTableUniqueKey,false);
        // The unique pair is left out only when the downgrade flag is on and the table is not the
        // main table.
        if(!downgrade || dbido.is_main_table){
            appendConstraint(builder, new String[]{SchemaFieldConstants.UUID_COLUMN,SchemaFieldConstants.USER_ID_COLUMN},"UNIQUE");
        }
        builder.append(");");
        return builder.toString();
    }

    /**
     * The index is named by appending _INDEX to the table name and covers the same two columns as
     * the unique constraint.
     */
    public static String createIndexSql(String tableName) {
        return "CREATE INDEX IF NOT EXISTS " + tableName + "_INDEX on " + tableName + "(DORADO_UUID,DORADO_USER_ID)";
    }

    /**
     * Only DORADO_UUID is checked: when it is already present nothing is added, which also keeps a
     * repeat call from duplicating the columns.
     */
    private static void addSystemFields(List<DataFieldDO> colList) {
        for (DataFieldDO field : colList) {
            if (SchemaFieldConstants.UUID_COLUMN.equals(field.col_name)) {
                return;
            }
        }
        DataFieldDO uuidField = new DataFieldDO();
        uuidField.col_name = SchemaFieldConstants.UUID_COLUMN;
        uuidField.col_map_rule = SchemaFieldConstants.UUID_MAP_KEY;
        uuidField.col_type = "TEXT";
        colList.add(uuidField);

        DataFieldDO userIdField = new DataFieldDO();
        userIdField.col_name = SchemaFieldConstants.USER_ID_COLUMN;
        userIdField.col_map_rule = SchemaFieldConstants.USER_ID_MAP_KEY;
        userIdField.col_type = "TEXT";
        colList.add(userIdField);
    }

    /**
     * Any other type, including null, becomes TEXT.
     */
    private static String toSqlType(String type) {
        if ("INTEGER".equals(type)) {
            return "INTEGER";
        }

        if ("REAL".equals(type)) {
            return "REAL";
        }
        return "TEXT";
    }

    public static ContentValues toContentValues(DBInfoDO schema, JSONObject data) {
        ContentValues contentValues = new ContentValues();
        List<DataFieldDO> cols = schema.col_list;
        int len = cols.size();
        for (int i = 0; i < len; i ++) {
            DataFieldDO field = cols.get(i);
            // Keys match the rule-keyed rows built by SqlExecuteTransfer. A missing key gives
            // null, and every column is still put, so it is stored as NULL, or as an empty string
            // for TEXT.
            String value = data.getString(field.col_map_rule);
            contentValues.put(field.col_name, formatValue(value, field.col_type));
        }
        return contentValues;
    }

    private static void appendConstraint(StringBuilder sql, String[] unique_fields , String dbaccelerationMode){
        // A null or empty field array appends nothing; otherwise this adds text such as " ,
        // UNIQUE(A,B) " before the closing parenthesis.
        if(unique_fields != null && unique_fields.length > 0){
            sql.append(" , ");
            sql.append(dbaccelerationMode).append("(");
            for(int index = 0 ; index <  unique_fields.length ; index ++){
                sql.append(unique_fields[index]);
                if(index != unique_fields.length - 1){
                    sql.append(",");
                }
            }
            sql.append(") ");
        }
    }

    private static String formatValue(String value, String type) {
        // This compares the raw col_type, so a column that toSqlType made TEXT from an unknown or
        // null type keeps its value unchanged here.
        if (!"TEXT".equals(type)) {
            return value;
        }

        if (value == null) {
            value = "";
        } else {
            value = escapeQuotes(value);
        }
        return value;
    }

    /**
     * Doubles each single quote, so it's becomes it''s. str must not be null, because toCharArray
     * is called on it.
     */
    public static String escapeQuotes(String str){
        StringBuffer b=new StringBuffer();
        char c[]=str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            char charAt = c[i];
            if ('\'' == charAt) {
                b.append('\'').append(charAt);
            }else{
                b.append(charAt);
            }
        }
        return b.toString();
    }
}
