/*
 * Logs mini-app native library download results and posts two sticky events for each:
 * MiniAppSoEvent with the outcome, and IDLEModuleEvent(true). Unlike the GGCompat and uCrop
 * listeners, every error code posts a failure event. NativeSoLoader.installMiniApp registers this
 * listener with MiniAppSoModule.prepare, posts the same pair itself when prepare returns true, and
 * repeats the idle event after a delay.
 */
package com.milavan.wireless.components.nativelib;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.nativelib.event.IDLEModuleEvent;
import com.milavan.wireless.components.nativelib.event.MiniAppSoEvent;
import com.milavan.wireless.soloader.utils.LogUtil;

import de.greenrobot.event.EventBus;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

public final class MiniAppDownloadListener extends BaseSoLoadListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onDownloadError(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("537eeeb1", new Object[]{this, str, new Integer(i)});
            return;
        }
        super.onDownloadError(str, i);
        LogUtil.e(NativeSoLoader.TAG, "小程序so下载失败:" + str);
        EventBus.getDefault().postSticky(new MiniAppSoEvent(false, i));
        // IDLEModuleEvent(true) is posted on failure as well as on success, so subscribers waiting
        // on it are released either way.
        EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
    }

    @Override
    public void onSuccess(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37d948b5", new Object[]{this, str});
            return;
        }
        super.onSuccess(str);
        // The success message is also written at error level, so it appears with the failure log
        // under the same filter.
        LogUtil.e(NativeSoLoader.TAG, "小程序下载成功：" + str);
        EventBus.getDefault().postSticky(new MiniAppSoEvent(true, -1));
        EventBus.getDefault().postSticky(new IDLEModuleEvent(true));
    }

    /**
     * Lets an installed patch call the base callbacks. A name whose hash matches neither constant
     * throws InstantReloadException.
     */
    public static Object ipc$super(MiniAppDownloadListener listener, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 936986805) {
            if (hashCode != 1400827569) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/components/nativelib/c$2"));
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
