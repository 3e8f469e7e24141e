/*
 * Bridges Wi-Fi scanning to a hybrid page: registering the module installs an observer that
 * re-emits each scan result as a wifiScanResult event, and unregistering removes it.
 */
package com.milavan.wireless.components.bifrost.hybrid

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule

private const val TAG = "JsHybridWifiScanManager"
private const val SCAN_RESULT_EVENT = "wifiScanResult"

class JsHybridWifiScanManager : BaseHybridModule(), ModuleExport {

    private var eventEmitter: RCTDeviceEventEmitter? = null

    override fun onBridgeRegister(p0: Array<out Any>?) {
        LogUtils.d(TAG, "wifi扫描回调注册到RN")
        BifrostManager.getInstance().setWiFiScanResultObserver {
            // The field is read when each result arrives; while it is null, results are dropped.
            eventEmitter?.emit(SCAN_RESULT_EVENT, it)
        }

        CNBifrostModel.eventEmitter = eventEmitter
    }

    override fun onBridgeUnregister(p0: Array<out Any>?) {
        BifrostManager.getInstance().setWiFiScanResultObserver(null)
    }

    @Operator(name = "startScan")
    fun start_scan(tipType: String?, ctx: PageContext?): String? {
        LogUtils.d(TAG, "startScan")
        // Scanning starts on an IO thread and the method returns null at once, so callers get
        // results only through the event.
        GnavExecutor.runOnIO {
            ActionListenerWrapper.start(AMAPWIFIScanServiceFactory.getAMAPWifiScanService(), "com.aliwx.athena.wifi.scan")
            BifrostManager.getInstance().setWiFiScanConfig(null, false)
        }
        return null
    }

    override fun moduleName(): String = "WifiScanManager"
}
