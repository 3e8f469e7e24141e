/*
 * Initializes SLS logging once its native library is ready. SoModuleAliyunLog.prepare is asked for
 * the library along with a listener. When it returns true, the manager is initialized right away;
 * otherwise the listener's onSuccess initializes it after the library loads. A download error with
 * code 3 is announced as a sticky AliyunLogSoEvent on the default EventBus.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.event.AliyunLogSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleAliyunLog;
import com.milavan.wireless.components.statistics.sls.SlsManager;

import de.greenrobot.event.EventBus;

public class SlsLogInitJob implements IInitJob {

    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Initializes at once if the native library is already available; otherwise after it has loaded
            if (SoModuleAliyunLog.prepare(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                public transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener
                public void onSuccess(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The base class handling runs first, before the manager is initialized.
                        super.onSuccess(str);
                        SlsManager.Companion.getInstance().init();
                        return;
                    }
                    ipChange.ipc$dispatch("37d948b5", new Object[]{this, str});
                }

                @Override // com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener
                public void onDownloadError(String str, int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        super.onDownloadError(str, i);
                        // Only code 3 posts the event; other codes get just the base class
                        // handling. Posting it sticky means a subscriber that registers later
                        // still receives the last such event.
                        if (i == 3) {
                            EventBus.getDefault().postSticky(new AliyunLogSoEvent(false, i));
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("537eeeb1", new Object[]{this, str, new Integer(i)});
                }
            })) {
                // Reached only when prepare returned true.
                SlsManager.Companion.getInstance().init();
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }
}
