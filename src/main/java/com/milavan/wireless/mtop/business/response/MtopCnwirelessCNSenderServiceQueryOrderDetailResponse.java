/*
 * Typed response wrapper for the order-detail query. getData overrides the base version with the
 * narrower OrderDetailInfo return type, so callers need no cast.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.OrderDetailInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQueryOrderDetailResponse
		extends BaseOutDo {
	
	private OrderDetailInfo data;

	@Override
	public OrderDetailInfo getData() {
		return data;
	}

	public void setData(OrderDetailInfo data) {
		this.data = data;
	}
	
}
