package com.milavan.wireless.pickup.datamodel;

/**
 * One mobile number bound to the account: type "1" is the user's own, "2"/"3" come from Taobao or
 * Alipay, "4" is bound for another; deleted and ignore are "0"/"1" and "true"/"false" flags.
 */
public class BindMobileBean {
    public String mobile;
    public String type;
    public String deleted;
    public String ignore;
    public String editTarget;
}
