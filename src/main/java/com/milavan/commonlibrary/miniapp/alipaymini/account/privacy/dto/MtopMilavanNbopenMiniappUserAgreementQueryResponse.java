/*
 * Wraps the single-app agreement reply; getData returns the concrete payload type, whose data
 * field is one AppAuthData.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAgreementQueryResponse extends BaseOutDo {

	private MtopMilavanNbopenMiniappUserAgreementQueryResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAgreementQueryResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAgreementQueryResponseData data) {
		this.data = data;
	}

}
