/*
 * Wraps the auth-track reply; getData returns the concrete payload type, so callers read its
 * string without casting.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAuthTrackResponse extends BaseOutDo {

	private MtopMilavanNbopenMiniappUserAuthTrackResponseData data;

	@Override
	public MtopMilavanNbopenMiniappUserAuthTrackResponseData getData() {
		return this.data;
	}

	public void setData(MtopMilavanNbopenMiniappUserAuthTrackResponseData data) {
		this.data = data;
	}

}
