package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupPhonePickupPackageGetCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.phone.pickup.package.get.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    private String stationId;
    private String stationType;
    private String mailNo;
    private String extMap;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getExtMap() {
        return extMap;
    }

    public void setExtMap(String extMap) {
        this.extMap = extMap;
    }
}
