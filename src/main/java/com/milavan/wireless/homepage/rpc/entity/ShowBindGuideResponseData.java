/*
 * Response data with a guide mobile string and a showGuide flag.
 */
package com.milavan.wireless.homepage.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShowBindGuideResponseData implements IMTOPDataObject {
    public String guideMobile;
    public boolean showGuide;
}
