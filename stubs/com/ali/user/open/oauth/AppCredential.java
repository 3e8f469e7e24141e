// Stand-in for the account-link SDK's OAuth credential (com.ali.user.open.oauth): the app key, partner
// id, sign type and target id of one third-party platform, as the app fills them in.
package com.ali.user.open.oauth;

public class AppCredential {
    public String appKey;
    public String pid;
    public String signType;
    public String targetId;
}
