/*
 * Describes the package data list query sent through the MTOP SDK. API_NAME, VERSION and the ecode
 * and session flags identify and gate the call, and the remaining fields are its parameters.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceQuerypackagedatalistRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.milavan.lpc.packageservice.querypackagedatalist";
    public String VERSION= "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String appName=null;
    public boolean needStationInfo=true;
    public String needDynInfo=null;
    /**
     * Both paging fields start at 0 until a caller assigns them.
     */
    public long pageSize=0;
    public boolean needTemporality=true;
    public long currentPage=0;
}
