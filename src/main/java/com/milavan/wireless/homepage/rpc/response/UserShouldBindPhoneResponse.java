package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 是否需要绑定手机号 接口响应
 */
public class UserShouldBindPhoneResponse extends MtopResponse<UserShouldBindPhoneResult> {

}
