/*
 * Response data carrying a status and its message, the currently bound mobile, and a flag for
 * showing the guide.
 */
package com.milavan.wireless.homepage.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShowBindGuideResponseDataNew implements IMTOPDataObject {
    public String statusMessage;
    public String status;
    public String currentBindingMobile;
    public boolean showGuide;
}
