package com.milavan.wireless.logisticsdetail.components

/**
 * @description: 图标样式
 */
data class IconConfig(
    val imageUrl: String,
    val playGif: Boolean,
    val repeat: Boolean,
    val backgroundUrl: String?
)
