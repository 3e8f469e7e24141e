package com.milavan.wireless.components.event;

/**
 * A card's "guoguo://methodExecute?action=scrollToAnchor" link: the home page's package list is to
 * scroll to the anchor of this id.
 */
public class ScrollToAnchorEvent {
    public String anchorId;

    public ScrollToAnchorEvent(String anchorId) {
        this.anchorId = anchorId;
    }
}
