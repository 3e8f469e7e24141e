/*
 * Startup job that initialises the UT A/B testing SDK for the application's current stage, then
 * hands the logged-in user's nick and id to ABTestUtil. The account update runs after initialize
 * so that it reaches an SDK that is already set up.
 */
package com.milavan.commonlibrary.miniapp;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ut.abtest.UTABEnvironment;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.UTABTest;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.abtest.ABTestUtil;
import com.taobao.login4android.Login;

public class ABTestInitJob implements IInitJob {
    @Override
    public void execute(String acceptedChannels) {
        Stage stage = MilavanApplication.getInstance().getStage();
        UTABEnvironment environment = UTABEnvironment.Product;
        // TEST maps to Daily and PRE to Prepare; any other stage keeps Product.
        if (Stage.TEST == stage) {
            environment = UTABEnvironment.Daily;
        } else if (Stage.PRE == stage) {
            environment = UTABEnvironment.Prepare;
        }
        // Experiments are fetched in Pull mode, and SDK debugging follows AppUtils.isDebugMode.
        UTABTest.initialize(MilavanApplication.getInstance(),
                UTABTest.newConfigurationBuilder().setDebugEnable(AppUtils.isDebugMode).setEnvironment(environment).setMethod(UTABMethod.Pull).create());
        ABTestUtil.getInstance().updateUserAccount(Login.getNick(), Login.getUserId());
    }
}
