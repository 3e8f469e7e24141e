/*
 * Typed response wrapper for the order-record query, holding one page of record data.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQueryOrderRecordResponse extends
		BaseOutDo {
	private MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data;  

	/**
	 * Covariant override of the base getData that returns the paged record data without a cast. It
	 * stays null until setData runs.
	 */
	@Override
	public MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData getData() {
		return data;
	}

	public void setData(
			MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data) {
		this.data = data;
	}
}
