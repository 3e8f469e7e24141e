/*
 * Handles the bridge action "tryOpenURL" by parsing the JSON params into a TryOpenUrlModel and
 * passing it, with the plugin's context, to one HybridTryOpenUrlApi instance held by the plugin.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.HybridTryOpenUrlModule;
import com.milavan.wireless.components.hybrid.api.HybridTryOpenUrlApi;
import com.milavan.wireless.components.hybrid.model.TryOpenUrlModel;

public class WVHybridTryOpenUrl extends WVHybridBasePlugin implements HybridTryOpenUrlModule{

    private static final String TAG = WVHybridTryOpenUrl.class.getName();
    private HybridTryOpenUrlApi mApi = new HybridTryOpenUrlApi();

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if("tryOpenURL".equals(action)){
            TryOpenUrlModel model = parseParamToModel(params, TryOpenUrlModel.class);
            mApi.tryOpenUrl(model, mContext);
            // True marks the action as consumed, though no result is posted to the callback
            // context; any other action name returns false.
            return true;
        }else{
            return false;
        }
    }

}
