package com.milavan.wireless.homepage.v9

import com.milavan.wireless.ServiceLocator

/**
 * Sizes of the v9 home header in px, shared by its views; promotion and campus mode change the top bar.
 */
object HomePageDimens {
    private fun dp(value: Float): Float = ServiceLocator.device.dp2px(value).toFloat()

    /** Height of the action bar row. */
    @JvmField val H_T: Float = dp(44f)
    /** Height of the tab row under it. */
    @JvmField val H_B: Float = dp(40f)
    @JvmField val GAP: Float = dp(8f)
    @JvmField val PROMOTION_MARGIN: Float = dp(60f)
    @JvmField val SHOWN_PROMOTION_MARGIN: Float = dp(90f)
    @JvmField var NO_TOP_OFFSET: Boolean = false

    private var promotionMode = false
    private var campusMode = false

    @JvmStatic fun enterPromotionMode() { promotionMode = true }
    @JvmStatic fun exitPromotionMode() { promotionMode = false }
    @JvmStatic fun setCampusMode(campusMode: Boolean) { this.campusMode = campusMode }

    @JvmStatic val statusBarHeight: Int get() = ServiceLocator.device.statusBarHeight()

    /** Status bar, action bar (and the campus address row), plus the promotion margin while shown. */
    @JvmStatic val topBarHeight: Int
        get() = statusBarHeight + (H_T + (if (campusMode) H_B else 0f) + (if (promotionMode) PROMOTION_MARGIN else 0f)).toInt()

    @JvmStatic val normalIconWidth: Int get() = dp(24f).toInt()
    @JvmStatic val normalIconHeight: Int get() = dp(24f).toInt()
    @JvmStatic val selectedIconWidth: Int get() = dp(32f).toInt()
    @JvmStatic val selectedIconHeight: Int get() = dp(32f).toInt()
}
