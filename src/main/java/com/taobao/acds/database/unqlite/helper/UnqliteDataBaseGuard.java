/*
 * Checks that the Unqlite database can be opened and its config table created. If that fails it
 * deletes the database file and retries once. Separately, it wipes the Unqlite and SQLite database
 * files once per SDK version change. checkDataBase opens the shared UnqliteDatabase instance at
 * the path from UnqliteDbUtil, and any Throwable marks ACDSContext.isDatabaseInService false.
 * clearDBWhenUpdate reads a remote switch and a locally stored last-cleaned version through
 * ConfigAdapter, and records the current version after deleting.
 */
package com.taobao.acds.database.unqlite.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.database.IDatabase;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.utils.BeanFactory;

import java.io.File;

/**
 *  Unqlite Database Guard
 *
 */
public class UnqliteDataBaseGuard {

	public static boolean checkDataBase(Context context){
		// Defaults to allowing one delete-and-recreate retry.
		return checkDataBase(context, true);
	}

	/**
	 * Check whether the database is available, if not found, we will recreate it!!
	 *
	 * @param context
	 * @param allowTryCreate
	 * @return
	 */
	public static boolean checkDataBase(Context context, boolean allowTryCreate) {
		boolean isOk = false;
		String databasePath = UnqliteDbUtil.getDatabasePath(context);
		IDatabase<String, String> tableDatabase = UnqliteDatabase.getInstance(context);
		try {
			tableDatabase.openDatabase(databasePath);
			if (!tableDatabase.createTable(databasePath, UnqliteDbUtil.CONFIG_TABLE)) {
				Log.v("UnqliteDataBaseGuard", "create table failed!, we will reopen it when wanna to use");
				try{
					File file = new File(databasePath);
					if(file.exists()){
					    file.delete();
					}
				}catch(Exception e){
					final LoggerAdapter logger = BeanFactory.getInstance(LoggerAdapter.class);
					logger.loge("DB", " del file ", e);
				}
				if(allowTryCreate){
					// Passing false caps recursion at one extra attempt; that attempt still
					// deletes the file if createTable fails, then returns false.
					isOk = checkDataBase(context, false);
				}else{
					isOk = false;
				}

			}else{
				Log.v("UnqliteDataBaseGuard", "create table success!, we will reopen it when wanna to use");
				isOk = true;
			}

		} catch (Throwable t) {
			// Any Throwable leaves isOk false and takes the database out of service; it is not
			// rethrown, so callers see only the false result.
			ACDSContext.isDatabaseInService = false;
		}
		return isOk;
	}

	/**
	 * ACDS更新后需要清理一下ACDS数据库，以免因兼容性等问题造成异常
	 *
	 * @param context
	 */
	public static void clearDBWhenUpdate(Context context) {

	    ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);

	    // Without a ConfigAdapter bean neither the switch nor the stored version can be read, so
	    // nothing is deleted.
	    if(configAdapter == null){
		return;
	    }

	    String switchControl = configAdapter.getRemoteServerConfig("clear_db_when_update");
	    // Only the exact string "false" disables cleanup; null or any other value lets it proceed.
	    if(switchControl != null && "false".equals(switchControl)){
		return;
	    }

	    // Example: stored "1.0" and current sdkVersion "1.1" deletes both files and stores "1.1",
	    // so the next call finds them equal and skips.
	    String oldVersion = configAdapter.getLocalFileConfig("last_clean_version");
	    // SDK版本有升级或者第一次升级则一次性清理数据
	    if(TextUtils.isEmpty(oldVersion) || !ACDSBizConfiguration.getInstance().sdkVersion.equals(oldVersion)){

		String dbFile = UnqliteDbUtil.getDatabasePath(context);
		String oldDbFile = SqliteDatabase.getDBPath(context);

		deleteFile(dbFile);
		deleteFile(oldDbFile);
		// deleteFile swallows its errors, so the version is recorded even if a delete did not
		// happen, and cleanup is not retried for this version.
		configAdapter.updateLocalFileConfig("last_clean_version", ACDSBizConfiguration.getInstance().sdkVersion);
	    }
	}


	/**
	 * Removes the file if present; exceptions are logged under tag "DB" and not propagated.
	 */
	private static void deleteFile(String path){
		try{
			File file = new File(path);
		    if(file.exists()){
			file.delete();
		    }
		}catch(Exception e){
			final LoggerAdapter logger = BeanFactory.getInstance(LoggerAdapter.class);
			logger.loge("DB", " del file ", e);
		}
	}
}
