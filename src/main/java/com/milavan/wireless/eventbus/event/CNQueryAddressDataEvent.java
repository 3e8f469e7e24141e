/*
 * Carries an administrative-division query result; data is set only through the two-argument
 * constructor and is null otherwise, so getData callers must allow for null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;

public class CNQueryAddressDataEvent extends BaseEvent{
	
	private QueryDivisionResponseData data;
	
	public CNQueryAddressDataEvent(boolean isSuccess) {
		super(isSuccess);
	}
	
	public CNQueryAddressDataEvent(boolean isSuccess,QueryDivisionResponseData data){
		super(isSuccess);
		this.data = data;
	}

	public QueryDivisionResponseData getData() {
		return data;
	}
}
