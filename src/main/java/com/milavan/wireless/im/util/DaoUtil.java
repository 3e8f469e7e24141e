/*
 * Runs a callback with a value only when that value is non-null; a null value is skipped and no
 * error is raised.
 */
package com.milavan.wireless.im.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.support.Action;

public class DaoUtil {
    public static  transient volatile IpChange $ipChange;

    public static <T> void checkNotNull(T t, Action<T> action) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c2bc68b",new Object[]{t,action});
            return;
        }
        if (t != null) {
            action.done(t);
        }
    }
}
