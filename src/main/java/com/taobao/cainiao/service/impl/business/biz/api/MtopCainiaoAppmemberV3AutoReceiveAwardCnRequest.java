package com.taobao.cainiao.service.impl.business.biz.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Receives the member's award for a package (its mail number and company code) automatically.
 */
public class MtopCainiaoAppmemberV3AutoReceiveAwardCnRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.cainiao.appmember.v3.auto.receive.award.cn";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private String mailNo = null;

    private String cpCode = null;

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
}
