/*
 * Buffers log maps as JSON rows in one SQLite table, capped at roughly 5000 rows, and lets a
 * caller drain them in batches. save hands each map to insertLog, on an IO coroutine when called
 * from the UI thread. Until a SlsDbHelper exists, maps wait in pendingQueue; initDb creates the
 * helper and replays the queue through save. query reads up to 100 rows, passes each to a
 * QueryResult listener, and deletes the rows the listener accepts by their time value. Each
 * database operation opens and then closes its own database handle.
 */
package com.milavan.wireless.components.statistics.sls.db

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.support.annotation.WorkerThread

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.utils.UIThreadUtil

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "LogCacheHelper"

/**
 * 数据存储的最大条数，超过后丢弃
 */
private const val MAX_CACHE_COUNT = 5000

/**
 * 每次查询的数量
 */
private const val QUERY_LIMIT = 100

class SlsLogCacheHelper {

    /**
     * Stays null until initDb succeeds; insertLog checks it to choose between queueing a map and
     * inserting it.
     */
    private var dbHelper: SlsDbHelper? = null

    private var isInit = AtomicBoolean(false)

    /**
     * Counts down the inserts left before the row count is checked again. It starts at 0, so the
     * first insert triggers a count. After countEntries sets it to 100, the next 100 inserts read
     * 100 down to 1 and skip the count, and the 101st reads 0 and counts again.
     */
    private val cacheCounter = AtomicInteger(0)

    private val isDestroyed = AtomicBoolean(false)

    /**
     * 等待队列，用于在数据表还没有初始化完成的时候，存储日志
     */
    private val pendingQueue = LinkedBlockingQueue<Map<String, String>>()

    @Synchronized
    private fun initDb() {
        if (isInit.get()) {
            MilavanLog.i(TAG, "current is init db ,ignore it")
            return
        }
        // The helper already exists, so only the queued maps still need writing.
        if (dbHelper != null) {
            MilavanLog.i(TAG, "current log db is not null,ignore it ")
            flushPending()
            return
        }
        try {
            isInit.set(true)
            dbHelper = SlsDbHelper(MilavanApplication.getInstance())
            MilavanLog.d(TAG, "db init complete")
            isInit.set(false)
            flushPending()
        } catch (e: Exception) {
            isInit.set(false)
            MilavanLog.e(TAG, "init db failed :" + e.message)
        }
    }

    /**
     * 将日志rank到数据库中
     */
    @Synchronized
    fun save(content: Map<String, String>) {
        // From the UI thread the row is written later on Dispatchers.IO and save returns at once;
        // from any other thread the insert finishes before save returns.
        if (UIThreadUtil.isOnUiThread()) {
            GlobalScope.launch(Dispatchers.IO) {
                insertLog(content)
            }
        } else {
            insertLog(content)
        }
    }

    private fun insertLog(map: Map<String, String>) {
        try {
            // Queued before initDb, because initDb drains pendingQueue once the helper exists and
            // so writes this map too.
            if (dbHelper == null) {
                pendingQueue.offer(map)
                initDb()
                return
            }
            dbHelper?.let {
                // A map is dropped only when a real count ran on this call and found more than
                // MAX_CACHE_COUNT rows.
                if (cacheCounter.getAndDecrement() <= 0 && countEntries(it) > MAX_CACHE_COUNT) {
                    MilavanLog.e(TAG, "current db cache count is more than limit")
                    return
                }
                val insertResult = insertRecord(it, map)
                MilavanLog.d(TAG, "insert log result:$insertResult")
            }
        } catch (e: Exception) {
            MilavanLog.e(TAG, "cache log error:" + e.message)
        }
    }

    /**
     * 查询表的数量
     */
    @Synchronized
    private fun countEntries(helper: SlsDbHelper): Long {
        val readableDatabase = helper.readableDatabase
        try {

            val currentTime = System.currentTimeMillis()
            val count = DatabaseUtils.queryNumEntries(readableDatabase, SlsLogEntity.TABLE_NAME)
            val costTime = System.currentTimeMillis() - currentTime
            MilavanLog.d(TAG, "current db count $count,costTime:$costTime")
            cacheCounter.set(100)
            return count
        } catch (e: Exception) {
            MilavanLog.e(TAG, "get count error:" + e.message)
            // The value exceeds MAX_CACHE_COUNT, so a failed count drops the insert. The counter
            // is not reset, so the next insert counts again.
            return Int.MAX_VALUE.toLong()
        } finally {
            readableDatabase.close()
        }
    }

    /**
     * 执行查询操作
     */
    @WorkerThread
    @Synchronized
    fun query(listener: QueryResult) {
        if (dbHelper == null) {
            MilavanLog.e(TAG, "sls db helper is null")
            listener.onQuery(null)
        }
        // With no helper the listener has already been given null, and this block is skipped.
        dbHelper?.let {
            val data = readLogs(it)
            val deleteList = ArrayList<String>()
            for (item in data) {
                // Returning true marks the row as handled; its time value is then used as the key
                // to delete it.
                if (listener.onQuery(item)) {
                    deleteList.add(item.time.toString())
                }
            }
            if (deleteList.size > 0) {
                val result = deleteByIds(it, deleteList)
                MilavanLog.d(TAG, "delete local db record :$result")
            }
        }
    }

    /**
     * 根据ids删除对应的数据
     */
    @Synchronized
    private fun deleteByIds(helper: SlsDbHelper, list: ArrayList<String>): Boolean {
        var db: SQLiteDatabase? = null
        try {
            db = helper.writableDatabase
            // Builds an IN list from the time values, so times 5 and 9 give "<time column> in ( 5,
            // 9 ) ". It is only called with a non-empty list.
            val condition = "${SlsLogEntity.COLUMN_TIME} in ( ${list.joinToString()} ) "
            MilavanLog.d(TAG, "delete condition is $condition")
            val affectedRows = db.delete(SlsLogEntity.TABLE_NAME, condition, null)
            return affectedRows > 0
        } catch (e: Exception) {
            MilavanLog.e(TAG, "delete log error :" + e.message)
            return false
        } finally {
            db?.close()
        }
    }

    @Synchronized
    private fun readLogs(helper: SlsDbHelper): ArrayList<SlsLogDbBean> {
        val logs = ArrayList<SlsLogDbBean>()
        var db: SQLiteDatabase? = null
        try {
            db = helper.readableDatabase
            // There is no ORDER BY, so SQLite decides which 100 rows are returned.
            val cursor = db.rawQuery("select * from " + SlsLogEntity.TABLE_NAME + " limit " + QUERY_LIMIT, null)
            cursor.moveToFirst()
            // An empty table gives a count of 0, so the loop does not run. If a read fails, the
            // rows read so far are still returned.
            for (i in 0 until cursor.count) {
                val time = cursor.getLong(cursor.getColumnIndex(SlsLogEntity.COLUMN_TIME))
                val content = cursor.getString(cursor.getColumnIndex(SlsLogEntity.COLUMN_CONTENT))
                logs.add(SlsLogDbBean(time, content))
                cursor.moveToNext()
            }
            cursor.close()
        } catch (e: Exception) {
            MilavanLog.e(TAG, "query db error:" + e.message)
        } finally {
            db?.close()
        }
        return logs
    }

    /**
     * 插入到数据库中
     */
    @Synchronized
    private fun insertRecord(helper: SlsDbHelper, map: Map<String, String>): Long {
        var db: SQLiteDatabase? = null
        try {
            val startTime = System.currentTimeMillis()
            db = helper.writableDatabase
            val values = ContentValues()
            // The System.nanoTime value doubles as the row key that deleteByIds matches on.
            values.put(SlsLogEntity.COLUMN_TIME, System.nanoTime())
            values.put(SlsLogEntity.COLUMN_CONTENT, JSON.toJSONString(map))
            val result = db.insert(SlsLogEntity.TABLE_NAME, null, values)
            val costTime = System.currentTimeMillis() - startTime
            MilavanLog.d(TAG, "insert log cost time:$costTime")
            return result
        } catch (e: Exception) {
            MilavanLog.e(TAG, "save log to db error:" + e.message)
        } finally {
            db?.close()
        }
        // -1 signals failure, the same value SQLiteDatabase.insert returns when it fails.
        return -1
    }

    /**
     * Drains the queue one map per recursive call, so the recursion depth grows with the queue
     * length. Each map goes back through save.
     */
    private fun flushPending() {
        if (pendingQueue.size > 0) {
            val poll = pendingQueue.poll()
            if (poll != null) {
                save(poll)
                flushPending()
            }
        }
    }

    fun destroy() {
        try {
            // Closes the helper but leaves dbHelper set.
            dbHelper?.close()
        } catch (e: Exception) {
            MilavanLog.e(TAG, "close log db error:" + e.message)
        }
    }

    interface QueryResult {

        /**
         * Receives null when no helper exists; return true to have the given record deleted.
         */
        fun onQuery(result: SlsLogDbBean?): Boolean
    }

    companion object {

        /**
         * Process-wide instance, created on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SlsLogCacheHelper()
        }
    }

}
