/*
 * Wraps a list of CNBanner objects as the one field of the response data.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNBanner;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetBannersResponseData implements IMTOPDataObject {

    /**
     * Declared as the concrete ArrayList type, so only an ArrayList can be assigned here, not any
     * other List; null until set.
     */
    public ArrayList<CNBanner> banners;

}
