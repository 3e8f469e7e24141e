/*
 * Flutter method-channel plugin, registered under the module name CNHybridABTest, that handles
 * only the activate method and reports every other method as not implemented. activate reads
 * component, module, pageObject and customAttributes from the call and activates the experiment
 * through UTABTest. It replies with a response, built by ProtocolHelper, that wraps the variation
 * set after the hybrid API has converted it.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.VariationSet;
import com.milavan.wireless.components.hybrid.api.HybridABTestApi;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

public class FlutterABTestPlugin extends BaseMethodPlugin {
    public HybridABTestApi mApi = new HybridABTestApi();

    @Override public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override public void onMethodCall(String method, MethodCallWrapper call) {
        switch (method) {
            case "activate":
                activate(call);
                break;
            default:
                call.notImplemented();
        }
    }

    private void activate(MethodCallWrapper call) {
        String component = call.getStringArgument("component");
        String module = call.getStringArgument("module");
        String pageobject = call.getStringArgument("pageObject");
        Map customAttributes = call.getMapAgrument("customAttributes");
        // Component and module must both be non-empty. Otherwise the channel call still succeeds,
        // but the response carries a false flag and an error message, so Flutter must check the
        // flag.
        if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(module)) {
            VariationSet variations = UTABTest.activate(component, module, customAttributes, pageobject);
            call.success(ProtocolHelper.getResponseData(true, mApi.assembleHybridReturnEntity(variations), null));
        } else {
            call.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "component or module null")));
        }

    }

    @Override public String moduleName() {
        return "CNHybridABTest";
    }

}
