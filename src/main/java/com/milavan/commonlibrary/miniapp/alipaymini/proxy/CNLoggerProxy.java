/*
 * Sends Ariver app logs to MilavanLog and reports a network QoS level, with two guard codes
 * checked before the real query.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.proxy;

import com.alibaba.ariver.kernel.common.log.AppLoggerProxy;
import com.alibaba.ariver.kernel.common.log.BaseAppLog;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.common.transport.monitor.networkqos.AlipayQosService;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.log.MilavanLog;

public class CNLoggerProxy implements AppLoggerProxy {
    @Override
    public void log(BaseAppLog log) {
        // Each log is written at info level, tagged with the biz type, as the log object's
        // toString text.
        MilavanLog.i(getBizType(), log.toString());
    }

    @Override
    public int getQosLevel() {
        // The switch is checked first, so a disabled switch yields 101 even on the main thread.
        if (!H5Utils.enableGetQosLevel()) {
            RVLogger.d("CNLoggerProxy", "getQosLevel switch off , return error 101");
            return 101;
        }
        if (H5Utils.isMain()) {
            RVLogger.d("CNLoggerProxy", "getQosLevel in main thread , return error 100");
            // When called on the main thread this returns 100 instead of querying
            // AlipayQosService.
            return 100;
        }
        return AlipayQosService.getInstance().getQosLevel();
    }

    @Override
    public String getBizType() {
        return "CN_TINY_LOG";
    }
}
