/*
 * Brings up the on-device computing stack inside one try block: the AVFS file adapter, then DAI
 * with a user adapter and the debug flag, then the edge DataCollector with the stage's app key,
 * then WADataCollector. A failure at any step skips all later steps and is only logged, so execute
 * does not throw from these steps.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.ali.edgecomputing.DataCollector;
import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.walle.datacollector.WADataCollector;
import com.tmall.android.dai.DAI;
import com.tmall.android.dai.adapter.DAIUserAdapter;
import com.ut.device.UTDevice;

import java.util.HashMap;

public class WalleInitJob implements IInitJob {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, s});
            return;
        }
        // 初始化avfs
        // 初始化Dai
        try {
            AVFSAdapterManager.getInstance().ensureInitialized(MilavanApplication.getInstance());
            // dai 的初始化
            DAI.initialize(MilavanApplication.getInstance(), DAI.newConfigurationBuilder(MilavanApplication.getInstance())
                    .setUserAdapter(new DAIUserAdapter() {

                        public static transient volatile /* synthetic */ IpChange $ipChange;

                        // DAI gets identity from this adapter; each getter looks its value up at
                        // call time rather than capturing it when the job ran.
                        @Override
                        public String getUserId() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                return (String) ipChange2.ipc$dispatch("58ad3b3d", new Object[]{this});
                            }
                            return RuntimeUtils.getInstance().getUserId();
                        }

                        @Override
                        public String getTtid() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                return (String) ipChange2.ipc$dispatch("99fd2f88", new Object[]{this});
                            }
                            return AppUtils.getTTID(MilavanApplication.getInstance());
                        }

                        @Override
                        public String getUtdid() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                return (String) ipChange2.ipc$dispatch("3fdfad6f", new Object[]{this});
                            }
                            return UTDevice.getUtdid(MilavanApplication.getInstance());
                        }
                    })
                    .setDebugMode(AppUtils.isDebugMode)
                    .create());
            // 数据的初始化
            HashMap<String, Object> msg = new HashMap<>();
            // The online app key is chosen by the current stage, the same lookup WVInitJob uses
            // for WindVane's appKey.
            msg.put("onlineAppKey", AppUtils.getAppkey(MilavanApplication.getInstance().getStage()));
            new DataCollector().init(MilavanApplication.getInstance(), msg);
            // WADataCollector starts only after DataCollector.init has returned without throwing.
            WADataCollector.initialize(MilavanApplication.getInstance());
        } catch (Throwable e) {
            // Logged under the BootFinishedJobList tag with only the exception message; the stack
            // trace is dropped, and a null message prints as "null".
            MilavanLog.e("BootFinishedJobList", "WalleInitJob init error:" + e.getMessage());
        }
    }
}
