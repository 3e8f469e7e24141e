package com.taobao.android.alivfsdb;

/**
 * Told of the result of an ext request, as its processor made it.
 */
public interface IExecExtCallback {
    void onExecDone(DataResult dataResult);
}
