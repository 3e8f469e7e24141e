package com.milavan.wireless.replacetake.campus.bitmap_creator.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.milavan.wireless.R
import com.milavan.wireless.guidemask.ScreenUtils
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.DrawableElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.PrivacyPackageElement

/**
 * Draws a package block on a white card area: its category in bold, then the price tag and the
 * date, one row each, directly below the previous element.
 */
class PrivacyPackagePainter(val context: Context) : ElementPainter {

    private val titlePaint = Paint()
    private val textPaint = Paint()
    private val blockPaint = Paint()

    private val MARGIN = ScreenUtils.dp2px(context, 10f)
    private val ROW_HEIGHT = ScreenUtils.dp2px(context, 16f)
    private val CORNER = ScreenUtils.dp2px(context, 6f).toFloat()

    init {
        titlePaint.textSize = ScreenUtils.dp2px(context, 11f).toFloat()
        titlePaint.color = context.resources.getColor(R.color.cn_text_color_heavy)
        titlePaint.typeface = Typeface.DEFAULT_BOLD
        titlePaint.isAntiAlias = true
        textPaint.textSize = ScreenUtils.dp2px(context, 9f).toFloat()
        textPaint.color = context.resources.getColor(R.color.cn_text_color_light)
        textPaint.isAntiAlias = true
        blockPaint.color = context.resources.getColor(R.color.cn_background_color_white)
        blockPaint.isAntiAlias = true
    }

    override fun draw(
        context: Context,
        canvas: Canvas,
        lastElementRectf: RectF,
        element: DrawableElement
    ): RectF {
        return drawPrivacyPackage(context, canvas, lastElementRectf, element as PrivacyPackageElement)
    }

    fun drawPrivacyPackage(
        context: Context,
        canvas: Canvas,
        lastElementRectf: RectF,
        element: PrivacyPackageElement
    ): RectF {
        val top = lastElementRectf.bottom
        val block = RectF(
            MARGIN.toFloat(), top,
            (canvas.width - MARGIN).toFloat(), top + ROW_HEIGHT * 3 + MARGIN
        )
        canvas.drawRoundRect(block, CORNER, CORNER, blockPaint)
        val rows = listOf(element.categoryName to titlePaint, element.priceTag to textPaint, element.dateInfo to textPaint)
        var rowTop = top + MARGIN / 2f
        for ((text, paint) in rows) {
            val row = RectF(block.left, rowTop, block.right, rowTop + ROW_HEIGHT)
            canvas.drawText(text, block.left + MARGIN, calculateTextBaseYLine(paint, row), paint)
            rowTop += ROW_HEIGHT
        }
        return block
    }
}
