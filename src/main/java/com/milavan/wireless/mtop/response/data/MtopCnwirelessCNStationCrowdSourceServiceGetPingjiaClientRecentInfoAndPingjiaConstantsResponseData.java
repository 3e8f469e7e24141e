/*
 * Client pingjia info: the shared base fields for recent score, tags and constants, plus the
 * client's name and photo URL.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData
        extends MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData
        implements IMTOPDataObject {
    public String clientName;
    public String clientPicURL;
}
