/* Stand-in for the cipher database: an SQLite error, its code (SQLite's result code) and message. */
package com.taobao.android.cipherdb;

public class CipherDBError {
    public int errorCode;
    public String errorMsg;

    public CipherDBError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
