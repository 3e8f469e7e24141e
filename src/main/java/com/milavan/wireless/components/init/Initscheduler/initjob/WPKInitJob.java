/*
 * Passes UC core settings and then the app's identity to the UC core as two notifyCoreEvent calls,
 * codes 13 and 15, each with its own map built fresh on every run. WVInitJob runs it from its
 * onUCCorePrepared callback with an empty context string.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.channel.CNChannelManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.uc.webview.export.extension.UCCore;

import java.util.HashMap;

public class WPKInitJob implements IInitJob {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String context) {
        // When $ipChange holds an IpChange, the call is handed to its ipc$dispatch with this and
        // the argument, and the local body is skipped; the same guard recurs throughout these
        // files.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", MilavanApplication.getInstance());
        params.put("appid", "YOUR_APP_ID");
        params.put("app_secret", "YOUR_APP_SECRET");
        params.put("debug", false);
        params.put("record_accumulation_time", 3);
        params.put("gate_way", "px.ucweb.com");
        params.put("gate_way_https", true);
        UCCore.notifyCoreEvent(13, params);
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("bver", AppUtils.getAppVerName(MilavanApplication.getInstance()));
        infoMap.put("bsver", "release");
        infoMap.put("bserial", CNChannelManager.getChannel(MilavanApplication.getInstance()));
        infoMap.put("uid", RuntimeUtils.getInstance().getUserId());
        UCCore.notifyCoreEvent(15, infoMap);
    }
}
