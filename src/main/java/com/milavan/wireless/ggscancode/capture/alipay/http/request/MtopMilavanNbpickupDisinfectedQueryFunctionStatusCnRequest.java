package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Status of a station's disinfection function: the answer's data holds the page to jump to.
 */
public class MtopMilavanNbpickupDisinfectedQueryFunctionStatusCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.disinfected.query.function.status.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String stationId;
}
