package com.milavan.wireless.replacetake.campus.bitmap_creator.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.milavan.wireless.R
import com.milavan.wireless.guidemask.ScreenUtils
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.ActionButtonElement
import com.milavan.wireless.replacetake.campus.bitmap_creator.element_data.DrawableElement

/**
 * Draws the card's button: a round-ended brand-blue button with white words, at the bottom right
 * of the zone it is given.
 */
class ActionButtonPainter(val context: Context) : ElementPainter {

    private val buttonPaint = Paint()
    private val textPaint = Paint()

    private val MARGIN = ScreenUtils.dp2px(context, 8f)
    private val BUTTON_HEIGHT = ScreenUtils.dp2px(context, 20f)
    private val BUTTON_PADDING = ScreenUtils.dp2px(context, 8f)

    init {
        buttonPaint.color = context.resources.getColor(R.color.cn_brand_color_blue)
        buttonPaint.isAntiAlias = true
        textPaint.textSize = ScreenUtils.dp2px(context, 9f).toFloat()
        textPaint.color = context.resources.getColor(R.color.cn_white)
        textPaint.isAntiAlias = true
    }

    override fun draw(
        context: Context,
        canvas: Canvas,
        lastElementRectf: RectF,
        element: DrawableElement
    ): RectF {
        return drawActionButton(context, canvas, lastElementRectf, element as ActionButtonElement)
    }

    fun drawActionButton(
        context: Context,
        canvas: Canvas,
        zone: RectF,
        element: ActionButtonElement
    ): RectF {
        val width = textPaint.measureText(element.text) + BUTTON_PADDING * 2
        val button = RectF(
            zone.right - MARGIN - width, zone.bottom - MARGIN - BUTTON_HEIGHT,
            zone.right - MARGIN, zone.bottom - MARGIN
        )
        val radius = BUTTON_HEIGHT / 2f
        canvas.drawRoundRect(button, radius, radius, buttonPaint)
        canvas.drawText(element.text, button.left + BUTTON_PADDING, calculateTextBaseYLine(textPaint, button), textPaint)
        return button
    }
}
