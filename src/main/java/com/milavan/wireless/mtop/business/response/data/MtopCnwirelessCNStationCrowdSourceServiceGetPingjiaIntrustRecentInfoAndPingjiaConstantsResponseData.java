/*
 * Has the same shape as the client variant, but adds intrustName and intrustPicURL to the fields
 * inherited from the pingjia base class.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponseData extends MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData implements IMTOPDataObject{
    
    public String intrustName;
    public String intrustPicURL;
}
