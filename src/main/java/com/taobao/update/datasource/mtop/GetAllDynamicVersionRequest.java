/*
 * Request payload with fixed call settings (API name, version, encode and session flags) and the
 * dexcode, version and identifier fields it sends.
 */
package com.taobao.update.datasource.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetAllDynamicVersionRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.mupp.getalldynamicversions";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    public String dexcode;
    public String version;
    public String identifier = null;
}
