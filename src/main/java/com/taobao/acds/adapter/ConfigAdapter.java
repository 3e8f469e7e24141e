package com.taobao.acds.adapter;

/**
 * 读取配置的适配器
 */
public interface ConfigAdapter {

	/**
	 * 读取远程配置参数
	 *
	 * @param key  读取的key
	 * @return  配置
	 */
	 String getRemoteServerConfig(String key);

	/**
	 * 获取本地配置文件
	 *
	 * @param key 读取的key
	 * @return 配置
	 */
	 String getLocalFileConfig(String key);

	/**
	 * 更新本地配置文件
	 *
	 * @param key  key值
	 * @param cfg  配置内容
	 * @return 是否更新成功
	 */
	 boolean updateLocalFileConfig(String key,String cfg);

}
