/*
 * Produces the DDL and row values for a topic's tables from its DBInfoDO column list.
 * createTableSql also appends the two system columns to that list. That is what lets
 * toContentValues fill the uuid and user id columns from the keys SqliteDataOperator puts on each
 * row. Identifiers are double-quoted, and values are converted per declared column type.
 */
package unnamed;

import android.content.ContentValues;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;
import com.milavan.wireless.cdss.protocol.model.DataFieldDO;

import java.util.List;

public class SqlBuilder {
    /**
     * Example: a main table "orders" with one TEXT column "title" yields CREATE TABLE IF NOT
     * EXISTS "orders" (_ID INTEGER PRIMARY KEY AUTOINCREMENT, "title" TEXT,"DORADO_UUID"
     * TEXT,"DORADO_USER_ID" TEXT , UNIQUE(DORADO_UUID,DORADO_USER_ID) );
     */
    public static String createTableSql(String tblName, DBInfoDO schemaConfig) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(quoteIdentifier(tblName)).append(" (");

        // addSystemColumns appends to the schema's own col_list, so DORADO_UUID and DORADO_USER_ID
        // become its last two columns and toContentValues fills them as well. Calling this again
        // on the same schema does not append them again.
        builder.append("_ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        addSystemColumns(schemaConfig.col_list);
        for (int i = 0; i < schemaConfig.col_list.size(); i++) {
            DataFieldDO dataFieldDO = schemaConfig.col_list.get(i);
            builder.append(quoteIdentifier(dataFieldDO.col_name)).append(" ").append(toSqlType(dataFieldDO.col_type));
            // No comma follows the last column, so the UNIQUE clause supplies its own leading
            // separator.
            if (i != (schemaConfig.col_list.size() - 1)) {
                builder.append(",");
            }
        }

        if (schemaConfig.is_main_table) {
            String[] fieldStrings = { "DORADO_UUID", "DORADO_USER_ID" };
            appendUniqueConstraint(builder, fieldStrings, "UNIQUE");
        }
        builder.append(");");

        return builder.toString();
    }

    public static String createIndexSql(String tblName) {
        StringBuilder builder = new StringBuilder();
        // For "orders" this gives CREATE INDEX IF NOT EXISTS "orders_INDEX" on
        // "orders"(DORADO_UUID,DORADO_USER_ID), covering the columns that delete and replace
        // filter on.
        builder.append("CREATE INDEX IF NOT EXISTS ").append(quoteIdentifier(tblName + "_INDEX")).append(" ").append("on ")
               .append(quoteIdentifier(tblName)).append("(")
               .append("DORADO_UUID").append(",")
               .append("DORADO_USER_ID").append(")");

        return builder.toString();
    }

    private static String quoteIdentifier(String name) {
        // Embedded double quotes are doubled and the whole name is wrapped, so my"tbl becomes
        // "my""tbl"; a null name becomes the quoted text null.
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    private static void addSystemColumns(List<DataFieldDO> fieldDOList) {
        for (DataFieldDO existing : fieldDOList) {
            if ("DORADO_UUID".equals(existing.col_name)) {
                return;
            }
        }
        DataFieldDO fieldDO = new DataFieldDO();
        fieldDO.col_name = "DORADO_UUID";
        // These lowercase map rules are the exact keys fillUserKeys puts on every rendered row.
        fieldDO.col_map_rule = "dorado_uuid";
        fieldDO.col_type = "TEXT";
        fieldDOList.add(fieldDO);

        DataFieldDO fieldDO2 = new DataFieldDO();
        fieldDO2.col_name = "DORADO_USER_ID";
        fieldDO2.col_map_rule = "dorado_user_id";
        fieldDO2.col_type = "TEXT";
        fieldDOList.add(fieldDO2);
    }

    private static String toSqlType(String type) {
        // Matching is exact and case-sensitive, so "integer", null or any other type falls back to
        // TEXT.
        if ("INTEGER".equals(type)) {
            return "INTEGER";
        } else if ("REAL".equals(type)) {
            return "REAL";
        } else {
            return "TEXT";
        }
    }

    public static ContentValues toContentValues(DBInfoDO schemaConfig, JSONObject object) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < schemaConfig.col_list.size(); i++) {
            DataFieldDO dataFieldDO = schemaConfig.col_list.get(i);

            // Values are looked up by col_map_rule, the key DataRenderer used, and read as strings
            // whatever their JSON type.
            String fieldString = object.getString(dataFieldDO.col_map_rule);

            contentValues.put(dataFieldDO.col_name, toColumnValue(fieldString, dataFieldDO.col_type));

        }

        return contentValues;
    }

    private static void appendUniqueConstraint(StringBuilder builder, String[] fieldStrings, String constraintName) {
        if ((fieldStrings == null) || (fieldStrings.length <= 0)) {
            return;
        }

        builder.append(" , ").append(constraintName).append("(");
        for (int i = 0; i < fieldStrings.length; i++) {
            builder.append(fieldStrings[i]);
            if (i != (fieldStrings.length - 1)) {
                builder.append(",");
            }
        }
        builder.append(") ");
    }

    private static String toColumnValue(String fieldValue, String type) {

        // TEXT columns turn a missing value into an empty string and double single quotes, so it's
        // becomes it''s. Other types pass the string or null through unchanged.
        if ("TEXT".equals(type)) {
            if (fieldValue == null) {
                return "";
            }

            return escapeQuotes(fieldValue);
        }

        return fieldValue;
    }

    public static String escapeQuotes(String input) {
        StringBuffer escaped = new StringBuffer();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if ('\'' == c) {
                escaped.append('\'').append(c);
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
