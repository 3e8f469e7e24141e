package com.milavan.wireless.pickup.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports a digital space event (the user arriving to pick up) for a station.
 */
public class MtopMilavanNbpickupDigitalSpaceEventReportCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.digital.space.event.report.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String stationId;

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
