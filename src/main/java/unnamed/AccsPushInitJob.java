/*
 * Starts the ACCS long-lived connection and Agoo push registration, then registers the vendor push
 * channels. execute first turns on TLog output for both ALog classes. It maps the application
 * Stage to an ACCS environment number and builds the client config with the stage's app key. It
 * then binds the app under its TTID with AgooAccsReceiver and LoginInfoProvider, and registers
 * with TaobaoRegister, whose callbacks only log. An AccsException in that block is logged and
 * skips the rest of the block, but registerPushChannels still runs afterwards.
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

public class AccsPushInitJob implements InitTask {

    private static final String TAG = AccsPushInitJob.class.getSimpleName();

    @Override
    public void execute(String atom) {
        // Allows ACCS sessions to be created while the app is in the background, and is set before
        // ACCSClient is initialised below.
        AwcnConfig.setAccsSessionCreateForbiddenInBg(false);
        ALog.setUseTlog(true);
        anet.channel.util.ALog.setUseTlog(true);

        Stage stage = MilavanApplication.getInstance().getStage();
        MilavanApplication mainContext = MilavanApplication.getInstance();
        // Environment number: TEST, and any stage other than PRE or ONLINE, keeps 2; PRE gives 1
        // and ONLINE gives 0. The same number goes to setEnvironment and to the config builder, so
        // both agree.
        int env = 2;
        if (Stage.TEST != MilavanApplication.getInstance().getStage()) {
            if (Stage.PRE == stage) {
                env = 1;
            } else if (Stage.ONLINE == stage) {
                env = 0;
            }
        }
        ACCSClient.setEnvironment(mainContext, env);
        try {
            AccsClientConfig config = new AccsClientConfig.Builder()
                    .setAppKey(AppUtils.getAppkey(stage))
                    .setConfigEnv(env)
                    .setKeepAlive(true)
                    .build();

            ACCSClient.init(mainContext, config);

            // The client is looked up by the same app key the config was built with.
            ACCSClient accsClient = ACCSClient.getAccsClient(AppUtils.getAppkey(stage));
            accsClient.bindApp(AppUtils.getTTID(mainContext), new AgooAccsReceiver());
            accsClient.setLoginInfo(new LoginInfoProvider());
            // The third argument is passed as null, and the callback only logs the strings it
            // receives.
            TaobaoRegister.register(MilavanApplication.getInstance(), AppUtils.getAppkey(stage), null, AppUtils.getTTID(mainContext), new IRegister() {

                @Override
                public void onSuccess(String s) {
                    AppLogger.info(TAG, "success  " + s);
                }

                @Override
                public void onFailure(String s, String s1) {
                    AppLogger.info(TAG, "fail  " + "s: " + s + " s1:" + s1);
                }
            });

        } catch (AccsException e) {
            AppLogger.error(TAG, e.getMessage());
        }

        registerPushChannels();
    }

    /**
     * Reads per-vendor push credentials from the SecurityGuard static data store. If the manager
     * or its component is null, the credentials stay empty strings and every register call below
     * still runs with them.
     */
    private void registerPushChannels() {
        String xiaomi_appid = "";
        String xiaomi_appkey = "";
        String meizu_appid = "";
        String meizu_appkey = "";
        String oppo_appkey = "";
        String oppo_appsecret = "";
        SecurityGuardManager mgr = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        if (mgr != null) {
            IStaticDataStoreComponent staticDataStoreComp = mgr.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                xiaomi_appid = staticDataStoreComp.getExtraData("XIAOMI_PUSH_ID");
                xiaomi_appkey = staticDataStoreComp.getExtraData("XIAOMI_PUSH_KEY");

                meizu_appid = staticDataStoreComp.getExtraData("MEIZU_PUSH_APPID");
                meizu_appkey = staticDataStoreComp.getExtraData("MEIZU_PUSH_APPKEY");

                oppo_appkey = staticDataStoreComp.getExtraData("OPPO_PUSH_APPKEY");
                oppo_appsecret = staticDataStoreComp.getExtraData("OPPO_PUSH_APPSECRET");
            }
        }

        // DefaultPushRegister takes no credentials; the three vendor registers get the id and key
        // pairs read above, in a fixed order.
        DefaultPushRegister.register(MilavanApplication.getInstance());
        XiaomiPushRegister.register(MilavanApplication.getInstance(), xiaomi_appid, xiaomi_appkey);
        MeizuPushRegister.register(MilavanApplication.getInstance(), meizu_appid, meizu_appkey);
        OppoPushRegister.register(MilavanApplication.getInstance(), oppo_appkey, oppo_appsecret);
    }

}
