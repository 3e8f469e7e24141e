/*
 * A frame view that inflates a layout holding one text label and, once setTextConfig is called,
 * shows the given text on a rounded background in the given colors.
 */
package com.milavan.wireless.ads.view.tagView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator

class FeedsRichTitleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var contentTextView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_feeds_rich_title_view, this)
        // The lookup only works because the inflate above has already attached the layout to this
        // view.
        contentTextView = findViewById<TextView>(R.id.tv_feeds_rich_content) as TextView
    }

    fun setTextConfig(textContent: String, textBackgroundColor: String, textColor: String) {
        contentTextView?.text = textContent
        val drawable = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
        // color arguments must be valid color strings.
        drawable.setColor(Color.parseColor(textBackgroundColor))
        // The corner radius is 2 dp, converted to pixels by the device helper.
        drawable.cornerRadius = ServiceLocator.getDevice2().dp2px(2f).toFloat()
        // The rounded drawable paints the whole frame, not just the label.
        setBackgroundDrawable(drawable)
        contentTextView?.setTextColor(Color.parseColor(textColor))
    }
}
