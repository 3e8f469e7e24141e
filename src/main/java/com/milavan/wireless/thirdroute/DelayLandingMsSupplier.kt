/*
 * Supplies the delay, in milliseconds, read from the "delay_report_landing_app" config key. The
 * config is read again on every call. A value that cannot be parsed is reported and logged as a
 * warning, and the supplier returns 5000.
 */
package com.milavan.wireless.thirdroute

import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.ServiceLocator

internal val DelayLandingMsSupplier: () -> Long = {
    val delayMsStr = OrangeConfigManager.getInstance().getConfig(
        "home",
        "delay_report_landing_app",
        5000L.toString()
    )

    val value = try {
        // The parsed value is logged and returned unchanged, so zero or negative numbers also pass
        // through.
        delayMsStr.toLong().also {
            ServiceLocator.instance.getLog2().i("OpenAppReportManager", "\u843d\u5730\u9875\u5ef6\u65f6\u914d\u7f6e\u52a0\u8f7d: $it ms")
        }
    } catch (e: NumberFormatException) {
        TryCatchExceptionHandler.process(e, "com/milavan/wireless/thirdroute/OpenAppReportManager\$delayLandingMs\$2",
            "", "invoke", 0)
        ServiceLocator.instance.getLog2().w("OpenAppReportManager", "\u843d\u5730\u9875\u89e3\u6790\u5ef6\u65f6\u914d\u7f6e\u5931\u8d25\uff0c\u4f7f\u7528\u9ed8\u8ba4\u503c: 5000 ms")
        5000L
    }
    value
}
