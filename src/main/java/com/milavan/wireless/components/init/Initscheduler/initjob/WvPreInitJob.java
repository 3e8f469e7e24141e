package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.taobao.windvane.WindVaneSDK;

import com.alibaba.android.initscheduler.IInitJob;

/**
 * Makes sure WindVane is set up before a web view is made: runs WVInitJob unless WindVane is
 * already initialized.
 */
public class WvPreInitJob implements IInitJob {

    @Override
    public void execute(String context) {
        synchronized (WvPreInitJob.class) {
            if (WindVaneSDK.isInitialized()) {
                return;
            }
            new WVInitJob().execute(context);
        }
    }
}
