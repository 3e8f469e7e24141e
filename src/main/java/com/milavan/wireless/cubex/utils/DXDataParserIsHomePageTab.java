/*
 * Reports, as the string "true" or "false", whether the activity manager's current activity has
 * the simple class name HomePageActivity.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.GuoguoActivityManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserIsHomePageTab extends DXAbsDinamicDataParser {

    public static final long serialUid = -229902720084163066L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        // Arguments are only checked for presence; a null or empty argument list returns null
        // instead of a string.
        if (args == null || args.length == 0) {
            return null;
        }

        if (GuoguoActivityManager.getInstance().getCurrentActivity() == null) {
            return "false";
        }

        // The match uses the simple name only, so the package of the activity class is not
        // checked.
        if (GuoguoActivityManager.getInstance().getCurrentActivity().getClass().getSimpleName().equals("HomePageActivity")) {
            return "true";
        } else {
            return "false";
        }
    }
}
