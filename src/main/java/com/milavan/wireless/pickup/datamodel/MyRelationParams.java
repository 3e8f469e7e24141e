package com.milavan.wireless.pickup.datamodel;

/**
 * What the permission setting page is opened with for one of the user's relations: the relation's
 * mobile number, nick, the user's remark for them and their user id.
 */
public class MyRelationParams {
    public String mobileNumber;
    public String nickName;
    public String remark;
    public String relateUserId;
}
