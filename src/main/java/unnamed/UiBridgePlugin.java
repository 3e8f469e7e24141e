/*
 * Lets page JavaScript change the hosting screen through WindVane. It sets the title bar's title
 * and right item through TitleBarManager, and shows or hides a loading view over the web view.
 * Each handled action answers the page through JsCallbackHelper. Calls are handled only when the
 * context is an Activity; in any other case execute returns false.
 */
package unnamed;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVUIModel;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

public class UiBridgePlugin extends WVApiPlugin {
    private final String SET_TITLE_ACTION="setTitle";
    private final String SET_RIGHT_BAR_ITEM_ACTION="setRightBarItem";
    private final String SHOW_LOADING = "showLoadingBox";
    private final String HIDE_LOADING = "hideLoadingBox";
    /**
     * Created on the first showLoadingBox and then kept, so hideLoadingBox hides the same loading
     * view.
     */
    private WVUIModel wvUIModel = null;
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if(mContext!=null&&mContext instanceof Activity){
            if(SET_TITLE_ACTION.equals(action)){
                try{
                    TitleModel titleModel= JSON.parseObject(params,TitleModel.class);
                    TitleBarManager.getInstance().setTitle(mContext,titleModel);
                    // Success is reported even when no TitleBarService is registered and nothing
                    // changed.
                    JsCallbackHelper.sendSuccess(callbackContext);
                }catch (Exception e){
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP,callbackContext);
                }
                return true;
            }else if(SET_RIGHT_BAR_ITEM_ACTION.equals(action)){
                try{
                    RightBarItemModel rightBarItemModel= JSON.parseObject(params,RightBarItemModel.class);
                    TitleBarManager.getInstance().setRightBarItem2(mContext,mWebView,rightBarItemModel);
                    JsCallbackHelper.sendSuccess(callbackContext);
                }catch (Exception e){
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP,callbackContext);
                }
                return true;
            }else if(SHOW_LOADING.equals(action)){
                if (null == wvUIModel) {
                    wvUIModel = new WVUIModel(mContext, mWebView.getView());
                }
                wvUIModel.showLoadingView();
                JsCallbackHelper.sendSuccess(callbackContext);
                return true;
            }else if (HIDE_LOADING.equals(action)) {
                // Hiding before any show does nothing, but the page is still told success.
                if(null != wvUIModel) {
                    wvUIModel.hideLoadingView();
                }
                JsCallbackHelper.sendSuccess(callbackContext);
                return true;
            }
            else{
                // Unrecognized actions get the no-handler error and return false.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER,callbackContext);
            }
        }
        return false;
    }
}
