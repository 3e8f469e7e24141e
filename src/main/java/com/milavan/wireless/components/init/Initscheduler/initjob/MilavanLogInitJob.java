/*
 * Configures the remote-log service and starts the tlog plugin during startup, then installs the
 * app's log implementation and sets the log level to info.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.Plugin;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.log.MilavanLogImpl;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;

public class MilavanLogInitJob implements IInitJob {
    @Override
    public void execute(String group) {
        // Bucket, service id and publish key are changed before startWithPlugin, so they are
        // already set when the tlog plugin starts.
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket("motu-debug-log");
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId("ha-remote-debug");
        AliHaAdapter.getInstance().tLogService
                .changeRasPublishKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYaVVOEOZfM2YjmmmCFhd4qB16Y2Ijol+BtZz4HP2z5DMUWZi3Wyva1lWu29PEJj4jMPHgRb3I1NYLLGBjiL5aFzZqJi/pc/0A515TIktqUdRytdt2qmqMYVs5WrWMLbnPf3Rf9op34/W7C48h0jDH9QVhAmFa2asy5yjfbAKERQIDAQAB");

        AliHaAdapter.getInstance().startWithPlugin(MilavanApplication.buildAliHaConfig(), Plugin.tlog);

        // MilavanLog gets its implementation only after the tlog plugin has been started.
        MilavanLog.setLogInterface(new MilavanLogImpl());
        TLogController.getInstance().setLogLevel(LogLevel.I);
    }
}
