package com.milavan.wireless.replacetake.campus.bitmap_creator.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.DrawableElement

/**
 * Draws one kind of card element below the last one and returns the area it took.
 */
interface ElementPainter {

    /**
     * The baseline that centres the paint's text vertically in rectF.
     */
    fun calculateTextBaseYLine(paint: Paint, rectF: RectF): Float {
        val metrics = paint.fontMetrics
        return rectF.centerY() - (metrics.ascent + metrics.descent) / 2f
    }

    fun draw(context: Context, canvas: Canvas, lastElementRectf: RectF, element: DrawableElement): RectF
}
