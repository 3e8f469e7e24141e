/*
 * Request body for the pick-up earnings query: a fixed endpoint name and version, needing an ecode
 * and a session, with no other parameters.
 */
package com.milavan.wireless.identity_code.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PickupMakeMoneyRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.com.milavan.cnactivitycenter.queryPickAmount";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
