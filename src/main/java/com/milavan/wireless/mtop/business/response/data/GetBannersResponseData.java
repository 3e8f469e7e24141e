/*
 * Wraps a list of CNBanner entries as a single IMTOPDataObject response payload.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.CNBanner;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetBannersResponseData implements IMTOPDataObject {
    public ArrayList<CNBanner> banners;
}
