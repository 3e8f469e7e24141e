/*
 * Describes the call that deletes a virtual package, with both the ecode and session flags off.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupDeleteVirtualpackageserviceRequest implements IMTOPDataObject {

    // API名称
    public String API_NAME = "mtop.milavan.nbpickup.virtualpackageservice.delete";

    public String VERSION = "1.0";

    // 是否需要ecode
    public boolean NEED_ECODE = false;

    // 是否需要session
    public boolean NEED_SESSION = false;

    // parameters
    public long packageId = 0;

}
