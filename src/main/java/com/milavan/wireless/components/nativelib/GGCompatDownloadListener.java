/*
 * Turns GGCompat native library download results into sticky GGCompatSoEvent posts: success posts
 * (true, -1) and error code 3 posts (false, 3). Each callback runs the base listener first, unless
 * an installed $ipChange patch takes over the call. NativeSoLoader.installGGCompat passes a new
 * instance to the module's prepare. It also posts the same success event itself when prepare
 * returns true.
 */
package com.milavan.wireless.components.nativelib;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.nativelib.event.GGCompatSoEvent;

import de.greenrobot.event.EventBus;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

public final class GGCompatDownloadListener extends BaseSoLoadListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onDownloadError(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("537eeeb1", new Object[]{this, str, new Integer(i)});
            return;
        }
        super.onDownloadError(str, i);
        // Other error codes post nothing, so late subscribers still receive whatever
        // GGCompatSoEvent was held before, if any.
        if (i == 3) {
            EventBus.getDefault().postSticky(new GGCompatSoEvent(false, i));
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
        // The -1 code goes with a true result, matching the event NativeSoLoader.installGGCompat
        // posts after a successful prepare.
        EventBus.getDefault().postSticky(new GGCompatSoEvent(true, -1));
    }

    /**
     * Dispatches a patch's base-class call by the hash of the method name to the private super$
     * helpers. An unknown name throws InstantReloadException.
     */
    public static Object ipc$super(GGCompatDownloadListener listener, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 936986805) {
            if (hashCode != 1400827569) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/components/nativelib/c$1"));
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
