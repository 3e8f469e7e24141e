/*
 * Handles download results for the AliNNPython native library. On success it loads the library
 * into the process and logs the result; on download error code 3 it posts a sticky failing
 * AliNNPythonSoEvent. Each callback first runs the base listener's handling, unless a patch object
 * is set in $ipChange, in which case that object handles the whole call. ipc$super and the private
 * super$ helpers let such a patch still reach the base-class callbacks.
 */
package com.milavan.wireless.components.nativelib;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.components.nativelib.event.AliNNPythonSoEvent;
import com.milavan.wireless.soloader.utils.LogUtil;

import de.greenrobot.event.EventBus;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

public final class AliNNPythonDownloadListener extends BaseSoLoadListener {
    /**
     * Patch hook read at the top of each method; when it holds an IpChange, that object receives
     * this and the arguments and the body below is skipped.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onDownloadError(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("537eeeb1", new Object[]{this, str, new Integer(i)});
            return;
        }
        super.onDownloadError(str, i);
        // Only code 3 posts a failure event. Other codes reach only the base handler, so
        // subscribers to AliNNPythonSoEvent get nothing for them.
        if (i == 3) {
            EventBus.getDefault().postSticky(new AliNNPythonSoEvent(false, i));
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
        // Load failures are caught as Throwable, so an UnsatisfiedLinkError is logged and printed
        // rather than escaping the callback. No event is posted here on either path.
        try {
            CNSystem.loadLibrary("AliNNPython");
            LogUtil.i(NativeSoLoader.TAG, "install libAliNNPython.so success");
        } catch (Throwable th) {
            LogUtil.i(NativeSoLoader.TAG, "install libAliNNPython.so error: " + th.getMessage());
            th.printStackTrace();
        }
    }

    /**
     * Routes a patch's base-class call by the hash of methodName. The first constant goes to
     * onSuccess; the second goes to onDownloadError, with args[1] unboxed from any Number. Any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(AliNNPythonDownloadListener listener, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 936986805) {
            if (hashCode != 1400827569) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/components/nativelib/c$6"));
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
