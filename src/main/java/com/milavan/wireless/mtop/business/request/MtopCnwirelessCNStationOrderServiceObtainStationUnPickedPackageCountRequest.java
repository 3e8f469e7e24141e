/*
 * Describes one obtainStationUnPickedPackageCount call as an IMTOPDataObject that carries only the
 * API name, version and the ecode and session flags. It has no business inputs, so the station is
 * not passed here and must come from the required session.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询站点当前待领取包裹数
 */
public class MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationOrderService.obtainStationUnPickedPackageCount";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

}
