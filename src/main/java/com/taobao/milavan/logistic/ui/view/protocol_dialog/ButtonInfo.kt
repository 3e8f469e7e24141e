package com.taobao.milavan.logistic.ui.view.protocol_dialog

import android.view.View

/**
 * 按钮信息
 *
 * @param buttonText 按钮文本
 * @param tagText 标签文本
 * @param onClickListener 按钮的点击事件
 */
internal data class ButtonInfo(
        var buttonText: String? = null,
        val tagText: String? = null,
        var onClickListener: View.OnClickListener? = null
)
