/*
 * Describes the call that fetches the virtual package. It declares no parameter fields, only its
 * name, version and flags.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupGetVirtualpackageserviceRequest implements IMTOPDataObject {

    // API名称
    public String API_NAME = "mtop.milavan.nbpickup.virtualpackageservice.get";

    public String VERSION = "1.0";

    // 是否需要ecode
    public boolean NEED_ECODE = false;

    // 是否需要session
    public boolean NEED_SESSION = false;

}
