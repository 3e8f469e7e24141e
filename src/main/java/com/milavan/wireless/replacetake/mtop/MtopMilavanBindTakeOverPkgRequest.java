package com.milavan.wireless.replacetake.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data object that binds the chosen parcels (packAgeInfo, JSON) to a pickup-help token.
 */
public class MtopMilavanBindTakeOverPkgRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.bind.take.over.pkg";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String packAgeInfo;
    public String pickUpToken;
}
