package com.milavan.wireless.smart_im.biz.dto.msg

/**
 * Colours of chat cards come from the server as CSS writes them, "#RRGGBB" or "#RRGGBBAA" (alpha
 * last); the card templates read Android's "#AARRGGBB".
 */
object MsgColorHelper {

    fun getARGBColor(color: String?): String? {
        if (color == null || !color.startsWith("#") || color.length != 9) {
            return color
        }
        return "#" + color.substring(7, 9) + color.substring(1, 7)
    }

    fun convertColor(color: String?): String? {
        return getARGBColor(color)
    }
}
