/*
 * Writes debug and error lines under one fixed tag through MilavanLog, prefixing the message with
 * the optional sub-tag and a colon.
 */
package com.milavan.wireless.smart_im.handler

import com.milavan.log.MilavanLog

class SmartImLog {
    companion object Logger2 {
        private const val Tag = "Milavan_Smart_IM"

        /**
         * For example, log("sent", "Chat") writes "Chat:sent" at debug level. Without a subTag,
         * the content is written unchanged.
         */
        fun log(content: String, subTag: String? = null) {
            if (subTag != null) {
                MilavanLog.d(Tag, "$subTag:$content")
            } else {
                MilavanLog.d(Tag, "$content")
            }
        }

        fun loge(content: String, subTag: String? = null) {
            if (subTag != null) {
                MilavanLog.e(Tag, "$subTag:$content")
            } else {
                MilavanLog.e(Tag, "$content")
            }
        }
    }
}
