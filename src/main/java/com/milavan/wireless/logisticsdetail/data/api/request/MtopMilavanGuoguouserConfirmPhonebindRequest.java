/*
 * Data object for the confirm.phonebind API, version 1.0, with NEED_ECODE and NEED_SESSION both
 * set true.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserConfirmPhonebindRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguouser.confirm.phonebind";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    /**
     * Null by default; the only field here that carries call data.
     */
    public String mobile= null;
    public MtopMilavanGuoguouserConfirmPhonebindRequest() {
    }
}
