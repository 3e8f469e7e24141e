/*
 * Request data for sending the SMS check code to the given mobile; it is the one request here
 * whose version defaults to 2.0.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 发送绑定手机号的短信请求。
 *
 */
public class MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cnwireless.userbindingservice.sendsmscheckcode";
    public String VERSION = "2.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String mobile = null;
}
