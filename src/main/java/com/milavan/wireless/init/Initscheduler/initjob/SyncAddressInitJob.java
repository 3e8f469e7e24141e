package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;

import javax.inject.Inject;

/**
 * Syncs the user's address list with the server at start.
 */
public class SyncAddressInitJob implements IInitJob {

    @Inject ISycUserAddressAPI mSycUserAddressAPI;

    public SyncAddressInitJob() {
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {
        mSycUserAddressAPI.sycUserAddressList();
    }
}
