/*
 * Forwards sendBroadcast to a Broadcast that the subclass builds in create() and that
 * CacheSupplier.get() caches. When the static $ipChange hook is set, the call goes to it instead.
 */
package com.milavan.wireless.im.support;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

public abstract class BroadcastCreator extends CacheSupplier<Broadcast> implements Broadcast {
    public static transient volatile IpChange $ipChange;

    @Override
    public final void sendBroadcast(final String action, final Map<String, Serializable> extras) {
        final IpChange ipChange= $ipChange;
        // With the hook set, the action and extras go to its dispatch, and the cached sender is
        // neither built nor used.
        if(ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("14a7665b",new Object[]{this, action, extras});return;}
        get().sendBroadcast(action, extras);
    }

    /**
     * No method name is matched, so every call throws InstantReloadException.
     */
    public static Object ipc$super(BroadcastCreator creator, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/im/support/BroadcastCreator"));
    }
}
