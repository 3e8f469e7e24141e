/*
 * Draws one line of text in a bold typeface loaded from the app assets, flush with the view's
 * top-left corner, and makes the view exactly as wide as that text. setText stores the text and
 * size and schedules a redraw. onDraw and onMeasure both read that stored state, so the text must
 * be set before the view is measured.
 */
package com.milavan.wireless.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import com.milavan.wireless.R
import unnamed.ForceDarkHelper
import kotlin.math.abs

class AutoCodeView(context: Context) : android.view.View(context) {

    private val paint = Paint()
    private var text: String? = null

    init {
        paint.color = context.resources.getColor(R.color.cn_text_color_heavy)
        paint.typeface =
            Typeface.createFromAsset(context.assets, "AlibabaSans102-Bd.ttf")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        ForceDarkHelper.setForceDark(this,false)
    }

    fun setText(text: String, textSize: Double) {
        this.text = text

        paint.textSize = textSize.toFloat()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.let {
            // 计算Baseline绘制的起点X轴坐标
            val baseX: Int = 0

            val rf = Rect()
            paint.getTextBounds(it, 0, it.length, rf)

            // 计算Baseline绘制的Y坐标
            val baseY = abs(rf.top)
            // Text bounds are measured from the baseline, so top is negative. Using its magnitude
            // as the baseline puts the tallest glyph at y = 0; for example, a top of -30 gives a
            // baseline at 30.
            canvas.drawText(it, baseX.toFloat(), baseY.toFloat(), paint)
        }
    }

    private fun calculateTextBaseYLine(paint: Paint, rectF: RectF): Float {
        return rectF.centerY() - (paint.fontMetrics.top / 2) - (paint.fontMetrics.bottom / 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is replaced by the measured text width in EXACTLY mode, while the height
        // spec from the parent is passed through unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                paint.measureText(
                    text!!
                ).toInt(), MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }
}
