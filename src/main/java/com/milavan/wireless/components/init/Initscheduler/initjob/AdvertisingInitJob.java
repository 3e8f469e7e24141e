/*
 * Initializes the Alimama advertising SDK with the application. When remote config allows it, the
 * job also gives the SDK a provider that returns the Mtop instance registered under
 * "MTOP_ID_TAOBAO". The lookup uses group "advertise" and key "feeds_use_taobao_mtop", with "true"
 * as the default argument.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.taobao.alimama.AlimamaAdvertising;
import com.taobao.alimama.net.core.request.MtopManager;

import mtopsdk.mtop.intf.Mtop;

public class AdvertisingInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private final String cpcBindKey = "cpc_bind_tb_instance";

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AlimamaAdvertising.instance().init(MilavanApplication.getInstance(), null);
            // The comparison is exact and case-sensitive, so values such as "TRUE" or " true" skip
            // the injection.
            if (TextUtils.equals(OrangeConfigManager.getInstance().getConfig("advertise", "feeds_use_taobao_mtop", "true"), "true")) {
                AlimamaAdvertising.instance().injectMtopInstance(new MtopManager.IMtopInstance() { // from class: com.milavan.wireless.components.init.Initscheduler.initjob.AdvertisingInitJob.1
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.alimama.net.core.request.MtopManager.IMtopInstance
                    public Mtop getInstance() {
                        IpChange ipChange2 = $ipChange;
                        // The Mtop instance is looked up on each getInstance call rather than
                        // captured at init time, so the SDK gets whatever is registered under that
                        // id when it asks.
                        return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? Mtop.instance("MTOP_ID_TAOBAO", MilavanApplication.getInstance()) : (Mtop) ipChange2.ipc$dispatch("f257af9d", new Object[]{this});
                    }
                });
            }
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }
}
