/*
 * A bus event carrying only the operatorUser flag given to BaseEvent.
 * PackageAnchorGroupOldBetterView handles it on the main thread by deselecting its parent tab for
 * the guide.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;

public class AnchorEvent extends BaseEvent {
    public transient static volatile IpChange $ipChange;
    public AnchorEvent(boolean operatorUser) {
        super(operatorUser);
    }

    /**
     * Every call throws InstantReloadException; no names are handled.
     */
    public static Object ipc$super(AnchorEvent event, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/packagelist/view/adapter/anchor/b"));
    }
}
