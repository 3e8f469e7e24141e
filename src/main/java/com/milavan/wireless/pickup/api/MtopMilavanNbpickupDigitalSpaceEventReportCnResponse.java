package com.milavan.wireless.pickup.api;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Response of the digital space event report.
 */
public class MtopMilavanNbpickupDigitalSpaceEventReportCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData data;

    @Override
    public MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData data) {
        this.data = data;
    }
}
