/*
 * Describes one unit of database work for ExecScheduler: either plain SQL with optional bound
 * parameters, or an extension request whose SQL an ISQLExtProcessor produces on demand from
 * extName. For extension requests, processExtSql must run before processResult, because the first
 * stores the extraData that the second hands back to the processor. isRead, beginsTransaction and
 * attachOrDetach steer scheduling: reads can run side by side, writes run one at a time, and
 * attach or detach is repeated on idle handlers.
 */
package com.taobao.android.alivfsdb;

import android.text.TextUtils;

public class ExecRequest {
    /**
     * ExecScheduler matches these against the start of the trimmed, upper-cased SQL, so lower-case
     * or indented statements are detected too.
     */
    public static final String ATTACH_KEYWORD = "ATTACH";
    public static final String DETACH_KEYWORD = "DETACH";

    public String sql;
    public Object[] params;

    public TransactionContext transactionContext;
    public boolean beginsTransaction;
    public boolean isRead;
    public IExecCallback execCallback;
    public IExecExtCallback execExtCallback;
    public boolean isBatch;
    public boolean attachOrDetach;
    public IAliDBTransaction transaction;
    public Object extraData;

    public ExecRequest(String sql, boolean isRead) {
        this(sql, isRead, null);
    }

    public ExecRequest(String sql, boolean isRead, Object[] params) {
        this.sql = sql;
        this.isRead = isRead;
        this.params = params;
    }

    public void setExecCallback(IExecCallback execCallback) {
        this.execCallback = execCallback;
    }

    /**
     * 用于动态sql特性的处理
     */
    public String extName;
    public String extType;
    public ISQLExtProcessor extProcessor;
    /**
     * Set by ExecScheduler for one request in every thousand submitted.
     */
    public boolean sampled;
    public double startTime;
    public double endTime;
    public ExecRequest(String extType, String extName, ISQLExtProcessor extProcessor, boolean isRead) {
        this.extName = extName;
        this.extType = extType;
        this.isRead = isRead;
        this.extProcessor = extProcessor;
    }

    public void setExecExtCallback(IExecExtCallback execExtCallback) {
        this.execExtCallback = execExtCallback;
    }

    /**
     * Only a non-empty extType makes a request an extension request; extName alone does not.
     */
    public boolean isExt(){
        if (!TextUtils.isEmpty(extType)){
            return true;
        }
        return false;
    }

    public DbError processExtSql() {
        // A null return means either "not an extension request" or success, so the return value
        // alone does not tell the two apart.
        if (TextUtils.isEmpty(extType)){
            return null;
        }
        if (extProcessor != null && extName != null){
            DbError error = null;
            try {
                ProcessedSql processedSql = extProcessor.getSQL(extName);
                // A null ProcessedSql fails here and is caught below, ending as SQLEXT_ERROR like
                // any exception from getSQL.
                sql = processedSql.sql;
                extraData = processedSql.extraData;

            } catch (Throwable throwable) {
                error = new DbError(ErrorCodes.SQLEXT_ERROR, ErrorCodes.SQLEXT_ERROR_MESSAGE);
            }
            return error;
        } else {
            DbError error = new DbError(ErrorCodes.SQLEXT_ERROR, ErrorCodes.SQLEXT_ERROR_MESSAGE);
            return error;
        }
    }

    public ExecResult processResult(ExecResult execResult) {
        ExecResult result = execResult;

        if(result == null ){
            return new DataResult(new DbError(ErrorCodes.GENERAL_ERROR, ErrorCodes.GENERAL_ERROR_MESSAGE));
        }

        // Plain requests come back unchanged; only extension requests are converted into a
        // DataResult.
        if (!TextUtils.isEmpty(extType)){
            DbError error = execResult.error;
            if (error == null){
                try {
                    Object data = extProcessor.processResult(result, extraData);
                    result = new DataResult(null,data);
                } catch (Throwable throwable){
                    result = new DataResult(new DbError(ErrorCodes.SQLEXT_ERROR, ErrorCodes.SQLEXT_ERROR_MESSAGE));
                }
            } else {
                // The statement's own error is replaced by SQLEXT_ERROR, so the original code is
                // not kept.
                result = new DataResult(new DbError(ErrorCodes.SQLEXT_ERROR, ErrorCodes.SQLEXT_ERROR_MESSAGE));
            }
        }

        return result;
    }
}
