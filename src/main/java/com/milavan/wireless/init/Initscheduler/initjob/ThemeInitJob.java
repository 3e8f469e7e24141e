package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.theme.ThemeManager;

/**
 * Unpacks the bundled theme and stores its version and info, which the main screen's tabs read.
 */
public class ThemeInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        new ThemeManager(MilavanApplication.getInstance()).initLocalTheme();
    }
}
