// Stand-in for the share SDK's result (com.ut.share): the outcome handed to a ShareListener.
package com.ut.share;

public class ShareResponse {
    public enum ErrorCode { ERR_START, ERR_SUCCESS, ERR_CANCEL, ERR_FAIL }

    public ErrorCode c;

    public ShareResponse(ErrorCode code) {
        this.c = code;
    }
}
