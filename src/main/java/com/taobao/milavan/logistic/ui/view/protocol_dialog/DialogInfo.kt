package com.taobao.milavan.logistic.ui.view.protocol_dialog

/**
 * 对话框信息
 *
 * @property titleImageUrl 标题图片
 * @property buttonList 按钮列表信息
 */
internal class DialogInfo {
    var titleImageUrl: String? = null
    /**
     * Starts null rather than empty, so callers must null-check before iterating.
     */
    var buttonList: List<ButtonInfo>? = null
}
