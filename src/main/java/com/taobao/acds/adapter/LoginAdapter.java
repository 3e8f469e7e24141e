package com.taobao.acds.adapter;

/**
 * 登陆相关接口定义
 */
public interface LoginAdapter {
	/**
	 * 触发引导登陆
	 *
	 * @param ttid_prefix_enable 登陆参数
	 */
	 void login(boolean ttid_prefix_enable);

	/**
	 * 获取用户登陆Id
	 *
	 * @return 用户id
	 */
	 String getUserId();
}
