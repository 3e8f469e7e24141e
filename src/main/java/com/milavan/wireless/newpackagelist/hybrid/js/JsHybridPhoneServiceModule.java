/*
 * Lets JavaScript ask for a phone call: the parsed number goes to a call dialog from
 * CNWXFeaturesModuleUtil, shown with the container context.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.DialPhoneAndSMSModel;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridPhoneServiceModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridPhoneService";
    }

    @JSAsyncHybrid
    public void dailPhoneNumberWithAlert(final String params, final JsCallback jsCallback) {
        try {
            DialPhoneAndSMSModel dialPhoneAndSMSModel = JsonUtils.parseObject(params, DialPhoneAndSMSModel.class);
            // Only a null model is rejected here; the phone number reaches the dialog as parsed.
            if (dialPhoneAndSMSModel != null) {
                CNWXFeaturesModuleUtil.callPhoneDialog(mContainerContext, dialPhoneAndSMSModel.phoneNumber, false);
                jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                // Returning here keeps the failure response below from also being sent.
                return;
            }
        } catch (Exception e) {

        }
        jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }
}
