package com.taobao.android.alivfsdb;

/**
 * Returned by ISQLExtProcessor.getSQL. ExecRequest runs sql and hands extraData back to
 * processResult unchanged.
 */
public class ProcessedSql {

    // generated sql statement
    public String sql;

    // extra data for further processing
    public Object extraData;

    public ProcessedSql() {

    }
}
