/*
 * Carries a queue position lookup: the base success flag and the count of entries ahead, which
 * stays zero until setFrontNumber is called.
 */
package com.milavan.wireless.eventbus.event;

import com.pnf.dex2jar0;

public class GetCountInQueueEvent extends BaseEvent{

	private long frontNumber;
	
	public long getFrontNumber(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return frontNumber;
	}
	
	public void setFrontNumber(long num){
		frontNumber = num;
	}
	
	public GetCountInQueueEvent(boolean isSuccess) {
		super(isSuccess);
	}

}
