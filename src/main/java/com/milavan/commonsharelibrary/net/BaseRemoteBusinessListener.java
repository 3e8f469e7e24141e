/*
 * Adapts the SDK's IRemoteBaseListener callbacks to three abstract hooks: business error, success
 * and network error. Each hook receives the type stored by setRequestType instead of the SDK's
 * requestType argument. Subclasses post through mEventBus, set by setEventBus.
 */
package com.milavan.commonsharelibrary.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * responsible for handle BaseOutDO from MTOP
 */
public abstract class BaseRemoteBusinessListener implements IRemoteBaseListener {

	//Handle Message Post to User
	protected Handler mHandler;
	//Handle event default null
	protected EventBus mEventBus;

	protected Context mContext;

	/**
	 * Set once an EXPIRED_CACHE success has been delivered and cleared by any other success, so a
	 * run of stale cache responses reaches the hook once.
	 */
	private boolean isExipirdCache;
	/**
	 * Type forwarded to every hook; stays 0 unless setRequestType is called.
	 */
	private int setRequestType = 0;

	public BaseRemoteBusinessListener(Context context) {
		mContext = context;
	}

	public BaseRemoteBusinessListener(Handler handler, Context context) {
		mHandler = handler;
		mContext = context;
	}

	public void setRequestType(int type) {
		setRequestType = type;
	}

	public void setEventBus(EventBus eventBus) {
		mEventBus = eventBus;
	}


	@Override
	public void onSystemError(int requestType, final MtopResponse response, Object object) {
		Log.e("milavan", "onSystemError:" + response);
		//session过期时发送广播通知
		if (response.isSessionInvalid()) {
			Intent sintent = new Intent();
			sintent.setAction("com.milavan.cainiaostation.SESSION_EXPIRED");
			if (mContext != null) {
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(sintent);
			}
		} else if (response.isNetworkError()) {
			onNoNetWorkError(response, object, setRequestType);
		} else {
			onError(response, object, setRequestType);
		}
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object object) {
		Log.e("milavan", "onSuccess:" + response);
		// 过期缓存只回调一次
		if (response.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
			if (!isExipirdCache) {
				onSuccess(response, baseOutDo, object, setRequestType);
			}
			isExipirdCache = true;
		} else {
			isExipirdCache = false;
			onSuccess(response, baseOutDo, object, setRequestType);
		}
	}


	@Override
	public void onError(int requestType, MtopResponse response, Object object) {
		Log.e("milavan", "onError:" + response);
		onError(response, object, setRequestType);
	}

	/**
	 * 业务处理错误
	 *
	 * @param response
	 * @param object
	 * @param requestType
	 */
	public abstract void onError(MtopResponse response, Object object, int requestType);

	/**
	 * 业务处理成功
	 *
	 * @param response
	 * @param baseOutDo
	 * @param object
	 * @param requestType
	 */
	public abstract void onSuccess(MtopResponse response, BaseOutDo baseOutDo, Object object, int requestType);

	/**
	 * 网络错误
	 *
	 * @param response
	 * @param object
	 * @param requestType
	 */
	public abstract void onNoNetWorkError(MtopResponse response, Object object, int requestType);
}
