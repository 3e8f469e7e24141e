/*
 * Shared constants and helpers for the Unqlite store. It defines the database file and collection
 * names, JX9 script templates that create or rebuild a collection and report through print
 * callbacks, and parsers for the JSON those scripts print under the keys resultForJson, code, msg
 * and value. It also lazily caches the database path, posts an asynchronous failure callback for
 * rejected arguments, pretty-prints scripts, escapes values for embedding, and opens a database
 * and creates one table.
 */
package com.taobao.acds.database.unqlite.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.ArgChecker;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IScriptCallback;
import com.taobao.acds.database.PathUtils;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.StringUtils;

/**
 * Unqlite 数据库相关辅助类
 *
 */
public class UnqliteDbUtil {
	
	public static final String DB_NAME = "acdsdb2.db";
	public static final String CONFIG_TABLE = "acdsConfigT";
	public static final String DATA_TABLE = "acdsDataT";
	public static final String DIFF_TABLE = "acdsDiffT";
	public static final String STATUS_TABLE = "acdsStatusT";
	public static final String WRITE_LOG_TABLE = "acdsWriteT";
	public static final String USER_TABLE = "acdsUserT";
	
	public static final String ACDS_DAO_RESULT_VALUE = "value";
	
	public static final String ACDS_DB_GMT_CREATE = "gmtCreate";
	public static final String ACDS_DB_GMT_MODIFY = "gmtModify";
	
	/**
	 * Defines $failedCallback in JX9; it prints an object with resultForJson FAILED plus code and
	 * msg, then JX9_EOF, which is the text the result parsers below read.
	 */
	public static final String FUNC_DEF_JX9_RETURN_FAILED = "$failedCallback = function (string $code, string $msg) { "
			+ "print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; "
			+ "print JX9_EOF; };";
	
	public static final String FUNC_DEF_JX9_RETURN_SUCCESS = "$successCallback = function (string $code, string $msg, string $value) { "
			+ "print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; "
			+ "print JX9_EOF; };";
	
	/**
	 * Takes five %s arguments in order: FUNC_DEF_JX9_RETURN_FAILED, FUNC_DEF_JX9_RETURN_SUCCESS,
	 * the collection name, then the name twice more for the two success messages; an existing
	 * collection counts as success and is left untouched.
	 */
	public static final String FUNC_DEF_JX9_CREATE_STORE_SCRIPT = "%s;%s;"
			+ "$db_name = '%s';"
			+ "if (!db_exists($db_name)) {"
			+ "    if(!db_create($db_name)){"
			+ "        $failedCallback('0', db_errlog());"
			+ "        return;"
			+ "    } else {"
			+ "        db_commit();"
			+ "        $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', ''); "
			+ "    }"
			+ "} else {"
			+ "    $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', '');"
			+ "}";
	
	
	/**
	 * Takes four %s arguments: the two callback definitions, the collection name, and the name
	 * again for the success message. An existing collection is dropped first, so its records are
	 * lost; a failed drop reports code 1, a failed create rolls back and reports code 0.
	 */
	public static final String FUNC_DEF_JX9_REBUID_STORE_SCRIPT = "%s;%s;"
			+ "$db_name = '%s';"
			+ "if (db_exists($db_name) && !db_drop_collection($db_name)) {"
            + "    $failedCallback('1', db_errlog()); return;"
            + "}"
			+ "if(!db_create($db_name)){"
			+ "    db_rollback();"
			+ "    $failedCallback('0', db_errlog());"
			+ "    return;"
			+ "} else {"
			+ "    db_commit();"
			+ "    $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', ''); "
			+ "}";
	/**
	 * Json Result Key
	 */
	private static final String KEY_RESULT = "resultForJson";
	private static final String KEY_CODE = "code";
	private static final String KEY_MSG = "msg";
	private static final String KEY_VALUE = "value";
	
	/**
	 * Parses the printed output with fastjson and returns true only when resultForJson equals
	 * SUCCESS; output from $failedCallback, with FAILED, gives false.
	 */
	public static boolean isJx9Success(String result){
		
		if(result == null){
			return false;
		}
		
		JSONObject obj = JSONObject.parseObject(result);
		if(obj == null){
			return false;
		}
		
		String rst = obj.getString(KEY_RESULT);
		
		return rst.equals("SUCCESS");
	}
	
	/**
	 * Returns the raw value entry, which $successCallback prints as a string; null for null input
	 * or when parsing yields no object.
	 */
	public static Object getResultValue(String result){
		
		if(result == null){
			return null;
		}
		
		JSONObject obj = JSONObject.parseObject(result);
		if(obj == null){
			return null;
		}
		
		return obj.get(KEY_VALUE);
	}
	
	public static String getResultCode(String result){
		
		if(result == null){
			return null;
		}
		
		JSONObject obj = JSONObject.parseObject(result);
		if(obj == null){
			return null;
		}
		
		return obj.getString(KEY_CODE);
	}
	
	public static String getResultMessage(String result){
		
		if(result == null){
			return null;
		}
		
		JSONObject obj = JSONObject.parseObject(result);
		if(obj == null){
			return null;
		}
		
		return obj.getString(KEY_MSG);
	}
	
	/**
	 * Double-checked locking computes the path once per process; calls after the first ignore
	 * their context argument.
	 */
	public static String getDatabasePath(Context context){
		if(databasePath == null){
			synchronized (UnqliteDbUtil.class) {
				if(databasePath == null){
					databasePath = PathUtils.getDatabasePath(context, DB_NAME);
				}
			}
		}
		return databasePath;
	}

	
	/**
	 * volatile so a path written under the lock is visible to threads reading it outside the lock.
	 */
	private static volatile String databasePath;
    
    //数据库本身的状态枚举
    public interface DataSyncStatus {
        /**
         * 找不到这个Data同步状态
         */
        int ACDS_DATA_STATUS_NOT_FOUND    = 0;
        /**
         * 还没有初始化Data
         */
        int ACDS_DATA_STATUS_NOT_INIT     = 1;
        /**
         * 正在初始化数据中
         */
        int ACDS_DATA_STATUS_INITING      = 2;
        /**
         * 数据初始化失败, 之前是INITING现在是FAILED
         */
        int ACDS_DATA_STATUS_INIT_FAILED  = 3;
        /**
         * 数据初始化成功, 之前是INITING现在是FINISHED
         */
        int ACDS_DATA_STATUS_INIT_DONE    = 4;
        /**
         * Diff对应的Data同步成功
         */
        int ACDS_DATA_STATUS_SYNC_SUCCESS = 5;
        /**
         * Diff对应的Data同步失败
         */
        int ACDS_DATA_STATUS_SYNC_FAILED  = 6;
        /**
         * Data被关闭掉了
         */
        int ACDS_DATA_STATUS_CLOSED       = 7;
    }
	
	
    
    /**
     * Delivers the checker's error message on a new thread, so the callback always arrives
     * asynchronously, with status -1, code -999 and resultForJson FAIL, which isJx9Success treats
     * as not successful.
     */
    public static void sendCallback(final ArgChecker checker, final IScriptCallback callback){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				JSONObject callbackResult = new JSONObject();
				
				callbackResult.put("resultForJson", "FAIL");
				callbackResult.put("code", "-999");
				callbackResult.put("msg", checker.getErrorMsg());
				
				callback.onResult(-1, callbackResult.toJSONString());
			}
		}).start();
    }
    
    /**
     * 按花括号和分号对脚本换行缩进，便于阅读
     */
    public static String prettyPrint(String script){
    	StringBuffer buffer = new StringBuffer();
    	char[] src = script.toCharArray();
    	
    	// deep counts open braces. Example: "a{b;}" becomes "a{", CRLF, four spaces, "b;", CRLF,
    	// four spaces, CRLF, "}". Braces and semicolons inside string literals are treated the
    	// same way.
    	int deep = 0;
    	for(int i = 0;i < src.length;i++){
    		if(src[i] == '{'){
    			buffer.append("{\r\n");
    			deep++;
    			indent(buffer, deep);
    		}else if(src[i] == '}'){
    			// Decrementing before indenting puts the closing brace at its opening line's
    			// level; with unbalanced braces deep can drop below zero, and indent then writes
    			// nothing.
    			deep--;
    			buffer.append("\r\n");
    			indent(buffer, deep);
    			buffer.append("}");
    		}else if(src[i] == ';'){
    			buffer.append(";\r\n");
    			indent(buffer, deep);
    		}else{
    			buffer.append(src[i]);
    		}
    		
    	}
    	
    	return buffer.toString();
    }
    
    
    /**
     * Appends four spaces per level; zero or negative levels append nothing.
     */
    public static void indent(StringBuffer buffer, int deep){
    	for(int i = 0; i < deep; i++){
    		buffer.append("    ");
    	}
    }
    
	/**
	 * Null becomes the empty string, a String is used as is, and anything else is serialized with
	 * fastjson; the result then passes through StringUtils.escape.
	 */
	public static String safeObj2String(Object obj) {
		if (obj == null) {
			return "";
		}
		String rawValue = null;
		if (obj instanceof String) {
			rawValue = (String) obj;
		} else {
			rawValue = JSON.toJSONString(obj);
		}
		return StringUtils.escape(rawValue);
	}
	
	
	/**
	 * Unlike UnqliteDataBaseGuard.checkDataBase, a failed createTable neither deletes nor retries;
	 * it logs and marks ACDSContext.isDatabaseInService false.
	 */
	public static boolean initTable(String databasePath, IDatabase<String, String> tableDatabase, String table){
	    boolean isOk = false;
	    tableDatabase.openDatabase(databasePath);
	    if (!tableDatabase.createTable(databasePath, table)) {
		ACDSLogger.error("UnqliteDbManager", "create table  failed!, we will reopen it when wanna to use " + table, null);
		ACDSContext.isDatabaseInService = false;
	    } else {
		isOk =  true;
	    }

	    return isOk;
	}
    
}
