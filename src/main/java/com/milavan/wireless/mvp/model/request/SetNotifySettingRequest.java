/*
 * Request data object for setting one notification option: the public optionId and state read as 0
 * until a caller assigns them.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetNotifySettingRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.option.set";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public int state;
    public long optionId;

}
