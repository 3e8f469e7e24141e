package com.milavan.wireless.homepage.rpc.response;

/**
 * 是否需要绑定手机号 接口响应 data
 */
public class UserShouldBindPhoneResult {
  /**
   * true - 需要绑定手机号
   * false - 不需要绑定手机号
   */
  public boolean result;
}
