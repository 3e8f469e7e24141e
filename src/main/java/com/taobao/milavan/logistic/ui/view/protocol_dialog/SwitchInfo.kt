package com.taobao.milavan.logistic.ui.view.protocol_dialog

import android.widget.CompoundButton

/**
 * 开关信息
 *
 * @param switchText 开关文本
 * @param switchSelect 开关选择状态
 * @param onSelectChangedListener 选择状态改变的监听器
 */
internal data class SwitchInfo(
        var switchText: String? = null,
        var switchSelect: Boolean = false,
        var onSelectChangedListener: CompoundButton.OnCheckedChangeListener? = null
)
