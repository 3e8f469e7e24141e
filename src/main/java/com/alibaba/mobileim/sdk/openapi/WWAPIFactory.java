/*
 * Single entry point that builds a WWAPIImpl from the given context, app id and signature-check
 * setting.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;

public class WWAPIFactory {

	/**
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static IWWAPI createWWAPI(Context context, String appId,
			boolean checkSignature) {
		return new WWAPIImpl(context, appId, checkSignature);
	}

}
