package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The second version of the user agreement query: the same answer as the first, with extra
 * parameters (JSON text) that the query adds.
 */
public class MtopMilavanNbopenMiniappUserAgreementV2GetRequest implements Serializable, IMTOPDataObject {

    private String API_NAME = "mtop.milavan.nbopen.miniapp.user.agreement.v2.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private String extraParams = null;

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
