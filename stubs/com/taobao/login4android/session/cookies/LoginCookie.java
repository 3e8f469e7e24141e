// Stand-in for the login SDK's cookie (com.taobao.login4android): one cookie of the signed-in
// session, written out as name=value; domain.
package com.taobao.login4android.session.cookies;

public class LoginCookie {
    public String name;
    public String value;
    public String domain;

    @Override
    public String toString() {
        return name + "=" + value + "; domain=" + domain;
    }
}
