package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The user agrees to a station's privacy notice: the authorize code, scene and dialog source
 * handed out with the dialog, and the station.
 */
public class StationPrivacyDialogSetRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguo.station.privacy.dialog.set";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    private String code;
    private String authorizeScene;
    private String dialogSource;
    private String stationId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setAuthorizeScene(String authorizeScene) {
        this.authorizeScene = authorizeScene;
    }

    public void setDialogSource(String dialogSource) {
        this.dialogSource = dialogSource;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
