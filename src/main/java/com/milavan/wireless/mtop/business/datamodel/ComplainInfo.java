/*
 * Carries a complaint entry description, a complaint status and a work order id behind plain
 * getters and setters, with four string constants for status values.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComplainInfo implements IMTOPDataObject {

    /**
     * complainStatus is a free String with no check against these four values, so any other text,
     * or null, is stored and returned as is.
     */
    public static final String COMPLAIN_STATUS_CANCOMPLAIN = "canComplain";
    public static final String COMPLAIN_STATUS_PROCESSING = "processing";
    public static final String COMPLAIN_STATUS_NOCOMPLAIN = "noComplain";
    public static final String COMPLAIN_STATUS_FINISHED = "finished";

    private String complainEntryDesc;
    private String complainStatus;
    private String workOrderId;

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getComplainEntryDesc() {
        return complainEntryDesc;
    }

    public void setComplainEntryDesc(String complainEntryDesc) {
        this.complainEntryDesc = complainEntryDesc;
    }

}
