/*
 * Carries a sender record list result; the public data field stays null until it is assigned after
 * construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;

/**
 * 获取寄件记录的Event
 */
public class DoorSenderRecordListEvent extends BaseEvent {
	public TBSenderOrderListModel data;
	public DoorSenderRecordListEvent(boolean isSuccess) {
		super(isSuccess);
	}
}
