package com.milavan.android.cnweexsdk.util;

/**
 * Outcome of an Alipay payment handed to the page: the pay result status as errorCode and a
 * message for it.
 */
public class CNWXAplipayBusiness {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
