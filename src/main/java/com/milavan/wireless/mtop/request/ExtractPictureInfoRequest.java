/*
 * Request holder for an MTOP call: public fields carry the API name, version and two flags, plus
 * one image URL that stays null until set.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExtractPictureInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.station.stationsend.extractContactInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String imgURL = null;
}
