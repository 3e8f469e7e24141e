/*
 * Saves, removes and reads per-namespace configuration records in an UnQLite collection named
 * "acdsConfigT" by building Jx9 scripts and running them synchronously. Each public operation
 * validates the namespace first, then calls checkTable, then builds a script. To build it, a
 * template is filled with two callback definitions, a record filter and the collection name. The
 * scripts report through $successCallback and $failedCallback, which print a JSON object with
 * resultForJson, code, msg and value, followed by JX9_EOF. The database handle and the
 * tableCreated flag set up by the constructor are shared by every later call.
 */
package com.taobao.acds.database.unqlite;

import android.content.Context;
import android.util.Log;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.ArgChecker;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IConfigDbManager;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;

public class UnqliteConfigDbManager implements IConfigDbManager {

	/**
	 * Remembers whether createTable has succeeded, so checkTable retries opening and creating only
	 * while this is false.
	 */
	private boolean                    tableCreated = false;
	private String                     databaseName;
	private IDatabase<String, String>  database;

	/**
	 * Placeholders in order are the success callback, the failure callback, the filter expression
	 * and the collection name. Only the first matching record, $data[0], is returned, and no match
	 * reports failure with code '0'.
	 */
	public static final String JX9_SELECT_CONFIG_TEMPLATE =
			"%s;%s;"
					+ "$zCallback = function($rec) {"
					+ "    if (%s) {"
					+ "        return TRUE;"
					+ "    } else {"
					+ "        return FALSE;"
					+ "    }"
					+ "}; $data ="
					+ " db_fetch_all('%s', $zCallback);"
					+ " if ($data && 0 < count($data)) { "
					+ "    $successCallback('1', '', \"$data[0]\"); "
					+ "} else { "
					+ "    $failedCallback('0', 'not exist');"
					+ " }";

	/**
	 * Has no filter placeholder, only three slots, and an empty collection still reports success
	 * with the value '[]'.
	 */
	public static final String JX9_SELECT_ALL_CONFIG_TEMPLATE =
			"%s;%s;"
					+ "$data ="
					+ " db_fetch_all('%s');"
					+ " if ($data && 0 < count($data)) { "
					+ "    $successCallback('1', '', \"$data\"); "
					+ "} else { "
					+ "    $successCallback('1', '', '[]');"
					+ " }";

	/**
	 * Removing a namespace that has no record still reports success, with msg 'no record'. A
	 * failed drop rolls back and reports code -1008 with the engine's error log.
	 */
	public static final String JX9_REMOVE_TEMPLATE =
			"%s;%s;"
					+ "$zCallback = function($rec) {"
					+ "    if (%s) {"
					+ "        return TRUE;"
					+ "    } else {"
					+ "        return FALSE;"
					+ "    }"
					+ "}; "
					+ "$db = '%s'; "
					+ "$data = db_fetch_all($db, $zCallback);"
					+ " if ($data && 0 < count($data)) {"
					+ "     if (db_drop_record($db, $data[0].__id)) {"
					+ "         db_commit();"
					+ "        $successCallback('1', '', '');"
					+ "     } else {"
					+ "         db_rollback();"
					+ "        $failedCallback('-1008',db_errlog());"
					+ "     }; "
					+ "} else {"
					+ "    $successCallback('1','no record', '');"
					+ "}";

	/**
	 * Acts as an upsert: it drops the first matching record and then stores the decoded JSON as a
	 * new record. The sixth placeholder takes the quoted config text. If the drop fails, the
	 * script returns before storing, and on success the new record's __id is passed as msg.
	 */
	public static final String JX9_UPDATE_SELECT_TEMPLATE =
			"%s;%s;"
					+ "$zCallback = function($rec) {"
					+ "    if (%s) {"
					+ "        return TRUE;"
					+ "    } else {"
					+ "        return FALSE;"
					+ "    }"
					+ "}; $db = '%s'; $data = db_fetch_all($db, $zCallback);"
					+ " if ($data && 0 < count($data)) {"
					+ "     if (!db_drop_record($db, $data[0].__id)) {"
					+ "         db_rollback();"
					+ "         $failedCallback('0', 'delete old data failed');"
					+ "        return;"
					+ "    }"
					+ "};"
					+ "$saveData = json_decode(%s);"
					+ "if (db_store($db, $saveData)) {"
					+ "     db_commit();"
					+ "     $successCallback('1', \"$saveData.__id\", ''); "
					+ "} else {"
					+ "     db_rollback();"
					+ "     $failedCallback('-1009',db_errlog());"
					+ " }";

	public UnqliteConfigDbManager(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.databaseName = UnqliteDbUtil.getDatabasePath(context);
		this.database = UnqliteDatabase.getInstance(context);
		this.database.openDatabase(this.databaseName);
		// When table creation fails, the handle is swapped for the UnqliteSdDatabase instance and
		// the global isDatabaseInService flag is cleared. Later checkTable calls reopen that
		// replacement handle using the same path.
		if (!(this.tableCreated = this.database.createTable(this.databaseName, "acdsConfigT"))) {
			Log.v("UnqliteConfigDbManager", "create table failed!, we will reopen it when wanna to use");
			this.database = UnqliteSdDatabase.getInstance();
			ACDSContext.isDatabaseInService = false;
		}
	}

	/**
	 * Returns true at once after a successful creation; otherwise it reopens and retries, so every
	 * call made after a failure tries again.
	 */
	private boolean checkTable() {
		if (!this.tableCreated) {
			this.database.openDatabase(this.databaseName);
			if (!(this.tableCreated = this.database.createTable(this.databaseName, "acdsConfigT"))) {
				Log.v("UnqliteConfigDbManager", "create table failed!, we will reopen it when wanna to use");
				return false;
			}
		}
		return true;
	}

	@Override
	public DbProcessResult saveACDSConfiguration(String namespace, String accessOptions) {
		// Each of the three branches assigns ret, and the order matters: a bad namespace is
		// rejected before any table access is attempted.
		DbProcessResult ret = null;

		// 检查namespace合法性
		if (!(ArgChecker.checker().checkNamespace(namespace).isArgOk())) {
			ret = DbProcessResult.ERROR_ARG;
		} else if (!checkTable()) {
			ret = DbProcessResult.CREATE_FAIL;
		} else {
			String jx9 = generateUpdateConfigJx9(namespace, accessOptions);
			ret = this.database.executeScriptSync(this.databaseName, 1, jx9, 0);
		}

		return ret;
	}

	@Override
	public DbProcessResult removeACDSConfiguration(String namespace) {
		DbProcessResult ret = null;

		// 检查namespace合法性
		if (!(ArgChecker.checker().checkNamespace(namespace).isArgOk())) {
			ret = DbProcessResult.ERROR_ARG;
		} else if (!checkTable()) {
			ret = DbProcessResult.CREATE_FAIL;
		} else {
			String jx9 = generateRemoveConfigJx9(namespace);
			ret = this.database.executeScriptSync(this.databaseName, 1, jx9, 0);
		}

		return ret;
	}

	@Override
	public DbProcessResult readACDSConfiguration(String namespace) {
		DbProcessResult ret = null;

		// 检查namespace合法性
		if (!(ArgChecker.checker().checkNamespace(namespace).isArgOk())) {
			ret = DbProcessResult.ERROR_ARG;
		} else if (!checkTable()) {
			ret = DbProcessResult.CREATE_FAIL;
		} else {
			String jx9 = generateSelectConfigJx9(namespace);
			ret = this.database.executeScriptSync(this.databaseName, 0, jx9, 1);
		}

		return ret;
	}

	@Override
	public DbProcessResult readACDSConfiguration() {
		DbProcessResult ret = null;

		if (!checkTable()) {
			ret = DbProcessResult.CREATE_FAIL;
		} else {
			String jx9 = generateSelectAllConfigJx9();
			ret = this.database.executeScriptSync(this.databaseName, 0, jx9, 1);
		}

		return ret;
	}

	/**
	 * 生成select语句Jx9脚本
	 */
	public final String generateSelectConfigJx9(String namespace) {
		// For example, namespace "a'b" yields the filter $rec.namespace=='a\'b', which the
		// callback in the template evaluates against each record.
		String query = buildQuery(namespace);
		return String.format(JX9_SELECT_CONFIG_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				query, "acdsConfigT");
	}

	/**
	 * 生成select语句Jx9脚本
	 */
	public final String generateSelectAllConfigJx9() {
		return String.format(JX9_SELECT_ALL_CONFIG_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"acdsConfigT");
	}

	public final String generateUpdateConfigJx9(String namespace, String config) {
		// The config string is quoted as a Jx9 literal so that json_decode in the script receives
		// it as a single string argument.
		String query = buildQuery(namespace);
		return String.format(JX9_UPDATE_SELECT_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				query, "acdsConfigT", quoteJx9String(config));
	}

	public final String generateRemoveConfigJx9(String namespace) {
		String query = buildQuery(namespace);
		return String.format(JX9_REMOVE_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				query, "acdsConfigT");
	}

	/**
	 * Only the namespace criterion is ever added, so the " && " joiner in appendQuery never fires
	 * from here. A null namespace yields an empty string.
	 */
	private String buildQuery(String namespace) {
		StringBuffer buffer = new StringBuffer();

		if (namespace != null) {
			appendQuery(buffer, "namespace", namespace);
		}

		return buffer.toString();
	}

	private void appendQuery(StringBuffer buffer, String name, Object value) {
		if (buffer.length() > 0) {
			buffer.append(" && ");
		}

		// Produces a comparison of the form $rec.name==value. Values that are not strings are
		// appended through their string form without any quoting.
		buffer.append("$rec.").append(name).append("==");
		if (value instanceof String) {
			buffer.append(quoteJx9String((String) value));
		} else {
			buffer.append(value);
		}
	}

	private static String quoteJx9String(String value) {
		if (value == null) {
			return "NULL";
		}
		// Backslashes are escaped before quotes, so the backslashes added in front of quotes are
		// not doubled again; for example it's becomes 'it\'s'. A null value becomes the bare word
		// NULL.
		return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}
