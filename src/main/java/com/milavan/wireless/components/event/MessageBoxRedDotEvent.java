package com.milavan.wireless.components.event;

/**
 * Whether the message box has a new message (its red dot).
 */
public class MessageBoxRedDotEvent {
    public boolean newMessage;

    public MessageBoxRedDotEvent(boolean newMessage) {
        this.newMessage = newMessage;
    }
}
