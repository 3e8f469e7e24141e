/*
 * Sets up the login SDK by mapping the app Stage to an SDK environment and filling a config with
 * context, ttid, version, app provider, tenant and Mtop instance id before calling
 * CnmcConfig.init. After that returns, it flags CNMtopBusinessUtils.loginSdkReady and records the
 * init time. It then loads Alipay info, registers a login broadcast receiver and applies
 * appearance extensions with custom fragment classes. The constructor builds a shared static
 * intent filter with one action per LoginAction.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.app.Application;
import android.content.IntentFilter;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.broadcast.CnLoginBroadcastRegistrar;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAlipayInitInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAuthConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.login.CNLoginBroadcastReceiver;
import com.milavan.wireless.login.provider.CustomerAppProvider;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DateUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;

import unnamed.InitTimeStore;

public class CnLoginInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so each new instance replaces the filter built by the previous one.
     */
    private static IntentFilter loginIntentFilter;

    public CnLoginInitJob() {
        try {
            loginIntentFilter = new IntentFilter();
            // Each LoginAction constant adds its enum name as an action string.
            for (LoginAction loginAction : LoginAction.values()) {
                loginIntentFilter.addAction(loginAction.name());
            }
            // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY; for ordered broadcasts, receivers
            // with higher priority get the broadcast first.
            loginIntentFilter.setPriority(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Application instance = MilavanApplication.getInstance();
            Stage stage = MilavanApplication.getInstance().getStage();
            // ONLINE is the default; TEST maps to DEV and PRE to PRE, and any other stage keeps
            // ONLINE.
            CnmcEnvEnum cnmcEnvEnum = CnmcEnvEnum.ONLINE;
            if (Stage.TEST == stage) {
                cnmcEnvEnum = CnmcEnvEnum.DEV;
            } else if (Stage.PRE == stage) {
                cnmcEnvEnum = CnmcEnvEnum.PRE;
            } else if (Stage.ONLINE == stage) {
                cnmcEnvEnum = CnmcEnvEnum.ONLINE;
            }
            CnmcConfigInfo cnmcConfigInfo = new CnmcConfigInfo();
            cnmcConfigInfo.setContext(instance.getApplicationContext());
            cnmcConfigInfo.setEnvEnum(cnmcEnvEnum);
            cnmcConfigInfo.setTtid(AppUtils.getTTID(MilavanApplication.getInstance()));
            cnmcConfigInfo.setProductVersion("1.0.0");
            cnmcConfigInfo.setAppProvider(new CustomerAppProvider());
            cnmcConfigInfo.setTenant(CnmTenantEnum.MILAVAN_C);
            cnmcConfigInfo.setCnMtopInstantId("milavan2c");
            CnmcConfig.init(cnmcConfigInfo);
            // Set only after CnmcConfig.init returns; if init throws, the flag keeps its previous
            // value and the rest of execute does not run.
            CNMtopBusinessUtils.loginSdkReady = true;
            // The init time is stored as a string, formatted by DateUtils.format from the current
            // clock.
            InitTimeStore.getInstance().setInitTime(DateUtils.format(System.currentTimeMillis()));
            CnmAlipayInitInfo cnmAlipayInitInfo = new CnmAlipayInitInfo();
            cnmAlipayInitInfo.setAppKey("YOUR_ALIPAY_APP_KEY");
            cnmAlipayInitInfo.setPid("YOUR_ALIPAY_PID");
            cnmAlipayInitInfo.setSignType("RSA2");
            cnmAlipayInitInfo.setTargetId("YOUR_ALIPAY_TARGET_ID");
            // The same Alipay info object is passed to both the login-specific initializer and the
            // general one.
            CnmAuthConfig.initAlipayInfoForLogin(cnmAlipayInitInfo);
            CnmAuthConfig.initAlipayInfo(cnmAlipayInitInfo);
            CNLoginBroadcastReceiver cNLoginBroadcastReceiver = new CNLoginBroadcastReceiver();
            CnLoginBroadcastRegistrar.registerLoginReceiver(instance.getApplicationContext(), cNLoginBroadcastReceiver);
            LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions();
            // All three classes are resolved by name in one try, and the toolbar flag is set
            // first. If the first class is missing, the toolbar setting is kept but the later
            // setters are skipped, and the object is still applied below with whatever was set.
            try {
                loginApprearanceExtensions.setNeedLoginToolbar(false);
                loginApprearanceExtensions.setFullyCustomizedSNSToSMSLoginFragment(Class.forName("com.milavan.wireless.login.view.GuoGuoSnsToSmsFragment"));
                loginApprearanceExtensions.setFullyCustomizeGuideFragment(Class.forName("com.milavan.wireless.homepage.mvvm.view.ASHomePageLoginFragment"));
                loginApprearanceExtensions.setDialogHelper(Class.forName("com.milavan.wireless.login.view.a"));
            } catch (Throwable th) {
                MilavanLog.e("INIT_SCHEDULER", "LoginInitJob setCustomFragment error:" + th.getMessage());
            }
            CnmcConfig.configLoginApprearanceExtensions(loginApprearanceExtensions);
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }

    /**
     * Maps ONLINE to ONLINE, PRE to PRE and every other stage, including TEST, to DEV; unlike
     * execute, an unknown stage gets DEV here rather than ONLINE.
     */
    private LoginEnvType getLoginEnvType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Stage stage = MilavanApplication.getInstance().getStage();
            if (Stage.ONLINE == stage) {
                return LoginEnvType.ONLINE;
            }
            return Stage.PRE == stage ? LoginEnvType.PRE : LoginEnvType.DEV;
        }
        return (LoginEnvType) ipChange.ipc$dispatch("2250e51", new Object[]{this});
    }
}
