/*
 * Wraps the auth-agree reply; getData overrides BaseOutDo's accessor with the concrete payload
 * type, so its string result needs no cast.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAuthAgreeResponse extends BaseOutDo implements Serializable {

	private MtopMilavanNbopenMiniappUserAuthAgreeResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAuthAgreeResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAuthAgreeResponseData data) {
		this.data = data;
	}

}
