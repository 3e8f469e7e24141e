package com.milavan.wireless.widget.dx.event;

/**
 * Asks the page that shows the named template scene (pegasus id) to refresh it.
 */
public class PegasusEvent {
    public String sceneName;

    public PegasusEvent(String sceneName) {
        this.sceneName = sceneName;
    }
}
