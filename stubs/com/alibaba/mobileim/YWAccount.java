// Stand-in for the IM SDK (com.alibaba.mobileim): the logged-in IM account; its desktop client is
// never online here.
package com.alibaba.mobileim;

public class YWAccount {
    private final String userId;

    public YWAccount(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPCWWOnline() {
        return false;
    }
}
