package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: call the number, or offer SMS when showSMS is set.
 */
public class STHybridCallAndSMSEvent {
    public String phoneNumber;
    public boolean showSMS;

    public STHybridCallAndSMSEvent(String phoneNumber, boolean showSMS) {
        this.phoneNumber = phoneNumber;
        this.showSMS = showSMS;
    }
}
