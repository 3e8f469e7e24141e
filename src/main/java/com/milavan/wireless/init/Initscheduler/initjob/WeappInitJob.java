package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.taobao.weapp.WeAppConfig;

/**
 * Sets up the WeApp card engine's config with the application.
 */
public class WeappInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        WeAppConfig.init(MilavanApplication.getInstance());
    }
}
