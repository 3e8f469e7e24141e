/*
 * Tracks uCrop native library download results. Error code 3 posts a sticky UCropSoEvent(false,
 * 3), and success removes any retained UCropSoEvent so that late subscribers no longer see a stale
 * failure. No success event is ever posted. Both callbacks run the base listener first, unless an
 * installed $ipChange patch takes the call. NativeSoLoader.installUCrop registers this listener
 * and ignores prepare's result.
 */
package com.milavan.wireless.components.nativelib;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.nativelib.event.UCropSoEvent;

import de.greenrobot.event.EventBus;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

public final class UCropDownloadListener extends BaseSoLoadListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onDownloadError(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("537eeeb1", new Object[]{this, str, new Integer(i)});
            return;
        }
        super.onDownloadError(str, i);
        // Other error codes only reach the base handler and post nothing.
        if (i == 3) {
            EventBus.getDefault().postSticky(new UCropSoEvent(false, i));
        }
    }

    @Override
    public void onSuccess(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37d948b5", new Object[]{this, str});
            return;
        }
        super.onSuccess(str);
        // Clears the held event rather than posting a new one; if no UCropSoEvent is held, nothing
        // changes.
        EventBus.getDefault().removeStickyEvent(UCropSoEvent.class);
    }

    /**
     * Dispatches a patch's base-class call by the hash of the method name. Unknown names throw
     * InstantReloadException.
     */
    public static Object ipc$super(UCropDownloadListener listener, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 936986805) {
            if (hashCode != 1400827569) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/components/nativelib/c$4"));
            }
            listener.super$onDownloadError((String) args[0], ((Number) args[1]).intValue());
            return null;
        }
        listener.super$onSuccess((String) args[0]);
        return null;
    }

    private void super$onDownloadError(String str, int i) {
        super.onDownloadError(str, i);
    }

    private void super$onSuccess(String str) {
        super.onSuccess(str);
    }
}
