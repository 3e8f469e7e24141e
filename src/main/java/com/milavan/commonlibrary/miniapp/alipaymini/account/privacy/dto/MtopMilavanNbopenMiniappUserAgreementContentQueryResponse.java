/*
 * Wraps the agreement content reply; the overriding getData returns the concrete data type, so
 * callers reach the payload's single data field without casting.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAgreementContentQueryResponse extends BaseOutDo {

	private MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData data) {
		this.data = data;
	}

}
