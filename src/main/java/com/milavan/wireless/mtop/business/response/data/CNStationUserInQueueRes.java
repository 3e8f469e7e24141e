/*
 * Holds a result code, a take number and a count behind plain getters and setters, and unlike its
 * neighbours it implements no mtop interface.
 */
package com.milavan.wireless.mtop.business.response.data;

public class CNStationUserInQueueRes {
    private Integer addInQueueResCode;
    private String takeNumber;
    private Integer count; // 用户之前有多少人在排队

    /**
     * Starts the result code at 0 rather than null, so getAddInQueueResCode returns 0 until a
     * setter changes it, while takeNumber and count stay null.
     */
    public CNStationUserInQueueRes() {
        this.addInQueueResCode = 0;
    }


    public Integer getAddInQueueResCode() {
        return addInQueueResCode;
    }

    /**
     * Accepts null and replaces the 0 default, so a caller that unboxes the getter's result would
     * then get a NullPointerException.
     */
    public void setAddInQueueResCode(Integer addInQueueResCode) {
        this.addInQueueResCode = addInQueueResCode;
    }

    public String getTakeNumber() {
        return takeNumber;
    }

    public void setTakeNumber(String takeNumber) {
        this.takeNumber = takeNumber;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
