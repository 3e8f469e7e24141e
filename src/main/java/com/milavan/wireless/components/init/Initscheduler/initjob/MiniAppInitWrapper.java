/*
 * Builds mini-app settings from the application instance and passes them to CNMiniInner.init. They
 * are the stage number, country "CN", an app key and the device utdid from UTDevice. Each call
 * builds and passes a new parameter object.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.CNMiniInner;
import com.milavan.wireless.mini.MiniAppParam;
import com.ta.utdid2.device.UTDevice;

@Keep
public class MiniAppInitWrapper {
    public static transient volatile IpChange $ipChange;

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Enum ordinals start at 0, so the first stage constant becomes 1 and the third
            // becomes 3. A null getStage() would throw NullPointerException here.
            int ordinal = MilavanApplication.getInstance().getStage().ordinal() + 1;
            MiniAppParam.MiniAppConfigBuilder miniAppConfigBuilder = new MiniAppParam.MiniAppConfigBuilder();
            miniAppConfigBuilder.setStage(ordinal).setContext(MilavanApplication.getInstance());
            miniAppConfigBuilder.setCountry("CN");
            miniAppConfigBuilder.setAppKey("YOUR_MINI_APP_ID");
            miniAppConfigBuilder.setUtdid(UTDevice.getUtdid(MilavanApplication.getInstance()));
            CNMiniInner.init(miniAppConfigBuilder.build());
            return;
        }
        ipChange.ipc$dispatch("fede197", new Object[0]);
    }
}
