package com.milavan.commonsharelibrary.event;

/**
 * Posted when a station request fails: the gateway's ret, code and message, the request type it
 * belongs to, and whether the network was the cause.
 */
public class ErrorEvent {
    private String[] ret;
    private String retCode;
    private String retMsg;
    private int errorBusinessType;
    private int errorNetWorkType;
    private boolean isNetworkError;

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public int getErrorBusinessType() {
        return errorBusinessType;
    }

    public void setErrorBusinessType(int errorBusinessType) {
        this.errorBusinessType = errorBusinessType;
    }

    /** The request type the failure belongs to: the one set as the error business type. */
    public int getRequestType() {
        return errorBusinessType;
    }

    public int getErrorNetWorkType() {
        return errorNetWorkType;
    }

    public void setErrorNetWorkType(int errorNetWorkType) {
        this.errorNetWorkType = errorNetWorkType;
    }

    public boolean isNetworkError() {
        return isNetworkError;
    }

    public void setIsNetworkError(boolean isNetworkError) {
        this.isNetworkError = isNetworkError;
    }
}
