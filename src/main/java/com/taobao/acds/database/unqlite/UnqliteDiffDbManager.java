/*
 * Stores, looks up, replaces and deletes diff records in one UnQLite table, "acdsDiffT", by
 * building jx9 scripts as text and running each through IDatabase.executeScriptSync. Each public
 * operation first validates its arguments with ArgChecker and returns DbProcessResult.ERROR_ARG
 * without touching the database if a check fails. Next a private generator fills one of the script
 * templates below. Each template defines a $successCallback and a $failedCallback that print a
 * JSON object tagged SUCCESS or FAILED, and every write path runs db_commit or db_rollback inside
 * the script. The constructor must run init first: init resolves the database path, opens it and
 * creates the table, and every later call reuses the database and databaseName fields it sets.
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
import com.taobao.acds.database.IDiffDbManager;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;
import com.taobao.acds.utils.StringUtils;

public class UnqliteDiffDbManager implements IDiffDbManager {

    /**
     * Template slots, in order: success callback, failure callback, the record as a jx9 JSON
     * literal, and the table name. A successful db_store commits and reports code '1' with the
     * text "$data.__id" as the message; a failed store rolls back and reports '-1009' with
     * db_errlog().
     */
    private final static String JX9_DIFF_INSERT_SCRIPT_TEMPLATE = "%s;"
            + "%s;"
            + "$data = %s;"
            + "if (db_store('%s', $data)) {"
            + "    db_commit();"
            + "    $successCallback('1',\"$data.__id\",'');"
            + "} else { "
            + "    db_rollback();"
            + "    $failedCallback('-1009',db_errlog());" + "}";

    /**
     * The third slot is a boolean expression over $rec built by buildQuery. It has no semicolon
     * after the second slot because the callback strings already end in ';'. Only the first
     * matching record, $data[0], is returned; no match goes to the failure callback with code '0'.
     */
    private final static String JX9_DIFF_QUERY_SCRIPT_TEMPLATE = "%s;"
            + "%s"
            + "$func=function($rec){"
            + "   if(%s) {"
            + "       return TRUE;"
            + "   }"
            + "   return FALSE;"
            + "};"
            + "$data=db_fetch_all('%s', $func);"
            + "if ($data && 0 < count($data)) { "
            + "    $successCallback('1', '', \"$data[0]\"); "
            + "} else { "
            + "    $failedCallback('0', 'no matched record'); "
            + "}";

    /**
     * Fetches every record in the table with no filter. An empty or missing result is reported
     * through the failure callback with code '1' and the text '[]' as its message.
     */
    private static final String JX9_DIFF_QUERYALL_SCRIPT_TEMPLATE = "%s;"
            + "%s;"
            + "$data = db_fetch_all('%s'); "
            + "if ($data && 0 < count($data)) { "
            + "    $successCallback('1', '', \"$data\"); "
            + "} else { "
            + "    $failedCallback('1','[]'); " + "}";

    /**
     * $zCallback matches on all four of userId, namespace, key and query. More than one match
     * fails with code '0' and nothing is written. Exactly one match has only its data and
     * subVersion replaced in place through its __id. With no match, the full record from the last
     * slot is stored as a new entry.
     */
    private final static String JX9_DIFF_UPDATE_OR_SAVE_SCRIPT_TEMPLATE = "%s;"
            + "%s;"
            + "$zCallback = function($rec){"
            + "    if($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s')"
            + "        return TRUE;"
            + "    return FALSE;"
            + "};"
            + "$db = '%s'; "
            + "$data = db_fetch_all($db, $zCallback); "
            + "if ($data && 1 < count($data)) { "
            + "    $failedCallback('0', 'more than one record'); return;"
            + "} else if ($data && 1 == count($data)) {"
            + "    $data[0].data = %s; $data[0].subVersion = %s;"
            + "    if(db_update_record($db, $data[0].__id, $data[0])){"
            + "        db_commit();"
            + "        $successCallback('1', 'update success', \"$data\");"
            + "    } else{"
            + "        db_rollback(); "
            + "        $failedCallback('0', db_errlog()); return;  }"
            + "} else {  $saveData = %s;"
            + "  if(db_store($db, $saveData)){"
            + "    db_commit();"
            + "    $successCallback('1', 'store success', \"$saveData\");"
            + "  } else{"
            + "    db_rollback(); "
            + "    $failedCallback('0', db_errlog()); return;  }}";

    /**
     * Matches records the same way as the update-or-save template, but writes only when exactly
     * one record matches. Any other count, zero included, reaches the failure branch and nothing
     * is stored.
     */
    private final static String JX9_DIFF_UPDATE_SCRIPT_TEMPLATE = "%s;"
            + "%s;"
            + "$zCallback = function($rec){"
            + "    if($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s')"
            + "        return TRUE;"
            + "    return FALSE;"
            + "};"
            + "$db = '%s'; "
            + "$data = db_fetch_all($db, $zCallback); "
            + "if ($data && 1 == count($data)) {"
            + "    $data[0].data = %s; $data[0].subVersion = %s;"
            + "    if(db_update_record($db, $data[0].__id, $data[0])){"
            + "        db_commit();"
            + "        $successCallback('1', 'update success', \"$data\");"
            + "    } else{"
            + "        db_rollback(); "
            + "        $failedCallback('0', db_errlog()); return;  }"
            + "} else {"
            + "    $failedCallback('0', 'more than one record'); return;"
            + "}";

    /**
     * Zero matches count as success, with the value '{}'. Otherwise each matched record is dropped
     * by __id. The loop stops at the first failed drop and rolls back the whole script, so either
     * every match is removed and committed or none are.
     */
    private static final String JX9_DIFF_DELETE_SCRIPT_TEMPLATE = "%s;"
            + "%s"
            + "$func=function($rec){"
            + "    if(%s)"
            + "        return TRUE;"
            + "    return FALSE;"
            + "};"
            + "$db='%s';"
            + "$data=db_fetch_all($db, $func);"
            + "if (!$data || 0 >= count($data)) { "
            + "    $successCallback('', 'no data exist', '{}'); "
            + "    return;"
            + "}"
            + "$r = 1;"
            + "for($i=0; $i<count($data); $i++) {"
            + "    if(!db_drop_record($db, $data[$i].__id)) {"
            + "        $r = 0; break; "
            + "    };"
            + "}"
            + "if($r==1) { "
            + "  db_commit();"
            + "   $successCallback('0', 'drop success', '');"
            + "} else { "
            + "  db_rollback();"
            + "   $failedCallback('1', 'drop failed');"
            + "}";

    /**
     * Set by init. It is replaced by the SD-card instance when table creation fails, so every
     * operation goes through whichever instance init left here.
     */
    private IDatabase<String, String> database;
    /**
     * Path from UnqliteDbUtil.getDatabasePath. Every executeScriptSync call passes it, even after
     * the fallback to the SD database.
     */
    private String databaseName;

    public UnqliteDiffDbManager(Context context) {
        init(context);
    }

    /**
     * Opens the database at the resolved path and creates "acdsDiffT" before any script runs. If
     * createTable returns false, this switches to UnqliteSdDatabase and sets
     * ACDSContext.isDatabaseInService to false for code that reads that flag.
     */
    private void init(Context context) {

        databaseName = UnqliteDbUtil.getDatabasePath(context);
        database = UnqliteDatabase.getInstance(context);
        database.openDatabase(databaseName);
        boolean successLocal = database.createTable(databaseName, "acdsDiffT");
        if (!successLocal) {
            // table creation failed: fall back to the SD database
            database = UnqliteSdDatabase.getInstance();
            ACDSContext.isDatabaseInService = false;
            android.util.Log.v("UnqliteDiffDbManager", "create table failed!");
        } else {
            android.util.Log.d("UnqliteDiffDbManager", "create table success");
        }
    }

    @Override
    public DbProcessResult queryAllACDSDiff() {
        String diffQueryAllScript = generateDiffQueryAllScriptJx9();
        return database.executeScriptSync(databaseName,
                0,
                diffQueryAllScript,
                0);
    }

    @Override
    public DbProcessResult insertACDSDiff(String userId, String namespace, String key, String query, String subVersion,
            String data) {

        ArgChecker checker = ArgChecker.checker()
                .checkUserId(userId)
                .checkNamespace(namespace)
                .checkKeyName(key)
                .checkQuery(query)
                .checkDataStr(data);
        if (!checker.isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        String diffInsertScript = generateDiffInsertScriptJx9(userId, namespace, key, subVersion, query, data);
        return database.executeScriptSync(databaseName,
                1,
                diffInsertScript,
                0);
    }

    @Override
    public DbProcessResult queryACDSDiff(String userId, String namespace, String key, String query) {

        ArgChecker checker = ArgChecker.checker()
                .checkNamespace(namespace)
                .checkKey(key);

        if (!checker.isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        String diffQueryScript = generateDiffQueryScriptJx9(userId, namespace, key, query);
        return database.executeScriptSync(databaseName,
                0,
                diffQueryScript,
                0);
    }

    @Override
    public DbProcessResult deleteACDSDiff(String userId, String namespace, String key, String query) {

        ArgChecker checker = ArgChecker.checker()
                .checkNamespace(namespace)
                .checkKeyName(key);

        if (!checker.isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }

        String diffDeleteScript = generateDiffDeleteScriptJx9(userId, namespace, key, query);
        return database.executeScriptSync(databaseName,
                1,
                diffDeleteScript,
                1);
    }

    @Override
    public DbProcessResult updateOrInsertACDSDiff(String userId, String namespace, String key, String query,
            long subVersion, String data) {
        ArgChecker checker = ArgChecker.checker()
                .checkNamespace(namespace)
                .checkKeyName(key);
        Log.d("diffsubVersion", subVersion + "");
        if (!checker.isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }
        String diffUpdateOrInsertScript = generateDiffUpdateOrInsertScriptJx9(userId, namespace, key, query,
                subVersion, data);
        return database.executeScriptSync(databaseName,
                1,
                diffUpdateOrInsertScript,
                0);
    }

    @Override
    public DbProcessResult updateACDSDiff(String userId, String namespace, String key, String query,
            long subVersion, String data) {
        ArgChecker checker = ArgChecker.checker()
                .checkNamespace(namespace)
                .checkKeyName(key);
        Log.d("diffsubVersion", subVersion + "");
        if (!checker.isArgOk()) {
            return DbProcessResult.ERROR_ARG;
        }
        String diffUpdateScript = generateDiffUpdateScriptJx9(userId, namespace, key, query,
                subVersion, data);
        return database.executeScriptSync(databaseName,
                1,
                diffUpdateScript,
                0);
    }

    /**
     * generate Diff insert script
     *
     * @param userId     userID
     * @param namespace  namespace
     * @param key        key
     * @param subVersion subVersion
     * @param query      query
     * @param data       data
     * @return script
     */
    private String generateDiffInsertScriptJx9(String userId, String namespace, String key, String subVersion, String query, String data) {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";
        String gmCreate = String.valueOf(System.currentTimeMillis());
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("namespace", namespace);
        object.put("key", key);
        object.put("query", query);
        object.put("subVersion", subVersion);
        object.put("data", data);
        object.put("gmCreate", gmCreate);

        String jx9Script = String.format(JX9_DIFF_INSERT_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                object.toJSONString().replace("$", "\\$"),
                "acdsDiffT");
        return jx9Script;
    }

    /**
     * Joins one equality test per non-null argument with " && ". Example: ("u1", "ns", null, "q")
     * gives $rec.userId=='u1' && $rec.namespace=='ns' && $rec.query=='q', with the key test
     * skipped.
     */
    private String buildQuery(String userId, String namespace, String key, String query) {
        StringBuffer sb = new StringBuffer();
        appendQuery(sb, "userId", userId);
        appendQuery(sb, "namespace", namespace);
        appendQuery(sb, "key", key);
        appendQuery(sb, "query", query);
        return sb.toString();
    }

    /**
     * Same as buildQuery except that an empty query string is skipped as well as a null one.
     * buildQuery would instead produce $rec.query=='' for an empty string.
     */
    private String buildDeleteQuery(String userId, String namespace, String key, String query) {
        StringBuffer sb = new StringBuffer();
        appendQuery(sb, "userId", userId);
        appendQuery(sb, "namespace", namespace);
        appendQuery(sb, "key", key);
        if (!TextUtils.isEmpty(query)) {
            appendQuery(sb, "query", query);
        }
        return sb.toString();
    }

    /**
     * A null value adds nothing, and the separator is added only when a test already precedes it.
     * The value is placed inside single quotes after escapeLiteral.
     */
    private void appendQuery(StringBuffer sb, String key, String value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" && ");
        }
        sb.append("$rec.").append(key).append("==");
        if (value instanceof String) {
            sb.append('\'').append(escapeLiteral(value)).append('\'');
        } else {
            sb.append(value);
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped. In the opposite order, the backslash
     * added in front of a quote would itself be doubled and the quote would end the literal.
     * Example: a'b\c becomes a\'b\\c.
     */
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * generate Query script
     *
     * @param userId    userID
     * @param namespace namespace
     * @param key       key
     * @param query     query
     * @return script
     */
    private String generateDiffQueryScriptJx9(String userId, String namespace, String key, String query) {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";

        String jx9Script = String.format(JX9_DIFF_QUERY_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                buildQuery(userId, namespace, key, query),
                "acdsDiffT");
        return jx9Script;
    }

    /**
     * Only the callbacks and the table name are filled in, so this script is identical on every
     * call.
     */
    private String generateDiffQueryAllScriptJx9() {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";

        String jx9Script = String.format(JX9_DIFF_QUERYALL_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                "acdsDiffT");
        return jx9Script;
    }

    /**
     * generate Update or Insert Script
     */
    private String generateDiffUpdateOrInsertScriptJx9(String userId, String namespace, String key,
            String query, long subVersion, String data) {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";
        String gmCreate = String.valueOf(System.currentTimeMillis());
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("namespace", namespace);
        object.put("key", key);
        object.put("query", query);
        object.put("subVersion", subVersion);
        object.put("data", data);
        object.put("gmCreate", gmCreate);
        String jx9Script = StringUtils.format(JX9_DIFF_UPDATE_OR_SAVE_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                "userId",
                escapeLiteral(userId),
                "namespace",
                escapeLiteral(namespace),
                "key",
                escapeLiteral(key),
                "query",
                escapeLiteral(query),
                "acdsDiffT",
                UnqliteDbUtil.safeObj2String(data),
                subVersion,
                UnqliteDbUtil.safeObj2String(object.toJSONString()));
        return jx9Script;
    }

    /**
     * generate Delete Script
     */
    private String generateDiffDeleteScriptJx9(String userId, String namespace, String key, String query) {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";

        String jx9Script = String.format(JX9_DIFF_DELETE_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                buildDeleteQuery(userId, namespace, key, query),
                "acdsDiffT");

        return jx9Script;
    }

    /**
     * generate update script
     */
    private String generateDiffUpdateScriptJx9(String userId, String namespace, String key,
            String query, long subVersion, String data) {
        String successCallback = "$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedCallback = "$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";

        String jx9Script = StringUtils.format(JX9_DIFF_UPDATE_SCRIPT_TEMPLATE,
                successCallback,
                failedCallback,
                "userId",
                escapeLiteral(userId),
                "namespace",
                escapeLiteral(namespace),
                "key",
                escapeLiteral(key),
                "query",
                escapeLiteral(query),
                "acdsDiffT",
                UnqliteDbUtil.safeObj2String(data),
                subVersion);
        return jx9Script;
    }
}
