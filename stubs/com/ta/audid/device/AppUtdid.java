// Stand-in for the maker's device-id SDK (com.ta.audid): the app's device id, handed on to the
// com.ut.device stand-in with the running application.
package com.ta.audid.device;

import android.app.ActivityThread;

import com.ut.device.UTDevice;

public class AppUtdid {
    private static final AppUtdid INSTANCE = new AppUtdid();

    public static AppUtdid getInstance() {
        return INSTANCE;
    }

    public String getUtdid() {
        return UTDevice.getUtdid(ActivityThread.currentApplication());
    }
}
