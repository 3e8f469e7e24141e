/*
 * Complaint entry state for a work order, kept in private fields behind plain getters and setters.
 * The four constants are the status strings this class declares for complainStatus, but
 * setComplainStatus stores any string without checking it.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComplainInfo implements IMTOPDataObject {
    /**
     * Status strings are case-sensitive, so, for example, "Finished" matches none of these
     * constants.
     */
    public static final String COMPLAIN_STATUS_PROCESSING = "processing";
    public static final String COMPLAIN_STATUS_FINISHED = "finished";
    public static final String COMPLAIN_STATUS_NOCOMPLAIN = "noComplain";
    public static final String COMPLAIN_STATUS_CANCOMPLAIN = "isCanComplain";

    /**
     * 工单id
     */
    private String workOrderId;
    /**
     * 投诉状态
     */
    private String complainStatus;
    /**
     * 投诉入口文案
     */
    private String complainEntryDesc;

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
