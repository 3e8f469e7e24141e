/*
 * Request bean for queryEntryRollingDTO at version 3.4. Alongside the usual API name, version and
 * two flags (both true), it carries a sender area ID, a receiver area ID and a numeric user ID.
 * The area IDs default to null and the user ID to 0 until their setters are called, and no setter
 * checks its input.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNBGrabServiceQueryEntryRollingDTORequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nborderfront.NBGrabService.queryEntryRollingDTO";
    private String VERSION = "3.4";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * 发件区域ID
     */
    private String senderAreaId = null;
    /**
     * 用户id
     */
    private long userId = 0;
    /**
     * 收件区域ID
     */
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
        return senderAreaId;
    }

    public void setSenderAreaId(String senderAreaId) {
        this.senderAreaId = senderAreaId;
    }

    /**
     * Returns userId as last stored by setUserId, or 0 if it was never set; because it is a
     * primitive long, an unset value can't be told apart from an explicit 0.
     */
    public long getUserId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getReceiverAreaId() {
        return receiverAreaId;
    }

    public void setReceiverAreaId(String receiverAreaId) {
        this.receiverAreaId = receiverAreaId;
    }
}
