package com.taobao.android.alivfsdb;

/**
 * Runs one request on a connection taken from the pool, hands the result to the request's
 * callback, then gives the connection back through the listener.
 */
public class DbWorker implements Runnable {

    /** Told when a request is done and its connection is free again. */
    public interface IWorkListener {
        void onWorkDone(ExecRequest request, DBHandler handler);
    }

    private final ExecRequest request;
    private final DBHandler handler;
    private final IWorkListener listener;

    public DbWorker(ExecRequest request, DBHandler handler, IWorkListener listener) {
        this.request = request;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ExecResult result;
            if (request.beginsTransaction) {
                ExecScheduler scheduler = listener instanceof ExecScheduler ? (ExecScheduler) listener : null;
                result = handler.execTransaction(request, new TransactionContext(scheduler));
            } else if (request.isExt()) {
                DbError error = request.processExtSql();
                result = request.processResult(error != null ? new ExecResult(error) : handler.executeDirectly(request));
            } else {
                result = handler.executeDirectly(request);
            }
            if (request.isExt() && request.execExtCallback != null) {
                request.execExtCallback.onExecDone((DataResult) result);
            } else if (request.execCallback != null) {
                request.execCallback.onExecDone(result);
            }
        } finally {
            listener.onWorkDone(request, handler);
        }
    }
}
