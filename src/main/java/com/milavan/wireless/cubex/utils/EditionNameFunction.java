/*
 * Expression function for DinamicX templates that maps the stored current edition to a Chinese
 * display label.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class EditionNameFunction extends a_2 {
    public static final long serialVersionUID = -2088767152583757780L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        String curEdition = SharedPreUtils.getInstance().getCurrentEditionVersion();
        // Calling equals on the literal keeps a null edition from throwing, so "HOMETOWN" and
        // "CAMPUS" get their own labels and every other value, null included, falls through to the
        // general label.
        if ("HOMETOWN".equals(curEdition)) {
            return "家乡版";
        } else if ("CAMPUS".equals(curEdition)) {
            return "校园版";
        } else {
            return "大众版";
        }
    }
}
