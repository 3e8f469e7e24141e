/*
 * Hosts a DinamicX card, loaded when the view is built, and plays a single three-second wipe that
 * erases the card from left to right and then hides the view. The card's data comes from the view
 * model, which is turned into JSON and bound when start runs. start then schedules the animator to
 * run after the given delay. On each frame the animator stores progress and triggers a redraw, and
 * dispatchDraw erases the covered part of the card. When the run ends, or when start finds nothing
 * to play, the manager is told to disable key.
 */
package com.milavan.wireless.packagelist.slowwillpay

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
import android.widget.FrameLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.taobao.android.dinamicx.template.download.DXTemplateItem

import kotlin.math.max

class PackageSlowWillPayAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Built lazily once and shared by every instance to load the card.
         */
        val DX_CARD_TEMPLATE: DXTemplateItem by lazy {
            DXTemplateItem().apply {
                this.name = "guoguo_slow_will_pay_mask_package_animator_view"
                this.version = 3L
                this.templateUrl = "https://dinamicx.alibabausercontent.com/pub/guoguo_slow_will_pay_mask_package_animator_view/1758093540900/guoguo_slow_will_pay_mask_package_animator_view.zip"
            }
        }
    }

    var key: String? = null

    private var viewModel: SlowWillPayAnimatorViewModel? = null

    fun setData(vm: SlowWillPayAnimatorViewModel) {
        this.viewModel = vm
    }

    fun setImageUrl(imageUrl: String?) {
        // Only updates the view model, so it reaches the card at the next bindDataToView, which
        // happens in start.
        viewModel?.imageUrl = imageUrl
    }

    private var active = false
    private var progress = 0f

    fun start(delay: Long) {
        // progress reaches 1 only after a full run, so a finished view never plays again.
        if (visibility == GONE || progress >= 1) {
            PackageSlowWillPayAnimatorManager.disableKey(key)
            return
        }
        active = true
        bindDataToView()
        // The animator is built only once, so calling start again while a run is pending just
        // rebinds data and schedules nothing new.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 3000
                addUpdateListener {
                    this@PackageSlowWillPayAnimatorView.progress = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        active = false
                        PackageSlowWillPayAnimatorManager.disableKey(key)
                        this@PackageSlowWillPayAnimatorView.visibility = GONE
                    }
                }
                )
            }
            this@PackageSlowWillPayAnimatorView.postDelayed({
                this@PackageSlowWillPayAnimatorView.visibility = VISIBLE
                animator?.start()
            }, delay)
        }
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private var animator: ValueAnimator? = null

    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val xfermode: PorterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    private var dxView: CNDxView? = null

    init {
        val view = PackageSlowWillPayAnimatorManager.dxCardManager.loadDxView(
            context,
            DX_CARD_TEMPLATE
        )
        if (view != null) {
            dxView = view
            addView(view, LayoutParams(-1, -1).apply {
                gravity = Gravity.CENTER
            })
        }

    }

    private fun bindDataToView() {
        // Any result that is not a JSONObject is ignored, which leaves the card unchanged.
        val data = JSON.toJSON(viewModel)
        if (data is JSONObject) {
            dxView?.swapRenderData(data)
        }
    }

    fun isActive(): Boolean {
        return active
    }

    // Erases the drawn content from left to right as progress grows, with a soft gradient edge
    public override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // Drawing into an offscreen layer makes DST_OUT erase only this view's own content.
        val sc = canvas.saveLayer(
            0f,
            0f,
            this.width.toFloat(),
            this.height.toFloat(),
            paint,
        )
        super.dispatchDraw(canvas)
        // Example with width 300 and progress 0.5: right is 200 and left is 100. Everything left
        // of 100 is erased, it fades back in up to 200, and beyond that nothing is erased. At
        // progress 1, left equals the width, so the whole view is erased.
        val offsetLeft = max(0f, (this.width + 100f) * progress - 100f)
        val offsetRight = (this.width + 100f) * progress
        paint.shader = LinearGradient(offsetLeft, 0f, offsetRight, 0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        paint.xfermode = xfermode
        canvas.drawRect(0f, 0f, offsetRight, this.height.toFloat(), paint)
        canvas.restoreToCount(sc)
        // The next saveLayer uses the same paint, so the mode is reset here.
        paint.xfermode = null
    }
}
