/*
 * Sets up the CDSS data-sync client and the related services at startup. It initialises
 * CDSSContext with the app key string, the ACCS service id and the current user. It registers one
 * listener per topic, and each listener forwards updates to that topic's handler singleton. It
 * then adds device parameters, starts Volans for the build stage, subscribes to the topics and
 * starts OctansTrail. All listeners are added before any initTopics call.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.octans.OctansTrail;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.CDSSHotpatchHander;
import com.milavan.wireless.cdss.CDSSMessageHander;
import com.milavan.wireless.cdss.CDSSPackageListHander;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.message.submsg.UserAddressHandler;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.contacts.CNContactsDownload;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.octans.GuoguoTrailReceiveListener;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.volans.Volans;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class CDSSInitJob implements IInitJob {
    private SharedPreUtils mSharedPreUtils;

    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // Debug mode is switched on before CDSSContext.init, ahead of everything else the client
        // sets up.
        if(MilavanApplication.getInstance().isDebugMode()) {
            CDSS.enableDebugMode();
        }
        CDSSContext.init(MilavanApplication.getInstance(), "guoguo_android_v1");

        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        CDSSContext.setACCSServiceId("dorado");

        // Binds whatever user id RuntimeUtils holds when the job runs.
        CDSSContext.bindUser(RuntimeUtils.getInstance().getUserId());

        // Each listener logs under the "guoguo_cdss_init" tag and passes the topic and payload to
        // a handler singleton; the topic strings here must match the ones passed to initTopics
        // below.
        CDSS.addDataUpdateListener("message_box", new DataUpdateListener() {
            @Override
            public void onUpdate(String topic, UpdateInfoDO ui) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                MilavanLog.i("guoguo_cdss_init", "onUpdate <<< content");
                CDSSMessageHander.getInstance().hander(topic, ui);
            }
        });

        // This listener is registered on every run, even though the guoguo_address topic itself is
        // subscribed only under the sync flag below.
        CDSS.addDataUpdateListener("guoguo_address", new DataUpdateListener() {
            @Override
            public void onUpdate(String topic, UpdateInfoDO ui) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                MilavanLog.i("guoguo_cdss_init", "guoguo_address onUpdate <<< content");
                UserAddressHandler.getInstance().hander(topic, ui);
            }
        });

        CDSS.addDataUpdateListener("hotpatch", new DataUpdateListener() {
            @Override
            public void onUpdate(String s, UpdateInfoDO updateInfoDO) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                MilavanLog.i("guoguo_cdss_init", "onUpdate <<< content");
                CDSSHotpatchHander.getInstance().hander(s, updateInfoDO);
            }
        });

        CDSS.addDataUpdateListener("package_list", new DataUpdateListener() {
            @Override
            public void onUpdate(String topic, UpdateInfoDO ui) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                MilavanLog.i("guoguo_cdss_init", "onUpdate <<< content");
                CDSSPackageListHander.getInstance().hander(topic, ui);
            }
        });

        initCDSSParams();

        // ONLINE is the default, so a stage outside the three checked below still starts Volans
        // against the online environment.
        Volans.ENV env = Volans.ENV.ONLINE;
        Stage stage = MilavanApplication.getInstance().getStage();

        if (stage == Stage.ONLINE) {
            env = Volans.ENV.ONLINE;
        } else if (stage == Stage.PRE) {
            env = Volans.ENV.PREPARE;
        } else if (stage == Stage.TEST) {
            env = Volans.ENV.TEST;
        }

        Volans.getInstance().init(MilavanApplication.getInstance(), env);

        // Only hotpatch is passed to registerNoLoginTopics.
        CDSS.registerNoLoginTopics("hotpatch");

        // ===============================================================
        // 主题订阅
        CNContactsDownload.init(MilavanApplication.getInstance());

        // These three topics are subscribed on every run, whether or not a user is logged in.
        CDSS.initTopics("message_box",
                "hotpatch",
                "package_list");

        // guoguo_address is subscribed only when the CDSS_SYNC_ADDRESS flag is set and a user is
        // logged in; the flag is then cleared, so later runs skip it until other code sets it
        // again.
        if(MilavanApplication.CDSS_SYNC_ADDRESS && RuntimeUtils.isLogin()) {
            CDSS.initTopics("guoguo_address");
            MilavanApplication.CDSS_SYNC_ADDRESS = false;
        }

        // 逆向订阅
        List<String> topics = new ArrayList<>();
        topics.add("trail_orderdispatch"); // 个性化派件信息
        // OctansTrail gets a list holding the single topic "trail_orderdispatch", and
        // GuoguoTrailReceiveListener receives its messages.
        OctansTrail.init(MilavanApplication.getInstance(), topics, new GuoguoTrailReceiveListener());
    }

    /**
     * Adds the app version and device facts as string key-value pairs; numbers and booleans pass
     * through String.valueOf, so isX86 arrives as "true" or "false" and sdk_version as its decimal
     * digits.
     */
    private void initCDSSParams() {
        CDSSContext.setAppVersion(AppUtils.getAppVerName(MilavanApplication.getInstance()));
        CDSSContext.putKV("imei", PhoneUtils.getImei(MilavanApplication.getInstance()));
        CDSSContext.putKV("sdk_version", String.valueOf(PhoneUtils.getSDKVersion()));
        CDSSContext.putKV("model", PhoneUtils.getModel());
        CDSSContext.putKV("brand", PhoneUtils.getBrand());
        CDSSContext.putKV("isYunOS", String.valueOf(PhoneUtils.isYunOS()));
        CDSSContext.putKV("virtual_machine", PhoneUtils.getVirtualMachine());
        CDSSContext.putKV("isX86", String.valueOf(PhoneUtils.isX86CPU()));
        CDSSContext.putKV("ttid", AppUtils.getttid(MilavanApplication.getInstance()));
    }
}
