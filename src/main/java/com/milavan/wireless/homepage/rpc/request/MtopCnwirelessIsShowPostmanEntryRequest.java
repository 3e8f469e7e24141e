/*
 * Request object for the postman-entry query API at version 1.0, sent without ecode or session. It
 * carries string coordinates, null by default, and a validPosition flag that defaults to false.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessIsShowPostmanEntryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.showpostmanentryservice.isshowpostmanentry";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public boolean validPosition = false;
    public String latitude = null;
    public String longitude = null;
}
