package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether the user's pickup and sending stations have a privacy notice to show, and its
 * dialog.
 */
public class StationPrivacyDialogRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguo.station.privacy.dialog.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
}
