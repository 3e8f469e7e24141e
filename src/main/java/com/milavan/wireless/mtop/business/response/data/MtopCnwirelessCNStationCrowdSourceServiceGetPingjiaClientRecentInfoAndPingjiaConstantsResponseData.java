/*
 * Extends the shared pingjia base data, so it carries the inherited score, tag list and constants,
 * plus clientName and clientPicURL as Strings.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData extends MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData implements IMTOPDataObject{
    
    public String clientName;
    public String clientPicURL;
}
