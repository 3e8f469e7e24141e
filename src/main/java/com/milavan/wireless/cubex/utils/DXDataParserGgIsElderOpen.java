/*
 * Exposes whether elder mode is on as the result of a DinamicX expression, delegating to
 * ElderOpenUtil and ignoring every argument.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgIsElderOpen extends DXAbsDinamicDataParser {

    public static final long serialUid = 6427102637537483541L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        return ElderOpenUtil.getInstance().isElderMode();
    }
}
