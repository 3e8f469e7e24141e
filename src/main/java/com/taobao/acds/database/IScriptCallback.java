package com.taobao.acds.database;

/**
 * Answer of a database script run on the database's own thread: its result code and text.
 */
public interface IScriptCallback {
    void onResult(int resultCode, String resultText);
}
