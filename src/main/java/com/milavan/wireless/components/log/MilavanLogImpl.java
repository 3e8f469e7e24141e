/*
 * Routes the app's logging interface to TLog. Each level method passes tag, class name and message
 * straight to the matching TLog call. The error variant that takes a Throwable is the exception:
 * it joins tag and class name into one dotted tag.
 */
package com.milavan.wireless.components.log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLogInterface;
import com.taobao.tao.log.TLog;

/**
 * 统一打日志SDK
 */
public class MilavanLogImpl implements MilavanLogInterface {
    /**
     * When set, each method hands its receiver and arguments to this object and returns instead of
     * logging.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void d(String tag, String className, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("c4bc3689",new Object[]{this,tag,className,msg});return;}
        TLog.logd(tag, className, msg);
    }

    @Override
    public void i(String tag, String className, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("1849364e",new Object[]{this,tag,className,msg});return;}
        TLog.logi(tag, className, msg);
    }

    @Override
    public void w(String tag, String className, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("23a68dc",new Object[]{this,tag,className,msg});return;}
        TLog.logw(tag, className, msg);
    }

    @Override
    public void e(String tag, String className, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("d572034a",new Object[]{this,tag,className,msg});return;}
        TLog.loge(tag, className, msg);
    }

    @Override
    public void e(String tag, String className, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange){ipChange.ipc$dispatch("ee1dc2eb",new Object[]{this,tag,className,msg,tr});return;}
        // Tag and class name are merged here, so tag "net" with class "Client" is logged under
        // "net.Client", with tr passed along.
        TLog.loge(tag + "." + className, msg, tr);
    }
}
