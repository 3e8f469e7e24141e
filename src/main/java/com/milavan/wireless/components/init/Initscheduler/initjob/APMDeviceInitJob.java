/*
 * Builds an AliHardwareInitializer for the application and gives it a handler from a new thread
 * tagged "APM DEVICE". It then registers a listener and starts the initializer. Each
 * onDeviceLevelChanged call stores the score, cut to an int, under "oldDeviceScore" and logs the
 * full float.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.concurrent.TaggedHandlerThread;
import com.milavan.wireless.utils.SharedPreUtils;

public class APMDeviceInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String str) {
        // When $ipChange holds an IpChange, the call and its arguments go to ipc$dispatch and the
        // body below is skipped; the same guard recurs in the other methods that start by reading
        // $ipChange.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
            return;
        }
        new AliHardwareInitializer().d(MilavanApplication.getInstance()).b(new TaggedHandlerThread("APM DEVICE").getHandler()).b(new AliHardwareInitializer.HardwareListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDeviceLevelChanged(int i, float f) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("25a84069", new Object[]{this, new Integer(i), new Float(f)});
                    return;
                }
                // The cast drops the fraction, so a score of 87.6 is stored as 87 while the log
                // line keeps 87.6.
                SharedPreUtils.getInstance().saveStorage("oldDeviceScore", (int) f);
                MilavanLog.i("APMDevice", "DeviceScore = " + f);
            }
        }).start();
    }
}
