/*
 * Stores data for each user, namespace and key in an UnQLite store. It does this by generating Jx9
 * scripts as text and running them through database.executeScriptSync, and the DbProcessResult
 * from that call goes straight back to the caller. An index collection, acdsDataT, holds one
 * descriptor record per triple. Each triple's own records live in a collection named
 * userId_namespace_key, a name every generator derives from generateJx9DataKey. Each public
 * operation first runs its ArgChecker chain and returns DbProcessResult.ERROR_ARG without touching
 * the store when that fails. Version-checked updates and deletes first call a read method and
 * compare the stored "version" field in Java before running any write script.
 */
package com.taobao.acds.database.unqlite;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.ArgChecker;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDataDbManager;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.database.unqlite.helper.UnqliteSdDatabase;
import com.taobao.acds.utils.StringUtils;

/**
 * Every generated script begins with two callbacks. One prints a JSON object tagged resultForJson
 * SUCCESS with code, msg and value, and the other prints one tagged FAILED with code and msg. Each
 * then prints JX9_EOF. The scripts report their outcome only through these prints.
 */
public class UnqliteDataDbManager implements IDataDbManager {

	/**
	 * Handle shared by every operation. init may replace it with the SD-card instance, so later
	 * calls may not reach the instance that was opened there.
	 */
	private IDatabase<String,String> database;
	/**
	 * Path from UnqliteDbUtil, passed as the first argument of every executeScriptSync call. It
	 * keeps the primary path even after the fallback in init.
	 */
	private String databaseName;

	public UnqliteDataDbManager(Context context) {
		init(context);
	}

	/**
	 * openDatabase must run before createTable on the same instance, because the createTable
	 * result decides which instance is kept. On fallback only the database reference changes:
	 * openDatabase is not called on the replacement here, and databaseName still holds the primary
	 * path.
	 */
	private void init(Context context) {
		databaseName = UnqliteDbUtil.getDatabasePath(context);
		
		database = UnqliteDatabase.getInstance(context);
		database.openDatabase(databaseName);
		boolean create = database.createTable(databaseName, "acdsDataT");
		
		if (!create) {
			// fall back to the sd card database when the table cannot be created
			database = UnqliteSdDatabase.getInstance();
			ACDSContext.isDatabaseInService = false;
			Log.v("UnqliteDataDbManager", "create table failed!");
		}
	}

	/**
	 * Replaces the whole collection for the triple. The script adds the index record to acdsDataT
	 * only if none matches userId, namespace and key, then drops the existing collection,
	 * recreates it and stores dataStr. Any failed step rolls back and reports -1009 or '0'.
	 */
	@Override
	public DbProcessResult saveACDSData(String userId, String namespace,
			String key, String dataStr) {
		DbProcessResult retVal = null;
		// Every check in the chain must pass. Unlike the updateACDSData overload without subKey,
		// this method also checks dataStr.
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkDataStr(dataStr).isArgOk()) {
			String jx9Script = generateSaveDataJx9(userId, namespace, key, dataStr);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * subKey and version only reach the generated script text. The chain here does not check
	 * subKey, so a null subKey is formatted into the script as written.
	 */
	@Override
	public DbProcessResult saveOrUpdateACDSData(String userId, String namespace, String key, String subkey, String dataStr, Long version) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkDataStr(dataStr).isArgOk()) {
			String jx9Script = generateSaveOrUpdateDataJx9(userId, namespace, key, subkey, dataStr, version);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}
	
	/**
	 * isAppendBefore picks the template. false keeps the existing records and stores dataStr after
	 * them. true rebuilds the collection with the new items ahead of the old ones.
	 */
	@Override
	public DbProcessResult appendACDSData(String userId, String namespace, String key, String dataStr, boolean isAppendBefore) {
		DbProcessResult retVal = null;
		
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkDataStr(dataStr).isArgOk()) {
			
			String jx9Script = !isAppendBefore ? generateAppendDataJx9(userId, namespace, key, dataStr) : generateAppendDataBeforeJx9(userId, namespace, key, dataStr);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * Reads the current list unreversed and compares its first element's version with the supplied
	 * one. With stored 5, a supplied 5 or 4 returns VERSION_CONFLICT, while 6 goes on to
	 * saveACDSData, which replaces the whole collection. A null version on either side skips the
	 * comparison.
	 */
	@Override
	public DbProcessResult updateACDSData(String userId, String namespace,
			String key, String dataStr, Long version) {
		DbProcessResult retVal = null;
		// dataStr is not checked here. saveACDSData checks it later, so a bad dataStr surfaces as
		// ERROR_ARG from that call.
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).isArgOk()) {
			DbProcessResult oldData = readACDSData(userId, namespace, key, false);
			// If the read did not succeed, neither branch below runs and the failed read result is
			// returned as is.
			retVal = oldData;
			
			if ( oldData != null && oldData.success && oldData.result != null) {
				// The stored value is parsed as a JSON array of records. An empty array skips the
				// comparison and saves directly.
				JSONArray arr = JSON.parseArray(oldData.result.toString());
				if(!arr.isEmpty() ) {
					Long gmtModify = arr.getJSONObject(0).getLong("version");
					if(version != null && gmtModify != null && gmtModify >= version){
						Log.v("UnqliteDataDbManager","version is changed, plz update the data first");
 						return DbProcessResult.VERSION_CONFLICT;
					}
				}
				retVal = saveACDSData(userId, namespace, key, dataStr);
			} else if (oldData.success) {
				retVal = saveACDSData(userId, namespace, key, dataStr);
			}
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * The whole update runs inside the script, which targets the first record whose subKey field
	 * matches. A null version is sent as -1.
	 */
	@Override
	public DbProcessResult updateACDSData(String userId, String namespace,
			String key, String subKey, String dataStr, Long version) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkDataStr(dataStr).checkSubKey(subKey).isArgOk()) {
				String jx9Script = generateUpdateSubKeyDataJx9(userId, namespace, key, subKey, version, dataStr);
				retVal = database.executeScriptSync(databaseName,
						1, jx9Script,
						0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * Deletes the whole collection and its index record after a Java-side version comparison
	 * against the stored list.
	 */
	@Override
	public DbProcessResult deleteACDSData(String userId, String namespace,
			String key, Long version) {
		DbProcessResult retVal = null;
		
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).isArgOk()) {
			DbProcessResult oldData = readACDSData(userId, namespace, key, false);
			if ( oldData != null && oldData.success && oldData.result != null) {
				JSONArray arr = JSON.parseArray(oldData.result.toString());
				// Only a stored list with exactly one element is version-checked and deleted. An
				// empty list, or one with several elements, returns SUCCESS_RESULT and leaves the
				// data in place.
				if(arr.size() != 1 ) {
					Log.d("UnqliteDataDbManager","no matched record");
					return DbProcessResult.SUCCESS_RESULT;
				}
				
				// Example: stored version 3 with a supplied 3 returns VERSION_CONFLICT, while a
				// supplied 4 falls through to the delete.
				Long gmtModify = arr.getJSONObject(0).getLong("version");
				if(version != null && gmtModify != null && gmtModify >= version){
					Log.v("UnqliteDataDbManager","version is changed, plz update the data first");
 					return DbProcessResult.VERSION_CONFLICT;
				}
			}
			// Also reached when the read failed or returned no result, in which case no version
			// comparison happens before the delete.
			String jx9Script = generateDeleteDataJx9(userId, namespace, key);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * Runs the same delete script as the versioned overload but with no read and no comparison. It
	 * removes the index record and the whole collection whenever the index record exists.
	 */
	@Override
	public DbProcessResult deleteAllACDSData(String userId, String namespace,
			String key) {
		DbProcessResult retVal = null;
		
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).isArgOk()) {
		
			String jx9Script = generateDeleteDataJx9(userId, namespace, key);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}
	
	/**
	 * Reads the single record for subKey before deleting only that record from the collection.
	 */
	@Override
	public DbProcessResult deleteACDSData(String userId, String namespace,
			String key, String subKey, Long version) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkSubKey(subKey).isArgOk()) {
			DbProcessResult oldData = readACDSData(userId, namespace, key, subKey);
			
			if ( oldData != null && oldData.success && oldData.result != null) {
				// The read result is parsed as one JSON object, the shape the subKey read returns
				// on a match.
				JSONObject obj = JSON.parseObject(oldData.result.toString());
				if(obj != null ) {
					Long gmtModify = obj.getLong("version");
					// Compares only when both versions are non-null and non-zero, so a stored or
					// supplied 0 never conflicts. Stored 9 with a supplied 9 conflicts, while a
					// supplied 10 deletes.
					if(version != null && version != 0 && gmtModify != null && gmtModify != 0 && gmtModify >= version){
						Log.v("UnqliteDataDbManager","version is changed, plz update the data first");
 						return DbProcessResult.VERSION_CONFLICT;
					}
				}
			}
			String jx9Script = generateDeleteDataWithSubKeyJx9(userId, namespace, key, subKey);
			retVal = database.executeScriptSync(databaseName, 
					1,
					jx9Script, 0);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * The script fetches every record of the triple's collection, and reverse sorts them by __id
	 * descending first. An empty or missing collection still succeeds, with code '0' and value
	 * '[]'.
	 */
	@Override
	public DbProcessResult readACDSData(String userId, String namespace,
			String key, boolean reverse) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).isArgOk()) {
			String jx9Script = !reverse ? generateGetDataJx9(userId, namespace, key) : generateGetDataReverseJx9(userId, namespace, key);
			retVal = database.executeScriptSync(databaseName, 
					0,
					jx9Script, 1);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * batchNumber is unboxed to int when passed on, so it must not be null. condition and sortby
	 * are raw Jx9 fragments spliced into the script. The generated code calls db_fetch_all with
	 * $condFunc and usort with $sortFunc, so these fragments are where such functions would be
	 * defined.
	 */
	@Override
	public DbProcessResult readACDSData(String userId, String namespace,
			String key, String condition, String sortby, String subkey, Integer batchNumber) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).isArgOk()) {
			String jx9Script = generateQueryDataJx9(userId, namespace, key, condition, sortby, subkey, batchNumber);
			retVal = database.executeScriptSync(databaseName, 
					0,
					jx9Script, 1);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * Runs the same script as readACDSData with reverse and has no separate list handling.
	 */
	@Override
	public DbProcessResult readACDSDataList(String userId, String namespace,
			String key, boolean reverse) {
		return readACDSData(userId, namespace, key, reverse);
	}

	/**
	 * Returns only the first record whose subKey matches. A miss still counts as success, with msg
	 * NOT_FOUND and an empty value.
	 */
	@Override
	public DbProcessResult readACDSData(String userId, String namespace,
			String key, String subKey) {
		DbProcessResult retVal = null;
		if (ArgChecker.checker().checkUserId(userId).checkNamespace(namespace).checkKey(key).checkSubKey(subKey).isArgOk()) {
			String jx9Script = generateGetDataWithSubkeyJx9(userId, namespace, key, subKey);
			retVal = database.executeScriptSync(databaseName, 
					0,
					jx9Script, 1);
		} else {
			retVal = DbProcessResult.ERROR_ARG;
		}

		return retVal;
	}

	/**
	 * Joins the three parts with underscores, so u1, ns and k give u1_ns_k. The result names the
	 * triple's collection and is stored as dataKey in its index record.
	 */
	private static String generateJx9DataKey(String userId, String namespace,
			String key) {
		return String.format("%s_%s_%s", userId, namespace, key);
	}

	/**
	 * Builds the acdsDataT index record (userId, namespace, key, creation time, dataKey) and fills
	 * JX9_SAVE_ARRAY_DATA_TEMPLATE. Returns null only when dataStr is null.
	 */
	public String generateSaveDataJx9(String userId, String namespace, String key, String dataStr) {
		String jx9SaveScript = null;
		if (dataStr == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("namespace", namespace);
		obj.put("key", key);
		obj.put("gmtCreate", System.currentTimeMillis());
		obj.put("dataKey",
				generateJx9DataKey(userId, namespace, key));

		// Arguments are positional and must follow the template order: callbacks, index collection
		// name, data collection name, three field/value pairs matching an existing index record,
		// the index record literal, then dataStr. The JSON uses double-quoted strings, in which
		// Jx9 expands $variables, so each $ is escaped. dataStr is inserted as written and must
		// itself be a Jx9 value.
		jx9SaveScript = StringUtils.format(JX9_SAVE_ARRAY_DATA_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"acdsDataT",
				generateJx9DataKey(userId, namespace, key),
				"namespace", namespace,
				"userId", userId,
				"key", key,
				obj.toJSONString().replace("$", "\\$"),
				dataStr);

		return jx9SaveScript;
	}

	/**
	 * Uses the same index record as generateSaveDataJx9. The subKey field and value, dataStr, the
	 * subVersion field name and the version (-1 when null) follow it, in the order
	 * JX9_SAVE_OR_UPDATE_DATA_TEMPLATE expects.
	 */
	public String generateSaveOrUpdateDataJx9(String userId, String namespace, String key, String subKey, String dataStr, Long version) {
		String jx9SaveScript = null;
		if (dataStr == null) {
			return null;
		}

		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("namespace", namespace);
		obj.put("key", key);
		obj.put("gmtCreate", System.currentTimeMillis());
		obj.put("dataKey",
				generateJx9DataKey(userId, namespace, key));

		jx9SaveScript = StringUtils.format(JX9_SAVE_OR_UPDATE_DATA_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"acdsDataT",
				generateJx9DataKey(userId, namespace, key),
				"namespace", namespace,
				"userId", userId,
				"key", key,
				obj.toJSONString().replace("$", "\\$"),
				"subKey", subKey,
				dataStr,
				"subVersion", version == null ? -1L : version.longValue());

		return jx9SaveScript;
	}

	/**
	 * Fills JX9_APPEND_DATA_TEMPLATE with the same arguments as the save script.
	 */
	public String generateAppendDataJx9(String userId, String namespace, String key, String dataStr) {
		String jx9SaveScript = null;
		if (dataStr == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("namespace", namespace);
		obj.put("key", key);
		obj.put("gmtCreate", System.currentTimeMillis());
		obj.put("dataKey",
				generateJx9DataKey(userId, namespace, key));

		jx9SaveScript = StringUtils.format(
				JX9_APPEND_DATA_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"acdsDataT",
				generateJx9DataKey(userId, namespace, key),
				"namespace", namespace,
				"userId", userId,
				"key", key,
				obj.toJSONString().replace("$", "\\$"),
				dataStr);

		return jx9SaveScript;
	}

	public String generateAppendDataBeforeJx9(String userId, String namespace, String key, String dataStr) {
		String jx9SaveScript = null;
		if (dataStr == null) {
			return null;
		}
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("namespace", namespace);
		obj.put("key", key);
		obj.put("dataKey", generateJx9DataKey(userId, namespace, key));
		obj.put("gmtCreate", System.currentTimeMillis());

		// the script merges arrays, so a single item is wrapped into one
		String dataArr = dataStr.startsWith("[")?dataStr:"["+dataStr+"]";
		// Example: dataStr {"a":1} becomes [{"a":1}], while [1,2] is passed unchanged. These items
		// are then placed ahead of the old ones.
		jx9SaveScript = StringUtils.format(
				JX9_APPEND_DATA_BEFORE_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"acdsDataT",
				generateJx9DataKey(userId, namespace, key),
				"namespace", namespace,
				"userId", userId,
				"key", key,
				obj.toJSONString().replace("$", "\\$"),
				dataArr);

		return jx9SaveScript;
	}

	/**
	 * Fetches the old records before dropping the collection, then recreates it and stores
	 * array_merge(new, old), so new items come first. When there were no old records, the new
	 * array is stored alone.
	 */
	public static final String JX9_APPEND_DATA_BEFORE_TEMPLATE = "%s;%s;$dataTablekey = '%s'; $dbKey = '%s';$zCallback = function($rec) {    if ($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s') {        return TRUE;     } else {         return FALSE;     } }; $dataKeyRecord = db_fetch_all($dataTablekey, $zCallback); if (!$dataKeyRecord || 0 == count($dataKeyRecord)) {     if(!db_store($dataTablekey, %s)) {        db_rollback();        $failedCallback('-1009','save key failed');        return;    } } $olddata = db_fetch_all($dbKey);if (db_exists($dbKey) && !db_drop_collection($dbKey)) {    db_rollback();     $failedCallback('0', 'drop table failed');    return;};db_create($dbKey);$tmpdata = %s;if($olddata && count($olddata) > 0) {    $newdata = array_merge($tmpdata, $olddata); } else {    $newdata = $tmpdata;}if(db_store($dbKey, $newdata)) {     db_commit();     $successCallback('1', '', '');     return;} else {     db_rollback();     $failedCallback('-1009','save data failed');     return;}";

	/**
	 * Unlike the save template, this does not drop the collection. It creates the collection only
	 * if missing, and a failed store reports -1010 rather than -1009.
	 */
	public static final String JX9_APPEND_DATA_TEMPLATE = "%s;%s;$dataTablekey = '%s'; $dbKey = '%s';$zCallback = function($rec) {     if ($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s') {         return TRUE;     } else {         return FALSE;     } }; $dataKeyRecord = db_fetch_all($dataTablekey, $zCallback); if (!$dataKeyRecord || 0 == count($dataKeyRecord)) {     if(!db_store($dataTablekey, %s)) {        db_rollback();        $failedCallback('-1009','save key failed');        return;    } } ;if (!db_exists($dbKey) && !db_create($dbKey)) {    db_rollback();    $failedCallback('0', 'create table failed'); return;}$newdata = %s; if(db_store($dbKey, $newdata)) {     db_commit();     $successCallback('1', '', '');     return;} else {     db_rollback();     $failedCallback('-1010','save data failed');     return;}";

	/**
	 * Placeholder order: callbacks, index collection, data collection, three match pairs, index
	 * record, subKey field and value, new data, version field name, then the version as %d. A
	 * $newVersion of -1 disables the version comparison.
	 */
	public static final String JX9_SAVE_OR_UPDATE_DATA_TEMPLATE = "%s;%s;$dataTablekey = '%s'; $dbKey = '%s';$zCallback = function($rec) {     if ($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s') {         return TRUE;    } else {         return FALSE;     } }; $dataKeyRecord = db_fetch_all($dataTablekey, $zCallback); if (!$dataKeyRecord || 0 == count($dataKeyRecord)) {     if(!db_store($dataTablekey, %s)) {        db_rollback();        $failedCallback('-1009','save key failed');        return;    } } if (db_exists($dbKey) && !db_drop_collection($dbKey)) {     db_rollback();     $failedCallback('0', 'drop table failed');    return;}if (!db_exists($dbKey) && !db_create($dbKey)){    db_rollback();     $failedCallback('0', 'create table failed');     return;}$zCallback2 = function($rec) {    if ($rec.%s == '%s') {         return TRUE;     } else {         return FALSE;     } }; $newdata = %s; $data = db_fetch_all($dbKey, $zCallback2);if ($data && count($data) > 0){    $oldVersion = $data[0].%s;    $newVersion = %d;    if($newVersion != -1 && $oldVersion && $oldVersion > $newVersion) {        $failedCallback('0', 'data version confilict');     } else if (db_update_record($dbKey, $data[0].__id, $newdata)){        db_commit();        $successCallback('1', '', ''); return;     } else {        db_rollback();        $failedCallback('', 'update data failed'); return;    }} else {    if(db_store($dbKey, $newdata)) {         db_commit();         $successCallback('1', '', '');         return;    } else {         db_rollback();         $failedCallback('-1009','save data failed');         return;    }};";

	/**
	 * The placeholder names differ from the save templates. Here $dbKey receives acdsDataT and
	 * $dataKey receives the triple's collection name.
	 */
	private String generateDeleteDataJx9(String userId, String namespace,
			String key) {

		String jx9SaveScript = String.format(JX9_DELETE_DATA_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"dataKey",
				generateJx9DataKey(userId, namespace, key),
				"acdsDataT",
				generateJx9DataKey(userId, namespace, key));

		return jx9SaveScript;
	}

	/**
	 * Drops the first matching index record, then drops the collection if it exists, and commits
	 * only when both succeed. With no index record it reports success with msg NOT FOUND and
	 * leaves the collection untouched.
	 */
	public static final String JX9_DELETE_DATA_TEMPLATE = "%s;%s;$zCallback = function($rec) {    if ($rec.%s == '%s') {        return TRUE;    } else {        return FALSE;    } }; $dbKey = '%s'; $dataKey = '%s'; $dataKeyRecord = db_fetch_all($dbKey, $zCallback); if ($dataKeyRecord && 0 < count($dataKeyRecord)) {     if(db_drop_record($dbKey, $dataKeyRecord[0].__id)) {         if (!db_exists($dataKey) || db_drop_collection($dataKey)) {             db_commit();             $successCallback('1', '', '');             return;        } else {             db_rollback();             $failedCallback('0','delete data failed');              return;        }     } else {         db_rollback();         $failedCallback('-1008', 'delete data from index table failed'); return ;   }} else {    $successCallback('1', 'NOT FOUND', '');}";

	/**
	 * Fills $s with subKey, $dbKey with the triple's collection name, and the compared field name
	 * with subKey.
	 */
	private String generateDeleteDataWithSubKeyJx9(String userId, String namespace,
			String key, String subKey) {
		String jx9SaveScript = String.format(JX9_DELETE_DATA_WITH_SUBKEY_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				subKey,
				generateJx9DataKey(userId, namespace, key),
				"subKey");
		return jx9SaveScript;
	}

	/**
	 * Scans all records for the first whose subKey field equals $s and drops it by __id. $targetID
	 * stays -1000 when nothing matches, and the 0 <= test then reports success with NOT_FOUND.
	 */
	private static final String JX9_DELETE_DATA_WITH_SUBKEY_TEMPLATE = "%s;%s;$s='%s'; $dbKey = '%s';$allData = db_fetch_all($dbKey); $targetID = -1000; if ($allData && 0 < count($allData)) {    for ($i=0; $i<count($allData); $i++) {        $d = $allData[$i];        if ($d.%s == $s) {            $targetID = $d.__id;           break;       }    } } if (0 <= $targetID) {    if (db_drop_record($dbKey, $targetID)) {        db_commit();        $successCallback('1', '', '');        return;   } else {        db_rollback();        $failedCallback('0','delete failed');        return;   } } else {     $successCallback('1','NOT_FOUND', '');     return;}";

	/**
	 * Fills JX9_GET_DATA_TEMPLATE with the collection name only.
	 */
	private String generateGetDataJx9(String userId, String namespace, String key) {

		String jx9SaveScript = String.format(JX9_GET_DATA_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				generateJx9DataKey(userId, namespace, key)

		);

		return jx9SaveScript;
	}

	private static final String JX9_GET_DATA_TEMPLATE = "%s;%s;"
			+ "$data = db_fetch_all('%s');"
			+ " if($data) {"
			+ "    $successCallback('1', '', \"$data\");"
			+ "} else {" 	
			+ "    $successCallback('0', '', '[]');" 
			+ "}";
	
	/**
	 * Builds the query from three spliced parts: fetch, sort and slice. Without a sortby fragment,
	 * records sort by __id descending. Without subkey, a positive batchNumber keeps the first
	 * batchNumber records, and zero or less keeps all. With subkey, records up to the first match
	 * are skipped and later ones collected. For example, with batchNumber 2 the match sets $start
	 * to 1, the next two records are pushed as $start reaches 3, then the loop breaks.
	 */
	private String generateQueryDataJx9(String userId, String namespace, String key, String contisionScript, 
			String sortbyScript, String subkey, int batchNumber) {
		String jx9Query = String.format(
				"%s;%s;%sif(!$data || count($data) <= 0){  $successCallback('', 'query success', '[]');  return;}%s%sif(!array || count($array) <= 0){  $successCallback('', 'query success1', '[]');}else{  $successCallback('', 'query success2', $array);}",
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				TextUtils.isEmpty(contisionScript)?
						String.format("$data=db_fetch_all(\'%s\', $condFunc);", generateJx9DataKey(userId, namespace, key))
				        :String.format("%s;$data=db_fetch_all('%s', $condFunc);", contisionScript,generateJx9DataKey(userId, namespace, key)),
				TextUtils.isEmpty(sortbyScript)?
						"$sortFunc = function($left, $right) {return $left.__id > $right.__id ? -1 : 1;};usort($data, $sortFunc);"
		                :String.format("%s;usort($data, $sortFunc);", sortbyScript),
	            TextUtils.isEmpty(subkey)?
	            		batchNumber>0?
	    	            	String.format("$array=[]; $end = %d; $start = 0;"
	    	    		    		+ "foreach($data as $value){"
	    	    		    		+ "    if($start < $end){"
	    	    		    		+ "        array_push($array,$value); $start++;"
	    	    		    		+ "    }else{"
	    	    		    		+ "        break;"
	    	    		    		+ "    }"
	    	    		    		+ "}", batchNumber)
	    	    		    :"$array = $data;"
                        :batchNumber>0?
                    		 String.format("$array=[]; $subKey = '%s'; $end = %d; $start = 0;foreach($data as $value){    if($value.subKey == $subKey){        $start++;    }else{         if($start > 0 && $start <= $end){            array_push($array,$value); $start++;        }else if($start > 0){            break;        }    }}", subkey, batchNumber)
                		:String.format("$array=[]; $subKey = \'%s\';$start = 0;"
                		+ "foreach($data as $value){"
                		+ "    if($value.subKey == $subKey){"
                		+ "        $start++;"
                		+ "    }else{"
                		+ "        if($start > 0){"
                		+ "            array_push($array,$value); $start++;"
                		+ "        }"
                		+ "    }"
                		+ "}", subkey)
	    );
		return jx9Query;
	}
	
	/**
	 * Runs the same fetch as generateGetDataJx9, with the records sorted by __id descending before
	 * they are returned.
	 */
	private String generateGetDataReverseJx9(String userId, String namespace, String key) {

		String jx9SaveScript = String.format(JX9_GET_DATA_REVERSE_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				generateJx9DataKey(userId, namespace, key)

		);

		return jx9SaveScript;
	}

	private static final String JX9_GET_DATA_REVERSE_TEMPLATE = "%s;%s;"
			+ "$data = db_fetch_all('%s');"
			+ " $sortFunc = function($left, $right) {"
			+ "return $left.__id > $right.__id ? -1 : 1;"
			+ "};usort($data, $sortFunc);"
			+ "if($data) {"
			+ "    $successCallback('1', '', \"$data\");" + "} else {"
			+ "    $successCallback('0', '', '[]');" 
			+ "}";

	/**
	 * Fills the subKey field name, its value and the collection name, in that template order.
	 */
	private String generateGetDataWithSubkeyJx9(String userId, String namespace, String key, String subKey) {

		String jx9SaveScript = String.format(JX9_GET_DATA_WITH_SUBKEY_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"subKey",
				subKey,
				generateJx9DataKey(userId, namespace, key)

		);

		return jx9SaveScript;
	}

	private static final String JX9_GET_DATA_WITH_SUBKEY_TEMPLATE = "%s;%s;$zCallback = function($rec) {    if ($rec.%s == '%s') {        return TRUE;    } else {        return FALSE;    } }; $dbKey = '%s';$allData = db_fetch_all($dbKey, $zCallback); if ($allData && 0 < count($allData)) {     $successCallback('1', '', \"$allData[0]\");    return;} else {    $successCallback('1','NOT_FOUND', ''); }";
	
	/**
	 * Used by saveACDSData. It adds the index record if absent, drops and recreates the
	 * collection, then stores dataStr as its only content.
	 */
	public static final String JX9_SAVE_ARRAY_DATA_TEMPLATE = "%s;%s;$dataTablekey = '%s'; $dbKey = '%s';$zCallback = function($rec) {     if ($rec.%s == '%s' && $rec.%s == '%s' && $rec.%s == '%s') {         return TRUE;    } else {         return FALSE;     } }; $dataKeyRecord = db_fetch_all($dataTablekey, $zCallback); if (!$dataKeyRecord || 0 == count($dataKeyRecord)) {     if(!db_store($dataTablekey, %s)) {        db_rollback();        $failedCallback('-1009','save key failed');        return;    } } if (db_exists($dbKey) && !db_drop_collection($dbKey)) {     db_rollback();     $failedCallback('0', 'drop table failed');    return;}if (!db_exists($dbKey) && !db_create($dbKey)){    db_rollback();     $failedCallback('0', 'create table failed');     return;}$newdata = %s; if(db_store($dbKey, $newdata)) {     db_commit();     $successCallback('1', '', '');     return;} else {     db_rollback();     $failedCallback('-1009','save data failed');     return;}";
	
	/**
	 * dataStr is neither wrapped nor escaped here. The version is boxed as a Long for the %d slot,
	 * with null becoming -1.
	 */
	public String generateUpdateSubKeyDataJx9(String userId, String namespace, String key, String subKey, Long version, String dataStr) {
		if (dataStr == null) {
			return null;
		}
		
		String jx9SaveScript = StringUtils.format(
				JX9_UPDATE_DATA_WITH_SUBKEY_TEMPLATE,
				"$successCallback = function (string $code, string $msg, string $value) { print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };",
				"$failedCallback = function (string $code, string $msg) { print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };",
				"subKey", subKey,
				generateJx9DataKey(userId, namespace, key),
				dataStr,
				Long.valueOf(version == null ? -1L : version.longValue()),
				"version");
		
		return jx9SaveScript;
	}
	
	/**
	 * Finds the first record with a matching subKey, replaces it with $newData by its __id and
	 * commits. It reports -1009 when the update fails and -1006 NOT_FOUND when nothing matches.
	 */
	public static final String JX9_UPDATE_DATA_WITH_SUBKEY_TEMPLATE = "%s;%s;$zCallback = function($rec) {    if ($rec.%s == '%s') {        return TRUE;    } else {        return FALSE;    } }; $dataTableKey = '%s';$newData = %s;$newVersion = %d; $allData = db_fetch_all($dataTableKey, $zCallback); if ($allData && 0 < count($allData)) {     $oldVersion = $allData[0].%s;    if($newVersion != -1 && $oldVersion && $oldVersion > $newVersion) {        $failedCallback('-1007', 'VERSION CONFLICT');     }    if(db_update_record($dataTableKey, $allData[0].__id, $newData)){        db_commit();        $successCallback('1', '', ''); return;     } else {        db_rollback();         $failedCallback('-1009', 'Update Faield'); return;    }} else {    $failedCallback('-1006','NOT_FOUND'); }";
	
	/**
	 * Prints the generated save script with a line break after each { and ;, which makes it
	 * readable. The constructor still runs init, here with a null Context.
	 */
	public static void main(String[] args) {

		UnqliteDataDbManager manager = new UnqliteDataDbManager(null);

		String userId = "zf_uid";
		String namespace = "zf_ns";
		String key = "zf_key";
		String dataStr = "zf_data";
		System.err.println(manager.generateSaveDataJx9(userId, namespace, key, dataStr)
				.replaceAll("\\{", "{\r\n")
				.replaceAll(";", ";\r\n"));
	}

}
