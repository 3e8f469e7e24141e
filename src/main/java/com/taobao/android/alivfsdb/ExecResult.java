package com.taobao.android.alivfsdb;

/**
 * Holds the outcome of one request. error is null on success, and processResult relies on exactly
 * that test.
 */
public class ExecResult {

    public DbError error;
    // result of query statement
    public DbResultSet resultSet;
    // number of rows affected by an update statement
    public int changeCount = 0;

    public ExecResult(DbError error) {
        this.error = error;
    }

    public ExecResult(DbError error, DbResultSet resultSet) {
        this.error = error;
        this.resultSet = resultSet;
    }

}
