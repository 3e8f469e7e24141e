/*
 * Waits waitTime, then on the main thread runs the bottom sheet's fallback calls if it still
 * reports no successful query.
 */
package com.milavan.wireless.identity_code.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.checkQuerySuccessAfter(codePickRelationBottomSheet: CodePickRelationBottomSheet, waitTime: Long) {
    delay(waitTime)
    // The flag is read only after the delay, so a query that succeeds within waitTime skips both
    // fallback calls.
    launch(Dispatchers.Main) {
        if (!codePickRelationBottomSheet.querySuccess) {
            codePickRelationBottomSheet.handProcess(false)
            codePickRelationBottomSheet.afterAuth(true)
        }
    }
}
