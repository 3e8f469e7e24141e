/*
 * Wraps the sign reply; the overriding getData narrows the return type to
 * MtopMilavanNbopenMiniappUserAgreementSignResponseData, so its string result is reachable without
 * a cast.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAgreementSignResponse extends BaseOutDo implements Serializable {

	private MtopMilavanNbopenMiniappUserAgreementSignResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAgreementSignResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAgreementSignResponseData data) {
		this.data = data;
	}

}
