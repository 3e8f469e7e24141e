package com.milavan.wireless.components.init.Initscheduler.initjob;

/**
 * WPKInitJob under the name the web views use; wpkEnabled tells them that WPK was set up, so they
 * may tag their pages with its bid.
 */
public class WpkInitJob extends WPKInitJob {

    public static volatile boolean wpkEnabled;

    @Override
    public void execute(String context) {
        super.execute(context);
        wpkEnabled = true;
    }
}
