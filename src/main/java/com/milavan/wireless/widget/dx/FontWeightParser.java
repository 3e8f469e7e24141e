/*
 * Implements a template expression function that parses its first argument as an int font weight
 * and returns what FontWeightAdapter gives for it, falling back to the raw string.
 */
package com.milavan.wireless.widget.dx;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.dpl.font.FontWeightAdapter;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.a_2;

public class FontWeightParser extends a_2 {

    public static final long parserKey = -405282086822395428L;


    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // With no arguments the result is null; only the first argument is read.
        if (args != null && args.length != 0) {
            String type = (String) args[0];
            try {
                int adaptedWeight = (Integer) FontWeightAdapter.instance.adaptWeight(Integer.parseInt(type));
                MilavanLog.e("DXDataParserCnFontWeight", "evalWithArgs type:" + type + " adaptedWeight:" + adaptedWeight);
                return adaptedWeight;
            } catch (Exception error) {
                MilavanLog.e("DXDataParserCnFontWeight", "evalWithArgs error" + error.toString());
            }
            // Reached when parsing or adapting fails, as with "bold", which is returned unchanged.
            return type;
        } else {
            return null;
        }
    }
}
