/*
 * Signals an evaluation commit error, carrying only the base success flag.
 */
package com.milavan.wireless.eventbus.event;

public class CommitEvaluateErrorEvent extends BaseEvent {

	public CommitEvaluateErrorEvent(boolean isSuccess) {
		super(isSuccess);
	}

}
