/*
 * Registers the app with TaobaoRegister using the application context, the app key for the current
 * stage and the app's TTID, passing null as the third argument. Results come back through an
 * IRegister callback whose onSuccess and onFailure only log under the "AgooInitJob" tag. Nothing
 * is stored or retried, so a failed registration shows up only in the logs.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

public class AgooInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AgooInitJob";

    @Override
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
            return;
        }
        // Any exception from registration is logged; otherwise the callbacks report outcomes.
        try {
            Stage stage = MilavanApplication.getInstance().getStage();
            MilavanApplication instance = MilavanApplication.getInstance();
            TaobaoRegister.register(MilavanApplication.getInstance(), AppUtils.getAppkey(stage), null, AppUtils.getTTID(instance), new IRegister() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFailure(String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("cccc2dc6", new Object[]{this, str, str2});
                        return;
                    }
                    // Both failure strings are logged as received, at info level rather than error
                    // level.
                    MilavanLog.i(AgooInitJob.TAG, "fail  s: " + str + " s1:" + str2);
                }

                @Override
                public void onSuccess(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("37d948b5", new Object[]{this, str});
                        return;
                    }
                    MilavanLog.i(AgooInitJob.TAG, "success  " + str);
                }
            });
        } catch (Exception e) {
            MilavanLog.i(TAG, "register exception: " + e);
        }
    }
}
