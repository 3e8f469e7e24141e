package com.milavan.wireless.smart_im.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A list row that slides left to show one action (its colour, icon and text) behind its content.
 * Sliding is off until setSlideIconEnable is called.
 */
class SlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val actionView = TextView(context)
    private var contentView: View? = null
    private var expandListener: SlideViewExpandListener? = null
    private var slideEnabled = false
    private var expanded = false
    private var downX = 0f
    private var startTranslation = 0f

    init {
        actionView.gravity = Gravity.CENTER
        actionView.setTextColor(Color.WHITE)
        val padding = (16 * resources.displayMetrics.density).toInt()
        actionView.setPadding(padding, 0, padding, 0)
        actionView.visibility = View.GONE
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setContentView(view: View) {
        contentView?.let { removeView(it) }
        contentView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getContentView(): View? = contentView

    /** Lets the row slide; withIcon shows the action's icon beside its text. */
    fun setSlideIconEnable(withIcon: Boolean = true) {
        slideEnabled = true
        actionView.visibility = View.VISIBLE
        if (!withIcon) {
            actionView.setCompoundDrawables(null, null, null, null)
        }
    }

    /** The row no longer slides and is shown closed. */
    fun setSlideIconDisable() {
        slideEnabled = false
        actionView.visibility = View.GONE
        close()
    }

    fun setSlideContent(backgroundColor: Int, icon: Drawable?, text: String?) {
        actionView.setBackgroundColor(backgroundColor)
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        actionView.setCompoundDrawables(icon, null, null, null)
        actionView.text = text
    }

    fun setSlideContentClick(listener: View.OnClickListener?) {
        actionView.setOnClickListener { v ->
            close()
            listener?.onClick(v)
        }
    }

    fun setExpandListener(listener: SlideViewExpandListener?) {
        expandListener = listener
    }

    fun isExpanded(): Boolean = expanded

    /** Shows the action; told to the expand listener. */
    fun expand() {
        if (!slideEnabled) {
            return
        }
        contentView?.translationX = -actionWidth().toFloat()
        if (!expanded) {
            expanded = true
            expandListener?.onExpand()
        }
    }

    /** Hides the action; told to the expand listener when it was shown. */
    fun close() {
        contentView?.translationX = 0f
        if (expanded) {
            expanded = false
            expandListener?.onClose()
        }
    }

    private fun actionWidth(): Int {
        if (actionView.width > 0) {
            return actionView.width
        }
        actionView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        return actionView.measuredWidth
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!slideEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startTranslation = contentView?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> return Math.abs(ev.x - downX) > 8 * resources.displayMetrics.density
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!slideEnabled) {
            return super.onTouchEvent(event)
        }
        val width = actionWidth().toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startTranslation = contentView?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val moved = startTranslation + event.x - downX
                contentView?.translationX = Math.max(-width, Math.min(0f, moved))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Past half of the action's width the row opens, else it closes again.
                if ((contentView?.translationX ?: 0f) < -width / 2) expand() else close()
            }
        }
        return true
    }
}
