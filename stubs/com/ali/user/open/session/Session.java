// Stand-in for the account-link SDK's session (com.ali.user.open): the linked account's session id.
package com.ali.user.open.session;

public class Session {
    public String sid;
}
