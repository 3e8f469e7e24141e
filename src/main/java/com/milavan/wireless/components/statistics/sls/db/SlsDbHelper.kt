/*
 * Opens the SQLite database that caches sls log rows and creates its one table from SlsLogSql on
 * first open. Any version change, up or down, drops that table and builds it again, so cached rows
 * are lost on a version change. Schema errors go to TryCatchExceptionHandler and the log, then are
 * swallowed, so opening the database does not throw from these callbacks.
 */
package com.milavan.wireless.components.statistics.sls.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler

private const val TAG = "SlsDbHelper"

/**
 * sls 缓存log
 */
class SlsDbHelper(context: Context) : SQLiteOpenHelper(
    context, DATABASE_NAME, null, DATABASE_VERSION
) {

    companion object {
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "sls_log_cache.db"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        MilavanLog.i(TAG, "sls db created")
        try {
            // With a null db the safe call skips the statement, and only the log line above runs.
            db?.execSQL(SlsLogSql.SQL_CREATE_ENTRIES)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/statistics/sls/db/SlsDbHelper", "", "onCreate", 0)
            MilavanLog.e(TAG, "create db error :${e.message}")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        try {
            MilavanLog.i(TAG, "start to upgrade db,old:${oldVersion},new :$newVersion")
            // The drop comes first because the plain CREATE TABLE in onCreate would fail if the
            // table still existed.
            db?.execSQL(SlsLogSql.SQL_DROP_ENTRIES)
            onCreate(db)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/components/statistics/sls/db/SlsDbHelper", "", "onUpgrade", 0)
            MilavanLog.e(TAG, "upgrade failed:${e.message}")
        }
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        MilavanLog.i(TAG, "start to downgrade old:$oldVersion,new:$newVersion")
        // A downgrade takes the same drop-and-recreate path instead of the SQLiteOpenHelper
        // default, which throws.
        onUpgrade(db, oldVersion, newVersion)
    }
}
