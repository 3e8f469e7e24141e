/*
 * Request payload with fixed call settings (API name, version, encode and session flags) plus
 * targetVersion, dexcode, version and identifier fields to send.
 */
package com.taobao.update.datasource.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetdynamicPackageRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.mupp.getdynamicpackage";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    public String targetVersion;
    public String dexcode;
    public String version;
    public String identifier = null;
}
