/*
 * Sets up the downloader, then configures the update manager with the application context, a fixed
 * app name and group, and the channel id from AppUtils. It is a static helper rather than a
 * scheduler job, so callers invoke execute directly.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.downloader.api.DLFactory;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;

/**
 * <p>
 * 即时补丁
 */

public class InstantPatchJob {

    public static void execute() {
        //即时补丁
        DLFactory.getInstance().init(MilavanApplication.getInstance());
        Config config = new Config(MilavanApplication.getInstance());
        config.appName = "com.milavan.wireless";
        config.group = "milavan4android";
        config.ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        config.forceInstallAfaterDownload = true;
        UpdateManager.getInstance().init(config, true);

    }
}
