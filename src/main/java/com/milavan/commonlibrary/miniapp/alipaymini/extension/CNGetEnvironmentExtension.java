/*
 * Answers a remote mini-app bridge call with the host application's build stage as a JSON object
 * holding one "environment" string. Each call reads the current Stage from the application
 * singleton, maps PRE and TEST to their own constants and sends the result through the bridge
 * callback. No state is kept between calls.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

/**
 *CNGG
 *App-Environment:Application的环境类型
 */
public class CNGetEnvironmentExtension implements BridgeExtension {

    /**
     * These exact strings are sent as the "environment" value, so renaming one changes what the
     * mini-app receives.
     */
    private static final String ENV_DAILY = "CNAppEnvironmentDaily";
    private static final String ENV_PRE = "CNAppEnvironmentPreRelease";
    private static final String ENV_RELEASE = "CNAppEnvironmentRelease";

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

    @ActionFilter
    @Remote
    public void cnggGetEnvironment(
            @BindingApiContext ApiContext apiContext,
            @BindingNode(App.class) App page,
            @BindingCallback BridgeCallback callback) {
        JSONObject obj = new JSONObject();

        // Release is the fallback: any stage other than PRE or TEST, including null, is reported
        // as release.
        String env = ENV_RELEASE;
        Stage stage = MilavanApplication.getInstance().getStage();
        if (Stage.PRE == stage) {
            env = ENV_PRE;
        } else if (Stage.TEST == stage) {
            env = ENV_DAILY;
        }

        obj.put("environment", env);
        callback.sendJSONResponse(obj);
    }

}
