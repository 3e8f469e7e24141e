/*
 * Serves navigation bridge calls (pushing and popping windows, setting a page alias, popping to a
 * page) by handing the raw params string and the hosting Activity to NavigationHolder. Each
 * recognized action answers success once the holder call returns, or an exception error if it
 * throws; outside an Activity nothing is answered and false is returned. Activity results are
 * turned back into a "resume" event for the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

public class WindowPlugin extends WVApiPlugin {

    private final String pushWindowAction = "pushWindow";
    private final String popWindowAction = "popWindow";
    private final String setPageAliasAction = "setPageAlias";
    private final String popToAction = "popTo";


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean handled = false;

        if(mContext != null && mContext instanceof Activity) {
            if (pushWindowAction.equals(action)) {
                try {
                    // The params are passed unparsed, so their format is whatever NavigationHolder
                    // reads.
                    NavigationHolder.getInstance().pushWindow(params, (Activity)mContext);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else if(popWindowAction.equals(action)) {
                try {
                    NavigationHolder.getInstance().popWindow(params, (Activity)mContext);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else if(setPageAliasAction.equals(action)) {
                try {
                    NavigationHolder.getInstance().setPageAlias(params, (Activity)mContext);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else if(popToAction.equals(action)) {
                try {
                    NavigationHolder.getInstance().popTo(params, (Activity)mContext);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else {
                // An unknown action gets a no-handler error, but handled stays false.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
            }
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payload is the "resultData" string extra, or "" when there is no intent or no
        // extras; it can be null when the extras lack that key. The event fires for every activity
        // result, whatever the request or result code.
        String resultStr = "";
        if(data != null) {
            Bundle extras = data.getExtras();
            if(extras != null) {
                resultStr = extras.getString("resultData");
            }
        }
        WVCallBackContext.fireEvent(mWebView, "resume", resultStr);
    }
}
