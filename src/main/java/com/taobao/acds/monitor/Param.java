/*
 * Holds error details for a monitored operation: group, operation name, error code and message.
 * Args carries it, and Args.toString embeds this toString.
 */
package com.taobao.acds.monitor;

import java.io.Serializable;

/**
 * 主要存储错误信息
 */
public class Param implements Serializable {

	/**
	 * 所属组信息
	 */
	public String group;
	/**
	 * 操作名称
	 */
	public String operate;

	/**
	 * errorCode 不成功情况下应该携带此字段
	 */
	public String errorCode;
	/**
	 * 错误信息输入
	 */
	public String msg;

	/**
	 * Leaves group and msg null; neither constructor sets group.
	 */
	public Param(String operate, String errorCode) {
		this.operate = operate;
		this.errorCode = errorCode;
	}

	public Param(String operate, String errorCode, String msg) {
		this.operate = operate;
		this.errorCode = errorCode;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "Param{" +
				"group='" + group + '\'' +
				", operate='" + operate + '\'' +
				", errorCode='" + errorCode + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
