// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): the session that the
// app's login reports (sid, user id, nickname).
package com.taobao.tao.remotebusiness.login;

public class LoginContext {

    public String sid;
    public String userId;
    public String nickname;
}
