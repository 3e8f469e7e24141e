/*
 * Draws a filled quarter circle at the bottom of a spacer, forming a rounded corner beside the
 * selected tab. HomeTabView gives each spacer its own index once and pushes the selected index on
 * every switch. onDraw compares the two and draws one of two mirrored corners, or nothing.
 */
package com.milavan.wireless.homepage.view.widget.home_tab_v9

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.milavan.wireless.R

class TabSpaceView : View {
    private var paint = Paint()
    private var selectedIndex = -1
    private var thisViewIndex = -1
    private val rect = RectF()


    constructor(context: Context?) : super(context) {
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.FILL)
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    fun setThisViewIndex(index: Int) {
        this.thisViewIndex = index
    }

    public override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until both indices have been set.
        if (selectedIndex == -1 || thisViewIndex == -1) {
            return
        }
        var shouldDraw = false
        var angle = 0
        val r = getWidth().toFloat()
        // When the selected index equals this spacer's index, the oval is 2w square with its
        // center at (w, h - w). The 90° sweep starting at 90° then fills the lower-left quarter of
        // the bottom w-by-w square. With w 20 and h 50, the oval is (0,10)-(40,50) and the pie
        // covers x 0..20, y 30..50, leaving the corner at (0, 50) white.
        if ((thisViewIndex == 0 && selectedIndex == 0) || (thisViewIndex == 1 && selectedIndex == 1)) {
            rect.left = 0f
            rect.top = getHeight() - r - r
            rect.right = (getWidth() * 2).toFloat()
            rect.bottom = getHeight().toFloat()
            angle = 90
            shouldDraw = true
        } else if ((thisViewIndex == 0 && selectedIndex == 1) || (thisViewIndex == 1 && selectedIndex == 2)) {
            rect.left = -(getWidth().toFloat())
            rect.top = getHeight() - r - r
            rect.right = getWidth().toFloat()
            rect.bottom = getHeight().toFloat()
            angle = 360
            shouldDraw = true
        }

        if (shouldDraw) {
            paint.setColor(getContext().getResources().getColor(R.color.cn_background_color_white))
            // The white square over the bottom w pixels is painted first, so the colored pie drawn
            // on top leaves only its uncovered corner white.
            canvas.drawRect(0f, getHeight() - r, getWidth().toFloat(), getHeight().toFloat(), paint)

            paint.setColor(getContext().getResources().getColor(R.color.home_v9_bg_end))
            val f = angle.toFloat()
            canvas.drawArc(rect, f, 90f, true, paint)
        }
    }

}
