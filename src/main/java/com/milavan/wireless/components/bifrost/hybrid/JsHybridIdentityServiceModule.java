/*
 * Tells a page whether the current user has passed real-name authentication by reading a boolean
 * from shared preferences. The key is the MD5 of the user id, so each user has a separate flag,
 * and a flag that was never stored reads as false.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证模块
 */
public class JsHybridIdentityServiceModule extends JsHybridBaseModule {

    @JSSyncHybrid
    public Map getIdentityAuthStatus(String param){
        try {

            Map resultData = new HashMap();
            resultData.put("authStatus",getAuthStatus());
            // Any exception while reading the flag turns into a parameter-exception failure with
            // null data.
            return ProtocolHelper.getJsResponseData(true, resultData, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    private boolean getAuthStatus() {
        // When no user id is available getSpKey returns an empty key, and the lookup still
        // defaults to false when nothing is stored under it.
        boolean originValue = SharedPreUtils.getInstance().getBooleanStorage(getSpKey(), false);
        return originValue;
    }

    private String getSpKey() {
        String userId = RuntimeUtils.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // The key holds the hash, so the raw user id never appears in the preference key
            // names.
            return MD5Util.md5(userId);
        }
        return "";
    }

    @Override
    public String moduleName() {
        return "CNHybridIdentityService";
    }
}
