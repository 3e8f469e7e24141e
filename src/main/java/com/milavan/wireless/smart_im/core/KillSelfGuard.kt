/*
 * Decides whether a process restored from saved state must recover because the IM SDK is not
 * initialized, and ends the process when the domain is empty.
 */
package com.milavan.wireless.smart_im.core

import android.os.Bundle
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator

object KillSelfGuard {

    fun needsRecovery(bundle: Bundle?): Boolean {
        // All three must hold; the config flag defaults to true when unset.
        return bundle != null && !SmartIMInitHelper.isSDKINit() && isKillSelfRecoveryEnabled()
    }

    fun handleEmptyDomain() {
        MonitorManager.getInstance().recordSuccess("smart_im", "domain_empty", null)
        // Recorded first, because nothing after killProcess runs.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun isKillSelfRecoveryEnabled(): Boolean {
        return ServiceLocator.getConfig3().isTrue("relation_im_type", "userKillSelfRecovery", true)
    }
}
