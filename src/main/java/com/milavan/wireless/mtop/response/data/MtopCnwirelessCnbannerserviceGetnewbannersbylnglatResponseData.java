/*
 * Pairs an app type string with a list of StartUpBanner objects.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData implements IMTOPDataObject {

    public String appType;

    /**
     * The concrete ArrayList type, so an assigned value must be an ArrayList; null until set.
     */
    public ArrayList<StartUpBanner> banners;
}
