/*
 * Buffers analytics logs in memory and moves them to the SQLite store in batches on a dedicated
 * background thread. addLog appends to the cache and schedules a flush message on the handler:
 * immediately once 100 logs are cached, otherwise after 5 seconds. flush snapshots and empties the
 * cache, then hands the batch to the store. getLogs and deleteLogs go straight to the store, and
 * getLogs flushes first on the caller's thread so cached logs are included.
 */
package com.ut.store;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ut.mini.base.UTMCStatConfig;
import com.ut.mini.log.UTMCLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供UT日志的缓存管理类，日志先缓存在内存中，再通过Sqlite写入数据库
 */
public class UTLogStoreMgr {
    /**
     * 单例
     */
    private static UTLogStoreMgr instance;
    private static final String TAG;

    static {
        TAG = UTLogStoreMgr.class.getSimpleName();
    }

    /**
     * The list is thread-safe, but flush still locks it so that taking the snapshot and clearing
     * happen as one step, with no add slipping in between.
     */
    private List<UTLog> cache;
    private IUTLogStore logStore;
    HandlerThread mHandlerThread;
    Handler handler;

    Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            flush();
        }

    };
    private static final int MSG_FLUSH = 100;

    private UTLogStoreMgr() {
        cache = new CopyOnWriteArrayList<UTLog>();
        logStore = new UTLogSqliteStore(UTMCStatConfig.getInstance().getContext());
        mHandlerThread = new HandlerThread("log stroe");
        mHandlerThread.start();

        handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FLUSH) {
                    flush();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 获取当前UTLogStoreMgr实例
     */
    public synchronized static UTLogStoreMgr getInstance() {
        if (instance == null) {
            instance = new UTLogStoreMgr();
        }
        return instance;
    }

    /**
     * 添加缓存的UTLog对象，先插入内存缓存，缓存达到100条时立即写入数据库，否则5秒后写入
     *
     * @param log UTLog对象，用于添加到缓存
     */
    public void addLog(UTLog log) {
        if (UTMCLogger.isDebug()) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("[add] eventId:");
            localStringBuilder.append(log.eventId);
            UTMCLogger.debug(1, TAG, localStringBuilder.toString());
        }

        // Overwrites any caller-set time with the current epoch milliseconds as a string, the
        // value the store sorts and trims on.
        log.time = (System.currentTimeMillis() + "");
        synchronized (cache) {
            cache.add(log);
        }
        // At 100 logs the pending delayed message is replaced by an immediate one. Otherwise only
        // the first log of a quiet period schedules a flush; for example, 40 logs added within 5
        // seconds cause a single flush.
        if (cache.size() >= 100) {
            handler.removeMessages(MSG_FLUSH);
            handler.sendEmptyMessage(MSG_FLUSH);
        } else if (!handler.hasMessages(MSG_FLUSH)) {
            handler.sendEmptyMessageDelayed(MSG_FLUSH, 5000);
        }
    }

    public boolean deleteLogs(List<UTLog> logs) {
        if (UTMCLogger.isDebug()) {
            UTMCLogger.debug(1, TAG, "[delete] logs.size():"
                    + logs.size());
        }

        return logStore.deleteLogs(logs);
    }

    public List<UTLog> getLogs(int maxCount) {
        if (UTMCLogger.isDebug()) {
            UTMCLogger.debug(1, TAG, "[get] maxCount:" + maxCount);
        }
        flush();
        return logStore.getLogs(maxCount);
    }

    /**
     * 将内存缓存中的日志写入数据库，并清空缓存
     */
    public void flush() {
        List<UTLog> flushLogs = null;
        synchronized (cache) {
            if (cache.size() > 0) {
                flushLogs = new ArrayList<UTLog>(cache);
                cache.clear();
            }
        }

        if (flushLogs != null && flushLogs.size() > 0) {
            // The database write happens outside the cache lock, so addLog callers are not blocked
            // while it runs.
            logStore.addLogs(flushLogs);
        }
    }
}
