/*
 * Decides whether a red dot should show for a key. It returns true until a per-user flag for that
 * key has been stored as true.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.login4android.Login;

public class DXDataParserGgRedDotStatus extends DXAbsDinamicDataParser {

    public static final long serialUid = -4242617723038128990L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        boolean bln = false;
        // A missing, non-string or empty key yields false, so no dot is shown.
        if (args == null || args.length == 0 || !(args[0] instanceof String)) {
            return bln;
        }

        String key = (String) args[0];
        if (TextUtils.isEmpty(key)) {
            return bln;
        }

        // The storage key is the user id, an underscore and the key; for example, user 42 with key
        // "msg" reads "42_msg". An unset flag defaults to false, so the dot shows.
        return !SharedPreUtils.getInstance().getBooleanStorage(Login.getUserId() + "_" + key, false);
    }
}
