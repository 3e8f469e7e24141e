// Stand-in for the IM SDK (com.alibaba.mobileim): the logged-in account of an IM core.
package com.alibaba.mobileim;

public class WxAccount {
    private final YWAccount ywAccount;

    public WxAccount(YWAccount ywAccount) {
        this.ywAccount = ywAccount;
    }

    public YWAccount getYwAccount() {
        return ywAccount;
    }
}
