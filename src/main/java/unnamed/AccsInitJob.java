/*
 * Brings up the ACCS long-lived channel and push registration. execute maps the application's
 * Stage to an environment number, configures and starts an ACCS client under that stage's app key,
 * binds it to the TTID and registers with TaobaoRegister. If the ACCS steps fail, the error is
 * logged and registerPushServices still runs. registerPushServices reads vendor push credentials
 * from the security component's static data store and hands them to the default registrar and the
 * vendor registrars.
 */
package unnamed;

import anet.channel.AwcnConfig;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class AccsInitJob implements InitJob {
    private static final String TAG = AccsInitJob.class.getSimpleName();

    @Override
    public void execute(String processName) {
        // These logging and session flags are set before ACCSClient.init so the client starts with
        // them already in place.
        AwcnConfig.setAccsSessionCreateForbiddenInBg(false);
        ALog.setUseTlog(true);
        anet.channel.util.ALog.setUseTlog(true);

        // 环境：0 线上，1 预发，2 日常
        int env = 2;
        Stage stage = MilavanApplication.getInstance().getStage();
        MilavanApplication application = MilavanApplication.getInstance();
        // TEST keeps 2, PRE gives 1 and ONLINE gives 0; any other stage falls through and keeps
        // the initial 2. Example: Stage.PRE yields env 1, which goes to both setEnvironment and
        // setConfigEnv.
        if (Stage.TEST == MilavanApplication.getInstance().getStage()) {
            env = 2;
        } else if (Stage.PRE == stage) {
            env = 1;
        } else if (Stage.ONLINE == stage) {
            env = 0;
        }

        // The environment is set before init, and the builder gets the same env, so the two
        // settings agree.
        ACCSClient.setEnvironment(application, env);
        try {
            ACCSClient.init(application, new AccsClientConfig.Builder()
                    .setAppKey(AppUtils.getAppkey(stage)).setConfigEnv(env).setKeepAlive(true).build());

            // The client is looked up by the app key that init received just above, which is why
            // both calls use getAppkey(stage).
            ACCSClient client = ACCSClient.getAccsClient(AppUtils.getAppkey(stage));
            client.bindApp(AppUtils.getTTID(application), new AccsBindCallback());
            client.setLoginInfo(new AccsLoginInfo());

            // 注册推送
            TaobaoRegister.register(MilavanApplication.getInstance(), AppUtils.getAppkey(stage),
                    null, AppUtils.getTTID(application), new IRegister() {
                        // Both callbacks only log, so the registration result changes nothing else
                        // here.
                        @Override
                        public void onSuccess(String s) {
                            LogProxy.i(TAG, "success  " + s);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogProxy.i(TAG, "fail  s: " + s + " s1:" + s1);
                        }
                    });

        } catch (AccsException e) {
            // When an AccsException is thrown, the bind, login-info and TaobaoRegister steps after
            // it are skipped, but execution still continues to registerPushServices.
            LogProxy.e(TAG, e.getMessage());
        }
        registerPushServices();

    }

    private void registerPushServices() {
        String xiaomiPushId = "";
        String xiaomiPushKey = "";
        String meizuPushAppId = "";
        String meizuPushAppKey = "";
        String oppoPushAppKey = "";
        String oppoPushAppSecret = "";

        // 从安全组件读取厂商推送的id及key
        SecurityGuardManager securityGuardManager =
                SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        // If the security manager or its static data store is null, every credential keeps its
        // initial value and is passed on anyway, so each registrar below is still called.
        if (securityGuardManager != null) {
            IStaticDataStoreComponent staticDataStore = securityGuardManager.getStaticDataStoreComp();

            if (staticDataStore != null) {
                xiaomiPushId = staticDataStore.getExtraData("XIAOMI_PUSH_ID");
                xiaomiPushKey = staticDataStore.getExtraData("XIAOMI_PUSH_KEY");
                meizuPushAppId = staticDataStore.getExtraData("MEIZU_PUSH_APPID");
                meizuPushAppKey = staticDataStore.getExtraData("MEIZU_PUSH_APPKEY");
                oppoPushAppKey = staticDataStore.getExtraData("OPPO_PUSH_APPKEY");
                oppoPushAppSecret = staticDataStore.getExtraData("OPPO_PUSH_APPSECRET");
            }
        }
        // 注册各个推送通道
        PushRegistrarDefault.register(MilavanApplication.getInstance());

        XiaomiPushRegistrar.register(MilavanApplication.getInstance(), xiaomiPushId, xiaomiPushKey);

        MeizuPushRegistrar.register(MilavanApplication.getInstance(), meizuPushAppId, meizuPushAppKey);

        OppoPushRegistrar.register(MilavanApplication.getInstance(), oppoPushAppKey, oppoPushAppSecret);
    }
}
