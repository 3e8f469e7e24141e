// Stand-in for the IM SDK (com.alibaba.mobileim): a chat partner's profile.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
