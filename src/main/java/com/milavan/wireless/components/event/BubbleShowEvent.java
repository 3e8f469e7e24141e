package com.milavan.wireless.components.event;

/**
 * Posted by the guide-ads bridge to show (with the bubble's data) or hide the home tab's guide
 * bubble.
 */
public class BubbleShowEvent {
    public boolean show;
    public String data;

    public BubbleShowEvent(boolean show, String data) {
        this.show = show;
        this.data = data;
    }
}
