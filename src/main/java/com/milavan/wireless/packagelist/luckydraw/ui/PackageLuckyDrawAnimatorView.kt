/*
 * Shows a template-rendered card that is wiped away from left to right, then hidden. The card view
 * is created once at construction and fills this frame. setData supplies the model, and start
 * pushes it into the card as JSON and runs a single 1.5 s animation. Each animation frame updates
 * progress, and dispatchDraw uses progress to erase the children's pixels. When the animation
 * ends, or start finds nothing to play, the entry for key is released from
 * LuckyDrawAnimatorViewCache.
 */
package com.milavan.wireless.packagelist.luckydraw.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawModule
import com.milavan.wireless.packagelist.luckydraw.core.LuckyDrawAnimatorViewCache
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawAnimatorViewModel

/**
 * @desc 大动卡刮奖动画View
 */
class PackageLuckyDrawAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * bindModel reads this at each start, so a change from setImageUrl shows only after the next
     * start.
     */
    private var model: LuckyDrawAnimatorViewModel? = null

    /**
     * Key used to release this view's cache entry, both when it finishes and when start skips
     * playing.
     */
    var key: String? = null

    /**
     * Stays null if the inflater returns nothing; the wipe still runs over an empty frame.
     */
    private var dxView: CNDxView? = null
    /**
     * Fraction of the wipe, from 0 to 1. Once it reaches 1, start only releases the cache entry
     * and returns.
     */
    private var progress = 0f
        set(value) {
            field = value
        }
    /**
     * Built by the first start that passes the guard. While it is non-null, later start calls
     * return without playing again.
     */
    private var animator: ValueAnimator? = null
    /**
     * True from an accepted start until the animation ends.
     */
    private var active = false
        set(value) {
            field = value
        }

    init {
        // 使用软件绘制层，保证 Xfermode 擦除效果
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        LuckyDrawModule.getCNDxInflate().createDxView(context)
            ?.also {
                this.dxView = it
                it.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                ).apply { gravity = Gravity.CENTER }
                addView(it)
            }
    }

    fun setData(vm: LuckyDrawAnimatorViewModel) {
        this.model = vm
    }

    fun setImageUrl(imageUrl: String?) {
        model?.imageUrl = imageUrl
    }

    /**
     * @param delay 延迟播放
     */
    fun start(delay: Long) {
        if (visibility == View.GONE || progress >= 1) {
            LuckyDrawAnimatorViewCache.release(key)
            return
        }
        active = true

        // Runs before the animator check, so a repeated start still re-pushes the current model to
        // the card.
        bindModel()

        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1500
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        active = false
                        LuckyDrawAnimatorViewCache.release(key)
                        visibility = View.GONE
                    }
                })
            }

            // The view becomes visible only when the delay elapses, together with the animation
            // start.
            postDelayed(Runnable {
                visibility = View.VISIBLE
                animator?.start()
            }, delay)
        } else {
            // 避免多次触发
            return
        }
    }

    private fun bindModel() {
        (JSON.toJSON(model) as? JSONObject)?.also {
            dxView?.swapRenderData(it)
        }
    }

    fun isActive(): Boolean = active

    /**
     * The eraser is created on the first draw.
     */
    private val xfermodeLazy = lazy {
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val xfermode by xfermodeLazy

    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.apply {
            // Drawing into an offscreen layer makes DST_OUT erase only this view's children, not
            // what lies behind the view.
            val saveCount = saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)
            super.dispatchDraw(this)
            // For example, with width 300, speed is 400. At progress 0.5, the area 0–100 is fully
            // erased and 100–200 fades. At progress 1, the solid part covers 0–300, so the whole
            // view is gone.
            val speed = width + 100f
            val left = Math.max(0f, speed * progress - 100f)
            paint.shader = LinearGradient(
                left,
                0f,
                speed * progress,
                0f,
                Color.BLACK,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP

            )
            paint.xfermode = xfermode
            this.drawRect(0f, 0f, speed * progress, height.toFloat(), paint)
            restoreToCount(saveCount)
            // The xfermode is cleared so the next frame's saveLayer does not use the eraser mode.
            paint.xfermode = null
        }
    }
}
