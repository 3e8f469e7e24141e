/*
 * Expression function that reads one of three named boolean switches from SimpleSP storage, each
 * defaulting to true when nothing has been stored. The switch name comes from the second argument,
 * and an unknown name yields null.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SimpleSP;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class SwitchFlagFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 4316382259606987989L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
        } else if (args == null || args.length == 0) {
            return null;
        } else {
            // The name is read from index 1 with no length or null check, and the first element is
            // never used. A one-element array throws ArrayIndexOutOfBoundsException here, and a
            // null second element throws NullPointerException.
            String key = args[1].toString();
            // Each recognised name is also the storage key it reads, with true as the default when
            // that key was never written.
            if (TextUtils.equals(key, "switch_all_pkg")) {
                return Boolean.valueOf(SimpleSP.getInstance().getBooleanStorage("switch_all_pkg", true));
            }
            if (TextUtils.equals(key, "switch_remind_guojiang")) {
                return Boolean.valueOf(SimpleSP.getInstance().getBooleanStorage("switch_remind_guojiang", true));
            }
            if (TextUtils.equals(key, "switch_remind_guoyuan")) {
                return Boolean.valueOf(SimpleSP.getInstance().getBooleanStorage("switch_remind_guoyuan", true));
            }
            return null;
        }
    }

    public static Object ipc$super(SwitchFlagFunction switchFlagFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ah"));
    }
}
