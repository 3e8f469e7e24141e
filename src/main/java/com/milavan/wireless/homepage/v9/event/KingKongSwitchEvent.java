package com.milavan.wireless.homepage.v9.event;

/**
 * Posted when the home page's king-kong tabs switch: the tabs' pegasus id and the selected index.
 */
public class KingKongSwitchEvent {
    public String pegasusId;
    public int index;

    public KingKongSwitchEvent(String pegasusId, int index) {
        this.pegasusId = pegasusId;
        this.index = index;
    }
}
