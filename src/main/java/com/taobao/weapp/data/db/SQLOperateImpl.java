/*
 * Keeps cache entries in the SQLite table "cacheTable" through a DBOpenHelper, with each entry
 * found by the pair of its key and bizType. add first deletes any row with the same pair and then
 * inserts, so repeated adds leave a single row for that pair, while updata rewrites matching rows
 * in place and never inserts. queryAll and findByKey both turn rows into items through
 * fromCursorToItem and close their cursors in finally blocks. A shared instance is built when the
 * class initializes.
 */
package com.taobao.weapp.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.weapp.WeAppConfig;

import java.util.ArrayList;
import java.util.List;

public class SQLOperateImpl implements SQLOperate {

	private DBOpenHelper dbOpenHelper;

	/**
	 * Created during class initialization from whatever WeAppConfig.getCurrentApplication()
	 * returns at that moment, and handed out by getSqlOperateImpl.
	 */
	private static SQLOperateImpl instance = new SQLOperateImpl(WeAppConfig.getCurrentApplication());

	public SQLOperateImpl(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	public static SQLOperateImpl getSqlOperateImpl() {
		return instance;
	}

	@Override
	public void add(DBResultItem item) {
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
		// 先删除以前的缓存 出现相同bizType和相同key的item
		delete(item.getKey(), item.getBizType());
		ContentValues values = new ContentValues();
		values.put("key", item.getKey());
		values.put("value", item.getValue());
		values.put("bizType", item.getBizType());
		values.put("verify", item.getVerify());

		sqLiteDatabase.insert("cacheTable", null, values);
	}

	@Override
	public void delete(String key, String bizType) {
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
		// Every row matching both key and bizType is removed, and a pair with no rows removes
		// nothing.
		sqLiteDatabase.delete("cacheTable", "key=? and bizType=?",
				new String[] { key, bizType });
	}

	@Override
	public void updata(DBResultItem item) {
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", Integer.valueOf(item.getId()));
		values.put("key", item.getKey());
		values.put("value", item.getValue());
		values.put("verify", item.getVerify());
		values.put("bizType", item.getBizType());

		// Only rows whose key and bizType match the item get the five values, and if none match
		// the call writes nothing at all.
		sqLiteDatabase.update("cacheTable", values, "key=? and bizType=?",
				new String[] { item.getKey(), item.getBizType() });
	}

	@Override
	public List<DBResultItem> queryAll() {
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		List<DBResultItem> resultItems = null;

		try {
			// All columns of every row are read, with no filter or ordering.
			cursor = sqLiteDatabase.query("cacheTable", null, null, null, null, null, null);
			if (cursor != null) {
				resultItems = new ArrayList<DBResultItem>();
				while (cursor.moveToNext()) {
					DBResultItem item = fromCursorToItem(cursor);
					if (item != null) {
						resultItems.add(item);
					}
				}
			}
		} catch (Exception e) {
			// 查询失败时返回已读取到的结果
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Null when the cursor was null or the query threw, and an empty list when the table has
		// no rows.
		return resultItems;
	}

	@Override
	public DBResultItem findByKey(String key, String bizType) {
		DBResultItem resultItem = null;
		Cursor cursor = null;
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
		try {
			cursor = sqLiteDatabase.query("cacheTable", null, "key=? and bizType=?",
					new String[] { key, bizType }, null, null, null);

			// Only the first matching row is used, and no match leaves the result null.
			if (cursor != null && cursor.moveToFirst()) {
				resultItem = fromCursorToItem(cursor);
			}
		} catch (Exception e) {
			// Returning here still runs the finally block, so the cursor is closed.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultItem;
	}

	/**
	 * Columns are looked up by name on the cursor's current row, and bizType is not read onto the
	 * item.
	 */
	public DBResultItem fromCursorToItem(Cursor cursor) {
		if (cursor == null)
			return null;

		int id = cursor.getInt(cursor.getColumnIndex("id"));
		String key = cursor.getString(cursor.getColumnIndex("key"));
		String value = cursor.getString(cursor.getColumnIndex("value"));
		String verify = cursor.getString(cursor.getColumnIndex("verify"));
		DBResultItem dbResultItem = new DBResultItem();
		dbResultItem.setId(id);
		dbResultItem.setKey(key);
		dbResultItem.setValue(value);
		dbResultItem.setVerify(verify);
		return dbResultItem;
	}

	@Override
	public void close() {
		if (dbOpenHelper != null) {
			dbOpenHelper.close();
		}
	}

}
