package com.milavan.wireless.push

import android.provider.Settings
import com.milavan.wireless.ServiceLocator

/**
 * Whether the system offers focus notifications (Xiaomi): the system setting
 * notification_focus_protocol names the protocol version, 0 or absent when there is none.
 */
object FocusAbilityChecker {

    private const val FOCUS_PROTOCOL = "notification_focus_protocol"

    @JvmStatic
    fun isFocusAbilityEnabled(): Boolean {
        return try {
            val resolver = ServiceLocator.instance.getEnvService().application.contentResolver
            Settings.System.getInt(resolver, FOCUS_PROTOCOL, 0) > 0
        } catch (e: Throwable) {
            false
        }
    }
}
