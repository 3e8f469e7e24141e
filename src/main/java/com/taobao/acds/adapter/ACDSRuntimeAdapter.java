/*
 * Lets the host app supply the SDK's runtime identity (app, device, OS, session and user fields)
 * and its Application. userId starts as "0" and developMode as false until the host sets them.
 */
package com.taobao.acds.adapter;

import android.app.Application;

/**
 * sdk上下文
 */
public interface ACDSRuntimeAdapter {

	/**
	 * 获取runtime上下文
	 *
	 * @return runtime上下文
	 */
    ACDSRuntimeConfigDO getRuntimeConfig();

	/**
	 * sdk上下文
	 *
	 */
	 class ACDSRuntimeConfigDO {
	    public String appKey;
	    public String appVersion;
	    public String sid;
	    public String deviceId;
	    public String osName;
	    public String osVersion;
	    public String ttid;
	    public String appName;
	    public String userId = "0";
	    public boolean developMode=false;
	}
	 /**
	 * 获取application实例
	 *
	 * @return application
	 */
	 Application getContext();
}
