/*
 * Loads the area cache provider's stored data and then asks it to check for and download an
 * update, in that order; any exception from either step is logged and swallowed.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.provider.NewAreaCacheProvider;

public class AreaCacheInitJob implements IInitJob{

    @Override
    public void execute(String arg0) {
        try {
            NewAreaCacheProvider.getInstance().loadData();
            NewAreaCacheProvider.getInstance().checkAndDownloadUpdate();
        } catch (Exception e) {
            MilavanLog.e(AreaCacheInitJob.class.getCanonicalName(), "get local three address failed", e);
        }
    }
}
