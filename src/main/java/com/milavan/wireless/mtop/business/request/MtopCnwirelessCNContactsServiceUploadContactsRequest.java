package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessCNContactsServiceUploadContactsRequest
 * API_NAME=mtop.cnwireless.CNContactsService.uploadContacts<br>
 * VERSION=1.0<br>
 * The phone's contacts of a logged-in user, sent as a JSON array of CNContacts.
 */
public class MtopCnwirelessCNContactsServiceUploadContactsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNContactsService.uploadContacts";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private String userId = null;
    private String utdId = null;
    private String contacts = null;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtdId(String utdId) {
        this.utdId = utdId;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
}
