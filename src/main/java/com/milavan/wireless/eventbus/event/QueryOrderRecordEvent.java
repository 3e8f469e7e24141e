/*
 * Order record query result: the success flag is handed to BaseEvent, and the response data is
 * attached only by the two-argument constructor.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;

public class QueryOrderRecordEvent extends BaseEvent {

	public MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data;

	/**
	 * Leaves data null, so handlers must check it before use.
	 */
	public QueryOrderRecordEvent(boolean success) {
		super(success);
	}

	public QueryOrderRecordEvent(boolean success, MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data) {
		super(success);
		this.data = data;
	}

}
