/*
 * Clips all child views to a shape with rounded top corners and square bottom corners, keeping the
 * area outside the curve transparent. The radius is fixed at construction, and the clip path is
 * rebuilt from the canvas size on every dispatchDraw, so it follows size changes.
 */
package com.milavan.wireless.ads.sku_dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class SKUDialogRoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius: Float
    private val path = Path()

    init {
        val displayMetrics = context.resources.displayMetrics
        // For example, at a density of 2.0 this gives a radius of 24 px.
        cornerRadius = 12f * displayMetrics.density // 12dp 对应的像素值
        setWillNotDraw(false)
        // 默认背景透明，确保圆角外不残留
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 清掉画布，确保圆角外透明
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // 仅为顶部两个角设置圆角路径
        path.rewind()
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Radii are x,y pairs going clockwise from top-left, so zeroing the last four values
        // leaves the bottom corners square.
        val radii = floatArrayOf(
            cornerRadius, cornerRadius, // top-left
            cornerRadius, cornerRadius, // top-right
            0f, 0f,                    // bottom-right
            0f, 0f                     // bottom-left
        )
        path.addRoundRect(rect, radii, Path.Direction.CW)

        // 裁剪后再绘制子视图
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring removes the clip, so it does not carry over into later drawing on the same
        // canvas.
        canvas.restore()
    }
}
