/*
 * Expression function telling a template whether it is shown inside an activity whose class simple
 * name is HomePageActivity. It answers with the strings "true" or "false" rather than Boolean
 * values.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class IsHomePageFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = -229902720084163066L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
        } else if (args != null && args.length != 0) {
            // Matching uses the simple class name only, so a class of that name in any package
            // counts. A null runtime context or a null context gives "false".
            if (runtimeContext == null || runtimeContext.getContext() == null || !"HomePageActivity".equals(runtimeContext.getContext().getClass().getSimpleName())) {
                return "false";
            }
            return "true";
        } else {
            return null;
        }
    }

    public static Object ipc$super(IsHomePageFunction isHomePageFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ai"));
    }
}
