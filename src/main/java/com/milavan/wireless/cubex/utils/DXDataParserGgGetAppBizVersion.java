/*
 * Maps the stored edition identifier to a display label for templates. HOMETOWN and CAMPUS each
 * get their own label, and any other value, including null, falls back to the general-edition
 * label.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgGetAppBizVersion extends DXAbsDinamicDataParser {

    public static final long serialUid = -2088767152583757780L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        String userEdition = SharedPreUtils.getInstance().getCurrentEditionVersion();
        // TextUtils.equals accepts a null stored edition without throwing.
        if (TextUtils.equals("HOMETOWN", userEdition)) {
            return "家乡版";
        }
        if (TextUtils.equals("CAMPUS", userEdition)) {
            return "校园版";
        }
        return "大众版";
    }
}
