package com.milavan.wireless.components.nativelib;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.soloader.utils.LogUtil;

/**
 * Forwards LogUtil output to MilavanLog at the matching level, passing tag and message unchanged.
 */
public class LogInterfaceImpl implements LogUtil.LogInterface {
    /**
     * When this hook is set, each method passes its arguments to it and skips the MilavanLog call.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void i(String tag, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e38e584", new Object[]{this, tag, log});
            return;
        }
        MilavanLog.i(tag, log);
    }

    @Override
    public void d(String tag, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f180e7f", new Object[]{this, tag, log});
            return;
        }
        MilavanLog.d(tag, log);
    }

    @Override
    public void w(String tag, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eefb3f92", new Object[]{this, tag, log});
            return;
        }
        MilavanLog.w(tag, log);
    }

    @Override
    public void e(String tag, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb83980", new Object[]{this, tag, log});
            return;
        }
        MilavanLog.e(tag, log);
    }
}
