/*
 * Bridges screen-capture notifications to the page. registerScreenCaptureEvent gives
 * HybridScreenshotObserverApi a listener that answers the captured callback whenever the API calls
 * onSuccess. unRegisterScreenCaptureEvent asks the API to remove the observer and reports the
 * outcome. Both actions take their key from params parsed into ScreenCaptureModel. Unknown actions
 * return false, as does any exception thrown while parsing or calling the API.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi;
import com.milavan.wireless.components.hybrid.model.ScreenCaptureModel;

import java.util.HashMap;
import java.util.Map;

public class CNHybridScreenCaptureUtils extends WVApiPlugin implements HybridScreenCaptureModule {

	private HybridScreenshotObserverApi mApi = new HybridScreenshotObserverApi();

	@Override
	public boolean execute(String action, String params, final WVCallBackContext callBack) {
		boolean result;
		try {
			// If params parse to null, reading key below throws, and the catch turns that into a
			// false return.
			ScreenCaptureModel screenCaptureModel = JSON.parseObject(params, ScreenCaptureModel.class);

			if ("registerScreenCaptureEvent".equals(action)) {
				mApi.registerContentObserver(mContext, screenCaptureModel.key, new HybridScreenshotObserverApi.ScreenShotListener() {
					@Override
					public void onSuccess() {
						// The data map is empty, so the reply carries no details beyond the
						// success status.
						Map<String, Object> data = new HashMap<>();
						String callbackData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
						callBack.success(callbackData);
					}

					@Override
					public void onFail() {

					}
				});

				result = true;
			} else if ("unRegisterScreenCaptureEvent".equals(action)) {
				mApi.unregisterContentObserver(mContext, screenCaptureModel.key, new HybridScreenshotObserverApi.UnRegisterListener() {
					@Override
					public void onSuccess() {
						String callbackData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
						callBack.success(callbackData);
					}

					@Override
					public void onFail() {
						// A failed unregister is still delivered through success. Only the fourth
						// argument, false instead of true, tells it apart from the reply in
						// onSuccess.
						String callbackData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
						callBack.success(callbackData);
					}
				});

				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

}
