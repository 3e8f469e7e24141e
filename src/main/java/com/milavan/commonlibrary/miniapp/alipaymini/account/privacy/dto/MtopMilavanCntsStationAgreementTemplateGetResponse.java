/*
 * Wraps the agreement-template reply: getData overrides BaseOutDo's accessor with the concrete
 * data type, so callers get MtopMilavanCntsStationAgreementTemplateGetResponseData without a cast.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntsStationAgreementTemplateGetResponse extends BaseOutDo implements Serializable {

	private MtopMilavanCntsStationAgreementTemplateGetResponseData data;

	@Override
	public MtopMilavanCntsStationAgreementTemplateGetResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanCntsStationAgreementTemplateGetResponseData data) {
		this.data = data;
	}
}
