/*
 * Sets up the shared IMServiceEngine once per process and logs a user into it. setup maps the
 * app's Stage to an engine environment and gathers the OSS credentials from the security
 * component, plus the app keys for each stage, into an extra map. It then configures the engine
 * with this package's RPC, statistics, switch and log modules. login turns the user id into a
 * Contact, logs it into the same engine singleton, and registers an unread-count listener that
 * raises the message-box red dot when the unread total grows.
 */
package com.milavan.wireless.im.gg;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.UnreadCountChangeListener;
import com.milavan.wireless.im.data.EnvType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Map;

public class IMEngineManager {

    private static final String TAG = "IMEngineManager";

    private static IMEngineManager instance = null;
    private static boolean isSetup = false;

    /**
     * Application code passed to the engine's configure call.
     */
    private static final String APP_CODE = "guoguo_android";

    // Secure Guard config id
    private String imOssAccessId;
    /**
     * Filled by initOSSKey from the static data store; both fields stay null when the security
     * component or its store is unavailable.
     */
    private String imOssAccessKey;

    private IMEngineManager(){

    }

    public static IMEngineManager getInstance() {
        if (instance == null) {
            instance = new IMEngineManager();
        }
        return instance;
    }

    private IMServiceEngine engine= null;

    /**
     * Parsed from the id given to login; null until a login call gets past the parse.
     */
    private Long mCurrentUserId;

    public synchronized void setup() {
        if (isSetup) {
            return;
        }
        // Set before configuration starts, so a later setup call returns at once even if the first
        // one threw partway.
        isSetup = true;

        // Any stage other than TEST, PRE or ONLINE keeps the DAILY default, and TEST maps to DAILY
        // as well.
        EnvType env = EnvType.DAILY;
        Stage stage = MilavanApplication.getInstance().getStage();
        if (Stage.TEST == stage) {
            env = EnvType.DAILY;
        } else if (Stage.PRE == stage) {
            env = EnvType.PRE;
        } else if (Stage.ONLINE == stage) {
            env = EnvType.ONLINE;
        }
        Map<String, Object> extra = new HashMap<>();
        // Initialize OSS access key
        initOSSKey(stage, extra);

        // App keys for all three stages are passed whatever the current stage is.
        extra.put("dailyAppKey", AppUtils.getAppkey(Stage.TEST));
        extra.put("preAppKey", AppUtils.getAppkey(Stage.PRE));
        extra.put("onlineAppKey", AppUtils.getAppkey(Stage.ONLINE));

        IMServiceEngine engine = IMServiceEngine.getInstance();
        engine
                .configure(MilavanApplication.getInstance().getApplicationContext(), APP_CODE, env)
                .setRpcModule(new MtopRPCModule())
                .setStatisticsModule(new IMStatisticsModule())
                .setSwitchModule(new IMSwitchModule())
                .setLog(new IMLogProxy())
                .setExtra(extra)
                .config();
    }

    public void login(String userId) {
        MilavanLog.i(TAG, "IMEngineManager initialize called with userId " + userId);
        if (TextUtils.isEmpty(userId)) {
            MilavanLog.w(TAG, "Failed to initialize the IM engine as invalid user id.");
            return;
        }

        // A non-numeric id makes Long.parseLong throw NumberFormatException here, before any
        // engine call.
        mCurrentUserId = Long.parseLong(userId);
        Contact user = new Contact();
        user.setUserId(mCurrentUserId);
        IMServiceEngine.getInstance().login(user);
        // A new listener is registered on each login call.
        IMServiceEngine.getInstance().getConversationService().registerUnreadCountListener(new UnreadCountChangeListener() {
            @Override
            public void onChange(boolean cached, final int count) {
                // Updates flagged as cached are ignored, so they neither mark the red dot nor move
                // the saved baseline.
                if (cached) {
                    return;
                }
                int preCount = SharedPreUtils.getInstance().getIntStorage("Session_unread_count");
                // Only a rise over the saved count marks the red dot; e.g. with 3 saved, a count
                // of 5 marks it and a count of 2 does not, but 2 becomes the new baseline, so a
                // later 4 marks it again.
                if (count > preCount) {
                    Coordinator.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // Runs through Coordinator rather than on the thread that called the
                            // listener.
                            MessageBoxRedDotUtil.markNewMessage(true);
                        }
                    });
                }
                // Saved on every non-cached change, rises and drops alike.
                SharedPreUtils.getInstance().saveStorage("Session_unread_count", count);
            }
        });

    }

    private void initOSSKey(Stage currentStage, Map<String, Object> extra) {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        if (null != securityGuardManager) {
            IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
            if (null != staticDataStoreComp) {
                // TEST reads the daily entries, while PRE, ONLINE and any other stage read the
                // online ones.
                if (currentStage == Stage.TEST) {
                    imOssAccessId = staticDataStoreComp.getExtraData("IM_OSS_DAILY_ACCESS_ID");
                    imOssAccessKey = staticDataStoreComp.getExtraData("IM_OSS_DAILY_ACCESS_KEY");
                } else {
                    imOssAccessId = staticDataStoreComp.getExtraData("IM_OSS_ONLINE_ACCESS_ID");
                    imOssAccessKey = staticDataStoreComp.getExtraData("IM_OSS_ONLINE_ACCESS_KEY");
                }
                if (!TextUtils.isEmpty(imOssAccessId) && !TextUtils.isEmpty(imOssAccessKey)) {
                    extra.put("OSSAccessId", imOssAccessId);
                    extra.put("OSSAccessKey", imOssAccessKey);
                } else {
                    MilavanLog.e(TAG, "Cannot get OSS key from security box.");
                }
            } else {
                MilavanLog.e(TAG, "Cannot get static data store component from security box.");
            }
        } else {
            MilavanLog.e(TAG, "Cannot get security box instance from security box.");
        }
    }

}
