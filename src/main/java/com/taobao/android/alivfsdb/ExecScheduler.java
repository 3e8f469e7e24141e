/*
 * Queues ExecRequests and runs them on pooled DBHandlers through DbExecutor threads, letting reads
 * run together but only one write at a time. submit samples the request, rejects it when the pool
 * has no handlers and flags attach or detach. It then either queues the request and calls schedule
 * or, for a call made inside a running transaction, handles it on the spot. schedule hands queued
 * requests to free handlers in arrival order, and onWorkDone returns each handler and schedules
 * again. All three are synchronized on the scheduler, and handlerQueue must be a HandlerPool
 * because it is cast to one.
 */
package com.taobao.android.alivfsdb;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ExecScheduler implements DbWorker.IWorkListener {
    /**
     * Set by TransactionWrapper for the length of a transaction body; while it is set, submit
     * queues requests without dispatching them.
     */
    public boolean inTransaction = false;
    private int checkInterval = 1000;

    // list of pending requests
    private LinkedBlockingQueue<ExecRequest> pendingQueue;

    // list of db handlers
    private Queue<DBHandler> handlerQueue;

    // a flag that denotes lock status, not thread safety
    private boolean writeInProgress = false;

    // in progress list
    private LinkedList<ExecRequest> runningList;

    public ExecScheduler(Queue<DBHandler> handlerQueue) {
        pendingQueue = new LinkedBlockingQueue<>();
        this.handlerQueue = handlerQueue;

        runningList = new LinkedList<>();
    }

    private void logRequest(ExecRequest request){
        //for debug
        if(request.sql!=null) {
            Log.e("DbDebug",request.sql);
            Log.e("DbDebug","read is "+request.isRead);
        }

        if(request.isExt()) {
            Log.e("DbDebug","ext is "+request.extName+",ext type is "+request.extType);
        }

        if(request.params==null||request.params.length==0){
            return;
        }

        for(int i=0;i<request.params.length;++i){
            if(request.params[i] instanceof  Byte[]){
                Log.e("DbDebug",Arrays.toString((Byte[])request.params[i]));
            }else{
                Log.e("DbDebug",request.params[i].toString());
            }
        }
    }

    //add request sample mark every #checkInterval# requests
    private void markPeriodically(ExecRequest request){
        // Trace with checkInterval 1000: the 1st call returns 1 and samples; the 1001st returns
        // 1001, samples, and drops the counter back to 1, so the next sample comes at the 2001st
        // call and the counter stays between 1 and 1001.
        int curVal = SeqCounter.increment();
        if(curVal % checkInterval ==1) {
            request.sampled = true;

            // decrement sequence if getting large enough, to avoid overflow
            if(curVal>checkInterval){
                SeqCounter.decrementBy(checkInterval);
            }
        }
    }

    public synchronized void submit(final ExecRequest request) {
        boolean inNestedTrans = false;

        // request must be non-null: it is dereferenced here and again when its sql is read,
        // whatever the check below finds.
        markPeriodically(request);

        if(request != null){
            // A handler count of zero means the pool was shrunk to nothing; the request is
            // answered with DB_CLOSED on a fresh thread, so the callback never runs on the
            // caller's thread or under this lock.
            if (handlerQueue != null && ((HandlerPool)handlerQueue).getHandlerCount() == 0){
                Thread thread = new Thread("callback thread") {
                    @Override
                    public void run() {
                        if (request.isExt() && request.execExtCallback != null){
                            request.execExtCallback.onExecDone(new DataResult(new DbError(ErrorCodes.DB_CLOSED, ErrorCodes.DB_CLOSED_MESSAGE)));
                        }
                        else if(request.execCallback != null){
                            request.execCallback.onExecDone(new ExecResult( new DbError(ErrorCodes.DB_CLOSED, ErrorCodes.DB_CLOSED_MESSAGE)));
                        }
                    }
                };

                thread.start();

                return;
            }
        }

        // detect attach or detach statement
        String processSql = "";
        if (request.sql != null){
            // Example: "  attach database 'b.db' as b" becomes "ATTACH DATABASE 'B.DB' AS B" and
            // is flagged, so schedule also runs it on the other idle handlers.
            processSql = request.sql.trim().toUpperCase();
        }
        if(processSql.startsWith(ExecRequest.ATTACH_KEYWORD) || processSql.startsWith(ExecRequest.DETACH_KEYWORD)) {
            request.attachOrDetach = true;
        }


        // detect nested transaction
        if(inTransaction){
            // inTransaction alone cannot tell a transaction body from an unrelated thread
            // submitting meanwhile, so only a caller whose own stack passes through
            // DBHandler.execTransaction counts as nested.
            StackTraceElement traces[] = Thread.currentThread().getStackTrace();
            for(StackTraceElement element : traces){
                if(element.getMethodName().equals("execTransaction")){
                    if(element.getClassName().equals("com.taobao.android.alivfsdb.DBHandler")){
                        //nested transaction
                        inNestedTrans = true;
                        break;
                    }
                }
            }
        }

        if(inNestedTrans == false) {
            // A call that is not nested is queued even while a transaction runs, but dispatch
            // waits for a later schedule call, such as the one in onWorkDone.
            pendingQueue.offer(request);
        }
        else{
            if(request.beginsTransaction) {
                Thread thread = new Thread("callback thread") {
                    @Override
                    public void run() {
                        if (request.execCallback != null) {
                            request.execCallback.onExecDone(new ExecResult(new DbError(ErrorCodes.NESTED_TRANSACTION, ErrorCodes.NESTED_TRANSACTION_MESSAGE)));
                        }
                    }
                };

                thread.start();

                return;
            }
            else if(request.isExt()){
                //transaction内不支持执行动态sql
                Thread thread = new Thread("callback thread") {
                    @Override
                    public void run() {
                        if (request.execExtCallback != null) {
                            request.execExtCallback.onExecDone(new DataResult(new DbError(ErrorCodes.NESTED_TRANSACTION, ErrorCodes.NESTED_TRANSACTION_MESSAGE)));
                        }
                        else if (request.execCallback != null) {
                            request.execCallback.onExecDone(new ExecResult(new DbError(ErrorCodes.NESTED_TRANSACTION, ErrorCodes.NESTED_TRANSACTION_MESSAGE)));
                        }
                    }
                };

                thread.start();

                return;
            }

            // Other statements from inside the transaction body run synchronously on the
            // transaction's own handler, which is out of the queue; only the callback is posted to
            // ExecutorHolder's executor.
            final DBHandler handler = ((HandlerPool)handlerQueue).transactionHandler;
            if(handler != null) {

                final ExecResult result = handler.executeInTransaction(request);

                ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (request.execCallback != null) {
                            request.execCallback.onExecDone(result);
                        }
                    }
                });
            }
        }

        // trigger execution
        if(inNestedTrans == false && inTransaction == false) {
            schedule();
        }

    }

    // callback from dbThreads
    private synchronized void schedule() {
        // Dispatch keeps arrival order: a write at the head that must wait for a running write
        // stops the loop, so reads queued behind it wait too. Example with two idle handlers, no
        // write running and queue [R1, W1, R2]: R1 and W1 start, then R2 waits because no handler
        // is left. Reads never set writeInProgress, so one write can run alongside reads.
        while(pendingQueue.peek() != null) {
            ExecRequest request = pendingQueue.peek();

            // check if resources are all unlocked
            DBHandler dbHandler = handlerQueue.peek();
            if (dbHandler == null) {
                break;
            }

            if(request.isRead || !writeInProgress) {
                // remove request from the pending list
                request = pendingQueue.poll();

                if(request.isRead == false) {
                    // lock write
                    writeInProgress = true;
                }

                // get db handler
                dbHandler = handlerQueue.poll();

                // Recorded so that statements issued from inside this transaction reach the same
                // connection through submit.
                if(request.beginsTransaction) {
                    ((HandlerPool)handlerQueue).transactionHandler = dbHandler;
                }

                // passing request and db handler, trigger execution
                DbWorker worker = new DbWorker(request, dbHandler, this);

                // The handler taken for this request is already out of the queue, so executeOnAll
                // covers the other idle handlers while the worker runs the statement on this one.
                if(request.attachOrDetach) {
                    ((HandlerPool)handlerQueue).executeOnAll(request);
                }

                runningList.add(request);

                DbExecutor.getInstance().getExecutor().execute(worker);
            }
            else {
                break;
            }
        }
    }

    @Override
    public synchronized void onWorkDone(ExecRequest request, DBHandler handler) {
        runningList.remove(request);
        handlerQueue.offer(handler);
        if(!request.isRead) {
            writeInProgress = false;
        }
        schedule();
    }
}
