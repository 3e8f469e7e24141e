package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.DesBindingUserMobileResponseData;

/**
 * 解除绑定某个手机号的结果。
 *
 */
public class MtopCnwirelessCNUserBindingServiceDesBindingUserMobileResponse extends MtopResponse<DesBindingUserMobileResponseData> {
}
