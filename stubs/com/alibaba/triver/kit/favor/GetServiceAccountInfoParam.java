/* Stand-in for the mini-app kit's service-account parameters: the account tied to the mini app (the app id is sent). */
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class GetServiceAccountInfoParam extends RequestParams {
    private final String appId;

    public GetServiceAccountInfoParam(String appId, Bundle startParams) {
        this.appId = appId;
        this.api = "mtop.taobao.miniapp.relative.notify.info.get";
        this.needLogin = true;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        return map;
    }
}
