package com.taobao.android.alivfsdb;

/**
 * Told of the result of a plain request.
 */
public interface IExecCallback {
    void onExecDone(ExecResult execResult);
}
