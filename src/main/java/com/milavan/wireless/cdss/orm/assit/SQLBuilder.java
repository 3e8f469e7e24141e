/*
 * Turns entity objects and table metadata from TableManager into database operations.
 * buildInsertOperation and buildContentValues both stamp the current user id onto BaseDO entities,
 * then read the key and every mapped property through FieldUtil into ContentValues as strings; the
 * first also wraps them in an insert DbOperation for the entity's table. buildUuidQuery and
 * buildInQuery build a delete and a select on the table's UUID column with bound ? arguments. The
 * string constants are SQL fragments with their spacing built in so they can be joined directly. A
 * set $ipChange hook takes over each method.
 */
package com.milavan.wireless.cdss.orm.assit;

import android.content.ContentValues;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.db.DbOperation;
import com.milavan.wireless.cdss.orm.db.TableManager;
import com.milavan.wireless.cdss.orm.model.BaseDO;
import com.milavan.wireless.cdss.orm.model.EntityTable;
import com.milavan.wireless.cdss.orm.model.Property;
import com.milavan.wireless.cdss.orm.util.FieldUtil;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * An assist to build the SQL Statement.
 */
public class SQLBuilder {
    public static transient volatile IpChange $ipChange;

    public static final String DROP_TABLE = "DROP TABLE ";

    public static final String TEMP = "TEMP ";

    public static final String DEFAULT = "DEFAULT ";

    public static final String LIMIT = " LIMIT ";

    public static final String ORDER_BY = " ORDER BY ";

    public static final String DESC = " DESC ";

    public static final String ASC = " ASC ";

    public static final String FROM = " FROM ";

    public static final String AND = " AND ";

    public static final String OR = " OR ";

    public static final String SELECT = "SELECT ";

    public static final String ALL_COLUMNS = "*";

    public static final String BLANK = " ";

    public static final String COMMA = ",";

    /**
     * COMMA_PLACEHOLDER and PLACEHOLDER_PAIR are ready-made bind fragments: appending ",?" after a
     * first "?" yields "?,?".
     */
    public static final String COMMA_PLACEHOLDER = ",?";

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    public static final String DELETE_FROM = "DELETE FROM ";

    public static final String SELECT_TABLES =
            "SELECT * FROM sqlite_master WHERE type='table' ORDER BY name";

    public static final String PRAGMA_TABLE_INFO = "PRAGMA table_info(";

    public static final String OPEN_PAREN = "(";

    public static final String CLOSE_PAREN = ")";

    public static final String IN = " IN ";

    public static final String SELECT_MAX = "SELECT MAX ";

    public static final String SELECT_FROM = "SELECT * FROM ";

    public static final String CREATE = "CREATE ";

    public static final String CREATE_TABLE_IF_NOT_EXISTS = "TABLE IF NOT EXISTS ";

    public static final String PRIMARY_KEY_AUTOINCREMENT = "PRIMARY KEY AUTOINCREMENT ";

    public static final String PRIMARY_KEY = "PRIMARY KEY ";

    public static final String PLACEHOLDER_PAIR = "(?,?)";

    public static final String NOT_NULL = "NOT NULL ";

    public static final String UNIQUE = "UNIQUE ";

    public static final String ON_CONFLICT = "ON CONFLICT ";

    public static final String CHECK = "CHECK ";

    public static final String COLLATE = "COLLATE ";

    public static final String EQUALS_PLACEHOLDER = "=?";

    public static final String PLACEHOLDER = "?";

    public static final String INSERT = "INSERT ";

    public static final String REPLACE = "REPLACE ";

    public static final String INTO = "INTO ";

    public static final String VALUES = "VALUES";

    public static final String UPDATE = "UPDATE ";

    public static final String SET = " SET ";

    public static final String WHERE = " WHERE ";

    public static final String NOT = " NOT ";

    /**
     * Builds an insert for the entity's table from the same column values that buildContentValues
     * produces; each mapped property value goes in as its String.valueOf text.
     */
    public static DbOperation buildInsertOperation(Object entity){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DbOperation) ipChange.ipc$dispatch("48077e50", new Object[]{entity});
        }
        // Runs first so a BaseDO's userId field already holds the current user when the properties
        // are read below.
        setUserId(entity);

        EntityTable table = TableManager.getTableByObject(entity);

        ContentValues contentValues = new ContentValues();

        try {
            // A system-assigned key is written only when the entity already holds a positive
            // number: key 42 puts "42", while 0, -5 or a non-numeric value leaves the key column
            // out of the values.
            if(table.key.isAssignedBySystem()){
                long id = -1;
                try{
                    // If the key value is null it becomes the text "null", which parseLong
                    // rejects, so id stays -1 and the key is omitted.
                    id = Long.parseLong(String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
                }catch (NumberFormatException e){
                    CDSSLogger.w("DB", "The key type of table " + table.name + " is not Long");
                }
                //The key already set
                if(id > 0){
                    contentValues.put(table.key.column, String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
                }
            }else{
                // A key not assigned by the system is copied whatever its value.
                contentValues.put(table.key.column, String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
            }

            // Each mapped property adds one column; with no properties only the key, if any, is
            // present.
            if (!Checker.isEmpty(table.pmap)) {
                Set<Map.Entry<String, Property>> mapp = table.pmap.entrySet();
                for (Map.Entry<String, Property> entry : mapp) {
                    contentValues.put(entry.getValue().column,  String.valueOf(FieldUtil.getFieldValue(entry.getValue().field, entity)));
                }
            }
        } catch (IllegalAccessException e) {
            // On a reflective access failure the trace is printed and the values gathered before
            // it are still used for the insert.
            e.printStackTrace();
        }
        return DbOperation.insert(table.name)
                .putValues(contentValues).build();
    }

    /**
     * Same key and property handling as buildInsertOperation, but returns the ContentValues
     * without wrapping them in a DbOperation.
     */
    public static ContentValues buildContentValues(Object entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ContentValues) ipChange.ipc$dispatch("f1068784", new Object[]{entity});
        }
        setUserId(entity);
        EntityTable table = TableManager.getTableByObject(entity);
        ContentValues value = new ContentValues();
        try {
            if(table.key.isAssignedBySystem()){
                long id = -1;
                try{
                    id = Long.parseLong(String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
                }catch (NumberFormatException e){
                    CDSSLogger.w("DB", "The key type of table " + table.name + " is not Long");
                }
                //The key already set
                if(id > 0){
                    value.put(table.key.column, String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
                }
            }else{
                value.put(table.key.column, String.valueOf(FieldUtil.getKeyValue(table.key, entity)));
            }

            if (!Checker.isEmpty(table.pmap)) {
                Set<Map.Entry<String, Property>> mapp = table.pmap.entrySet();
                for (Map.Entry<String, Property> entry : mapp) {
                    value.put(entry.getValue().column,  String.valueOf(FieldUtil.getFieldValue(entry.getValue().field, entity)));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Overwrites userId on BaseDO entities only, parsing the id that CDSSContext reports; other
     * entity types are left untouched.
     */
    private static void setUserId(Object entity){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc36a499", new Object[]{entity});
            return;
        }
        if(entity instanceof BaseDO){
            try {
                long userId = Long.parseLong(CDSSContext.getCurrentUserId());
                ((BaseDO)entity).userId = userId;
            } catch (NumberFormatException e) {
                // A null or non-numeric current user id makes parseLong throw; the error is logged
                // and userId keeps its previous value.
                CDSSLogger.e("SQLBuilder", "setUserId", e);
            }
        }
    }

    /**
     * Build the operation on one uuid's rows: <p><code>DELETE FROM TABLE where uuidColumn=xxx</code></p>
     *
     * @param uuidVal the value of the UUID.
     * @param table   the table meta data.
     * @return the delete operation.
     */
    public static DbOperation buildUuidQuery(String uuidVal, EntityTable table) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DbOperation) ipChange.ipc$dispatch("888f29b2", new Object[]{uuidVal, table});
        }
        // One placeholder bound to uuidVal, so the value is passed as a bound argument rather than
        // written into the SQL text; every row with that UUID is deleted.
        String selection = table.getUUIDProperty().column + "=?";
        String[] selectionArgs = {uuidVal};

        return DbOperation.delete(table.name).withSelection(selection, selectionArgs).build();
    }

    /**
     * Build a simple SQL Statement like SELECT * FROM TABLE WHERE uuidColumn in (?,?,...)
     *
     * @param table   the table meta data.
     * @param uuidSet the UUID values bound to the placeholders.
     * @return the SQL Statement.
     */
    public static SQLStatement buildInQuery(EntityTable table, String[] uuidSet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SQLStatement) ipChange.ipc$dispatch("74edc6d6", new Object[]{table, uuidSet});
        }
        StringBuilder sb = new StringBuilder();
        // Emits one "?" per UUID with commas only between them: three values give "?,?,?".
        for (int index = 0; index < uuidSet.length; index++) {
            sb.append(PLACEHOLDER);
            if (index < uuidSet.length - 1) {
                sb.append(COMMA);
            }

        }
        SQLStatement statement = new SQLStatement();
        // For a table "t" with UUID column "uuid" and two values this reads "SELECT * FROM t WHERE
        // uuid in (?,?)".
        statement.sql = SELECT_FROM + table.name
                + WHERE
                + table.getUUIDProperty().column + " in (" + sb.toString() + CLOSE_PAREN;
        // The array is used as the bind arguments in order, matching each placeholder one to one.
        statement.bindArgs = uuidSet;
        return statement;
    }
}
