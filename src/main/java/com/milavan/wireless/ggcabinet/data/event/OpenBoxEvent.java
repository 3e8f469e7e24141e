/*
 * Result of one box-open attempt. The success flag goes to BaseEvent. code and message hold the
 * response data's code and msg, or the Mtop ret code and ret message when the call failed.
 * OpenBoxApi sets requestSource after construction.
 */
package com.milavan.wireless.ggcabinet.data.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;

public class OpenBoxEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    public String code;
    public String message;

    public OpenBoxEvent(boolean isSuccess, String code, String message) {
        super(isSuccess);
        this.code = code;
        this.message = message;
    }

    public static Object ipc$super(OpenBoxEvent event, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/ggcabinet/data/event/OpenBoxEvent"));
    }

}
