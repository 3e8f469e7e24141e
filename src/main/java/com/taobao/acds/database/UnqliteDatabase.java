/*
 * Bridges Java to a native UnQLite store. getInstance loads the native library once and opens the
 * database file at the path from UnqliteDbUtil; if the service flag is off or opening throws, it
 * hands out a stub whose methods return false or null instead. Scripts go to executeUnqliteScript
 * together with a callback id and the method name nativeCallback, and the matching IScriptCallback
 * waits in callbackMap until nativeCallback removes it and fires it. executeScriptSync wraps this
 * in a SyncJob and waits through callWithTimeout, and createTable and rebuildTable build Jx9
 * scripts that run on that synchronous path.
 */
package com.taobao.acds.database;

import android.content.Context;
import android.util.Log;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.database.unqlite.helper.UnqliteDbUtil;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;
import com.taobao.acds.utils.SyncJob;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class UnqliteDatabase implements IDatabase<String, String>{

    public static final String LIB_NAME        = "unqlite-database";
    /** Read Only mode.Meaning a database is opened for read-only access. */
    private static final int   UNQLITE_OPEN_READONLY  = 0x00000001; 
    /** 读写模式 */
    private static final int   UNQLITE_OPEN_READWRITE = 0x00000002;
    /** Create mode. Meaning if this flag is defined the database will created if not exists. */
    private static final int   UNQLITE_OPEN_CREATE    = 0x00000004;
    /** Exclusive mode. If the database already exists, this flag makes unqlite_open() fail.*/
    private static final int    UNQLITE_OPEN_EXCLUSIVE = 0x00000008;
    /** In-memory Database.When this flag is set, a private and temporary in-memory database is created. 
     * Since an in-memory database is volatile, applications should not record data to be persisted in the in-memory database.
     */
    private static final int    UNQLITE_OPEN_IN_MEMORY =	0x00000080;
    /** Read-Only memory mapped mode. Meaning the disk image of the database is read-only (UnQLite implementations should try to mmap() the database file in RDONLY mode). */
    private static final int    UNQLITE_OPEN_MMAP      = 0x00000100;
    /** TempDB mode. */  
    private static final int    UNQLITE_OPEN_TEMP_DB   = 0x00000010;
    /** No-Mutex mode. */  
    private static final int    UNQLITE_OPEN_NOMUTEX   = 0x00000020;
    /** Omit journaling mode. */  
    private static final int    UNQLITE_OPEN_OMIT_JOURNALING =  0x00000040;

    private static final String LOG_TAG = "Database";
    
    /**
     * Static and shared by all instances, it starts as a result built from null. executeScriptSync
     * replaces it only when a synchronous script fails and its text contains "cybertron", so it
     * holds the latest failure of that kind.
     */
    public static DbProcessResult lastDBErrorResult = new DbProcessResult(null);

    /**
     * Shared counter for callback ids; getAndIncrement keeps allocation atomic even if
     * getNextCallbackId is called outside the instance lock.
     */
    private AtomicInteger currentCallbackId = new AtomicInteger(0);

    /**
     * Process-wide singleton built lazily by getInstance; it holds either a real UnqliteDatabase
     * or the stub from getErrorUnqlite.
     */
    private static IDatabase database = null;
    
    /**
     * Pending callbacks keyed by callback id, added by executeScript and executeScriptSync and
     * removed by nativeCallback. Hashtable synchronizes each call, so nativeCallback, which is not
     * synchronized, can remove entries while another thread holds this object's lock.
     */
    private Hashtable<Integer, IScriptCallback> callbackMap = new Hashtable<Integer, IScriptCallback>();
    
    //open的db列表.
    private HashSet<String> openedDB = new HashSet<String>();
    
    /**
     * Static synchronized, so only one thread builds the singleton, and later calls return the
     * stored instance without loading or opening again. A false return from openDatabase keeps the
     * real instance; only a thrown Throwable swaps in the stub.
     */
    public static synchronized IDatabase getInstance(Context context) {
        /**
         * load so.
         */
        if(null == database) {
            // Runs before openDatabase so the native methods it calls can be bound, and it is
            // called even when the service flag is off.
            Soloader.loadSo(context);
            if (ACDSContext.isDatabaseInService) {
                database = new UnqliteDatabase();
                String path =  UnqliteDbUtil.getDatabasePath(context);
                
                try {
                    database.openDatabase(path);
                } catch(Throwable e) {
                    database = getErrorUnqlite();
                }
            } else {
                database = getErrorUnqlite();
            }
        }
        return database;
    }
    
    /**
     * Fallback used when the native store cannot be used: after reporting through ACDSMonitor it
     * returns an object whose operations do nothing. Open, close and the table calls return false
     * and executeScriptSync returns null, so callers holding this instance must handle a null
     * result.
     */
    private static IDatabase<String, String> getErrorUnqlite() {
        //库加载失败或无法使用
        ACDSMonitor.monitorUndegree("dDbi", "unq");
        
        IDatabase<String, String> errorDb = new IDatabase<String, String>() {
            @Override
            public DbProcessResult executeScriptSync(String dbPath, int flag,String queryStr, int timeout) {
                return null;
            }
            @Override
            public boolean openDatabase(String dbPath) {
                return false;
            }
            @Override
            public boolean closeDatabase(String dbPath) {
                return false;
            }
            @Override
            public void executeScript(String dbpath, int flag, String queryStr,int timeout, IScriptCallback callback) {}
            @Override
            public boolean createTable(String dbPath, String dataId) {
                return false;
            }
            @Override
            public boolean rebuildTable(String dbPath, String dataId) {
                return false;
            }
        };
        
        return errorDb;
    }
    
    @SuppressWarnings("unused")
    private String getStackTrace(){
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        if(stackElements!=null){
           for(StackTraceElement stackElement:stackElements){
             sb.append(stackElement.toString());
             sb.append("\r\n");
           }
        }
       return sb.toString();
    }

    // open的db只需要调一次就好了.
    @Override
    public synchronized boolean openDatabase(String dbPath) {
        //若db未open过才需要执行open，否则直接返回true.
        if(!openedDB.contains(dbPath)){
            Log.v("DB.executeScriptSync", "try to open db " + dbPath);
            // Flags are READWRITE | CREATE | MMAP, i.e. 0x2 | 0x4 | 0x100 = 0x106, so a missing
            // file is created. Only a successful open is recorded in openedDB, so a failed path
            // goes to the native side again on the next call, while a recorded path returns true
            // at once.
            boolean openResult = this.openUnqliteDatabase(dbPath, UNQLITE_OPEN_READWRITE | UNQLITE_OPEN_CREATE | UNQLITE_OPEN_MMAP);
            if(openResult){
                openedDB.add(dbPath);
                //对DB加密.
                if(configEncryptEnableUnqliteDatabase(dbPath, true)){
                    Log.v("DB.executeScriptSync", "encrypt db success");
                    // The secret is set only after enabling encryption succeeds; either way the
                    // path stays in openedDB and the method returns the open result.
                    configEncryptSecretUnqliteDatabase(dbPath, "DB_SECRET_PLACEHOLDER");
                }else{
                    Log.v("DB.executeScriptSync", "encrypt db failed");
                }
            }else{
                Log.v("DB.executeScriptSync", "open db failed");
            }
            return openResult;
        }

        return true;
    }

    @Override
    public synchronized boolean closeDatabase(String dbPath) {
        // A path is dropped from openedDB only when the native close succeeds, so a failed close
        // can be retried; a path never opened here reports true without any native call.
        if(openedDB.contains(dbPath)){
            boolean result = this.closeUnqliteDatabase(dbPath);
            if(result){
                openedDB.remove(dbPath);
            }
            return result;
        }else{
            return true;
        }
    }
    
    protected int getNextCallbackId(){
        // Ids run 0 to 29999 and then repeat: the first call gets 0, and the 30001st gets 30000 %
        // 30000 = 0 again.
        int id = currentCallbackId.getAndIncrement()%30000;
        return id;
    }
    
    @Override
    public synchronized void executeScript(String dbPath, int flag, String queryStr, int timeout, IScriptCallback callback) {
        int callbackId = getNextCallbackId();
        // The callback is registered before the native call so that a result delivered during
        // executeUnqliteScript already finds it in the map.
        callbackMap.put(callbackId, callback);
        try {
            // Exceptions are logged and not rethrown, so the caller learns of the outcome only
            // through its callback.
            executeUnqliteScript(dbPath, flag, queryStr, timeout, "nativeCallback", callbackId);
        } catch (Exception e) {
            LoggerAdapter logger = BeanFactory.getInstance(LoggerAdapter.class);
            logger.loge("DB", " executeUnqliteScript ", e);
        }
    }
    
    /**
     * Holds the instance lock for the whole wait, so open, close, executeScript and other
     * synchronous scripts from other threads queue behind it. nativeCallback is not synchronized
     * and can still deliver the result; the timeout argument is passed on to the native call.
     */
    @Override
    public synchronized DbProcessResult executeScriptSync(String dbPath, int flag, final String queryStr, final int timeout) {
        final int callbackId = getNextCallbackId();
        final String databaseName = dbPath;
        final int rwFlag = flag;
        final int priority = timeout;
        // The native call is wrapped in the job rather than made here, and the callback is put in
        // callbackMap before getDbProcessResult calls callWithTimeout.
        SyncJob<DbProcessResult> syncJob = new SyncJob<DbProcessResult>() {
            @Override
            public void execute() {
                executeUnqliteScript(databaseName, rwFlag, queryStr, priority, "nativeCallback", callbackId);
            }
        };

        // SyncScriptCallback gets the same id and the job, which ties the native result for that
        // id to this waiting call.
        IScriptCallback callback = new SyncScriptCallback(callbackId, syncJob);
        callbackMap.put(callbackId, callback);
        DbProcessResult dbProcessResult = getDbProcessResult(callbackId, syncJob);
        
        // Failed results are reported to ACDSMonitor with code, message and the full script text.
        if(!dbProcessResult.success){
            ACDSMonitor.monitorUndegree("dDbo", "uql:" + dbProcessResult.code + "," + dbProcessResult.msg + "," + queryStr);
            if(queryStr.contains("cybertron")){
                lastDBErrorResult = dbProcessResult;
            }
        }
        return dbProcessResult;
    }

    /**
     * Replaces a missing outcome: a null from callWithTimeout becomes FAIL_RESULT, a
     * TimeoutException becomes TIMEOUT_RESULT, and any other Exception becomes FAIL_RESULT.
     */
    private DbProcessResult getDbProcessResult(int callbackId, SyncJob<DbProcessResult> syncJob) {
        DbProcessResult dbProcessResult;
        try {
            dbProcessResult = syncJob.callWithTimeout();
            
            if(null == dbProcessResult){
                dbProcessResult = DbProcessResult.FAIL_RESULT;//没有拿到回调结果
            }
        } catch (TimeoutException e) {
            ACDSLogger.error("DB.executeScript", "callbackId:" + callbackId + " execute script timeout" ,e);
            dbProcessResult = DbProcessResult.TIMEOUT_RESULT;
        } catch (Exception e) {
            e.printStackTrace();
            dbProcessResult = DbProcessResult.FAIL_RESULT;
        }
        return dbProcessResult;
    }
    
    /**
     * Serves both async and sync calls; its name is the callbackMethodName passed to
     * executeUnqliteScript. remove makes each registration fire at most once, an unknown or
     * already used id is ignored, and any Throwable from the callback is logged instead of
     * propagating.
     */
    public void nativeCallback(int callbackId, int code, String value){
        try {
            IScriptCallback callback = callbackMap.remove(callbackId);
            if(callback != null){
                callback.onResult(code, value);
            }
        } catch (Throwable e) {
            LoggerAdapter logger = BeanFactory.getInstance(LoggerAdapter.class);
            logger.loge("DB", " nativeCallback ", e);
        }
    }

    /**
     * Runs a Jx9 script that first defines $successCallback and $failedCallback, which print a
     * result object and then JX9_EOF. The five %s slots take the two functions, the collection
     * name, and the name twice in the messages. An existing collection counts as success without
     * being touched, so repeated calls are harmless. A failed db_create reports code '0' with
     * db_errlog(), and the method returns only the success flag of the synchronous result.
     */
    @Override
    public synchronized boolean createTable(String dbPath, String dataId) {
        //创建脚本
        String createScriptTpl = 
                "%s;"+ 
                "%s;"+
                "$db_name = '%s';"
                + "if (!db_exists($db_name)) {"
                    + "    if(!db_create($db_name)){"
                    + "        $failedCallback('0', db_errlog());"
                    + "        return;"
                    + "    } else {"
                    + "        db_commit();" +
                    "        $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', '');" +
                    "     }"
                + "} else {"
                + "    $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', '');"
                + "}";
        
        String successFunc =
                "$successCallback = function (string $code, string $msg, string $value) { "+
                "print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedFunc =
                "$failedCallback = function (string $code, string $msg) { "+
                "print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";
        
        String createScript = String.format(createScriptTpl, successFunc, failedFunc, dataId, dataId, dataId);
        DbProcessResult dbProcessResult = executeScriptSync(dbPath, 1, createScript, 0);

        return dbProcessResult.success;
    }
    
    /**
     * Drops the collection if it exists and then creates it again, so stored records are lost. A
     * failed drop reports code '1' and stops, and a failed create rolls back and reports code '0'.
     * The four %s slots take the two functions, the name, and the name in the success message.
     */
    @Override
    public synchronized boolean rebuildTable(String dbPath, String dataId) {
        //重建脚本
        String createScriptTpl = 
                "%s;"+ 
                "%s;"+
                "$db_name = '%s';"
                + "if (db_exists($db_name) && !db_drop_collection($db_name)) {"
                + "    $failedCallback('1', db_errlog()); return;"
                + "}"
                + "if(!db_create($db_name)){"
                + "    db_rollback();"
                + "    $failedCallback('0', db_errlog());"
                + "    return;"
                + "} else {"
                + "    db_commit();" +
                "    $successCallback('1', '[ACDS] CREATE TABLE %s SUCESS', '');" +" }";
        
        String successFunc =
                "$successCallback = function (string $code, string $msg, string $value) { "+
                "print {'resultForJson':'SUCCESS', 'code':$code,'msg':\"$msg\", 'value':\"$value\"}; print JX9_EOF; };";
        String failedFunc =
                "$failedCallback = function (string $code, string $msg) { "+
                "print {'resultForJson':'FAILED', 'code':$code,'msg':\"$msg\"}; print JX9_EOF; };";

        String createScript = String.format(createScriptTpl, successFunc, failedFunc, dataId, dataId);
        DbProcessResult dbProcessResult = executeScriptSync(dbPath, 1, createScript, 0);

        return dbProcessResult.success;
    }
    
    // 调试用
    public void openDebug(int debug) {
        openDebugLog(debug);
    }
    
    private native void    openDebugLog(int debug);
    private native boolean openUnqliteDatabase(String dbPath, int flag);
    private native boolean closeUnqliteDatabase(String dbPath);
    private native boolean configEncryptEnableUnqliteDatabase(String dbPath, boolean gcm);
    private native boolean configEncryptSecretUnqliteDatabase(String dbPath, String secret);
    final native void executeUnqliteScript(String dbPath, int readOnly, String queryStr, int timeout, String callbackMethodName, int callbackId);
}
