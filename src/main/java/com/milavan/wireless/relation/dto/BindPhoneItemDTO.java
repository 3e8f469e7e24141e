package com.milavan.wireless.relation.dto;

/**
 * One phone number bound to the account: the number, its kind (type: "1" the user's own login
 * number, "4" an added number, others from Taobao/Alipay), whether it was removed ("1"), and where
 * it is edited ("GUOGUO" in this app).
 */
public class BindPhoneItemDTO {
    public String mobile;
    public String type;
    public String deleted;
    public String editTarget;
    /** "true" when the setting applies to both Taobao and Alipay (types 2 and 3). */
    public String both;
}
