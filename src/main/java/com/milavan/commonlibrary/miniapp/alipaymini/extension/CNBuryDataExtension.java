/*
 * Exposes a remote bridge call that a mini app uses to record which packages a page showed to the
 * user. It checks the mail number array and the page name, turns the numbers into one JSON array
 * string and logs it. It then passes that string, the app id, the page and the source to a
 * package-exposure tracker and replies with success. Missing input ends the call early with an
 * error response.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api.CNMiniPackageBuryApi;

public class CNBuryDataExtension implements BridgeExtension {
    @ActionFilter
    @Remote
    public void cnggBuryPackage(@BindingApiContext ApiContext apiContext, @BindingNode(App.class) App app,
                                @BindingParam("mailNos") String [] mailNos, @BindingParam("cnPage") String cnPage,
                                @BindingParam("source") String source,
                                @BindingCallback BridgeCallback bridgeCallback) {
        // A null or empty array, or a null or empty page name, is rejected with error code -102;
        // source is not checked, so it may reach the tracker as null.
        if(mailNos == null || mailNos.length<=0 || TextUtils.isEmpty(cnPage)) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(-102,"缺少必要参数"));
            return;
        }

        String appId = app.getAppId();
        // The whole array travels as one string, so ["A1","B2"] is passed as the text ["A1","B2"].
        String mailNosStr = JSON.toJSONString(mailNos);
        MilavanLog.i("DataBury:handleBury","cnggBuryPackage invoke："+mailNosStr);
        // A new tracker is created for each call, and this extension keeps no state between calls.
        CNMiniPackageBuryApi cNMiniPackageBuryApi = new CNMiniPackageBuryApi();
        cNMiniPackageBuryApi.trackPackageExpose(appId,mailNosStr,cnPage,source);

        // The reply is sent once trackPackageExpose returns and carries only result=success, with
        // no tracking data.
        JSONObject result = new JSONObject();
        result.put("result","success");
        bridgeCallback.sendJSONResponse(result);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
