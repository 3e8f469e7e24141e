/*
 * Answers synchronous JavaScript requests for a configuration value. The request is parsed into
 * group name, key and default, looked up through HybridConfigCenterApi, and the result is returned
 * under "data".
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;

public class JsHybridOrangeModule extends JsHybridBaseModule {

    private ConfigCenterModel mConfigCenterModel;

    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();

    @Override
    public String moduleName() {
        return "CNJSOrangeHybrid";
    }

    @JSSyncHybrid
    public Map getConfig(String params) {

        try {
            // Stored in a field that each call overwrites.
            mConfigCenterModel = JsonUtils.parseObject(params, ConfigCenterModel.class);
            if (mConfigCenterModel != null) {
                HashMap dataSign = new HashMap<>();
                dataSign.put("data", mApi.getConfig(mConfigCenterModel.GroupName, mConfigCenterModel.key, mConfigCenterModel.defaultConfig));
                return ProtocolHelper.getJsResponseData(true, dataSign, JsResponseCodeType.CNJSResponseSuccess);
            }
        } catch (Exception e) {

        }

        // Reached when the model is null or when parsing or the lookup throws.
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

    }
}
