// Stand-in for the maker's number-auth SDK: one record of an SDK action for the
// info upload (action, start and end time, duration, outcome).
package com.mobile.auth.gatewayauth.model;

public class UStruct {
    private String action;
    private String startTime;
    private String endTime;
    private String wholeMS;
    private boolean success;
    private String failRet;

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getWholeMS() { return wholeMS; }
    public void setWholeMS(String wholeMS) { this.wholeMS = wholeMS; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getFailRet() { return failRet; }
    public void setFailRet(String failRet) { this.failRet = failRet; }
}
