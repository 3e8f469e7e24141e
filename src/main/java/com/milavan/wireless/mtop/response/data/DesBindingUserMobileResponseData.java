/*
 * Body of the unbind reply: a single boolean result that is false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 取消绑定手机返回结果。
 *
 */
public class DesBindingUserMobileResponseData implements IMTOPDataObject{
    public boolean result;
}
