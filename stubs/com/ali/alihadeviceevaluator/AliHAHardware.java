// Stand-in for the maker's device evaluator: the memory of this process and device, in KB, read
// from android.os.Debug and ActivityManager (the device figures need the context that
// AliHardwareInitializer was given; without it they are 0).
package com.ali.alihadeviceevaluator;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class AliHAHardware {

    private static final AliHAHardware INSTANCE = new AliHAHardware();

    volatile Context context;

    public static AliHAHardware cP() {
        return INSTANCE;
    }

    public MemoryInfo cU() {
        MemoryInfo info = new MemoryInfo();
        info.ih = Debug.getPss();
        Context ctx = context;
        ActivityManager am = ctx == null ? null : (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo system = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(system);
            info.deviceTotalMemory = system.totalMem / 1024;
            info.hZ = (system.totalMem - system.availMem) / 1024;
        }
        return info;
    }

    public static class MemoryInfo {
        /** Total PSS of this process. */
        public long ih;
        public long deviceTotalMemory;
        /** Device memory in use. */
        public long hZ;
    }
}
