/*
 * Runs after the short wait that follows a finished signal received during LOADING, then sets
 * STATUS_SYNC_FINISH and sends the sync finished notification.
 */
package com.milavan.wireless.ads.utils

import com.milavan.log.MilavanLog

class PackageSyncFinishTask : Runnable {

    override fun run() {
        MilavanLog.i("AdsInfoUtils_Sync_Package", "packageListSyncState = PackageSyncState.STATUS_SYNC_FINISH")
        AdsInfoUtils.setPackageSyncState(AdsInfoUtils, AdsInfoUtils.PackageSyncState.STATUS_SYNC_FINISH)
        AdsInfoUtils.notifyPackageListSyncFinished(AdsInfoUtils)
    }
}
