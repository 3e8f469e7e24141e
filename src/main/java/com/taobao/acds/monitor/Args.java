/*
 * Parameters attached to an alarm. ACDSMonitor serializes these public fields to JSON as the alarm
 * detail and uses toString when that fails.
 */
package com.taobao.acds.monitor;

import java.io.Serializable;

/**
 * 监控参数
 */
public class Args implements Serializable {

	public String nm;
	public String key;
	public String from;
	public Param param;

	public Args(String nm, String key) {
		this.nm = nm;
		this.key = key;
	}

	public Args(String nm, String key, String from) {
		this.nm = nm;
		this.key = key;
		this.from = from;
	}

	@Override
	public String toString() {
		return "Args{" +
				"nm='" + nm + '\'' +
				", key='" + key + '\'' +
				", from='" + from + '\'' +
				", param=" + param +
				'}';
	}

	/**
	 * Leaves nm, key and from null.
	 */
	public Args(Param param) {
		this.param = param;
	}
}
