/*
 * Carries the inputs for the rolling-entry query: sender and receiver area ids as strings and a
 * numeric user id, plus the API name, version and two flags that default to true. VERSION starts
 * at 3.4, the only request class in this group not at 1.0, and its setter can change it per
 * instance.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNBGrabServiceQueryEntryRollingDTORequest implements IMTOPDataObject{
    private String API_NAME = "mtop.nborderfront.NBGrabService.queryEntryRollingDTO";

    private String VERSION = "3.4";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String senderAreaId = null;

    /**
     * userId is a primitive long defaulting to 0, while both area ids are strings defaulting to
     * null, so an unset userId reads as 0 rather than as missing.
     */
    private long userId = 0L;

    private String receiverAreaId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getSenderAreaId() {
        return this.senderAreaId;
    }

    public void setSenderAreaId(String senderAreaId) {
        this.senderAreaId = senderAreaId;
    }


    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public String getReceiverAreaId() {
        return this.receiverAreaId;
    }

    public void setReceiverAreaId(String receiverAreaId) {
        this.receiverAreaId = receiverAreaId;
    }


}
