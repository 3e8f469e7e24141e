/*
 * Keeps per-user sync status records in the acdsStatusT collection of an Unqlite database. Each
 * record holds namespace, key, status, last command id and time, and a full flag. Each public
 * method checks its arguments with ArgChecker, builds a Jx9 script from a String.format template,
 * and runs it with executeScriptSync on the database chosen in init. In every template the first
 * two slots are success and failure callbacks that print a JSON result, and records are matched by
 * a filter expression from buildQuery. Writes drop or update the first matching record and commit,
 * or roll back on failure.
 */
package com.taobao.acds.database.unqlite;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.ArgChecker;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IStatusDbManager;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;

/**
 * Every script targets the fixed collection name acdsStatusT, which init creates.
 */
public class UnqliteStatusDbManager implements IStatusDbManager {

    private static final String TAG = "UnqliteStatusDbManager";
    /**
     * Set by init, and replaced by the SD-card instance when table creation fails; every script
     * runs against whichever instance is held here.
     */
    private IDatabase<String, String> database;
    /**
     * The path from UnqliteDbUtil, which is also passed as the database name on every
     * executeScriptSync call.
     */
    private String databaseName;

    public UnqliteStatusDbManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        databaseName = UnqliteDbUtil.getDatabasePath(context);
        database = UnqliteDatabase.getInstance(context);
        // The database is opened before createTable so that the table is created inside the opened
        // file.
        database.openDatabase(databaseName);
        if (!database.createTable(databaseName, "acdsStatusT")) {
            // table create failed: fall back to the SD database and mark the database as out of service
            database = UnqliteSdDatabase.getInstance();
            // A global flag, so code outside this class can see that the primary database is
            // unavailable.
            ACDSContext.isDatabaseInService = false;
            Log.v(TAG, "create table failed!");
        }
    }

    /**
     * save ACDS service data status
     * 
     * @param userId
     * @param namespace
     * @param key the name of data
     * @param processResult
     * @param lstCmdId
     * @param lstCmdTime
     * @param isFull
     * @return DbProcessResult
     */
    @Override
    public DbProcessResult saveACDSDataStatus(String userId, String namespace, String key, int processResult,
            long lstCmdId, long lstCmdTime, boolean isFull) {
        // check namespace,key,lstCmdId
        if (!ArgChecker.checker().checkNamespace(namespace).checkKeyName(key).checkLstCmd(lstCmdId).isArgOk()) {
            // Returned before any script is built, so bad arguments never reach the database.
            return DbProcessResult.ERROR_ARG;
        }
        // Works as an upsert: the script drops the first record matching userId, namespace and
        // key, then stores a fresh one. If the drop fails, the store is skipped.
        String jx9 = generateInsertJx9(userId, namespace, key, processResult, lstCmdId, lstCmdTime, isFull);
        return database.executeScriptSync(databaseName, 1, jx9, 0);
    }

    /**
     * update ACDS service data status
     * 
     * @param userId
     * @param namespace
     * @param key the name of data
     * @param processResult
     * @param lstCmdId
     * @param isFull
     * @return DbProcessResult
     */
    @Override
    public DbProcessResult updateACDSDataStatus(String userId, String namespace, String key, int processResult,
            long lstCmdId, boolean isFull) {

        // check namespace,key,lstCmdId
        if (!ArgChecker.checker().checkNamespace(namespace).checkKey(key).checkLstCmd(lstCmdId).isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        // Unlike save, lstCmdTime is not taken from the caller, because
        // generateUpdateLstProcessJx9 stamps the current time. If no record matches, the script
        // inserts one instead of failing.
        String jx9 = generateUpdateLstProcessJx9(userId, namespace, key, processResult, lstCmdId, isFull);
        return database.executeScriptSync(databaseName, 1, jx9, 0);
    }

    /**
     * Read ACDS service data status
     * 
     * @param userId
     * @param namespace
     * @param key the name of data
     * @return DbProcessResult
     */
    @Override
    public DbProcessResult readACDSDataStatus(String userId, String namespace, String key) {

        // Only namespace is checked, so key may be null; buildQuery then leaves out the key
        // condition and any record in the namespace can match.
        if (!ArgChecker.checker().checkNamespace(namespace).isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        String jx9 = generateFetchStatusJx9(userId, namespace, key);

        // The value is the status field of the first matching record; when nothing matches, the
        // failure callback reports code '0'.
        return database.executeScriptSync(databaseName, 0, jx9, 1);

    }

    /**
     * Read ACDS service data status record by namespace and key name
     * 
     * @param userId
     * @param namespace
     * @param key the name of data
     * @return DbProcessResult
     */
    @Override
    public DbProcessResult readACDSDataStatusRecord(String userId, String namespace, String key) {

        // Unlike readACDSDataStatus, this requires a valid key name, and it returns the whole
        // first matching record rather than one field.
        if (!ArgChecker.checker().checkNamespace(namespace).checkKeyName(key).isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        String jx9 = generateFetchStatusRecordJx9(userId, namespace, key);

        // A miss still goes through the success callback, with '{}' as value, so callers see
        // success in both cases.
        return database.executeScriptSync(databaseName, 0, jx9, 1);

    }

    @Override
    public DbProcessResult readAllACDSDataStatus(String userId) {
        String jx9 = generateFetchAllStatusRecordJx9(userId);
        // Returns every record whose userId matches as an array; when none match, the failure
        // callback carries '[]' as its message.
        return database.executeScriptSync(databaseName, 0, jx9, 1);
    }

    @Override
    public DbProcessResult deleteACDSDataStatus(String userId, String namespace, String key) {

        if (!ArgChecker.checker().checkNamespace(namespace).isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }
        String jx9;
        // With a null userId the filter covers namespace and key only, so matching records of
        // every user are dropped. With a userId, only the first match is dropped.
        if (userId == null) {
            jx9 = generateAllDeleteStatusRecordJx9(namespace, key);
        } else {
            jx9 = generateDeleteStatusRecordJx9(userId, namespace, key);
        }

        return database.executeScriptSync(databaseName, 1, jx9, 0);

    }

    private String generateInsertJx9(String userId, String namespace, String key, int processResult, long lstCmdId,
            long lstCmdTime, boolean isFull) {
        // gmtCreate is stored as the millisecond time in string form, unlike lstCmdTime, which
        // stays numeric.
        String cTs = String.valueOf(System.currentTimeMillis());
        JSONObject saveData = new JSONObject();
        saveData.put("userId", userId);
        saveData.put("namespace", namespace);
        saveData.put("key", key);
        saveData.put("status", processResult);
        saveData.put("lstCmdID", lstCmdId);
        saveData.put("lstCmdTime", lstCmdTime);
        saveData.put("isFull", isFull);
        saveData.put("gmtCreate", cTs);

        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";
        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        // The arguments follow the five %s slots of JX9_INSERT_TEMPLATE: the two callbacks, the
        // filter, the table name, and the record literal. The JSON text goes into the script as a
        // Jx9 object literal whose double-quoted strings would expand $names, so each $ is
        // escaped.
        return String.format(JX9_INSERT_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, namespace, key), "acdsStatusT", saveData.toJSONString().replace("$", "\\$"));
    }

    private String generateUpdateLstProcessJx9(String userId, String namespace, String key, int processResult,
            long lstCmdId, boolean isFull) {
        long cTs = System.currentTimeMillis();
        JSONObject saveData = new JSONObject();
        saveData.put("userId", userId);
        saveData.put("namespace", namespace);
        saveData.put("key", key);
        saveData.put("status", processResult);
        saveData.put("lstCmdID", lstCmdId);
        saveData.put("lstCmdTime", cTs);
        saveData.put("isFull", isFull);
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";
        // The field and value pairs fill the four assignments in order. For example, processResult
        // 2 and isFull true give "$data[0].status = 2; $data[0].isFull = 'true';" because isFull
        // goes into a quoted %s slot. The final literal is used only by the no-match insert
        // branch.
        return String.format(JX9_UPDATE_LST_PROCESS_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, namespace, key), "acdsStatusT", "status", processResult, "isFull", isFull,
                "lstCmdID", lstCmdId, "lstCmdTime", cTs, saveData.toJSONString().replace("$", "\\$"));
    }

    private String generateFetchStatusJx9(String userId, String namespace, String key) {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        // The trailing 0 fills the %d in the failure branch, so a miss reports code '0' with
        // message '0'.
        return String.format(JX9_FETCH_STATUS_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, namespace, key), "acdsStatusT", "status", 0);

    }

    private String generateFetchStatusRecordJx9(String userId, String nameSpace, String key) {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        return String.format(JX9_FETCH_STATUS_RECORD_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, nameSpace, key), "acdsStatusT");
    }

    private String generateFetchAllStatusRecordJx9() {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        return String.format(JX9_FETCH_ALL_STATUS_RECORD_TEMPLATE, resultCallBack, errorCallBack, "acdsStatusT");
    }

    private String generateFetchAllStatusRecordJx9(String userId) {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        return String.format(JX9_FETCH_ALL_STATUS_RECORD_WITH_UID_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, null, null), "acdsStatusT");
    }

    private String generateAllDeleteStatusRecordJx9(String nameSpace, String key) {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        // A null userId leaves only the namespace and key conditions, so the filter matches across
        // all users.
        return String.format(JX9_DELETE_ALL_USER_DATA_STATUS_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(null, nameSpace, key), "acdsStatusT");
    }

    private String generateDeleteStatusRecordJx9(String userId, String nameSpace, String key) {
        final String resultCallBack = "$successCallback = function (string $code, string $msg, string $value) "
                + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
                + "print JX9_EOF; };";

        final String errorCallBack = "$failedCallback = function (string $code, string $msg) "
                + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
                + "print JX9_EOF; };";

        return String.format(JX9_DELETE_USER_DATA_STATUS_TEMPLATE, resultCallBack, errorCallBack,
                buildQuery(userId, nameSpace, key), "acdsStatusT");
    }

    /**
     * Joins one equality per non-null argument with &&. For example, ("u1", "ns", null) gives
     * "$rec.userId=='u1' && $rec.namespace=='ns'". With all three null, the result is an empty
     * string.
     */
    private String buildQuery(String userId, String namespace, String key) {

        StringBuffer sb = new StringBuffer();

        if (userId != null) {
            appendQuery(sb, "userId", userId);
        }
        if (namespace != null) {
            appendQuery(sb, "namespace", namespace);
        }
        if (key != null) {
            appendQuery(sb, "key", key);
        }

        return sb.toString();
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the added escape characters are not
     * doubled again. For example, it's becomes 'it\'s'. Values that are not strings are appended
     * unquoted through their string form.
     */
    private void appendQuery(StringBuffer sb, String key, Object value) {
        if (sb.length() > 0) {
            sb.append(" && ");
        }
        sb.append("$rec.").append(key).append("==");
        if (value instanceof String) {
            // escape so the value cannot break out of the Jx9 string literal
            String text = ((String) value).replace("\\", "\\\\").replace("'", "\\'");
            sb.append('\'').append(text).append('\'');
        } else {
            sb.append(value);
        }
    }

    /*
     * ================================================================================================ Jx9 template
     * ================================================================================================
     */

    private static String JX9_INSERT_TEMPLATE = "%s;%s;$zCallback = function($rec) {"
            + "     if (%s) {         return TRUE;     } else {         return FALSE;     }};"
            + " $db = '%s'; $data = db_fetch_all($db, $zCallback);"
            + " if ($data && 0 < count($data)) {"
            + "     if (!db_drop_record($db, $data[0].__id)) {"
            + "            db_rollback();"
            + "            $failedCallback('0','save data failed');"
            + "            return;"
            + "    }};"
            + "if (db_store($db, %s)) {"
            + "     db_commit();"
            + "     $successCallback('1','','');"
            + "} else {"
            + "     db_rollback();"
            + "    $failedCallback('0','','');"
            + "}";

    /**
     * Only the first match is changed, and db_update_record writes it back under its own __id. On
     * success, the whole matched array is passed as the message.
     */
    private static String JX9_UPDATE_LST_PROCESS_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {     if (%s) {         return TRUE;     } else {         return FALSE;     }}; "
            + "$db = '%s'; $data = db_fetch_all($db, $zCallback); "
            + "if ($data && 0 < count($data)) {"
            + "   $data[0].%s = %d;"
            + "   $data[0].%s = '%s';"
            + "   $data[0].%s = %d;"
            + "   $data[0].%s = %d;"
            + "   if(db_update_record($db, $data[0].__id, $data[0])){"
            + "    db_commit();"
            + "    $successCallback('1', 'update success', \"$data\");"
            + "  } else{"
            + "    db_rollback();"
            + "    $failedCallback('0', 'update false'); return;"
            + "  }"
            + "} else {"
            // no record yet: insert one as failover
            + "     if (db_store($db, %s)) {"
            + "         db_commit();"
            + "         $successCallback('1','no record, but insert one(failover)','');"
            + "    } else {"
            + "         db_rollback();"
            + "        $failedCallback('0','no record, ant insert failed','');"
            + "    }}";

    /**
     * The matched array and a '<log>' marker are printed before the callback's JSON, so the script
     * output holds more than the result object.
     */
    private static String JX9_FETCH_STATUS_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {    if (%s) {        return TRUE;     } else {         return FALSE;     } }; "
            + "$data = db_fetch_all('%s',$zCallback); print $data; print '<log>';"
            + "if ($data && 0 < count($data)) {"
            + "     $st = $data[0].%s;"
            + "     $successCallback('1','', \"$st\"); }"
            + " else {     $failedCallback('0','%d'); }";

    /**
     * A hit puts the first record, interpolated as a string, in value; both branches pass empty
     * strings as code and msg.
     */
    private static String JX9_FETCH_STATUS_RECORD_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {     if (%s) {         return TRUE;     } else {         return FALSE;     } };"
            + "$data = db_fetch_all('%s',$zCallback); print $data; print '<log>';"
            + "if ($data && 0 < count($data)) {"
            + "     $successCallback('', '', \"$data[0]\");"
            + " } else {     $successCallback('', '', '{}');"
            + "};";

    /**
     * Has no filter callback, so db_fetch_all returns the whole collection.
     */
    private static String JX9_FETCH_ALL_STATUS_RECORD_TEMPLATE = "%s;%s;"
            + "    $data = db_fetch_all('%s');"
            + "     if ($data && 0 < count($data)) {"
            + "         $successCallback('', '', \"$data\");"
            + "     } else {         $successCallback('', '', '[]');"
            + "     }";

    private static String JX9_FETCH_ALL_STATUS_RECORD_WITH_UID_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {    if (%s) {        return TRUE;     } else {         return FALSE;     } }; "
            + "$data = db_fetch_all('%s',$zCallback); print $data; print '<log>';"
            + "if ($data && 0 < count($data)) {"
            + "     $successCallback('1','', \"$data\");"
            + " } else {     $failedCallback('0','[]');"
            + " }";

    /**
     * Only the first matching record is dropped; on success its __id becomes the message. No match
     * still counts as success, with 'no record'.
     */
    private static String JX9_DELETE_USER_DATA_STATUS_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) { \tif (%s) { \t   return TRUE;  \t} else {    "
            + "\t return FALSE; \t} }; $db = '%s'; $data = db_fetch_all($db,$zCallback); "
            + "if ($data && 0 < count($data)) {"
            + "     if (db_drop_record($db, $data[0].__id)) {"
            + "         db_commit();"
            + "         $successCallback('1', \"$data[0].__id\", '');"
            + "     } else {"
            + "         db_rollback();"
            + "        $failedCallback('0','delete failed');"
            + "     }"
            + "} else {"
            + "    $successCallback('1','no record', ''); }";

    /**
     * Walks the matches from last to first, dropping each one and printing its __id. The first
     * failed drop rolls back and returns before db_commit. After a full pass, the success message
     * carries the __id of $data[0].
     */
    private static String JX9_DELETE_ALL_USER_DATA_STATUS_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) { \tif (%s) { \t   return TRUE;  \t} else {    "
            + "\t return FALSE; \t} }; $db = '%s'; $data = db_fetch_all($db,$zCallback); "
            + "if ($data && 0 < count($data)) { "
            + "$i = count($data) -1;"
            + "while( $i >= 0 ){"
            + "    if (db_drop_record($db, $data[$i].__id)) {"
            + "         print $data[$i].__id;"
            + "    } else {"
            + "         db_rollback();"
            + "        $failedCallback('0','delete failed');"
            + "         return;"
            + "    }"
            + "$i--;"
            + "}"
            + "     db_commit();      $successCallback('1', \"$data[0].__id\", '');"
            + " } else {"
            + "    $successCallback('1','no record', ''); }";


}
