package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reads (storageType "get") or saves (storageType "save") the logged-in user's stored config
 * entries; an empty clientKey on a read asks for every entry.
 */
public class PackageSearchConfigRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.package.search.config";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    public String storageType;
    public String clientKey;
    public String clientValue;
}
