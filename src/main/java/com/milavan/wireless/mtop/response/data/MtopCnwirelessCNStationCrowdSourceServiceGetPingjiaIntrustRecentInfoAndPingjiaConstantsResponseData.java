/*
 * Intrust pingjia info: the shared base fields for recent score, tags and constants, plus the
 * intrust's name and photo URL.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponseData
        extends MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData
        implements IMTOPDataObject {

    public String intrustName;
    public String intrustPicURL;
}
