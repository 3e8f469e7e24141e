/* Stand-in for the mini-app kit's error-guide request parameters: which mini app failed to open and with what error code (both are sent). */
package com.alibaba.triver.kit.error;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class ErrorGuideParams extends RequestParams {
    protected final String appId;
    public String errorCode;

    public ErrorGuideParams(String appId, Bundle startParams) {
        this.appId = appId;
        this.api = "mtop.taobao.miniapp.error.guide";
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        if (errorCode != null) {
            map.put("errorCode", errorCode);
        }
        return map;
    }
}
