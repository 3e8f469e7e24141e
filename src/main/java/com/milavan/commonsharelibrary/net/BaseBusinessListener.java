/*
 * Turns MTOP callbacks into EventBus posts. A success posts the response's BaseOutDo itself.
 * Business and network errors copy ret, code and message into one reused ErrorEvent, mark whether
 * the network failed, and post that same object each time.
 */
package com.milavan.commonsharelibrary.net;

import android.content.Context;

import com.milavan.commonsharelibrary.event.ErrorEvent;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BaseBusinessListener extends BaseRemoteBusinessListener {

	private int requestType;
	private ErrorEvent event = new ErrorEvent();

	public BaseBusinessListener(Context context) {
		super(context);
	}

	public BaseBusinessListener(Context context, int requestType) {
		super(context);
		this.requestType = requestType;
	}
	@Override
	public void onError(MtopResponse response, Object object, int requestType) {
		event.setRet(response.getRet());
		event.setRetCode(response.getRetCode());
		event.setRetMsg(response.getRetMsg());
		// requestType here comes from BaseRemoteBusinessListener, which passes the value stored by
		// setRequestType rather than the SDK's argument.
		event.setErrorBusinessType(requestType);
		event.setIsNetworkError(false);
		mEventBus.post(event);
	}

	@Override
	public void onSuccess(MtopResponse response, BaseOutDo baseOutDo, Object object, int requestType) {
		// mEventBus is set only through setEventBus, which the BaseMTopBusiness constructors call,
		// so this listener needs to go through one before callbacks arrive.
		mEventBus.post(baseOutDo);
	}

	@Override
	public void onNoNetWorkError(MtopResponse response, Object object, int requestType) {
		event.setRet(response.getRet());
		event.setRetCode(response.getRetCode());
		event.setRetMsg(response.getRetMsg());
		event.setErrorNetWorkType(39313);
		event.setErrorBusinessType(requestType);
		event.setIsNetworkError(true);
		mEventBus.post(event);
	}
}
