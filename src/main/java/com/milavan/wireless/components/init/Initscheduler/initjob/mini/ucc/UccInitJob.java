/*
 * Runs as an init-scheduler job that prepares the member SDK and an OAuth credential for "alipay".
 * execute maps the app's Stage to an SDK Environment, sets the app key index and calls
 * AliMemberSDK.init with a callback. On success that callback attaches the JS bridge data
 * provider. The credential is built and registered right after init is called, and nothing in
 * execute waits on the callback's outcome. A non-null $ipChange takes over each method, including
 * the anonymous callback's methods.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.ucc;

import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.jsbridge.UccJsBridge;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.RuntimeUtils;

public class UccInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ucc_init_tag";

    @Override
    public void execute(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, name});
            return;
        }
        // The environment is set before AliMemberSDK.init is called, so init already sees the
        // chosen environment.
        configureEnvironment();
        ConfigManager.setAppKeyIndex(0, 2);
        AliMemberSDK.init(MilavanApplication.getInstance(), "taobao", new InitResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                    return;
                }
                Log.d("ucc_init_tag", "onSuccess AliMemberSDK init ");
                // Only the success path calls setUccDataProvider. onFailure just logs the code and
                // message.
                UccJsBridge.getInstance().setUccDataProvider();
            }

            @Override
            public void onFailure(int code, String msg) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9a2a071b", new Object[]{this, new Integer(code), msg});
                    return;
                }
                Log.d("ucc_init_tag", "onFailed AliMemberSDK init:code:" + code + ",msg:" + msg);
            }
        });
        AppCredential appCredential = new AppCredential();
        appCredential.appKey = "YOUR_ALIPAY_APP_KEY";
        appCredential.pid = "YOUR_ALIPAY_PID";
        appCredential.signType = "RSA";
        // Built from the user id and the current time in milliseconds, so each run of execute
        // produces a different targetId.
        appCredential.targetId = RuntimeUtils.getInstance().getUserId() + System.currentTimeMillis();
        OauthPlatformConfig.setOauthConfig("alipay", appCredential);
    }

    private void configureEnvironment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3d4006b", new Object[]{this});
            return;
        }
        Stage stage = MilavanApplication.getInstance().getStage();
        // The mapping is ONLINE to ONLINE, PRE to PRE and TEST to TEST. Any other stage, including
        // null, falls back to ONLINE.
        AliMemberSDK.setEnvironment(Stage.ONLINE == stage ? Environment.ONLINE : Stage.PRE == stage ? Environment.PRE : Stage.TEST == stage ? Environment.TEST : Environment.ONLINE);
    }
}
