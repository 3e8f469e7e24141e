/*
 * Body of the bind reply; result is false unless it is filled in.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 绑定手机返回结果。
 *
 */
public class BindingUserMobileResponseData implements IMTOPDataObject{
    public boolean result;
}
