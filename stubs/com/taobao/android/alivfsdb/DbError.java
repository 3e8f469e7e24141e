/* Stand-in for the database SDK's error: a code from ErrorCodes and its message. */
package com.taobao.android.alivfsdb;

public class DbError {
    public int errorCode;
    public String errorMsg;

    public DbError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
