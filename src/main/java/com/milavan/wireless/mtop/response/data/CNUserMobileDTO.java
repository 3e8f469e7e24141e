/*
 * One mobile binding record: owner uid, record id, mobile number, creation time and mid. The
 * primitive ids read as 0 when they are not filled in.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNUserMobileDTO implements IMTOPDataObject {

    /**
     * 绑定人的UID。
     */
    public long uid;

    /**
     * 绑定记录的唯一Id。
     */
    public long id;
    /**
     * 手机号。
     */
    public String mobile;

    /**
     * 创建时间。
     */
    public Date gmtCreate;

    /**
     * 用户的mid。
     */
    public String mid;
}
