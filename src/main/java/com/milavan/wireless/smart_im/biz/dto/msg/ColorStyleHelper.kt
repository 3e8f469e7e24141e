package com.milavan.wireless.smart_im.biz.dto.msg

/**
 * The colours of a card that is no longer valid: its texts, borders and buttons turn grey.
 */
object ColorStyleHelper {

    const val INVALID_COLOR = "#CCCCCC"

    fun resolveColor(invalid: Boolean, color: String?): String? {
        return if (invalid) INVALID_COLOR else color
    }
}
