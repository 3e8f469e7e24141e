package com.milavan.wireless.components.bifrost.hybrid

import android.content.Context
import android.net.wifi.WifiManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * Gives the WiFi scan service: it reads the networks the device's WiFi sees, as a JSON array of
 * {ssid, bssid, level}, through the context that [BifrostManager] holds; no context or no WiFi
 * service gives an empty array.
 */
object AMAPWIFIScanServiceFactory {

    class WifiScanService internal constructor(private val context: Context?) {

        fun scan(): String {
            val networks = JSONArray()
            val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return networks.toJSONString()
            wifi.startScan()
            for (result in wifi.scanResults ?: emptyList()) {
                val network = JSONObject()
                network["ssid"] = result.SSID
                network["bssid"] = result.BSSID
                network["level"] = result.level
                networks.add(network)
            }
            return networks.toJSONString()
        }
    }

    @JvmStatic
    fun getAMAPWifiScanService(): WifiScanService = WifiScanService(BifrostManager.getInstance().context)
}
