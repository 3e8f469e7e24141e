/*
 * Keeps process-wide state for importing packages from an image scan: it remembers the last scan
 * result string and sets an in-memory success flag when an imported package key equals it. Auth
 * checks go to PackageImportAuthManager through an adapter that turns its callback interface into
 * a Kotlin lambda. Persistent flags live in a SharedPreUtils storage that is opened lazily.
 * markImageScanResult must run before markPackageImportSuccess for a key to match.
 */
package com.milavan.wireless.components.ocr

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.manager.PackageImportAuthManager
import com.milavan.wireless.utils.SharedPreUtils

object ScanConfigManager {
    private const val TAG = "ScanConfigManager"

    /**
     * Null means nothing is remembered, and since markPackageImportSuccess rejects a null key, no
     * key can match then.
     */
    private var markedScanResult: String? = null
    private var imageImportSuccess = false
    private const val storageName = "package_import_config"
    const val usedShareImageImportKey = "usedShareImageImport"
    const val homePagePointKey = "packageImportImageScanHomePagePoint"
    const val imageScanPointKey = "packageImportImageScanPoint"

    /**
     * Opened on the first getStorage call, not when the object loads.
     */
    private val storageDelegate = lazy {
        SharedPreUtils.getInstanceV2(storageName)
    }

    fun checkPackageImportAuth(authCallback: (Boolean) -> Unit) {
        PackageImportAuthManager.getInstance().checkAuth(PackageAuthCallbackAdapter(authCallback))
    }

    class PackageAuthCallbackAdapter(
        private val callback: (Boolean) -> Unit
    ) : PackageImportAuthManager.PackageAuthResultCallback {
        override fun authResultCallback(success: Boolean) {
            callback(success)
        }
    }

    fun markImageScanResult(scanResult: String?) {
        markedScanResult = scanResult
        ServiceLocator.instance.getLog2().i(TAG, "markImageScanResult: $scanResult")
    }

    fun markPackageImportSuccess(packageKey: String?) {
        ServiceLocator.instance.getLog2().i(TAG, "markPackageImportSuccess: $packageKey")
        // Example: after markImageScanResult("A1"), key "A1" sets the flag, while "B2" or null
        // leaves it as it was.
        if (packageKey != null && markedScanResult == packageKey) {
            markImageImportSuccess()
        }
    }

    fun markImageImportSuccess() {
        imageImportSuccess = true
        ServiceLocator.instance.getLog2().i(TAG, "markImageImportSuccess")
    }

    fun resetImageScanImportSuccess() {
        imageImportSuccess = false
        ServiceLocator.instance.getLog2().i(TAG, "resetImageScanImportSuccess")
    }

    fun markShareImageImportUsed() {
        getStorage().saveStorage(usedShareImageImportKey, true)
    }

    fun getStorage(): SharedPreUtils {
        return storageDelegate.value
    }

    fun getStorage2(): SharedPreUtils = getStorage()
}
