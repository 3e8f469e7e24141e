package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles title bar actions for pages hosted by an activity that implements IBaseWebviewInterface.
 */
public class CNWXCommonTopBar extends WVApiPlugin{
    
    private final String SETRIGHTBARBUTTON_ACTION = "setRightBarButton";
    
    private final String SETTITLE_ACTION = "setTitle";
    
    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        // Hosts that do not implement IBaseWebviewInterface get false, so the action is reported
        // as not handled.
        IBaseWebviewInterface activity = mContext instanceof IBaseWebviewInterface ? (IBaseWebviewInterface) mContext : null;
        if (activity == null) {
            return false;
        }
        if (SETRIGHTBARBUTTON_ACTION.equals(action)) {
            boolean showButton = false;
            String buttonText = "";
            // If showButton is absent, or params cannot be parsed, the button is hidden.
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                showButton = jsonObject.getBooleanValue("showButton");
                buttonText = jsonObject.getString("buttonText");
                String imageURL = jsonObject.getString("imageURL");
                String imagePosition = jsonObject.getString("imagePosition");
            } catch (Exception e) {
                
            }
            final TitleBarView titleBarView = activity.getTitleBarView();
            if (titleBarView == null) {
                return false;
            }
            if (showButton) {
                titleBarView.setRightTipsMargin(0, 0, DensityUtil.dp2px(mContext, 15.0F), 0);
                // A tap only fires cnOptionMenuPressed to the page with an empty payload.
                titleBarView.setRightTipsAndIcon(buttonText, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WVCallBackContext.fireEvent(mWebView, "cnOptionMenuPressed", "");
                    }
                });
                // Success is sent only when the button is shown. The hide branch returns true
                // without a callback.
                callback.success();
            } else {
                titleBarView.setRightTipsAndIcon("", 0, null);
                titleBarView.setRightButtonVisible(true);
            }
        }else if(SETTITLE_ACTION.equals(action)){
            try {
                JSONObject data = JSON.parseObject(params);
                String title = data.getString("title");
                // An empty or missing title leaves the bar unchanged and sends no callback.
                if (!TextUtils.isEmpty(title)){
                    activity.getTitleBarView().updateTitle(title);
                    Map<String, Object> jsCallData = new HashMap<String, Object>();
                    jsCallData.put("didSet", true);
                    String next = JSON.toJSONString(jsCallData);
                    callback.success(next);
                }
            }catch (Exception e){
                callback.error();
            }
        }
        return true;
    }
}
