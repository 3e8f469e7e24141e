package com.milavan.intranet.library.util;

/**
 * The gateway failure handed back to a page as the "error" of a callback option: the ret code
 * and message of the response.
 */
public class CNWXIntranetErrorMessage {

    private String netErrorCode;

    private String netErrorMessage;

    public String getNetErrorCode() {
        return netErrorCode;
    }

    public void setNetErrorCode(String netErrorCode) {
        this.netErrorCode = netErrorCode;
    }

    public String getNetErrorMessage() {
        return netErrorMessage;
    }

    public void setNetErrorMessage(String netErrorMessage) {
        this.netErrorMessage = netErrorMessage;
    }
}
