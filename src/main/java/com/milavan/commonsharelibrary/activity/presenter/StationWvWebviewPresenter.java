/*
 * Receives hybrid web page requests as typed events and forwards each to the matching
 * IStationWvWebView method: closing the page, opening a URL, toggling the loading dialog, opening
 * a map, offering call and SMS, or returning a camera result. setView must be called before any
 * event arrives, since every handler calls mView directly.
 */
package com.milavan.commonsharelibrary.activity.presenter;

import com.milavan.commonsharelibrary.activity.callback.IStationWvWebView;
import com.milavan.commonsharelibrary.event.STHybridCallAndSMSEvent;
import com.milavan.commonsharelibrary.event.STHybridCameraCallBackEvent;
import com.milavan.commonsharelibrary.event.STHybridControlLoadingEvent;
import com.milavan.commonsharelibrary.event.STHybridGoBackEvent;
import com.milavan.commonsharelibrary.event.STHybridGoToUrlEvent;
import com.milavan.commonsharelibrary.event.STHybridJumpMapEvent;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.net.BaseRemoteBusinessListener;

public class StationWvWebviewPresenter extends BaseMTopBusiness {
	
	private IStationWvWebView mView;
	public void setView(IStationWvWebView view){
		this.mView = view;
	}
	/**
	 * The listener goes to BaseMTopBusiness; this class adds only the event-to-view forwarding.
	 */
	public StationWvWebviewPresenter(BaseRemoteBusinessListener listener) {
		super(listener);
	}
	
	public void onEvent(STHybridGoBackEvent event) {
		mView.finishPage();
	}

	/**
	 * 打开URL界面
	 * 
	 * @param hybridGoToUrlEvent
	 */
	public void onEvent(STHybridGoToUrlEvent hybridGoToUrlEvent) {
		mView.gotoUrlPage(hybridGoToUrlEvent.getTitle(), hybridGoToUrlEvent.getUrl());
	}

	/**
	 * 控制LOadding的弹框
	 * 
	 * @param controlLoadEvent
	 */
	public void onEvent(STHybridControlLoadingEvent controlLoadEvent) {
		// Passes loadingState through unchanged; the view decides what each state means.
		mView.showLoading(controlLoadEvent.loadingState);
	}

	/**
	 * 地图跳转
	 * 
	 * @param mapEvent
	 */
	public void onEvent(final STHybridJumpMapEvent mapEvent) {
		mView.jumpMap(mapEvent.getLatitude(),mapEvent.getLongitude());
	}

	/**
	 * 呼叫电话
	 * 
	 * @param callEvent
	 */
	public void onEvent(STHybridCallAndSMSEvent callEvent) {
		// showSMS decides whether the dialog offers a text message besides the call.
		mView.showCallAndSMSDialog(callEvent.phoneNumber, callEvent.showSMS);
	}

	/**
	 * 调取相机回调
	 * 
	 * @param cameraEvent
	 */
	public void onEvent(STHybridCameraCallBackEvent cameraEvent) {
		mView.h5CameraCallBack(cameraEvent);
	}

}
