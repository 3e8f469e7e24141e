/*
 * Stores one configuration record per user in the acdsUserT collection of Unqlite, using Jx9
 * scripts run synchronously. The constructor resolves the path and instance, and swaps to the
 * SD-card instance when UnqliteDbUtil.initTable fails. save replaces the first record matching
 * userId, remove drops it, and read returns it. Each script is a template filled with the shared
 * success and failure callbacks, a userId filter from buildQuery, and the table name.
 */
package com.taobao.acds.database.unqlite;

import android.content.Context;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IUserDbManager;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;

public class UnqliteUserDbManager implements IUserDbManager{

    private IDatabase<String, String> database;
    private String databaseName;
    public UnqliteUserDbManager(Context context) {
        this.databaseName = UnqliteDbUtil.getDatabasePath(context);
        this.database = UnqliteDatabase.getInstance(context);
        // Unlike the status manager, a failed setup here only swaps the instance and leaves
        // ACDSContext untouched.
        if (!UnqliteDbUtil.initTable(databaseName, database, "acdsUserT")) {
            database = UnqliteSdDatabase.getInstance();
        }
    }

    /**
     * save config info and delete old data
     * @param userId userId
     * @param value config info
     * @return process result
     */
    @Override
    public DbProcessResult save(String userId, String value) {
        // value is placed into the script as a Jx9 literal with only '$' escaped, so it must be
        // JSON object text. userId only selects the old record to drop, so value needs its own
        // userId field for read and remove to find it later.
        String jx9 = generateUpdateConfigJx9(userId, value);
        return database.executeScriptSync(databaseName, 1, jx9, 0);
    }

    @Override
    public DbProcessResult remove(String userId) {
        String jx9 = generateRemoveJx9(userId);
        // Only the first matching record is dropped. No match still reports success with 'no
        // record', and a failed drop reports '-1008' with the database error log.
        return database.executeScriptSync(databaseName, 1, jx9, 0);
    }

    @Override
    public DbProcessResult read(String userId) {
        String jx9 = generateSelectJx9(userId);
        // A hit passes the first matching record as the value; a miss goes through the failure
        // callback with 'not exist'.
        return database.executeScriptSync(databaseName, 0, jx9, 1);
    }

    private String generateUpdateConfigJx9(String userId, String saveData) {
        // The record text is spliced in as a Jx9 literal, not quoted, so its $ characters are
        // escaped to stop interpolation.
        return String.format(JX9_SAVE_UPDATE_TEMPLATE, JX9_RESULT_CALL_BACK, JX9_ERROR_CALL_BACK, buildQuery(userId),
                "acdsUserT", saveData.replace("$", "\\$"));
    }

    private String generateRemoveJx9(String userId) {
        return String.format(JX9_REMOVE_TEMPLATE, JX9_RESULT_CALL_BACK, JX9_ERROR_CALL_BACK, buildQuery(userId),
                "acdsUserT");
    }

    private String generateSelectJx9(String userId) {
        return String.format(JX9_SELECT_TEMPLATE, JX9_RESULT_CALL_BACK, JX9_ERROR_CALL_BACK, buildQuery(userId),
                "acdsUserT");
    }

    /**
     * userId is the only possible condition; for example, "u1" gives "$rec.userId=='u1'", and null
     * gives an empty string.
     */
    private String buildQuery(String userId) {
        StringBuffer sb = new StringBuffer();
        if (userId != null) {
            appendQuery(sb, "userId", userId);
        }

        return sb.toString();
    }

    /**
     * Uses the same escaping as the status manager: backslashes are doubled first, then single
     * quotes get a backslash.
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

    private static final String JX9_RESULT_CALL_BACK = "$successCallback = function (string $code, string $msg, string $value) "
            + "{ print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
            + "print JX9_EOF; };";

    /**
     * Takes no value argument, so failures report only a code and a message.
     */
    private static final String JX9_ERROR_CALL_BACK = "$failedCallback = function (string $code, string $msg) "
            + "{ print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
            + "print JX9_EOF; };";

    /**
     * The old record is dropped before the store, and a failed drop aborts before storing. A
     * successful store reports the new record's __id as the message; a failed store reports
     * '-1009' with the database error log.
     */
    private static final String JX9_SAVE_UPDATE_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {    if (%s) {        return TRUE;    } else {        return FALSE;    "
            + "}}; $db = '%s'; $data = db_fetch_all($db, $zCallback); if ($data && 0 < count($data)) {"
            + "     if (!db_drop_record($db, $data[0].__id)) {"
            + "         db_rollback();"
            + "         $failedCallback('0', 'delete old data failed');"
            + "        return;"
            + "    }"
            + "};"
            + "$saveData = %s;"
            + "if (db_store($db, $saveData)) {"
            + "     db_commit();     $successCallback('1', \"$saveData.__id\", '');"
            + " } else {"
            + "     db_rollback();"
            + "     $failedCallback('-1009',db_errlog());"
            + " }";

    private static final String JX9_REMOVE_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {    if (%s) {        return TRUE;    } else {        return FALSE;    "
            + "}}; $db = '%s'; "
            + "$data = db_fetch_all($db, $zCallback);"
            + " if ($data && 0 < count($data)) {"
            + "     if (db_drop_record($db, $data[0].__id)) {"
            + "         db_commit();"
            + "        $successCallback('1', '', '');"
            + "     } else {"
            + "         db_rollback();"
            + "        $failedCallback('-1008',db_errlog());"
            + "     }; } else {"
            + "    $successCallback('1','no record', '');"
            + "}";

    private static final String JX9_SELECT_TEMPLATE = "%s;%s;"
            + "$zCallback = function($rec) {    if (%s) {        return TRUE;    } else {        return FALSE;    "
            + "}}; $data = db_fetch_all('%s', $zCallback); if ($data && 0 < count($data)) {"
            + "     $successCallback('1', '', \"$data[0]\"); } else {"
            + "     $failedCallback('0', 'not exist'); }";

}
