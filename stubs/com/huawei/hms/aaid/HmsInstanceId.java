// Stand-in for the phone maker's push SDK (Huawei HMS): no HMS on this host, so there is no push
// token and deleting one has nothing to do.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
