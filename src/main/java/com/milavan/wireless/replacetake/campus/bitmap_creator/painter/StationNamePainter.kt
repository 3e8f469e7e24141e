/*
 * Paints one station row, a small location icon followed by the station name, directly below
 * whatever element was drawn before it. Each call reads the previous element's rectangle, draws
 * from its bottom edge, and returns the row's own rectangle so the next painter can continue
 * beneath it. The text style and the scaled icon are prepared once in the constructor. One Paint
 * is then reused for both the bitmap and the text.
 */
package com.milavan.wireless.replacetake.campus.bitmap_creator.painter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.milavan.wireless.R
import com.milavan.wireless.guidemask.ScreenUtils
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.DrawableElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.StationElement

import unnamed.BitmapScaler

class StationNamePainter(val context: Context) : ElementPainter {

    private var textPaint: Paint = Paint()

    /**
     * All spacing is converted from dp to pixels once, so the row keeps the same physical size on
     * screens of any density.
     */
    private val LEFT_MARGIN = ScreenUtils.dp2px(context, 10f)
    private val RIGHT_MARGIN = ScreenUtils.dp2px(context, 10f)
    private val ICON_TEXT_GAP = ScreenUtils.dp2px(context, 2f)

    private val ROW_HEIGHT = ScreenUtils.dp2px(context, 32f)

    private lateinit var icon: Bitmap


    init {
        textPaint?.textSize = ScreenUtils.dp2px(context, 10f).toFloat()
        textPaint?.color = context.resources.getColor(R.color.cn_text_color_heavy)
        textPaint?.isAntiAlias = true

        // The decoded resource is scaled to fit a 10dp by 10dp box once here, rather than on every
        // draw.
        icon = BitmapScaler.instance.scaleToFit(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.share_new_flow_location
            ),
            ScreenUtils.dp2px(context, 10f),
            ScreenUtils.dp2px(context, 10f)
        )
    }

    /**
     * Simply delegates to the interface default, so the baseline is derived from the rectangle
     * passed in by drawStation.
     */
    override fun calculateTextBaseYLine(paint: Paint, rectF: RectF): Float {
        return super.calculateTextBaseYLine(paint, rectF)
    }

    override fun draw(
        context: Context,
        canvas: Canvas,
        lastElementRectf: RectF,
        element: DrawableElement
    ): RectF {
        // The cast throws ClassCastException if this painter is handed any element that is not a
        // StationElement.
        return drawStation(context, canvas, lastElementRectf, element as StationElement)
    }

    fun drawStation(
        context: Context,
        canvas: Canvas,
        lastElementRectf: RectF,
        element: StationElement
    ): RectF {
        // Rows stack vertically: each one begins where the previous element's rectangle ended.
        val top = lastElementRectf.bottom
        // Icon is vertically centered within the row
        canvas.drawBitmap(
            icon,
            LEFT_MARGIN.toFloat(),
            top + (ROW_HEIGHT - icon.height) / 2f,
            textPaint
        )

        // The rectangle spans the full canvas width and one row height. It serves both to place
        // the text baseline and as the return value, so the next element starts at top +
        // ROW_HEIGHT.
        val textRectF = RectF(
            0f, top,
            canvas.width.toFloat(), top + ROW_HEIGHT
        )
        // The text starts after the margin, the icon width and the gap; with 10, 10 and 2 px that
        // is x = 22.
        canvas.drawText(
            element.stationName,
            (LEFT_MARGIN + icon.width + ICON_TEXT_GAP).toFloat(),
            calculateTextBaseYLine(textPaint, textRectF),
            textPaint
        )

        return textRectF
    }


}
