/*
 * Body of the SMS send reply; result is false unless it is set.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 发送绑定手机号的短信结果。
 *
 */
public class SendSmsCheckCodeResponseData implements IMTOPDataObject{
    public boolean result;
}
