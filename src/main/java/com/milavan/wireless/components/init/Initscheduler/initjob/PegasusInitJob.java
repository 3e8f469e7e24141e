/*
 * Initializes the Pegasus client with the application and a context setter that supplies a device
 * id, a debug flag, a fixed app name and a null user id whenever the client asks.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.pegasus.client.Pegasus;
import com.milavan.wireless.pegasus.client.PegasusContextSetter;
import com.milavan.wireless.utils.AppUtils;

public class PegasusInitJob implements IInitJob {

    private static final String TAG = PegasusInitJob.class.getCanonicalName();

    @Override
    public void execute(String processName) {
        Pegasus.getInstance().init(MilavanApplication.getInstance(), new PegasusContextSetter() {
            @Override
            public String getDeviceId() {
                // Read from the data provider each time the client calls this; nothing is cached
                // here.
                return  DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public boolean isDebugMode() {
                return AppUtils.isDebugMode();
            }

            @Override
            public String getAppName() {
                // The same constant name is returned on every call.
                return "guoguo";
            }

            @Override
            public String getUserId() {
                return null;
            }
        });

    }

}
