package com.milavan.wireless.packagelist.importtool

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.utils.DensityUtil
import java.util.LinkedList

/**
 * 添加包裹助手的悬浮球：小鸟图标、提示气泡、角标、返回 App 按钮、引导图与关闭按钮。
 * In the floating service it lives in its own overlay window and drags that window; on a page it
 * is shown over the page's content with show() and taken away with hide().
 */
class ImportToolFloatWrapperView(context: Context) : LinearLayout(context) {

    enum class IconStatus {
        Failed
    }

    /**
     * One tip of the bubble, shown for duration seconds (0 keeps it until the next tip).
     */
    class TipItem(val iconStatus: IconStatus?, val text: CharSequence?, val duration: Long) {
        constructor(text: CharSequence?, duration: Long) : this(null, text, duration)
        constructor(text: CharSequence?) : this(null, text, 0L)
    }

    private val guideImage = ImageView(context)
    private val tipView = TextView(context)
    private val iconView = ImageView(context)
    private val redPoint = TextView(context)
    private val closeView = TextView(context)
    private val backToAppView = TextView(context)

    private val pendingTips = LinkedList<TipItem>()
    private var showingTip: TipItem? = null
    private val nextTipRunnable = Runnable { showNextTip() }

    private var onTap: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onBackToApp: (() -> Unit)? = null
    private var disabled = false

    init {
        orientation = VERTICAL
        gravity = Gravity.START

        guideImage.visibility = View.GONE
        guideImage.adjustViewBounds = true
        guideImage.setOnClickListener { guideImage.visibility = View.GONE }
        addView(guideImage, LayoutParams(dp(160f), LayoutParams.WRAP_CONTENT))

        tipView.visibility = View.GONE
        tipView.setTextColor(Color.parseColor("#333333"))
        tipView.textSize = 12f
        tipView.setPadding(dp(10f), dp(6f), dp(10f), dp(6f))
        tipView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(8f).toFloat()
        }
        tipView.compoundDrawablePadding = dp(4f)
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val iconLayout = FrameLayout(context)
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.setBackgroundColor(Color.parseColor("#1673FF"))
        iconLayout.addView(iconView, FrameLayout.LayoutParams(dp(56f), dp(56f)))
        redPoint.visibility = View.GONE
        redPoint.setTextColor(Color.WHITE)
        redPoint.textSize = 10f
        redPoint.gravity = Gravity.CENTER
        redPoint.background = GradientDrawable().apply {
            setColor(Color.RED)
            cornerRadius = dp(8f).toFloat()
        }
        iconLayout.addView(redPoint, FrameLayout.LayoutParams(dp(16f), dp(16f), Gravity.END or Gravity.TOP))

        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.addView(iconLayout)
        closeView.text = "关闭"
        closeView.textSize = 12f
        closeView.setPadding(dp(6f), dp(4f), dp(6f), dp(4f))
        closeView.setOnClickListener { onClose?.invoke() }
        row.addView(closeView)
        backToAppView.text = "返回App"
        backToAppView.textSize = 12f
        backToAppView.visibility = View.GONE
        backToAppView.setPadding(dp(6f), dp(4f), dp(6f), dp(4f))
        backToAppView.setOnClickListener { onBackToApp?.invoke() }
        row.addView(backToAppView)
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        iconView.setOnClickListener {
            if (!disabled) {
                onTap?.invoke()
            }
        }
    }

    fun setOnTapListener(listener: () -> Unit) {
        onTap = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnBackToAppListener(listener: () -> Unit) {
        onBackToApp = listener
    }

    fun setFloatingIcon(url: String?) {
        if (!url.isNullOrEmpty()) {
            ImageLoaderFacade.getInstance().loadImage(iconView, url)
        }
    }

    /**
     * While disabled (an import runs) taps on the bird are ignored.
     */
    fun setDisable(disable: Boolean) {
        disabled = disable
        iconView.alpha = if (disable) 0.5f else 1f
    }

    fun setRedPoint(count: Int) {
        redPoint.visibility = if (count > 0) View.VISIBLE else View.GONE
        redPoint.text = count.toString()
    }

    fun setShowBackToAppButton(show: Boolean) {
        backToAppView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showGuideImage(url: String) {
        guideImage.visibility = View.VISIBLE
        ImageLoaderFacade.getInstance().loadImage(guideImage, url)
    }

    /**
     * Shows this tip at once; tips still waiting are dropped.
     */
    fun setTipItem(tip: TipItem) {
        showTips(listOf(tip))
    }

    /**
     * Replaces the waiting tips with these, shown one after another.
     */
    fun showTips(tips: List<TipItem>) {
        pendingTips.clear()
        pendingTips.addAll(tips)
        removeCallbacks(nextTipRunnable)
        showNextTip()
    }

    /**
     * Queues a tip after those waiting; shown at once when the bubble is idle or keeps its tip
     * with no time limit.
     */
    fun addTip(tip: TipItem) {
        pendingTips.add(tip)
        val current = showingTip
        if (current == null || current.duration <= 0) {
            removeCallbacks(nextTipRunnable)
            showNextTip()
        }
    }

    private fun showNextTip() {
        val tip = pendingTips.poll()
        showingTip = tip
        if (tip == null) {
            tipView.visibility = View.GONE
            return
        }
        tipView.text = tip.text
        tipView.setTextColor(if (tip.iconStatus == IconStatus.Failed) Color.parseColor("#F40007") else Color.parseColor("#333333"))
        tipView.visibility = if (tip.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (tip.duration > 0) {
            postDelayed(nextTipRunnable, tip.duration * 1000L)
        }
    }

    /**
     * Lets the bird drag the overlay window that holds this view. The window's gravity is
     * START|BOTTOM, so y grows upwards. A touch that moves less than the touch slop is a tap.
     */
    fun setDragTouchListener(context: Context, windowManager: WindowManager?, params: WindowManager.LayoutParams) {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        iconView.setOnTouchListener(object : OnTouchListener {
            private var downX = 0f
            private var downY = 0f
            private var startX = 0
            private var startY = 0
            private var dragging = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                        startX = params.x
                        startY = params.y
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downX
                        val dy = event.rawY - downY
                        if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            dragging = true
                            params.x = startX + dx.toInt()
                            params.y = startY - dy.toInt()
                            if (isAttachedToWindow) {
                                windowManager?.updateViewLayout(this@ImportToolFloatWrapperView, params)
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!dragging) {
                            v.performClick()
                        }
                    }
                }
                return true
            }
        })
    }

    /**
     * Shows the view over the page's content, at the bottom start.
     */
    fun show() {
        if (parent == null) {
            val activity = context as? Activity ?: return
            val content = activity.window?.decorView as? ViewGroup ?: return
            content.addView(this, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.START or Gravity.BOTTOM
            ).apply { bottomMargin = dp(200f) })
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        removeCallbacks(nextTipRunnable)
        pendingTips.clear()
        showingTip = null
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun dp(value: Float): Int = DensityUtil.dip2px(context, value)
}
