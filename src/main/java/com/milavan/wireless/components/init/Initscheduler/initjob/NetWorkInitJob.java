/*
 * Initializes the network SDK and its session center for the app's current stage. The stage picks
 * the ENV: TEST maps to ENV.TEST, PRE to ENV.PREPARE and ONLINE to ENV.ONLINE, and any other
 * stage, including null, keeps ENV.ONLINE. The ttid is stored globally and also sent in the config
 * map, and the session center gets the appkey for the stage.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;

import anetwork.channel.http.NetworkSdkSetting;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.ut.device.UTDevice;

import java.util.HashMap;

public class NetWorkInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }

        final String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        Stage stage = MilavanApplication.getInstance().getStage();
        // Default used when the stage matches none of the three branches below.
        ENV env = ENV.ONLINE;
        if (Stage.TEST == stage) {
            env = ENV.TEST;
        } else if (Stage.PRE == stage) {
            env = ENV.PREPARE;
        } else if (Stage.ONLINE == stage) {
            env = ENV.ONLINE;
        }
        // Stored globally before either init call runs.
        GlobalAppRuntimeInfo.setTtid(ttid);

        final HashMap<String, Object> config = new HashMap<>();
        config.put("ttid", ttid);
        config.put("deviceId", UTDevice.getUtdid(MilavanApplication.getInstance()));
        // Sent to NetworkSdkSetting under the "process" key along with the ttid and device id.
        config.put("process", "com.milavan.wireless");

        NetworkSdkSetting.init(MilavanApplication.getInstance(), config);
        SessionCenter.init(MilavanApplication.getInstance(), AppUtils.getAppkey(stage), env);

    }
}
