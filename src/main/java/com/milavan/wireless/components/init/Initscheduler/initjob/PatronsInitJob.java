/*
 * Initializes Patrons on 32-bit devices when the common.patrons_enable switch allows it. The
 * switch is read from the Orange config cache with "1" as the default, so a missing key enables
 * it, and any other value, such as "0", skips init. Nothing runs on 64-bit devices or when there
 * is no application instance. The init is logged as a success only when Patrons.init returns 0.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.android.patronus.Patrons;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.soloader.utils.CPUArch;

/**
 * 启Patrons SDK
 */
public class PatronsInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        // 是否禁用掉Patron
        String config = OrangeConfigCacheHelper.getInstance().getConfig("common", "patrons_enable", "1");
        if ("1".equals(config)) {
            MilavanLog.e("PatronsInitJob", "PatronsInitJob init");
            MilavanApplication application = MilavanApplication.getInstance();
            if (application != null && !CPUArch.is64Bit(application)) {
                //Patrons Config
                final Patrons.PatronsConfig patronsConfig = new Patrons.PatronsConfig();
                patronsConfig.periodOfCheck = 30;
                patronsConfig.lowerLimit = 512;
                patronsConfig.periodOfShrink = 0.76f;
                int ret = Patrons.init(application, patronsConfig);
                MilavanLog.w("PatronsInitJob", "Patrons init success: " + (ret == 0));
            }
        }
    }
}
