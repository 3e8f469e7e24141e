package com.milavan.android.cnweexsdk.util;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer a hybrid module hands back to its page: the call's ret code, the data, and the
 * business outcome with its error code and message.
 */
public class CNWXBaseCallBack {

    public static Map<String, Object> getCallBackOption(String ret, Object data, String errorCode, boolean succeed,
                                                        String errorMsg) {
        Map<String, Object> option = new HashMap<String, Object>();
        option.put("ret", ret);
        option.put(CNWXConstant.WEEX_API_DATA, data);
        option.put(CNWXConstant.WEEX_BUSINESS_SUCCESS, succeed);
        option.put("errorCode", errorCode);
        option.put(CNWXConstant.WEEX_BUSINESS_ERROR_MSG, errorMsg);
        return option;
    }
}
