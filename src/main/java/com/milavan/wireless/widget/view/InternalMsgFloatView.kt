/*
 * Shows a card as a floating in-app banner through WindowManager. show() adds it at the top of the
 * window, then slides it down from above. When the slide-in ends, a delayed runnable slides it
 * back up after showDuration seconds, unless startCountDown asked for a manual close. Touches let
 * the user drag it upward: dragging 100 px or more starts an immediate slide-out, and a short tap
 * calls clickAction and then dismissAnimEndAction. The runningAnim flag blocks drags and taps
 * while either animation runs, and the single dismiss runnable is shared by the timed close and
 * the drag close.
 */
package com.milavan.wireless.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.anyimageview.AnyImageView
import com.alibaba.android.anyimageview.AnyImageViewParam
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderSupport
import com.milavan.wireless.utils.DensityUtil

class InternalMsgFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Counted in seconds and multiplied by 1000 in delayTouchOut. The setter ignores values
     * outside 1..15, so assigning 30 keeps the previous value.
     */
    var showDuration = 15L
        set(value) {
            if (value in 1..15) {
                field = value
            }
        }

    /**可根据此高度偏移开始动画的初始y值*/
    var fixedStartLocation = 0

    /**
     * Run on a tap. Null is allowed and is skipped by the safe invoke.
     */
    var clickAction: ((view: View) -> Unit)? = {}

    var dragCloseAction: ((view: View) -> Unit)? = {}

    /**显示动画开始回调*/
    var showAnimStartAction: ((view: View) -> Unit)? = {}
    /**
     * Runs at the end of the slide-out and also right after a tap's clickAction.
     */
    var dismissAnimEndAction: ((view: View) -> Unit)? = {}

    /**
     * Set to true at the start of either animation and back to false at its end. While it is true,
     * drag moves are not applied and taps are ignored.
     */
    private var runningAnim = false
    private var animIn: ObjectAnimator? = null
    private var animOut: ObjectAnimator? = null
    /**
     * Holds the one pending slide-out. Both immediateTouchOut and delayTouchOut remove it before
     * replacing it, so this field never holds more than one scheduled close.
     */
    private var dismiss: Runnable? = null

    private var mContext: Context? = null
    private var mWindowManager: WindowManager? = null
    private var mWmParams: WindowManager.LayoutParams? = null
    /**
     * Follows the attach and detach callbacks. It decides whether updateViewLayout and
     * removeViewImmediate are called.
     */
    private var mAddedToWindow = false
    private var mWindowStartX = 0f
    private var mWindowStartY = 0f
    private var mDownTimeMDillis: Long = 0L
    /**
     * Hold -1 until the first ACTION_UP copies the window params here. They are the base that the
     * next drag's delta is added to.
     */
    private var mOriginX = -1
    private var mOriginY = -1
    private var mIsMoving: Boolean = false

    /**
     * Returns mIsMoving, which is false after ACTION_DOWN and true after ACTION_MOVE or ACTION_UP,
     * as the consumed result for the view.
     */
    private val floatBallTouchListener = OnTouchListener { _, ev ->
        ev?.let { event ->
            val currentWindowX = event.rawX
            val currentWindowY = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mIsMoving = false
                    // Raw screen coordinates are used, so the delta is not thrown off by the
                    // window moving under the finger.
                    mWindowStartX =
                        event.rawX
                    mWindowStartY =
                        event.rawY
                    mDownTimeMDillis = System.currentTimeMillis()
                }
                MotionEvent.ACTION_MOVE -> {
                    mIsMoving = true
                    if (!runningAnim) {
                        // Offset from the down point. For example, down at y=300 and a move to
                        // y=250 gives deltaY -50.
                        updatePosition(
                            (currentWindowX - mWindowStartX).toInt(),
                            (currentWindowY - mWindowStartY).toInt()
                        )
                    }
                }
                MotionEvent.ACTION_UP -> {
                    mIsMoving = true
                    // Keeps the window's current offset as the origin for the next gesture. If
                    // there are no params yet, the old origin stays.
                    mOriginX = mWmParams?.x?: mOriginX
                    mOriginY = mWmParams?.y?: mOriginY
                    // Only the callbacks run here. The view is neither animated out nor removed on
                    // a tap.
                    if (!runningAnim && isClickEvent(currentWindowX, currentWindowY)) {
                        clickAction?.invoke(this)
                        dismissAnimEndAction?.invoke(this)
                    }
                }
                else -> {
                }
            }
        }
        mIsMoving
    }

    private var iconSDV: AnyImageView? = null
    private var contentLL: LinearLayout? = null
    private var titleTxT: TextView? = null
    private var contentTxT: TextView? = null

    init {
        // Inflating with this card as the parent makes rootView the card itself. The as? casts
        // leave a field null when the type doesn't match, and later uses guard for that.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_app_msg_float, this)
        iconSDV = rootView.findViewById<View>(R.id.image) as? AnyImageView
        contentLL = rootView.findViewById<View>(R.id.content_ll) as? LinearLayout
        titleTxT = rootView.findViewById<View>(R.id.title) as? TextView
        contentTxT = rootView.findViewById<View>(R.id.content) as? TextView
        mContext = context
        // Hidden until the slide-in animation starts.
        visibility = GONE
        cardElevation = DensityUtil.dp2px(context, 5f).toFloat()
        maxCardElevation = DensityUtil.dp2px(context, 5f).toFloat()
        radius = DensityUtil.dp2px(context, 15f).toFloat()
        setOnTouchListener(floatBallTouchListener)
    }

    var image: String? = null
        set(value) {
            field = value
            iconSDV?.apply {
                // A null or empty value hides the icon. Otherwise the image loads with the default
                // package icon as both placeholder and failure image, with 6dp rounded corners.
                visibility = if (!value.isNullOrEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }
                if (!value.isNullOrEmpty()) {
                    val anyImageViewParam = AnyImageViewParam()
                    anyImageViewParam.setImageURI(Uri.parse(value))
                    anyImageViewParam.setScaleType(3)
                    anyImageViewParam.setPlaceholderImage(R.drawable.package_list_package_default_icon)
                    anyImageViewParam.setFailureImage(R.drawable.package_list_package_default_icon)
                    anyImageViewParam.setRoundedCorners(
                        DensityUtil.dp2px(context, 6f).toFloat()
                    )

                    ImageLoaderSupport.on()
                        .loadImageParam(iconSDV, anyImageViewParam)

                }
            }
        }

    var title: String? = null
        set(value) {
            field = value
            titleTxT?.setText(value)
        }
    var des: String? = null
        set(value) {
            field = value
            contentTxT?.setText(value)
        }
    var link: String? = null

    /**
     * Only moves along y. Positive deltas return early, so the banner can't be pulled below its
     * start. A delta of -100 or less closes it at once without moving it. Otherwise y = origin +
     * delta, so origin 0 and delta -40 raise the window by 40 px.
     */
    private fun updatePosition(
        deltaX: Int,
        deltaY: Int
    ) { //这里仅仅处理了y轴的逻辑，x轴看业务需求，按需处理
        if (deltaY > 0) {
            return
        }
        if (deltaY <= -100) {
            //改变方向，向上拖动关闭
            immediateTouchOut()
            return
        }
        if (mWmParams != null) {
            mWmParams?.y = mOriginY + deltaY
        }
        // The layout is updated only while attached, holding a window token, and with the activity
        // not finishing.
        if (mAddedToWindow && windowToken != null && currentActivityIsAlive()) {
            mWindowManager?.updateViewLayout(this, mWmParams)
        }
    }

    private fun currentActivityIsAlive(): Boolean {
        // A context that is not an Activity gives false, which also skips both animations.
        return (mContext as? Activity)?.isFinishing == false
    }

    /**
     * A tap must end within 10 px of the down point on each axis, bounds included, and within 300
     * ms. For example, down at (100,200) and up at (108,195) counts as a tap after 250 ms but not
     * after 350 ms.
     */
    private fun isClickEvent(currentWindowX: Float, currentWindowY: Float): Boolean {
        val clickOffset = 10f
        val deltaClickTime = 300 //毫秒数
        if (currentWindowX < (mWindowStartX - clickOffset) || currentWindowX > (mWindowStartX + clickOffset)) {
            return false
        }
        if (currentWindowY < (mWindowStartY - clickOffset) || currentWindowY > (mWindowStartY + clickOffset)) {
            return false
        }
        if (System.currentTimeMillis() - mDownTimeMDillis > deltaClickTime) {
            return false
        }
        return true
    }

    fun show() {
        addViewToWindow()
    }

    private fun addViewToWindow() {
        if (mContext != null) {
            try {
                mWindowManager =
                    mContext!!.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                // The banner is 94% of the screen width and 80dp high. Not focusable, so key input
                // stays with the activity.
                mWmParams = WindowManager.LayoutParams(
                    (DensityUtil.getScreenMetrics().widthPixels * 0.94).toInt(),
                    DensityUtil.dp2px(mContext, 80f),
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
                mWmParams?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                mWmParams?.x = 0
                mWmParams?.y = 0
                mWindowManager?.addView(this, mWmParams)
                // Posted so the animation normally starts after layout, when view.height is known.
                // The start offset depends on that height.
                post {
                    touchAnimIn(this, fixedStartLocation)
                }
            } catch (e: Exception) {
                // Failures from addView, such as a bad window token, are logged instead of thrown.
                MilavanLog.e("InternalMsgFloatView", e.message)
            }
        }
    }

    /**
     * The pending close and both animators are cancelled before the view is removed. Cancelling a
     * running slide-out still fires its onAnimationEnd, and with it dismissAnimEndAction.
     */
    fun dismiss() {
        removeCallbacks(dismiss)
        animIn?.cancel()
        animOut?.cancel()
        clearAnimation()
        visibility = GONE
        // removeViewImmediate detaches synchronously, which runs onDetachedFromWindow before this
        // method returns.
        if (mAddedToWindow && windowToken != null) {
            runCatching { mWindowManager?.removeViewImmediate(this) }?.onFailure {
                MilavanLog.e("InternalMsgFloatView", it.message)
            }
        }
    }

    private fun touchAnimIn(view: View, location: Int = 0) {
        if (currentActivityIsAlive()) {
            // Starts fully above the window top plus the extra offset. For example, height 240 and
            // location 50 animate from -290 to 0 over 300 ms.
            animIn = ObjectAnimator.ofFloat(
                view, "translationY", -1f * (location + view.height), 0f
            ).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // Schedules the automatic slide-out, or none for a manual-close message.
                        delayTouchOut()
                        runningAnim = false
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        runningAnim = true
                        view.visibility = VISIBLE
                        showAnimStartAction?.invoke(this@InternalMsgFloatView)
                    }
                })
            }
            animIn?.start()
        }
    }

    private fun immediateTouchOut() {
        removeCallbacks(dismiss)
        // Posted rather than run directly, so the slide-out begins after the current touch event
        // has been handled.
        dismiss = Runnable {
            touchAnimOut(this, fixedStartLocation)
        }
        post(dismiss)
    }

    /**
     * Set by startCountDown: a manual-close message stays until the user closes it.
     */
    private var autoDismiss = true

    fun startCountDown(manualClose: Boolean?, duration: Long) {
        // Both null and false mean auto-dismiss. delayTouchOut reads this flag when the slide-in
        // ends, so it must be set before then to affect the current showing.
        autoDismiss = manualClose != true
        // Goes through the setter, so a duration outside 1..15 is ignored.
        showDuration = duration
    }

    private fun delayTouchOut() {
        removeCallbacks(dismiss)
        if (!autoDismiss) {
            return
        }
        dismiss = Runnable {
            touchAnimOut(this, fixedStartLocation)
        }
        // For example, showDuration 5 schedules the slide-out after 5000 ms.
        postDelayed(dismiss, showDuration * 1000)
    }

    private fun touchAnimOut(
        view: View,
        location: Int = 0
    ) {
        if (currentActivityIsAlive()) {
            // Reverses touchAnimIn. At the end the view is hidden, but the window is not removed
            // here.
            animOut = ObjectAnimator.ofFloat(
                view, "translationY", 0f, -1f * (location + view.height)
            ).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        view.visibility = GONE
                        dismissAnimEndAction?.invoke(this@InternalMsgFloatView)
                        runningAnim = false
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        runningAnim = true
                    }
                })
            }
            animOut?.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAddedToWindow = true
    }

    /**
     * Stops the animations and the pending close so that none of them act on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animIn?.cancel()
        animOut?.cancel()
        removeCallbacks(dismiss)
        mAddedToWindow = false
    }

}
