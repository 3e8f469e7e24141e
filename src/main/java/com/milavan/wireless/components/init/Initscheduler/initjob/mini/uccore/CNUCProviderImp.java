/*
 * Supplies the path of the web view core native library by overriding getWebViewCoreSoPath. It
 * asks WebViewSoLocator for "libwebviewuc.so" using the application instance, logs the result
 * under the "UCProvider" tag and returns it. When a non-null $ipChange handler is set, the call is
 * forwarded to that handler instead.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.uccore;

import android.util.Log;

import com.alipay.mobile.nebulauc.provider.H5UCProviderImpl;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.uc.WebViewSoLocator;

public class CNUCProviderImp extends H5UCProviderImpl {
    public static transient volatile IpChange $ipChange;
    /**
     * Every call ends in InstantReloadException, whose message holds the requested string, its
     * hash code and this class path, because no case is matched.
     */
    public static Object ipc$super(CNUCProviderImp cNUCProviderImp, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/components/init/Initscheduler/initjob/mini/uccore/CNUCProviderImp"));
    }

    @Override
    public String getWebViewCoreSoPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("45b2f176", new Object[]{this});
        }
        String soPath = WebViewSoLocator.getInstance().findSoPath(MilavanApplication.getInstance(), "libwebviewuc.so");
        Log.d("UCProvider", "getWebViewCoreSoPath: " + soPath);
        return soPath;
    }
}
