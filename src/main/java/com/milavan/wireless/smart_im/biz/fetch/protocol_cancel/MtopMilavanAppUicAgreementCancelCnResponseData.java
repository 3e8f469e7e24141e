package com.milavan.wireless.smart_im.biz.fetch.protocol_cancel;

/**
 * Whether the agreements were cancelled.
 */
public class MtopMilavanAppUicAgreementCancelCnResponseData {

    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
