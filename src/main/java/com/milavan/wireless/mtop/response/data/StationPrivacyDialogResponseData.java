package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A station privacy notice: the dialog's texts and link, what agreeing sends back (dialog source,
 * authorize code and scene, station) and where it then goes, and the ad tracking of the dialog.
 */
public class StationPrivacyDialogResponseData implements Serializable, IMTOPDataObject {
    public String dialogTitle;
    public String dialogDesc;
    public String stationName;
    public String linkText;
    public String link;
    public String ignoreText;
    public String agreeText;
    public String agreeJumpUrl;
    public String dialogSource;
    public String authorizeCode;
    public String authorizeScene;
    public String stationId;
    public String utArgs;
    public HashMap<String, String> utLogMap;
}
