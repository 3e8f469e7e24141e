/*
 * Initialises the image loader during startup by handing the application instance to the
 * ImageLoaderHelper singleton's initImageLoader.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.pnf.dex2jar0;

public class ImageLoaderInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ImageLoaderHelper.getInstance().initImageLoader(MilavanApplication.getInstance());
    }
}
