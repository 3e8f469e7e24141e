/* Stand-in for the mini-app (windmill) open-platform SDK's access token of a user for an app: the
 * token and when it stops being valid (milliseconds since the epoch). */
package com.taobao.windmill.bundle.wopc.model;

public class WopcAccessToken {

    public String accessToken;
    public long expireTime;

    /** Whether the token can no longer be used: none, or past its time. */
    public boolean isFailure() {
        return accessToken == null || accessToken.isEmpty() || System.currentTimeMillis() >= expireTime;
    }
}
