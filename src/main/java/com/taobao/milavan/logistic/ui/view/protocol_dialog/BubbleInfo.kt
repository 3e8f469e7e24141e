package com.taobao.milavan.logistic.ui.view.protocol_dialog

import android.view.View

/**
 * 气泡文本信息
 *
 * @param text 气泡文本
 * @param buttonText 按钮文本
 * @param onClickListener 按钮的点击事件
 */
internal data class BubbleInfo(
        var text: String? = null,
        var buttonText: String? = null,
        var onClickListener: View.OnClickListener? = null
)
