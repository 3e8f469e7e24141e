package com.milavan.wireless.logisticsdetail.components

/**
 * @description: 图标样式
 */
data class IconConfig(
    val imageUrl: String,
    val playGif: Boolean,
    val repeat: Boolean,
    val backgroundUrl: String?
) {
    /** Whether a tap on the icon is handed to its listener. */
    var canClick: Boolean = true
    /** Whether the small tag beside the icon shows. */
    var showTag: Boolean = false
    /** The picture of the arrow drawn beside the icon; none when null. */
    var arrowUrl: String? = null

    companion object {
        /**
         * The bottom bar's form: an icon picture (played when it is a GIF), whether it can be
         * tapped, whether its tag shows, and the arrow picture.
         */
        operator fun invoke(iconUrl: String, canClick: Boolean, showTag: Boolean, arrowUrl: String?): IconConfig {
            val config = IconConfig(imageUrl = iconUrl, playGif = iconUrl.endsWith(".gif", true), repeat = true, backgroundUrl = null)
            config.canClick = canClick
            config.showTag = showTag
            config.arrowUrl = arrowUrl
            return config
        }
    }
}
