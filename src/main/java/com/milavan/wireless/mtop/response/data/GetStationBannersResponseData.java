/*
 * Station banner payload with the same shape as the startup banner payload: one list of CNBanner.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNBanner;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetStationBannersResponseData implements IMTOPDataObject {
    public ArrayList<CNBanner> banners;
}
