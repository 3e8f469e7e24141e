package com.milavan.wireless.replacetake.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data object asking whether stations (stationListId, a JSON array of ids) allow a friend
 * to pick up for the user.
 */
public class MtopMilavanCntsStaSettingMulauthRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cnts.sta.setting.mulauth";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String stationListId;

    public void setStationListId(String stationListId) {
        this.stationListId = stationListId;
    }
}
