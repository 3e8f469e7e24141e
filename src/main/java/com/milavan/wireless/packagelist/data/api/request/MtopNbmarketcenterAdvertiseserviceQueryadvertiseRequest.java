/*
 * Describes the advertisement query call, with both string inputs left null until a caller sets
 * them.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterAdvertiseserviceQueryadvertiseRequest implements IMTOPDataObject {

    // API名称
    public String API_NAME = "mtop.nbmarketcenter.advertise.multiads";

    public String VERSION = "1.0";

    // 是否需要ecode
    public boolean NEED_ECODE = false;

    // 是否需要session
    public boolean NEED_SESSION = false;

    // parameters
    public String jsonParam=null;

    public String bizTypes=null;

}
