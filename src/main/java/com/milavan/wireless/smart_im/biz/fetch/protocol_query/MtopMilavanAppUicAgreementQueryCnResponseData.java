package com.milavan.wireless.smart_im.biz.fetch.protocol_query;

import java.util.List;

/**
 * The agreements of the asked codes that the account has signed; empty when none.
 */
public class MtopMilavanAppUicAgreementQueryCnResponseData {

    private List<Object> result;

    public List<Object> getResult() {
        return result;
    }

    public void setResult(List<Object> result) {
        this.result = result;
    }
}
