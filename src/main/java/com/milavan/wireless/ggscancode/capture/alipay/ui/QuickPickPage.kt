// 快拣页相关常量
@file:JvmName("QuickPickPage")

package com.milavan.wireless.ggscancode.capture.alipay.ui

// 快拣扫码提示的存储key
private const val SP_KEY = "quick_pick_scan_tip_sp_key"

// 当前页面名称
val currentPageName = "Page_CNQuickPickPage"
