package com.milavan.wireless.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Inject;

/**
 * Caches the home splash configs (the TTID-specific one and the default one) at start, so the
 * home screen finds them without waiting for the config client. Empty results keep the old cache.
 */
public class HomeSplashInitJob implements IInitJob {

    @Inject SharedPreUtils mSharedPreUtils;

    public HomeSplashInitJob() {
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {
        String ttid = AppUtils.getttid(MilavanApplication.getInstance().getApplicationContext());
        String json = OrangeConfigInitDataUtils.getHomeSplashByTTID("", ttid);
        if (!TextUtils.isEmpty(json)) {
            mSharedPreUtils.setHomeSplashSettings(json, ttid);
        }
        String jsonDefault = OrangeConfigInitDataUtils.getHomeSplash("");
        if (!TextUtils.isEmpty(jsonDefault)) {
            mSharedPreUtils.setHomeSplashSettings(jsonDefault);
        }
    }
}
