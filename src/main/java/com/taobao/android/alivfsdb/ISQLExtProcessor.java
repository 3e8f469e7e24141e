package com.taobao.android.alivfsdb;

/**
 * Turns an ext request's name into its SQL, and the SQL's result into the request's data.
 */
public interface ISQLExtProcessor {
    ProcessedSql getSQL(String extName) throws Exception;

    Object processResult(ExecResult execResult, Object extraData) throws Exception;
}
