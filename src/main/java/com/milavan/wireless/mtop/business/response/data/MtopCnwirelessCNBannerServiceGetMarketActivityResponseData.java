/*
 * Holds one MarketActivityMap in activityMap, null until assigned, and declares no other field.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.MarketActivityMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetMarketActivityResponseData implements IMTOPDataObject {
    public MarketActivityMap activityMap;

}
