/*
 * Lets a web page ask the native side to pick a mail company and get the choice back. execute
 * stores the page's callback and hands the parsed request to the HybridGGMailCompanySelectUtils
 * singleton. The selection later arrives as a SelectCompanyEvent on the default EventBus, and
 * onEvent answers through the stored callback and also fires a page event. The plugin registers
 * with the bus in its constructor and unregisters in onDestroy, so it only receives events between
 * those two points.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.components.hybrid.model.CompanyModel;
import com.milavan.wireless.components.hybrid.model.SelectCompanyModel;
import com.milavan.wireless.components.hybrid.utils.HybridGGMailCompanySelectUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CNHybridGGMailCompanySelectUtils extends WVApiPlugin {
    private final String TAG           = getClass().getSimpleName();
    private final String ACTION_SELECT_COMPANY = "selectCompany";
    private final String WEB_CALLBACK          = "cnMailCompanySelected";

    protected EventBus mEventBus;
    /**
     * Holds the callback from the latest selectCompany call. onEvent answers through it, and each
     * new call replaces it.
     */
    private WVCallBackContext mCallback;

    public CNHybridGGMailCompanySelectUtils() {
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        if (ACTION_SELECT_COMPANY.equals(action)) {
            // The callback is stored before the request is delegated, so a selection event that
            // arrives later has somewhere to reply.
            mCallback = callback;
            SelectCompanyModel model = JSON.parseObject(params, SelectCompanyModel.class);
            selectCompay(model);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择公司
     */
    private void selectCompay(SelectCompanyModel model) {
        HybridGGMailCompanySelectUtils.getInstance().selectCompay(mContext, model);
    }

    /**
     * EventBus finds this handler by its onEvent name. If an event arrives before any
     * selectCompany call, it is dropped because no callback is stored yet.
     */
    public void onEvent(SelectCompanyEvent event) {
        if (mCallback == null) {
            return;
        }
        CompanyModel model = new CompanyModel();
        model.name = event.getCompanyName();
        model.cpCode = event.getCompanyCode();
        model.logoURL = event.getLogoUrl();

        HashMap<String, Object> result = new HashMap<String, Object>();
        // The "isCancel" key is the opposite of event.isSuccess().
        result.put("isCancel", !event.isSuccess());
        result.put("result", model);

        String callBackResult = JSON.toJSONString(
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
        mCallback.success(callBackResult);

        // The same JSON goes to the stored callback and, as a cnMailCompanySelected event, to the
        // page in mWebView.
        WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);
    }

}
