/* Stand-in for the mini-app kit's favorite parameters: whether the signed-in user keeps the mini app as a favorite (the app id is sent). */
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class FavorOptParam extends RequestParams {
    protected final String appId;

    public FavorOptParam(String appId, Bundle startParams) {
        this.appId = appId;
        this.api = "mtop.taobao.miniapp.is.my.favor";
        this.needLogin = true;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        return map;
    }
}
