/*
 * Request holder for an MTOP call with two long identifiers, userId and addressId, both 0 until
 * set. Both flags are false here.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.CNAddressService.deleteUserAddressInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public long userId = 0;

    public long addressId = 0;
}
