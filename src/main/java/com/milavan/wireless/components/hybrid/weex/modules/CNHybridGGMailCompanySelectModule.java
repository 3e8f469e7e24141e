/*
 * Lets a Weex page open a company picker and receive the chosen company later through the
 * EventBus, not as the result of the call. Each module instance registers itself with the default
 * EventBus when it is constructed and unregisters when the activity is destroyed, so onEvent is
 * delivered only between those points. selectCompany stores the page's callback id and starts the
 * picker, and onEvent then builds the result and invokes that stored id. If parsing or launching
 * throws, the failure callback is sent at once instead.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.CompanyModel;
import com.milavan.wireless.components.hybrid.model.SelectCompanyModel;
import com.milavan.wireless.components.hybrid.utils.HybridGGMailCompanySelectUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.eventbus.event.SelectCompanyEvent;

/**
 * Weex module that opens the company picker and answers later, when a SelectCompanyEvent arrives
 * on the EventBus.
 */
public class CNHybridGGMailCompanySelectModule extends WXModule {

    /**
     * Default EventBus, kept so that the same bus is unregistered from in onActivityDestroy.
     */
    private EventBus mEventBus;

    public CNHybridGGMailCompanySelectModule() {
        this.mEventBus = EventBus.getDefault();
        if (null != mEventBus) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (null != mEventBus) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Callback id from the latest selectCompany call. A later call overwrites it, so only the
     * newest request receives an event's result.
     */
    private String mCallback;
    @WXModuleAnno
    public void selectCompany(String parameters, String callback, String callbackC) {
        try {
            // Stored before the picker starts, so the id is already in place when the event
            // arrives.
            this.mCallback = callbackC;
            selectCompay(JSON.parseObject(parameters, SelectCompanyModel.class));
            return;
        } catch (Exception e) {

        }
        // Reached only when parsing or launching threw, because the early return skips it on
        // success.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackC, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }


    private void selectCompay(SelectCompanyModel selectCompanyModel) {
        HybridGGMailCompanySelectUtils.getInstance().selectCompay(mWXSDKInstance.getContext(), selectCompanyModel);
    }

    /**
     * isCancel is the inverse of the event's success flag, so an unsuccessful selection still
     * returns a result holding whatever name, code and logo the event carries.
     */
    public void onEvent(SelectCompanyEvent evebt) {
        CompanyModel companyModel = new CompanyModel();
        companyModel.name = evebt.getCompanyName();
        companyModel.cpCode = evebt.getCompanyCode();
        companyModel.logoURL = evebt.getLogoUrl();
        Map map = new HashMap();
        map.put("isCancel", !evebt.isSuccess());
        map.put("result", companyModel);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
    }
}
