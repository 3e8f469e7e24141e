/*
 * Startup banner payload holding a single list of CNBanner entries.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNBanner;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetStartUpBannersResponseData implements IMTOPDataObject {
    public ArrayList<CNBanner> banners;
}
