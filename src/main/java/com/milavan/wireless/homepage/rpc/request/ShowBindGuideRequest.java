/*
 * Request object for the binding-guide API at version 1.0, needing ecode and session, with no
 * further parameters.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShowBindGuideRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.userbindingservice.showbindingguide";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
