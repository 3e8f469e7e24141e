/*
 * Inflates a notification bar layout into this FrameLayout during init. It exposes setters for the
 * close icon's click, a scrolling title, and an action button's text and click. Each setter wraps
 * its lambda in a small listener class.
 */
package com.milavan.wireless.pickup.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.milavan.wireless.R

class PickUpNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The lookups are lazy, so they run on first setter use, after init has already inflated the
     * layout, which means setters work any time after construction.
     */
    private val ivClose by lazy { findViewById<ImageView>(R.id.pick_up_notify_iv_close) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.pick_up_notify_tv_title) }
    private val tvAction by lazy { findViewById<TextView>(R.id.pick_up_notify_tv_action_btn) }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.pick_up_notification_view, this, true)
    }

    fun setOnCloseClickListener(onClickListener: () -> Unit) {
        ivClose.setOnClickListener(PickUpNotificationCloseClickListener(onClickListener))
    }

    fun setTitle(title: String) {
        tvTitle.text = title
        // 标题太长时需要滚动，选中后跑马灯才会生效
        tvTitle.isSelected = true
        tvTitle.marqueeRepeatLimit = -1 // 无限次循环滚动
    }

    fun setActionBtn(text: String, onClickListener: () -> Unit) {
        tvAction.text = text
        tvAction.setOnClickListener(PickUpNotificationActionClickListener(onClickListener))
    }
}
