/*
 * Expression function that splits the first argument by the second as a literal separator and
 * returns the pieces as a JSONArray. A source without the separator comes back as a one-element
 * array. An empty or missing source or separator gives null.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.Arrays;
import java.util.regex.Pattern;

public class SplitStringFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = -8149217716147270115L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        String separator;
        String source;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (args == null || args.length < 2) {
                return null;
            }
            Object sourceArg = args[0];
            Object separatorArg = args[1];
            try {
                // A non-String argument makes the cast throw ClassCastException, which is logged
                // and turned into null. Null arguments pass the cast and are then rejected by the
                // emptiness check.
                source = (String) sourceArg;
                separator = (String) separatorArg;
            } catch (Exception e) {
                MilavanLog.e("DXDataParserGgSplitStr", "DXDataParserGgSplitStr evalWithArgs error", e);
                return null;
            }
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(separator)) {
                JSONArray result = new JSONArray();
                // The separator is always matched literally: "." is escaped by hand and any other
                // separator is quoted. So "a|b" split by "|" gives ["a","b"], not single
                // characters.
                if (!source.contains(separator)) {
                    result.add(source);
                    return result;
                } else if (TextUtils.equals(".", separator)) {
                    result.addAll(Arrays.asList(source.split("\\.")));
                    return result;
                } else {
                    // String.split drops trailing empty strings but keeps leading and inner ones.
                    // So "a,b," split by "," gives ["a","b"], while ",a" gives ["","a"].
                    result.addAll(Arrays.asList(source.split(Pattern.quote(separator))));
                    return result;
                }
            }
        } else {
            return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
        }
        return null;
    }

    public static Object ipc$super(SplitStringFunction splitStringFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/ae"));
    }
}
