/*
 * Implements IDatabase as an eagerly created singleton in which every operation does nothing.
 * openDatabase, closeDatabase, createTable and rebuildTable return false, executeScriptSync
 * returns DbProcessResult.FAIL_RESULT, and executeScript never calls its callback.
 */
package com.taobao.acds.database.unqlite.helper;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.IScriptCallback;

/**
 * Stub database for SD card storage; every operation reports failure.
 */
public class UnqliteSdDatabase implements IDatabase<String, String>{
	
	private static UnqliteSdDatabase database = new UnqliteSdDatabase();
	
	public synchronized static UnqliteSdDatabase getInstance(){
		return database;
	}
	
	/**
	 * Private, so the eagerly built field is the only instance.
	 */
	private UnqliteSdDatabase(){
		
	}
	
	@Override
	public boolean openDatabase(String dbPath) {
		return false;
	}

	@Override
	public boolean closeDatabase(String dbPath) {
		return false;
	}

	/**
	 * Returns without invoking the callback, so a caller waiting on it receives no result at all.
	 */
	@Override
	public void executeScript(String dbPath, int functionType, String script,
			int timeOut, IScriptCallback callback) {
		
	}

	@Override
	public DbProcessResult executeScriptSync(String dbPath, int functionType,
			String script, int timeOut) {

		return DbProcessResult.FAIL_RESULT;
	}

	@Override
	public boolean createTable(String dbPath, String tableName) {
		return false;
	}
	
	@Override
	public boolean rebuildTable(String dbPath, String tableName) {
		return false;
	}
	

}
