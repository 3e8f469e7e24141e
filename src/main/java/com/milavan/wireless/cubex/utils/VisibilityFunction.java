/*
 * Expression function mapping its first argument to a visibility string. A JSON object supplies
 * its own visibility entry, and the exact string visible passes through. Everything else,
 * including missing arguments, gives gone.
 */
package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class VisibilityFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = -1765945727593023071L;
    private static final String VISIBLE_VALUE = "visible";
    private static final String GONE_VALUE = "gone";
    private static final String VISIBILITY_KEY = "visibility";

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (args != null && args.length != 0) {
                if (args[0] instanceof JSONObject) {
                    JSONObject json = (JSONObject) args[0];
                    // The stored value is returned unchecked, so any text under the key reaches
                    // the template, and a null value gives null. A JSON object without the key
                    // falls through to gone.
                    if (json.containsKey(VISIBILITY_KEY)) {
                        return json.getString(VISIBILITY_KEY);
                    }
                } else if ((args[0] instanceof String) && StringUtil.equals(args[0].toString(), "visible")) {
                    return "visible";
                }
            }
            return GONE_VALUE;
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    public static Object ipc$super(VisibilityFunction visibilityFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ag"));
    }
}
