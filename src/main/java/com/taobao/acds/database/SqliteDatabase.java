/*
 * Lazy singleton that wraps native SQLite calls and turns the native library's callback-based
 * script runs into blocking calls. executeScriptSync takes a callback id, wraps the native call in
 * a SyncJob, and getAsyncValue registers a SqliteSyncScriptCallback under that id in callbackMap
 * before waiting on callWithTimeout. Results come back through nativeCallback, which removes the
 * entry by id and passes it the code and text. getInstance opens the database on first use, and
 * isDatabaseOpen then decides whether any script may run.
 */
package com.taobao.acds.database;

import android.content.Context;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.database.sqlite.SqliteSyncScriptCallback;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.acds.utils.SyncJob;

import java.util.Hashtable;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sqlite数据库类，用于Sqlite数据库执行操作的封装
 */
public class SqliteDatabase {
    /**
     * Set once in getInstance from the cache path; it is null if ACDSContext.context was null at
     * that time.
     */
    public String DB_PATH;

    private static SqliteDatabase sqliteDatabase;

    /**
     * Static and written only by getInstance; while false, executeScriptSync returns code -105
     * without calling native code.
     */
    private static boolean isDatabaseOpen = false;

    /**
     * 当前生效的callback id编号
     */
    private AtomicInteger currentCallbackId = new AtomicInteger(0);

    /**
     * 保存的所有callback列表
     */
    private Hashtable<Integer, IScriptCallback> callbackMap = new Hashtable<Integer, IScriptCallback>();

    /**
     * 打开数据库
     *
     * @param path
     * @return
     */
    public native int openDatabase(String path);

    public native int update(long userId, String sql);

    public native long query(long userId, String sql);

    public native long open(String path);

    /**
     * 关闭数据库中的所有打开数据库，与openDatabase相对应
     *
     * @param path
     * @return
     */
    public native int closeDatabase(String path);

    public native int close(long userId);

    /**
     * executeScriptSync passes "nativeCallback" as callbackName and the callback id as index;
     * updateSql below receives the same pair.
     */
    public native int querySql(String dbPath, String tql, int isSynchronous, String callbackName, int index);

    public native int updateSql(String dbPath, int isSynchronous, String tql, int transaction, String callbackName, int index);

    public native int vmArray(long userId);

    public native int vmRelease(long userId);

    /**
     * 判断table是否存在
     *
     * @param tableName
     * @return
     */
    public native int tableExist(long userId, String tableName);

    /**
     * Private, so getInstance is the only way to obtain the object and the database is opened
     * once.
     */
    private SqliteDatabase() {

    }

    /**
     * Synchronized so concurrent first calls create one instance and call openDatabase once; a
     * failed open is kept and not retried on later calls.
     */
    public static synchronized SqliteDatabase getInstance() {
        if (sqliteDatabase == null) {
            sqliteDatabase = new SqliteDatabase();
            sqliteDatabase.DB_PATH = getDBPath(ACDSContext.context);

            //打开acds.sqlite数据库
            int handle = sqliteDatabase.openDatabase(sqliteDatabase.DB_PATH);
            // 0成功 其余失败
            isDatabaseOpen = (handle == 0);
            if (!isDatabaseOpen) {
                ACDSMonitor.monitorUndegree("dDbi", "sql");
            }
        }
        return sqliteDatabase;
    }

    /**
     * 获取Sqlite db路径
     *
     * @param context
     * @return
     */
    public static String getDBPath(Context context) {
        return PathUtils.getDatabasePath(context, "acds.sqlite");
    }


    /**
     * 同步执行脚本
     *
     * @param scriptContent script的内容
     * @return 执行的结果
     */
    public SqliteResult executeScriptSync(final boolean isRead, final String scriptContent){
        //数据库没有打开，直接返回
        if (!isDatabaseOpen) {
            return new SqliteResult(-105);
        } else {
            // Passes 0 as j, which becomes updateSql's isSynchronous argument for writes; reads
            // always pass 1 to querySql.
            return executeScriptSync(isRead,scriptContent, 0);
        }
    }

    /**
     * 同步执行脚本
     *
     * @param scriptContent script的内容
     * @return 执行的结果
     */
    public synchronized SqliteResult executeScriptSync(final boolean isRead, final String scriptContent, final int j) {

        // The id is taken before the job is built, so the native call and the registered callback
        // share the same number.
        final int nextCallbackId = getNextCallbackId();
        long threadId = Thread.currentThread().getId();

        ACDSLogger.debug("ACDS.Sqlite", "1）start callback id is {} ", nextCallbackId, threadId);

        // execute only starts the native call; the result reaches the job later through
        // nativeCallback and the registered SqliteSyncScriptCallback.
        SyncJob syncJob = new SyncJob(){
            @Override
            public void execute() {
                if(isRead) {
                    querySql(DB_PATH, scriptContent, 1, "nativeCallback", nextCallbackId);
                }
                else {
                    ACDSLogger.debug("ACDS.Sqlite", "2）prepare to do callback id is {} return value ", nextCallbackId);
                    long returnValue = updateSql(DB_PATH, j, scriptContent, 0, "nativeCallback", nextCallbackId);
                    ACDSLogger.debug("ACDS.Sqlite", "3）dong callback id is {} return value ", nextCallbackId, returnValue);
                }
            }
        };

        SqliteResult result = (SqliteResult) getAsyncValue(nextCallbackId, syncJob);
        // Failures go to the monitor, except code -100 on a script starting with "SELECT 1 FROM",
        // which is the form isTableExist sends, so those probes are not reported.
        if (!result.isSuccess() && !(result.code == -100 && scriptContent.startsWith(
            "SELECT 1 FROM"))) {
          ACDSMonitor.monitorUndegree("dDbo", "sql:"+result.code+","+result.msg+","+scriptContent);
        }
        ACDSLogger.debug("ACDS.Sqlite", "4）end callback id is {}", nextCallbackId);
        return result;
    }

    /**
     * 生成同步返回值结果集
     *
     * @param callbackId 执行脚本的回调ID
     * @param syncJob    执行脚本的工作者
     * @return 同步到异步的结果集
     */
    private SqliteResult getAsyncValue(int callbackId, SyncJob syncJob) {
        // Registered before the job starts, so a callback that arrives while the native call is
        // still running finds its entry.
        callbackMap.put(callbackId, new SqliteSyncScriptCallback(syncJob));
        SqliteResult res = null;
        try {
            res = (SqliteResult) syncJob.callWithTimeout();
            // A null result becomes SqliteResult.FAIL, so callers always get a non-null result.
            if (res == null) {
                res = SqliteResult.FAIL;
            }
        } catch (TimeoutException e) {
            ACDSLogger.error("DB.executeScript", "callbackId:" + callbackId + " execute script timeout", e);
            // A timeout maps to code -106 and any other exception to -107, with the exception
            // message as the message.
            res = new SqliteResult(-106, "", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = new SqliteResult(-107, "", e.getMessage());
        }
        return res;
    }

    /**
     * 获取当前的CallbackID + 1
     *
     * @return 自增长后的值
     */
    protected int getNextCallbackId() {
        // Ids wrap at 30000; for example a counter value of 30001 gives id 1, so an id comes back
        // after 30000 calls, and a later put under that id replaces any entry still in the map.
        return currentCallbackId.getAndIncrement() % 30000;
    }

    /**
     * 该接口要保持public状态，可通过反射调用
     *
     * @param callbackId
     * @param resultCode
     * @param resultText
     */
    public void nativeCallback(int callbackId, int resultCode, String resultText) {
        try {
            ACDSLogger.debug("acds.sqlite", "callbackId:" + callbackId
                    + ", result:" + resultCode
                    + ", string:" + resultText);

            // Removing rather than reading makes each registered callback fire at most once; an id
            // with no entry is ignored.
            IScriptCallback call = callbackMap.remove(callbackId);
            if (call != null) {
                call.onResult(resultCode, resultText);
            }
        } catch (Throwable e) {
            // Every Throwable is caught and logged, so nothing propagates back into the native
            // caller.
            BeanFactory.getInstance(LoggerAdapter.class).loge("DB", " nativeCallback ", e);
        }
    }

    /**
     * 判断acds.sqlite中是否存在该表
     *
     * @param tableName
     * @return
     */
    public boolean isTableExist(String tableName) {
        SqliteResult res = executeScriptSync(true, "SELECT 1 FROM " + tableName + ";");

        // Any code of 0 or above counts as the table existing; any negative code, including -105
        // when the database is not open, counts as absent.
        return (res.code >= 0);
    }
}
