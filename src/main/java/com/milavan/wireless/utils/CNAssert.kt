package com.milavan.wireless.utils

import com.milavan.log.MilavanLog

/**
 * Logs a broken assumption; it never throws, so the caller goes on with its own fallback.
 */
fun CNAssert(condition: Boolean, message: String = "") {
    if (!condition) {
        MilavanLog.e("CNAssert", "assert failed: $message")
    }
}
