/*
 * Request data for removing one mobile binding, identified by mobileId, using public fields;
 * e-code and session both default to required.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 解除绑定某个手机号。
 *
 */
public class MtopCnwirelessCNUserBindingServiceDesBindingUserMobileRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.userbindingservice.unbindingusermobile";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String mobileId = null;
}
