/* Stand-in for the database SDK's exception: opening or setting up a database failed, with a code
 * from ErrorCodes and its message. */
package com.taobao.android.alivfsdb;

public class AliDBException extends RuntimeException {
    public final int errorCode;
    public final String errorMsg;

    public AliDBException(int errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
