/*
 * Event carrying a success flag, handed to BaseEvent's constructor.
 */
package com.milavan.wireless.eventbus.event;

public class GoToPersonalCourierEvent extends BaseEvent {

    public GoToPersonalCourierEvent(boolean success) {
        super(success);
    }
}
