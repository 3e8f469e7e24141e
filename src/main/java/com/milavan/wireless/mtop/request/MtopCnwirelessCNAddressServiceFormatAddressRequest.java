/*
 * Request holder for an MTOP call that sends a single address string. Both flags are false and
 * address is null until set.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceFormatAddressRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNAddressService.formatAddress";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String address = null;
}
