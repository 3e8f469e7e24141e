/*
 * Expression function that returns the text of its first argument up to the first dollar sign.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class StripSuffixFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 6554679274429806483L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (args == null || args.length == 0) {
                return null;
            }
            if (args[0] != null) {
                // The argument's toString is split on a literal $, so "item$2" gives "item" and
                // "$abc" gives an empty string. A text made only of dollar signs, such as "$$",
                // splits into zero pieces, so the original argument object is returned instead.
                String[] split = args[0].toString().split("\\$");
                if (split.length > 0) {
                    return split[0];
                }
            }
            // Reached for a null first argument, which gives null, or for the all-dollar case
            // above.
            return args[0];
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    public static Object ipc$super(StripSuffixFunction stripSuffixFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ad"));
    }
}
