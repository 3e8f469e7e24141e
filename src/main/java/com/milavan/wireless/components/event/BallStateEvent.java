package com.milavan.wireless.components.event;

/**
 * Tells the home floating ball to close, or to show the feedback ball of the given type
 * ("feedback_relation", "feedback_arrive").
 */
public class BallStateEvent {
    public boolean needClose;
    public String type;

    public BallStateEvent(boolean needClose, String type) {
        this.needClose = needClose;
        this.type = type;
    }
}
