package com.milavan.wireless.logisticsdetail.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView

/**
 * @description: 物流详情底部操作栏: 左侧图标(可带箭头与消息), 中间按钮组, 右侧更多
 */
class LogisticDetailButtonsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** One button: its text and the tag shown beside it (none when null). */
    data class ButtonData(
        val text: String,
        val mark: String? = null
    )

    private val iconView = AnyImageView(context)
    private val arrowView = AnyImageView(context)
    private val tagView = TextView(context)
    private val messageView = TextView(context)
    private val buttonsLayout = LinearLayout(context)
    private val moreView = ImageView(context)
    private var onButtonClickListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = dp(40)
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(arrowView, LayoutParams(dp(12), dp(12)))
        addView(tagView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        buttonsLayout.orientation = HORIZONTAL
        buttonsLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addView(buttonsLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        moreView.setImageResource(android.R.drawable.ic_menu_more)
        addView(moreView, LayoutParams(dp(24), dp(24)))
        arrowView.visibility = View.GONE
        tagView.visibility = View.GONE
        messageView.visibility = View.GONE
        moreView.visibility = View.GONE
    }

    /**
     * The more icon shows while it has a listener; null hides it.
     */
    fun setMoreClickListener(listener: View.OnClickListener?) {
        moreView.setOnClickListener(listener)
        moreView.visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    /**
     * Shows the icon of [config]; a tap reaches [listener] only when the config can be clicked.
     */
    fun setIcon(config: IconConfig, listener: View.OnClickListener?) {
        iconView.setImageURI(config.imageUrl)
        val arrowUrl = config.arrowUrl
        if (arrowUrl.isNullOrEmpty()) {
            arrowView.visibility = View.GONE
        } else {
            arrowView.setImageURI(arrowUrl)
            arrowView.visibility = View.VISIBLE
        }
        tagView.visibility = if (config.showTag) View.VISIBLE else View.GONE
        val clickListener = if (config.canClick) listener else null
        iconView.setOnClickListener(clickListener)
        arrowView.setOnClickListener(clickListener)
        iconView.isClickable = clickListener != null
        arrowView.isClickable = clickListener != null
    }

    /**
     * Shows the message beside the icon; a tap reaches [listener] only when [canClick].
     */
    fun setMessage(message: String, canClick: Boolean, listener: View.OnClickListener?) {
        messageView.text = message
        messageView.visibility = View.VISIBLE
        messageView.setOnClickListener(if (canClick) listener else null)
        messageView.isClickable = canClick && listener != null
    }

    /**
     * Replaces the buttons; a tap on one hands its index to the button click listener.
     */
    fun setButtons(buttons: List<ButtonData>) {
        buttonsLayout.removeAllViews()
        buttons.forEachIndexed { index, data ->
            val button = TextView(context)
            button.text = if (data.mark.isNullOrEmpty()) data.text else data.text + " " + data.mark
            button.gravity = Gravity.CENTER
            button.setPadding(dp(12), dp(6), dp(12), dp(6))
            button.setOnClickListener { onButtonClickListener?.invoke(index) }
            buttonsLayout.addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        visibility = View.VISIBLE
    }

    fun setOnButtonClickListener(listener: ((Int) -> Unit)?) {
        onButtonClickListener = listener
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
