/*
 * Expression function deciding whether a one-time item should still be shown for the current user.
 * It answers true until the stored flag for that user and key has been set.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class ShowOnceCheckFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = -4242617723038128990L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        // The default answer false covers a null or empty array, a non-String first argument and
        // an empty key.
        Boolean bool = false;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(args == null || args.length == 0 || !(args[0] instanceof String))) {
                String key = (String) args[0];
                if (!TextUtils.isEmpty(key)) {
                    SharedPreUtils instance = SharedPreUtils.getInstance();
                    // The storage key joins the user id and the argument with an underscore, so
                    // user 42 and key tip give 42_tip. A flag never written reads as false and is
                    // inverted to true.
                    bool = Boolean.valueOf(!instance.getBooleanStorage(LoginUserInfoUtils.getInstance().getUserId() + "_" + key, false));
                }
            }
            return bool;
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    public static Object ipc$super(ShowOnceCheckFunction showOnceCheckFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ac"));
    }
}
