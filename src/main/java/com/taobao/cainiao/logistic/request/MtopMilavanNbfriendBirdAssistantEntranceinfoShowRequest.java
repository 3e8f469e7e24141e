package com.taobao.cainiao.logistic.request;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of the bird assistant's entrance on a package's logistic detail (by mail number and
 * company code, with the package id and order code as extra parameters).
 */
public class MtopMilavanNbfriendBirdAssistantEntranceinfoShowRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.nbfriend.bird.assistant.entranceinfo.show";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private String mailNo = null;
    private String cpCode = null;
    private Map<String, String> extraParams = null;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
