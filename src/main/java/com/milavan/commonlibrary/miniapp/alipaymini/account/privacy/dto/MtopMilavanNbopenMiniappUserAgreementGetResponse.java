/*
 * Wraps the agreement-state reply; getData overrides BaseOutDo's version with the concrete data
 * type, so a caller reaches ResponseData as getData().data.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAgreementGetResponse extends BaseOutDo implements Serializable {

	private MtopMilavanNbopenMiniappUserAgreementGetResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAgreementGetResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAgreementGetResponseData data) {
		this.data = data;
	}

}
