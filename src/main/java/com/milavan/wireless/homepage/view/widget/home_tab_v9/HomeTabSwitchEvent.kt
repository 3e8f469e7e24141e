package com.milavan.wireless.homepage.view.widget.home_tab_v9

import java.io.Serializable

/**
 *
 * 用来监听tab 切换
 */
data class HomeTabSwitchEvent(
        val index: Int
) : Serializable
