/*
 * Triggers a reservation config check at startup through the injected IReservationConfigAPI.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;

import javax.inject.Inject;

public class ReservationConfigInitJob implements IInitJob {
    @Inject
    IReservationConfigAPI mReservationConfigAPI;

    public ReservationConfigInitJob() {
        // The component fills mReservationConfigAPI here, and execute relies on it already being
        // set.
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {
        mReservationConfigAPI.checkReservationConfig();
    }
}
