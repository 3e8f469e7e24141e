package com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

/**
 * The row of buttons at the bottom of the goods dialog: one button per text, laid out in the
 * given container with equal widths; a tap reports the button's position.
 */
class ButtonGroupView(private val container: View) {

    private var onItemClickListener: ((Int) -> Unit)? = null

    var visibility: Int
        get() = container.visibility
        set(value) {
            container.visibility = value
        }

    fun setButtonTexts(texts: List<String>) {
        val group = container as? ViewGroup ?: return
        group.removeAllViews()
        for ((index, text) in texts.withIndex()) {
            val button = Button(container.context)
            button.text = text
            button.setOnClickListener { onItemClickListener?.invoke(index) }
            group.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }
}
