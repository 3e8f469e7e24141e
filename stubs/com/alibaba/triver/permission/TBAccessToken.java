/* Stand-in for the mini-app kit's stored access token: the token text kept for an app, read from
 * its stored JSON ({"accessToken": ..., "expireTime": millis}); a token that is missing or has
 * expired is a failure. */
package com.alibaba.triver.permission;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TBAccessToken {
    public String accessToken;
    public long expireTime;

    public TBAccessToken(String stored) {
        try {
            JSONObject json = JSON.parseObject(stored);
            accessToken = json.getString("accessToken");
            expireTime = json.getLongValue("expireTime");
        } catch (RuntimeException e) {
            accessToken = stored;
        }
    }

    public boolean isFailure() {
        return accessToken == null || accessToken.isEmpty()
                || (expireTime > 0 && expireTime < System.currentTimeMillis());
    }
}
