package com.milavan.cnloginsdk.network.responseData;

/**
 * One of the accounts a login may continue with: its id, mobile and Alipay account, and whether
 * the user has picked it.
 */
public class CnAccountsInfo {
    private String accountId;
    private String mobile;
    private String alipayAccount;
    private Boolean seleted;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public Boolean getSeleted() {
        return seleted;
    }

    public void setSeleted(Boolean seleted) {
        this.seleted = seleted;
    }
}
