/*
 * Runs after the package sync wait that starts on entering LOADING. It forces STATUS_SYNC_FINISH
 * and then sends the sync finished notification, whether or not a finished signal ever arrived.
 */
package com.milavan.wireless.ads.utils

import com.milavan.log.MilavanLog

class DelayedSyncFinishTask : Runnable {

    override fun run() {
        MilavanLog.i("AdsInfoUtils_Sync_Package", "delay packageListSyncState = PackageSyncState.STATUS_SYNC_FINISH")
        AdsInfoUtils.setPackageSyncState(AdsInfoUtils, AdsInfoUtils.PackageSyncState.STATUS_SYNC_FINISH)
        AdsInfoUtils.notifyPackageListSyncFinished(AdsInfoUtils)
    }
}
