/*
 * Initializes the A/B test SDK for the app's current stage, then passes the logged-in user's nick
 * and id to it through a component action. The environment is picked from the Stage, and the SDK
 * is set up synchronously in pull mode with the debug flag. Only after that is the user account
 * pushed, so the update reaches an SDK that has already been initialized.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ut.abtest.UTABEnvironment;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.UTABTest;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;

public class ABTestInitJob implements IInitJob {
    /**
     * When set, each method here hands its call to ipc$dispatch with a method key and its
     * arguments instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Stage stage = MilavanApplication.getInstance().getStage();
            // Product is the default; only TEST maps to Daily and PRE to Prepare, so ONLINE and
            // any other stage use Product.
            UTABEnvironment uTABEnvironment = UTABEnvironment.Product;
            if (Stage.TEST == stage) {
                uTABEnvironment = UTABEnvironment.Daily;
            } else if (Stage.PRE == stage) {
                uTABEnvironment = UTABEnvironment.Prepare;
            }
            UTABTest.initBeforeExperimentTask(MilavanApplication.getInstance());
            UTABTest.initializeSync(MilavanApplication.getInstance(), UTABTest.newConfigurationBuilder().an(AppUtils.isDebugMode).a(uTABEnvironment).a(UTABMethod.Pull).zQ());
            updateAbTestUserAccount(LoginUserInfoUtils.getInstance().getNickName(), LoginUserInfoUtils.getInstance().getUserId());
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }

    private void updateAbTestUserAccount(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null result means the "ABTestUtil" action could not be built; the account update
            // is then dropped and only an error is logged.
            ComponentAction build = ComponentAction.Companion.obtainBuilder("ABTestUtil").setActionName("updateUserAccount").addParam("userNick", str).addParam("userId", str2).build();
            if (build != null) {
                build.doAction();
            } else {
                MilavanLog.e("ABTestInitJob", "updateABTestUserAccount error component not found!!");
            }
        } else {
            ipChange.ipc$dispatch("e0768f5e", new Object[]{this, str, str2});
        }
    }
}
