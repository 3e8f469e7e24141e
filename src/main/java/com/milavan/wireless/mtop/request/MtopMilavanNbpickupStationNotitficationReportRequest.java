package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.nbpickup.station.notitfication.report
 * Reports what the user did with a station's notice card.
 */
public class MtopMilavanNbpickupStationNotitficationReportRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.station.notitfication.report";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String actionType;
    private String noticeId;
    private long stationId;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }
}
