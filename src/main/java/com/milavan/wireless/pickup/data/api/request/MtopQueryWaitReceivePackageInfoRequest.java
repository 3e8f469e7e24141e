/*
 * Request object for the wait-receive package info query, version 2.0, needing ecode and session;
 * packages is a single string parameter that starts as null.
 */
package com.milavan.wireless.pickup.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryWaitReceivePackageInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnwireless.logistics.querywaitreceivepackageinfos";
    public String VERSION = "2.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String packages = null;

}
