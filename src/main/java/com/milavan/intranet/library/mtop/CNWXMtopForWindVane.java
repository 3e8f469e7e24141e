/*
 * Runs a generic Mtop request for a WindVane web view and reports the result both as a page event
 * and as the bridge call's reply. requesMtop gives CNWXCommonMTopBusiness a ResultHandler that
 * holds the web view and the callback context. For message 90000 or 90001 the handler builds a
 * success/error/data map, serialises it to JSON with fastjson and sends the same string to both
 * targets.
 */
package com.milavan.intranet.library.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.milavan.intranet.library.net.request.CNWXCommonMTopBusiness;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.intranet.library.util.CNWXIntranetErrorMessage;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class CNWXMtopForWindVane {
	public void requesMtop(Context context,String params, final IWVWebView webView, final WVCallBackContext wvCallBackContext){
		// A new handler per call keeps each reply tied to its own callback context. It is built on
		// the calling thread, which therefore needs a Looper.
		CNWXCommonMTopBusiness cnCommonTopbusiness = new CNWXCommonMTopBusiness( new ResultHandler(webView, wvCallBackContext), context);
		cnCommonTopbusiness.request(params);
	}
	
	class ResultHandler extends Handler{
		
		private WVCallBackContext wvCallBackContext;
		private IWVWebView webView; 
		
		public ResultHandler( IWVWebView webView, WVCallBackContext wvCallBackContext){
			this.webView = webView;
			this.wvCallBackContext = wvCallBackContext;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result;
			HashMap<String, Object> callbackOption;
			switch (msg.what) {
			case 90000:
				callbackOption = getBizCallBackOption(true, null, msg.obj);
				result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", callbackOption, null, true, null));
				// The event lets any page listener of cnNetDataGot see the result as well, before
				// the direct callback is answered.
				WVCallBackContext.fireEvent(webView, "cnNetDataGot", result);
				wvCallBackContext.success(result);
				break;
			// The failure is still reported through success() and under the same event name; only
			// the map's success flag and its error entry differ.
			case 90001:
				MtopResponse mtopResponse = (MtopResponse) msg.obj;
				CNWXIntranetErrorMessage errorMessage = new CNWXIntranetErrorMessage();
				errorMessage.setNetErrorCode(mtopResponse.getRetCode());
				errorMessage.setNetErrorMessage(mtopResponse.getRetMsg());
				callbackOption = getBizCallBackOption(false,errorMessage,null);
				result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", callbackOption, null, true, null));
				WVCallBackContext.fireEvent(webView, "cnNetDataGot", result);
				wvCallBackContext.success(result);
				break;

			default:
				break;
			}
		}
	}
	
	private HashMap<String, Object> getBizCallBackOption(boolean bizSuccess, Object error, Object bizResponse){
		HashMap<String, Object> option = new HashMap<String, Object>();
		option.put("success", bizSuccess);
		option.put("error", error);
		option.put("data", bizResponse);
    	return option; 
    }
}
