/*
 * Carries a rolling-tips entity, fixed at construction and exposed only through getResult,
 * alongside the base success flag.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;

public class EntryRollingTipsEvent extends BaseEvent {

	private PostmanRollEntity result;
	
	public EntryRollingTipsEvent(boolean isSuccess,
			PostmanRollEntity data) {
		super(isSuccess);
		result = data;
	}
	
	public PostmanRollEntity getResult(){
		return result;
	}

}
