/*
 * Declares two shared string constants used as node tag markers.
 */
package com.taobao.wireless.trade.udp.constant;

public class UdpConstants {

	/**
	 * 删除节点标记值
	 */
	public static final String NODE_DELETE_TAG_VALUE = "_d_";

	/**
	 * 节点操作类型标记名称
	 */
	public static final String NODE_OPERATE_TAG_NAME = "_opt_";

}
