/*
 * Keeps a write log of ACDS records in the Unqlite table acdsWriteT. Each save, query and delete
 * call becomes a Jx9 script that runs synchronously against the database opened at construction.
 * Public methods first validate their arguments through ArgChecker and return
 * DbProcessResult.ERROR_ARG, without touching the database, when a check fails. buildQuery
 * assembles filters from the append helpers, and String.format splices them with the success and
 * failure callback definitions into one of the four script templates. Each generated script
 * reports its outcome by printing a SUCCESS or FAILED record from those callbacks.
 */
package com.taobao.acds.database.unqlite;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.ArgChecker;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IWriteLogDbManager;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;

public class UnqliteWriteLogDbManager implements IWriteLogDbManager {

    /**
     * Placeholders in order: success callback, failure callback, filter expression, table name.
     * db_fetch_all keeps each record for which the filter returns TRUE. An empty result still
     * succeeds, with msg 'not found' and value '[]'.
     */
    private static final String JX9_LOG_QUERY_SCRIPT_TEMPLATE = "%s;%s;$zCallback = function($rec){    if(%s) { return TRUE; }    return FALSE;};$db = '%s';$data =db_fetch_all($db, $zCallback);if ($data && 0 <count($data)) {     $successCallback('1', '', \"$data\"); } else {    $successCallback('1', 'not found', '[]');}";
    /**
     * Placeholders: both callbacks, filter, table name, then the assignment statements from
     * buildUpdate. The update runs only when exactly one record matches; two or more, or none,
     * fail without writing.
     */
    private static final String JX9_LOG_UPDATE_SCRIPT_TEMPLATE = "%s;%s;$zCallback = function($rec){    if(%s) { return TRUE; }    return FALSE;};$db = '%s';$data = db_fetch_all($db, $zCallback);if ($data && 1 < count($data)) {     $failedCallback('0', 'more than one record'); return;} else if ($data && 1 == count($data)) {    %s;    if(db_update_record($db, $data[0].__id, $data[0])){        db_commit();        $successCallback('1', 'update success', \"$data\");    } else{        db_rollback();        $failedCallback('0', db_errlog()); return;    }} else {    $failedCallback('0', 'no record exist'); return;}";
    /**
     * Placeholders: both callbacks, table name, then the record as a JSON literal. A successful
     * db_store is committed; a failed one is rolled back and reported with db_errlog.
     */
    private static final String JX9_LOG_INSERT_SCRIPT_TEMPLATE = "%s;%s;$db = '%s'; $data = %s;if (!db_store($db, $data)) {     db_rollback();    $failedCallback('0', db_errlog());} else {    db_commit();    $successCallback('1', '', \"$data\");}";
    /**
     * Placeholders: both callbacks, filter, table name. Every match is dropped by its __id. The
     * first failed drop stops the loop and rolls back, with code '1'. No match counts as success
     * with msg 'no data exist'.
     */
    private static final String JX9_LOG_DELETE_NOSUB_SCRIPT_TEMPLATE = "%s;%s;$func=function($rec){   if(%s)       return TRUE;   return FALSE;   };$db = '%s';$data =db_fetch_all($db, $func);if (!$data || 0 >= count($data)) {     $successCallback('', 'no data exist', '{}');     return;}$r = 1;for($i=0; $i<count($data); $i++) {    if(!db_drop_record($db, $data[$i].__id)) {        $r = 0; break;     };}if($r==1) {   db_commit();   $successCallback('', '', '');} else {   db_rollback();   $failedCallback('1', 'drop failed');}";

    /**
     * Swapped for the UnqliteSdDatabase instance when table creation fails in init.
     */
    private IDatabase<String, String> database;
    /**
     * Path from UnqliteDbUtil, passed as the first argument of every script execution.
     */
    private String databaseName;

    public UnqliteWriteLogDbManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        databaseName = UnqliteDbUtil.getDatabasePath(context);
        database = UnqliteDatabase.getInstance(context);
        // The database must be open before createTable can run on it.
        database.openDatabase(databaseName);
    	
        String createTableStr = "acdsWriteT";
        // On failure all later scripts go to the UnqliteSdDatabase instance, while databaseName
        // keeps the path computed above.
        if (!database.createTable(databaseName, createTableStr)) {
            database = UnqliteSdDatabase.getInstance();
            ACDSContext.isDatabaseInService = false;
            Log.v("UnqliteWriteLogDbManage", "create table failed!");
        }
    }

    /**
     * status is unboxed into the int parameter of generateLogInsertScriptJx9, so it must not be
     * null.
     */
    public DbProcessResult saveACDSData(String userId, String namespace, String key, String subKey, String subVersion,
                                        int type, String data, Integer status) {
        DbProcessResult result = null;

        // Only namespace and key are validated; userId, subKey, subVersion and data are stored as
        // given.
        if (!ArgChecker.checker().checkNamespace(namespace).checkKey(key).isArgOk()) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            String inserScript = generateLogInsertScriptJx9(userId, namespace, key, subKey, subVersion, type, data, status);
            // Saves and deletes pass 1 and 0 as the integer arguments, while the query passes 0
            // and 1.
            result = database.executeScriptSync(databaseName, 1, inserScript, 0);
        }
        return result;
    }

    public DbProcessResult saveACDSData(String userId, String namespace, String key, String subVersion, Integer type,
                                        String data, Integer status) {
        // Stores the record with an empty subKey. type must be non-null because intValue is called
        // on it.
        return saveACDSData(userId, namespace, key, "", subVersion, type.intValue(), data, status);
    }

    public DbProcessResult queryACDSData(String userId, String namespace, String key, String subKey, String subVersion,
                                         Integer type, Integer... status) {
        DbProcessResult result = null;
        if (!ArgChecker.checker().checkNamespace(namespace).checkKey(key).isArgOk()) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            // The status values are forwarded unchanged; passing none yields an empty array, so
            // the filter gets no status clause.
            String querryScript = generateLogQueryScriptJx9(userId, namespace, key, subKey, subVersion, type, status);
            result = database.executeScriptSync(databaseName, 0, querryScript, 1);
        }
        return result;
    }

    public DbProcessResult queryACDSData(String userId, String namespace, String key, String subVersion, Integer type,
                                         Integer... status) {
        // buildQuery skips an empty subKey, so records match whatever subKey they carry.
        return queryACDSData(userId, namespace, key, "", subVersion, type, status);
    }

    public DbProcessResult deleteACDSData(String userId, String namespace, String key, String subKey, String subVersion,
                                          Integer type) {
        DbProcessResult result = null;
        // type 2 removes by sub key, other types by version
        if (type != null && type.intValue() == 2) {
            String querryScript;
            // Type 2 additionally validates subKey but not subVersion.
            if (!ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key)
                    .checkSubKey(subKey).isArgOk()) {
                result = DbProcessResult.ERROR_ARG;
            } else {
                querryScript = generateLogDeleteScriptJx9(userId, namespace, key, subKey, subVersion, type);
                result = database.executeScriptSync(databaseName, 1, querryScript, 0);
            }
        } else {
            String querryScript;
            // A null type also takes this branch, which validates subVersion instead of subKey.
            if (!ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).
                    checkVersion(subVersion).isArgOk()) {
                result = DbProcessResult.ERROR_ARG;
            } else {
                // Both branches build the same exact-match delete; only the validation differs.
                querryScript = generateLogDeleteScriptJx9(userId, namespace, key, subKey, subVersion, type);
                result = database.executeScriptSync(databaseName, 1, querryScript, 0);
            }
        }
        return result;
    }

    public DbProcessResult deleteACDSData(String userId, String namespace, String key, String subVersion,
                                          Integer type) {

        // With an empty subKey the delete filter has no subKey clause.
        return deleteACDSData(userId, namespace, key, "", subVersion, type);
    }

    public DbProcessResult deleteACDSSubVersionData(String userId, String namespace, String key, String subKey,
                                                    String subVersion, Integer type) {
        DbProcessResult result = null;
        String querryScript = null;
        // Type 2 validates only userId, namespace and key and deletes by exact match, subKey
        // included when non-empty.
        if (type != null && type.intValue() == 2) {
            if (!ArgChecker.checker().checkUserId(userId).checkNamespace(namespace)
                    .checkKey(key).isArgOk()) {
                result = DbProcessResult.ERROR_ARG;
            } else {
                querryScript = generateLogDeleteScriptJx9(userId, namespace, key, subKey, subVersion, type);
            }
        } else {
            if (!ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key)
                    .checkVersion(subVersion).isArgOk()) {
                result = DbProcessResult.ERROR_ARG;
            } else {
                // Other types delete every record whose subVersion is less than or equal to the
                // given one, of any type.
                querryScript = generateLogDeleteSubVersionScriptJx9(userId, namespace, key, subKey, subVersion, type);
            }
        }
        // querryScript stays null only when validation failed, in which case result already holds
        // ERROR_ARG.
        if (null != querryScript) {
            result = database.executeScriptSync(databaseName, 1, querryScript, 0);
        }

        return result;
    }

    private String generateLogInsertScriptJx9(String userId, String namespace, String key, String subKey,
                                              String subVersion, int type, String data, int status) {

        // Field names here are the ones buildQuery filters on with $rec, so stored records can be
        // found again.
        JSONObject testCont = new JSONObject();
        testCont.put("userId", userId);
        testCont.put("namespace", namespace);
        testCont.put("key", key);
        testCont.put("subKey", subKey);
        testCont.put("subVersion", subVersion);
        testCont.put("type", type);
        testCont.put("data", data);
        testCont.put("status", status);
        // Creation time in milliseconds since the epoch; no method in this class filters on it.
        testCont.put("gmCreate", System.currentTimeMillis());
        // fastjson writes double-quoted strings, and Jx9 treats a dollar sign inside them as a
        // variable reference, so each $ is escaped to stay literal.
        String jsonStr = testCont.toJSONString().replace("$", "\\$");
        String tableStr = "acdsWriteT";
        return String.format(JX9_LOG_INSERT_SCRIPT_TEMPLATE,
                "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                tableStr, jsonStr);
    }

   
    /**
     * Adds one equality clause joined by && to any earlier clause. A null value adds nothing.
     * Example: on an empty buffer, key "k" gives $rec.key=='k', and a later type 1 appends &&
     * $rec.type==1.
     */
    private void appendQuery(StringBuffer query, String property, Object value) {
        if (value == null) {
            return;
        }

        if (query.length() > 0) {
            query.append(" && ");
        }

        query.append("$rec.").append(property).append("==");
        if (value instanceof String) {
            // escape so the value cannot leave the single-quoted Jx9 literal
            query.append('\'').append(((String) value).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        } else {
            // Non-strings such as Integer are written through their toString form, unquoted.
            query.append(value);
        }
    }

    /**
     * Same as appendQuery but emits <=, used to select every sub-version up to a bound. Example:
     * subVersion "5" gives $rec.subVersion<='5'.
     */
    private void appendQueryBySort(StringBuffer query, String property, Object value) {
        if (value == null) {
            return;
        }

        if (query.length() > 0) {
            query.append(" && ");
        }

        query.append("$rec.").append(property).append("<=");
        if (value instanceof String) {
            query.append('\'').append(((String) value).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        } else {
            query.append(value);
        }
    }

    /**
     * Adds one parenthesised OR group for the values. Example: status 0 and 1 gives
     * ($rec.status==0||$rec.status==1). A null or empty array adds nothing.
     */
    private void appendStatusOrQuery(StringBuffer query, String property, Integer... value) {
        if (value == null || value.length <= 0) {
            return;
        }

        if (query.length() > 0) {
            query.append(" && ");
        }

        query.append("(");
        // Loops over all values but the last so that the final value can close the group without a
        // trailing ||.
        for (int i = 0, size = value.length; i < size - 1; i++) {
            query.append("$rec.").append(property).append("==");
            query.append(value[i]).append("||");
        }

        query.append("$rec.").append(property).append("==");
        query.append(value[value.length - 1]).append(")");
    }

    /**
     * Clause order is userId, namespace, key, subKey, subVersion, type, status. Example:
     * ("u","ns","k","","3",1,false,0) gives $rec.userId=='u' && $rec.namespace=='ns' &&
     * $rec.key=='k' && $rec.subVersion=='3' && $rec.type==1 && ($rec.status==0).
     */
    private String buildQuery(String userId, String namespace, String key, String subKey, String subVersion,
                              Integer type, Boolean isLessOrEqual, Integer... status) {
        StringBuffer query = new StringBuffer();
        appendQuery(query, "userId", userId);
        appendQuery(query, "namespace", namespace);
        appendQuery(query, "key", key);
        // An empty subKey counts as absent, not as a match on ''.
        if (!TextUtils.isEmpty(subKey)) {
            appendQuery(query, "subKey", subKey);
        }
        if (subVersion != null) {
            // isLessOrEqual is a Boolean, so null counts as false and selects the exact match.
            if (isLessOrEqual != null && isLessOrEqual) {
                appendQueryBySort(query, "subVersion", subVersion);
            } else {
                appendQuery(query, "subVersion", subVersion);
            }
        }
        if (type != null) {
            appendQuery(query, "type", type);
        }

        // Callers that pass no status get an empty array here, and appendStatusOrQuery then adds
        // nothing.
        if (status != null) {
            appendStatusOrQuery(query, "status", status);
        }
        return query.toString();
    }

    private String generateLogQueryScriptJx9(String userId, String namespace, String key, String subKey,
                                             String subVersion, Integer type, Integer... status) {
        String queryStr = buildQuery(userId, namespace, key, subKey, subVersion, type, false, status);
        return String.format(JX9_LOG_QUERY_SCRIPT_TEMPLATE,
                "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                queryStr, "acdsWriteT");
    }

    /**
     * Builds one assignment on the single matched record for each of status, type and data present
     * in jsonObj, in that fixed order. Example: {"data":"x","status":2} gives
     * $data[0].status=2;$data[0].data='x';.
     */
    private String buildUpdate(JSONObject jsonObj) {
        StringBuffer update = new StringBuffer();
        String[] fields = new String[]{"status", "type", "data"};
        for (String f : fields) {
            if (jsonObj.containsKey(f)) {
                Object obj = jsonObj.get(f);
                update.append("$data[0].").append(f).append("=");
                if (obj instanceof String) {
                    update.append("\'").append(obj).append("\'").append(';');
                } else {
                    update.append(obj).append(';');
                }
            }
        }
        return update.toString();
    }

    private String generateLogUpdateScriptJx9(String userId, String namespace, String key, String subKey,
                                              String subVersion, Integer type, Integer status, JSONObject jsonObj) {
        String updateStr = buildUpdate(jsonObj);
        String queryStr = null;
        // Passing a null Integer as the varargs would make a one-element array holding null.
        // Omitting it instead leaves the status clause out entirely.
        if (status == null) {
            queryStr = buildQuery(userId, namespace, key, subKey, subVersion, type, false);
        } else {
            queryStr = buildQuery(userId, namespace, key, subKey, subVersion, type, false, status);
        }
        return String.format(JX9_LOG_UPDATE_SCRIPT_TEMPLATE,
                "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                queryStr, "acdsWriteT", updateStr);
    }

    private String generateLogDeleteScriptJx9(String userId, String namespace, String key, String subKey,
                                              String subVersion, Integer type) {

        // No status argument, so the delete matches records of any status.
        String query = buildQuery(userId, namespace, key, subKey, subVersion, type, false);
        return String.format(JX9_LOG_DELETE_NOSUB_SCRIPT_TEMPLATE,
                "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                query, "acdsWriteT");
    }

    private String generateLogDeleteSubVersionScriptJx9(String userId, String namespace, String key, String subKey,
                                                        String subVersion, Integer type) {
        // type is passed as null, so the type argument does not take part in this filter, and
        // isLessOrEqual true turns subVersion into an upper bound.
        String query = buildQuery(userId, namespace, key, subKey, subVersion, null, true);
        return String.format(JX9_LOG_DELETE_NOSUB_SCRIPT_TEMPLATE,
                "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
                "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
                query, "acdsWriteT");

    }
}
