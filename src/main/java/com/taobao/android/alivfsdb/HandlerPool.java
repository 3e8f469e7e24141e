/*
 * Pool of open DBHandler connections to one database file, presented as a raw Queue so
 * ExecScheduler can peek, poll and offer handlers; the Queue methods delegate to an internal
 * LinkedBlockingQueue. create opens one handler and then points SQLite's temp store at the
 * database file's directory. setPoolSize later opens or closes handlers to reach a target count.
 * transactionHandler holds the handler ExecScheduler gave to the running transaction.
 */
package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBUpdateResult;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

// note: this class is not thread safe
public class HandlerPool implements Queue {

    private static final int DEFAULT_SIZE = 1; // default pool size
    private static final String MEMORY_DB_PATH = ":memory:";

    /**
     * Handlers opened minus handlers closed; unlike size(), which counts only idle handlers
     * sitting in the queue, it includes handlers lent out to running requests.
     */
    private int handlerCount = 0;
    private String dbPath;
    private String password;
    private int openFlags;

    private LinkedBlockingQueue<DBHandler> handlers = null;
    /**
     * Set by ExecScheduler.schedule to the handler running a transaction, and read by submit to
     * route statements issued inside it.
     */
    public DBHandler transactionHandler;

    @Override
    public boolean add(Object o) {
        return addHandler((DBHandler) o);
    }

    @Override
    public Object element() {
        return firstHandler();
    }

    @Override
    public boolean offer(Object o) {
        return offerHandler((DBHandler) o);
    }

    @Override
    public Object peek() {
        return peekHandler();
    }

    @Override
    public Object poll() {
        return pollHandler();
    }

    @Override
    public Object remove() {
        return removeHeadHandler();
    }

    /**
     * Only the first handler receives the upgrade callback, so an upgrade runs once per call;
     * handlers that fail to open or to enter the queue are left out of the returned total.
     */
    private int openHandlers(int num, DBHandler.IDBHandlerUpgradeCallback callback) throws AliDBException {

        int result = 0;

        if(num <= 0 || handlers == null) {
            return result;
        }

        for(int i = 0; i< num; i++) {
            DBHandler newHandler;

            if(i==0) {
                newHandler = DBHandler.create(callback, dbPath, openFlags, password);
            }
            else{
                newHandler = DBHandler.create(null, dbPath, openFlags, password);
            }

            if(newHandler != null) {
                if(handlers.offer(newHandler))
                    result++;
            }
        }

        return result;
    }

    /**
     * Only idle handlers can be closed, so fewer than num may go: with handlerCount 3, target 1
     * and one idle handler, one closes and handlerCount becomes 2. The total counts only handlers
     * whose close() returned true.
     */
    private int closeHandlers(int num) {
        int result = 0;

        if(num <= 0 || handlers == null) {
            return result;
        }

        for(int i = 0; i< num; i++) {
             DBHandler handler = handlers.poll();

             if(handler == null) {
                 // pool empty
                 break;
             }

            if(handler.close()) {
                result ++;
            }

        }

        return result;
    }

    // Constructor
    private HandlerPool() {
        handlers = new LinkedBlockingQueue<DBHandler>();
    }

    public static HandlerPool create(DBHandler.IDBHandlerUpgradeCallback callback, String path, int openFlags, String password) throws AliDBException {
        HandlerPool _this = new HandlerPool();
        _this.init(callback, path, openFlags, password);
        return _this;
    }

    /**
    * 设置数据库内部存储临时文件的路径为db文件的路径
    * @param dbFilePath db文件的绝对路径
    */
    private void setTempDirectory(String dbFilePath){
        if (handlers != null && handlers.size() >= 1) {
            DBHandler openedHandler = handlers.poll();
            File file = new File(dbFilePath);
            String directory = file.getParent();
            if (directory != null) {
                // escape single quotes so the path stays inside the string literal
                String sql = "PRAGMA temp_store_directory='"+ directory.replace("'", "''") + "'";
                CipherDBUpdateResult result = openedHandler.cipherDB.execUpdate(sql);
                if (result.cipherDBError != null){
                    openedHandler.close();
                    throw new AliDBException(result.cipherDBError.errorCode, result.cipherDBError.errorMsg);
                }
            }
            handlers.offer(openedHandler);
        }
    }

    private void init(DBHandler.IDBHandlerUpgradeCallback callback, String path, int openFlags, String password) throws AliDBException {
        this.dbPath = path;
        this.password = password;
        this.openFlags = openFlags;

        // Both branches open DEFAULT_SIZE handlers; for ":memory:" one is also the limit, since
        // every SQLite connection to ":memory:" gets its own separate database.
        if(this.dbPath.trim().toLowerCase().equals(MEMORY_DB_PATH)) {
            // memory database can't allow multiple connection
            handlerCount = openHandlers(DEFAULT_SIZE, callback);
        }
        else{
            handlerCount = openHandlers(DEFAULT_SIZE, callback);
        }

        setTempDirectory(path);
    }

    public synchronized int setPoolSize(int num) {

        // A memory database accepts only 0, which closes its handler; any other size leaves the
        // count unchanged.
        if(dbPath.trim().toLowerCase().equals(MEMORY_DB_PATH) == true && num !=0) {
            return handlerCount;
        }

        // Negative sizes are ignored and failures are printed rather than thrown, so the returned
        // count shows what actually took effect.
        if(num >=0 && handlerCount != num) {
            try {
                adjustPoolSize(num);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return handlerCount;
    }

    public synchronized int getPoolSize() {
        return handlerCount;
    }

    private void adjustPoolSize(int num) throws Exception {

        if(handlers == null) {
            return;
        }

        if(num > handlerCount) {
            // Added handlers get no upgrade callback; only the first handler opened by create
            // receives it.
            int opened = openHandlers(num - handlerCount, null);
            handlerCount += opened;
        }
        else if (num < handlerCount) {
            int closed = closeHandlers(handlerCount - num);
            handlerCount -= closed;
        }
    }

    public void executeOnAll(ExecRequest req) {
        // Each poll is followed by an offer, so size() stays fixed and every idle handler is
        // visited once in rotation; the first error stops the loop, and later handlers never get
        // the statement.
        for(int i =0; i< size(); i++) {
            DBHandler dbHandler = pollHandler();
            ExecResult res = dbHandler.executeDirectly(req);
            offerHandler(dbHandler);
            if(res.error != null) {
                break;
            }
        }
    }

    public int getHandlerCount(){
        return handlerCount;
    }

    @Override
    public int size() {
        return handlers.size();
    }

    @Override
    public boolean isEmpty() {
        return handlers.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return handlers.contains(o);
    }

    @Override
    public Iterator<DBHandler> iterator() {
        return handlers.iterator();
    }

    @Override
    public Object[] toArray() {
        return handlers.toArray();
    }

    @Override
    public Object[] toArray(Object[] ts) {
        return handlers.toArray(ts);
    }

    @Override
    public boolean remove(Object o) {
        return handlers.remove(o);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return handlers.containsAll(collection);
    }

    @Override
    public boolean addAll(Collection collection) {
        return handlers.addAll(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return handlers.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        return handlers.retainAll(collection);
    }

    @Override
    public void clear() {
        handlers.clear();
    }

    public boolean addHandler(DBHandler handler) {
        return handlers.add(handler);
    }

    public boolean offerHandler(DBHandler handler) {
        return handlers.offer(handler);
    }

    /**
     * remove() and element() throw NoSuchElementException on an empty pool, while poll() and
     * peek() return null; ExecScheduler relies on the null-returning pair.
     */
    public DBHandler removeHeadHandler() {
        return handlers.remove();
    }

    public DBHandler pollHandler() {
        return handlers.poll();
    }

    public DBHandler firstHandler() {
        return handlers.element();
    }

    public DBHandler peekHandler() {
        return handlers.peek();
    }
}
