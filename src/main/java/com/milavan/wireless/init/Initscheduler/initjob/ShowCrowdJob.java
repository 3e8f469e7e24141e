package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Inject;

/**
 * Asks the server at start whether the crowd-source tab is shown to the current user; the API
 * posts the answer as a ShowCrowdSourceTabEvent.
 */
public class ShowCrowdJob implements IInitJob {

    @Inject IShowCrowdSourceTabAPI mShowCrowdSourceTabAPI;

    @Inject SharedPreUtils mSharedPreUtils;

    public ShowCrowdJob() {
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {
        mShowCrowdSourceTabAPI.getShowCrowdSourceTab(RuntimeUtils.getInstance().getUserId());
    }
}
