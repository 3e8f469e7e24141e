package com.milavan.wireless.smart_im.biz.fetch.protocol_sign;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.app.uic.agreement.sign.cn.
 */
public class MtopMilavanAppUicAgreementSignCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.app.uic.agreement.sign.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private long accountTypeVal = 0;
    private String codes = null;

    public long getAccountTypeVal() {
        return accountTypeVal;
    }

    public void setAccountTypeVal(long accountTypeVal) {
        this.accountTypeVal = accountTypeVal;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
