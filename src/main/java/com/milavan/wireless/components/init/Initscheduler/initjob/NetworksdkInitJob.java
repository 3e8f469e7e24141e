/*
 * Initializes the network session center from a Config built for the app's current stage. The
 * appkey is looked up by stage, and the stage also picks the ENV, with ONLINE as the fallback. The
 * ttid is stored globally before the session center starts. Unlike the map-based network job, this
 * one does not call NetworkSdkSetting.init.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anet.channel.Config;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;

public class NetworksdkInitJob implements IInitJob {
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
        String appkey = AppUtils.getAppkey(stage);
        // Same mapping as the map-based job: TEST goes to ENV.TEST, PRE to ENV.PREPARE, and any
        // other stage, including null, to ENV.ONLINE.
        ENV env = ENV.ONLINE;
        if (Stage.TEST == stage) {
            env = ENV.TEST;
        } else if (Stage.PRE == stage) {
            env = ENV.PREPARE;
        } else if (Stage.ONLINE == stage) {
            env = ENV.ONLINE;
        }

        GlobalAppRuntimeInfo.setTtid(ttid);
        Config config = new Config.Builder()
                .setAppkey(appkey)
                .setEnv(env)
                .setTag("tag")
                .build();
        SessionCenter.init(MilavanApplication.getInstance(), config);
    }
}
