/*
 * DinamicX expression that answers the "homeVersion" query with 3 when the device is in elder mode
 * and 2 otherwise. Any other first argument, or none, yields null.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class HomeVersionExpression extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_HOME_VERSION = 2924806945663679737L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return null;
        }
        if (objects[0] instanceof String && StringUtil.equals(objects[0].toString(), "homeVersion")) {
            boolean isElder = DeviceUtils.INSTANCE.isElderMode();
            return isElder ? 3 : 2;
        }
        return null;
    }
}
