/*
 * A WindVane bridge plugin that lets an H5 page ask for an icon to be added to the home screen,
 * through two actions. invokeAdd2Home parses the params, passes the pit id and icon key to
 * Add2HomePresenter.loadAdPitInfo and answers the page's callback. The later outcome of the dialog
 * is pushed to the web view as a cnAdd2HomeDialogEvent through Add2HomeDialogCallback and
 * sendEvent. add2HomeDialog first rejects icons that MultiFunctionUtil already holds, then queries
 * the icon list and records the icon on success. Both presenter calls use mContext, which
 * setContext can replace.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.presenter.Add2HomePresenter;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.util.MultiFunctionUtil;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.Add2HomeDataCallback;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.HandleSheetDialogCallback;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridAdd2HomeModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 	加到首页
 */
public class CNHybridAdd2Home extends WVApiPlugin {

	/**
	 * Routes to the path that loads pit info and reports the dialog's result later as a web event,
	 * not through this call's callback.
	 */
	public static final String ACTION_INVOKE_ADD_2_HOME = "invokeAdd2Home";

	//点击添加到首页的icon，弹出来的dialog
	public static final String ACTION_ADD_2_HOME_WITHOUT_BOTTOM_LAYER = "add2HomeDialog";

	/**
	 * Replaces the context that both presenter calls receive.
	 */
	public void setContext(Context context){
		mContext = context;
	}

	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		// Only these two actions return true, which tells the bridge they were handled; any other
		// action returns false.
		if(ACTION_INVOKE_ADD_2_HOME.equals(action)){
			invokeAdd2HomeWithLayer(params,callback);
			return true;
		} else if(ACTION_ADD_2_HOME_WITHOUT_BOTTOM_LAYER.equals(action)) {
			invokeAdd2HomeWithoutBottomLayer(params, callback);
			return true;
		}
		return false;
	}

	private void invokeAdd2HomeWithoutBottomLayer(String params, WVCallBackContext callback) {
		CNHybridAdd2HomeModule add2HomeModule = null;

		// A parse exception is swallowed and leaves the module null, which the next check handles.
		try{
			add2HomeModule = JSON.parseObject(params, CNHybridAdd2HomeModule.class);
		}catch(Exception e){}

		// Empty or unparsable params get an "error" option, but it is delivered through success(),
		// so the page must check the status inside its success handler.
		if(add2HomeModule == null){
			String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", null, null, false,null));
			callback.success(response);
			return;
		}

		// If the icon key is already on the home page, the page gets error code "400" through
		// error() and no dialog is queried.
		if(MultiFunctionUtil.containsIcon(add2HomeModule.iconKey)){
			//首页已存在，直接走error回调
			Map<String,Object> bizData = new HashMap<>();
			bizData.put("errorCode", "400");
			bizData.put("errorMsg", "首页已存在");
			String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error",bizData,  null, true, null));
			callback.error(response);
			return;
		}

		handleSheetDialog(add2HomeModule, callback);
	}


	/**
	 * On success, the presenter's result is reported with empty error fields and the icon is then
	 * recorded locally. On failure, the presenter's numeric code and message are passed to
	 * error().
	 */
	private void handleSheetDialog(final CNHybridAdd2HomeModule finalAdd2HomeModule, final WVCallBackContext callback){

		new Add2HomePresenter().queryIconList(mContext, finalAdd2HomeModule.iconKey, null, new HandleSheetDialogCallback(){

			@Override
			public void success() {
				Map<String,Object> bizData = new HashMap<>();
				bizData.put("errorCode", "");
				bizData.put("errorMsg", "");
				String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", bizData, null, true, null));
				callback.success(response);

				// Recording the key after replying means a repeat call for the same key stops at
				// the "400" check.
				MultiFunctionUtil.addSelfIcon(finalAdd2HomeModule.iconKey);
			}

			@Override
			public void failed(int i, String s, String s1, String s2) {
				Map<String,Object> bizData = new HashMap<>();
				bizData.put("errorCode", i);
				bizData.put("errorMsg", s);
				String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error",bizData,  null, true, null));
				callback.error(response);
			}
		});
	}

	/**
	 * h5页面会调用这个方法，然后等待回调
	 */
	private void invokeAdd2HomeWithLayer(String params, final WVCallBackContext callback) {
		CNHybridAdd2HomeModule add2HomeModule = null;

		try{
			add2HomeModule = JSON.parseObject(params, CNHybridAdd2HomeModule.class);
		}catch(Exception e){}

		// Same reply as the other action: an "error" status sent through success().
		if(add2HomeModule == null){
			String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", null, null, false,null));
			callback.success(response);
			return;
		}

		// The pit id is cast to int before it goes to the presenter. The third callback outlives
		// this call and reports the dialog result as an event.
		new Add2HomePresenter().loadAdPitInfo(
				this.mContext,
				(int) add2HomeModule.pitId,
				add2HomeModule.iconKey,
				new Add2HomeDataCallback(){

					@Override
					public void success() {

						// The callback is checked for null before use, so the presenter's reply is
						// dropped when there is none.
						if (callback == null) {
							return;
						}
						String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success",null, null, true,null));
						callback.success(response);
					}

					@Override
					public void failed(int code, String msg, String showMsgType, String promotionOn) {

						if (callback == null) {
							return;
						}

						Map<String,Object> bizData = new HashMap<>();
						bizData.put("errorCode", code);
						bizData.put("errorMsg", msg);
						// Failure is also sent through success(), with "error" status and the flag
						// false. The add2HomeDialog path uses error() instead.
						String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", bizData, null, false, null));
						callback.success(response);
					}
				},
				new Add2HomeDialogCallback(add2HomeModule.iconKey));
	}

	/**
	 * 此callback，负责转发事件，给H5。调起了hybrid的add2Home，会在这里接受到回调
	 */
	public class Add2HomeDialogCallback implements HandleSheetDialogCallback{

		/**
		 * The key sent with every dialog event so the page can tell which icon the event is about.
		 */
		private String iconKey;

		public Add2HomeDialogCallback(@NonNull String iconKey){
			this.iconKey = iconKey;
		}

		@Override
		public void success() {
			sendEvent(true, iconKey);
		}

		@Override
		public void failed(int i, String s, String s1, String s2) {
			sendEvent(false, iconKey);
		}
	}

	/**
	 * 发送事件给H5
	 */
	private void sendEvent(boolean success, String iconKey){
		// With an empty key no event is fired at all, whether the dialog succeeded or failed.
		if(TextUtils.isEmpty(iconKey)){
			return;
		}
		HashMap<String,Object> eventData = new HashMap<>();
		eventData.put("iconKey",iconKey);
		eventData.put("success",success);

		String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", eventData,"",true,null));
		// The event goes to the plugin's web view, not to the original callback, so the page must
		// listen for cnAdd2HomeDialogEvent to learn the dialog's outcome.
		WVCallBackContext.fireEvent(mWebView,"cnAdd2HomeDialogEvent",response);
	}
}
