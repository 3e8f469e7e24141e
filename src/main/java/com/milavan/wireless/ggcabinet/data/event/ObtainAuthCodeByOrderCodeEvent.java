/*
 * Bus event that carries only a success flag, which is passed to BaseEvent. The auth-code API
 * posts it as true when the response data's result flag is set, and as false when the data is
 * missing, the flag is unset, or a matching Mtop error arrives.
 */
package com.milavan.wireless.ggcabinet.data.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;

public class ObtainAuthCodeByOrderCodeEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    public ObtainAuthCodeByOrderCodeEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public static Object ipc$super(ObtainAuthCodeByOrderCodeEvent event, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/milavan/wireless/ggcabinet/data/event/ObtainAuthCodeByOrderCodeEvent"));
    }

}
