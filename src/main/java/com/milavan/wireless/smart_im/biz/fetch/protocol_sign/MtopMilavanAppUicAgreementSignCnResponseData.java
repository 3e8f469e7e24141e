package com.milavan.wireless.smart_im.biz.fetch.protocol_sign;

/**
 * Whether the agreements were signed.
 */
public class MtopMilavanAppUicAgreementSignCnResponseData {

    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
