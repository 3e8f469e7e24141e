/*
 * Mtop response for a trade cart add; getData overrides BaseOutDo's to return the typed
 * MtopAlimamaInsaTradeCartAddResponseData payload that setData stores.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.ads.MtopAlimamaInsaTradeCartAddResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAlimamaInsaTradeCartAddResponse extends BaseOutDo {
	private MtopAlimamaInsaTradeCartAddResponseData data;
	@Override
	public MtopAlimamaInsaTradeCartAddResponseData getData() {
		return data;
	}
	public void setData(MtopAlimamaInsaTradeCartAddResponseData data) {
		this.data = data;
	}

}
