/*
 * Holds the account details (avatar URL, user id, nickname, mobile, email) that
 * CNAuthSheetDialogManager shows in the sheet's account view.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * sheet dialog content data model
 */
public class CNAccountMsgContentData {
    public static transient volatile IpChange $ipChange;

    public String avatarUrl;
    public String userId;
    public String userNick;
    public String mobile;
    public String email;
}
