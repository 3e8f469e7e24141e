/*
 * Holds the single-app agreement payload, reusing AppAuthData from the agreement-state fetch so
 * both replies share one shape.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementQueryResponseData implements IMTOPDataObject {
    
    public MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData data;

}
