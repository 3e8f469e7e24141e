/*
 * Supplies the delay, in milliseconds, read from the "delay_report_open_app" config key. The
 * config is read and parsed again on every invocation. When the value is not a valid long, the
 * exception is reported, a warning is logged and the default 1000 is returned in its place.
 */
package com.milavan.wireless.thirdroute

import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.ServiceLocator

/* ================= 配置获取 ================= */
internal val DelayOpenAppMsSupplier: () -> Long = {
    val delayMsStr = OrangeConfigManager.getInstance().getConfig(
        "home",
        "delay_report_open_app",
        1000L.toString()
    )

    val value = try {
        // A successful parse is logged with the value it produced.
        delayMsStr.toLong().also {
            ServiceLocator
                .instance
                .getLog2()
                .i("OpenAppReportManager", "\u5ef6\u65f6\u914d\u7f6e\u52a0\u8f7d: $it ms")
        }
    } catch (e: NumberFormatException) {
        // NumberFormatException is the only failure caught; any other exception propagates to the
        // caller.
        TryCatchExceptionHandler.process(e, "com/milavan/wireless/thirdroute/OpenAppReportManager\$delayMs\$2", "",
            "invoke", 0)
        ServiceLocator
            .instance
            .getLog2()
            .w("OpenAppReportManager", "\u89e3\u6790\u5ef6\u65f6\u914d\u7f6e\u5931\u8d25\uff0c\u4f7f\u7528\u9ed8\u8ba4\u503c: 1000 ms")
        1000L
    }
    value
}
