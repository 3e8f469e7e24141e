package com.milavan.wireless.dpl.widget.bottomsheet.entity

/**
 * 底部选择器 Grid 样式的一项：图标、名称与是否展示红点
 */
class BottomSheetItem {
    var iconName: String? = null
    var iconUrl: String? = null
    var showRedPoint: Boolean = false
}
