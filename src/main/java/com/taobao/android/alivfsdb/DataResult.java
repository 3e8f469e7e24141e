/*
 * ExecResult that also carries an arbitrary data object, used by ExecRequest.processResult to
 * return an extension processor's output.
 */
package com.taobao.android.alivfsdb;

/**
 * 对类ExecResult的扩展,用于扩展能力中对结果的进一步处理
 */
public class DataResult extends ExecResult {
    public Object data;

    public DataResult(DbError transformError) {
        super(transformError);
    }

    public DataResult(DbError transformError, Object data) {
        super(transformError);
        this.data = data;
    }
}
