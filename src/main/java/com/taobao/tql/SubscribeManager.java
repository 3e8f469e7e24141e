/*
 * Lazily creates one shared manager per class loader and keeps the Context it was first built
 * with. getInstance is synchronized, so two threads making the first call cannot create two
 * instances.
 */
package com.taobao.tql;

import android.content.Context;

/**
 * 
 * 订阅管理者
 * 
 */
@Deprecated
public final class SubscribeManager {

	private static SubscribeManager sInstance = null;

	/**
	 * Only the first call's context is stored. Later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized SubscribeManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SubscribeManager(context);
		}
		return sInstance;
	}

	private Context mContext = null;

	private SubscribeManager(Context context) {
		mContext = context;
	}

	public void setDataSourceListener(String queueObject,
	                                  TDataSourceListener listener) {

	}

	private void removeDataSourceListener(String queueObject) {

	}

	public void removeDataSourceListener(String queueObject,
	                                     TDataSourceListener listener) {

	}

}
