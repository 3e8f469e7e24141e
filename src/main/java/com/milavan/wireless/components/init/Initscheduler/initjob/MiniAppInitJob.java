/*
 * The static init builds the mini-program configuration and passes it to CNMini. The scheduler
 * entry point execute does nothing, so this setup happens only when init is called directly.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.CNMini;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.utils.RuntimeUtils;
import com.ta.utdid2.device.UTDevice;

/**
 * <p>
 * 小程序初始化
 */

public class MiniAppInitJob implements IInitJob {

    //初始化mini
    public static void init() {
        // The environment code is the stage's ordinal plus one, so the first declared Stage
        // constant gives 1 and the second gives 2.
        int env = MilavanApplication.getInstance().getStage().ordinal() + 1;
        CNMiniConfig.getInstance().setAppVersion(RuntimeUtils.getInstance().getUserId());
        CNMiniConfig.Builder builder = new CNMiniConfig.Builder();
        builder.env(env).application(MilavanApplication.getInstance());
        builder.ua("CN");
        builder.ttid("YOUR_APP_ID");
        builder.utdid(UTDevice.getUtdid(MilavanApplication.getInstance()));

        CNMini.initConfig(builder.build());
    }

    @Override
    public void execute(String pkgName) {

    }

}
