package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.SendSmsCheckCodeResponseData;

/**
 * 发送绑定手机号的短信结果。
 *
 */
public class MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeResponse extends MtopResponse<SendSmsCheckCodeResponseData> {
}
