package com.milavan.wireless.cnb_user_track.generate

/**
 * @property pageName 页面名称
 * @property pageKey 页面标识
 * @property pageTitle 页面标题
 */
data class PageInfo(
        val pageName: String,
        val pageKey: String,
        val pageTitle: String
)
