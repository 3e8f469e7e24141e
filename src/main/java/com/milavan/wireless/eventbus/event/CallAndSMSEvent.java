/*
 * Carries a phone number and a flag that tells the receiver whether to offer SMS as well as
 * calling.
 */
package com.milavan.wireless.eventbus.event;

/**
*
* 描述：呼叫与短信的交互事件
*/
public class CallAndSMSEvent {
    public String phoneNumber;
    public boolean showSMS;

    public CallAndSMSEvent(String phoneNumber, boolean showSMS) {
        this.phoneNumber = phoneNumber;
        this.showSMS = showSMS;
    }
}
