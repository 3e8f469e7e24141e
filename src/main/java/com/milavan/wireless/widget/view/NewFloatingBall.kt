/*
 * Shows a floating entry view inside the host Activity's window through WindowManager, either as a
 * Lottie-backed ball or as a feedback card, and animates its horizontal position and transparency.
 * Callers set it up with setDraggable, setLotteInfo, setEventListener and optionally
 * dockToRightEdge, then call show or showFeedbackBall. createWindowParams builds the layout
 * params, and offsetWindow adds or updates the view from the shared xPosition/yPosition base.
 * Drags offset the window from that base, and release either reports a click or snaps to the
 * nearer edge. hideToEdge, moveBallTo and dockAtX all go through animateWindowX, which also writes
 * xPosition and fades alpha, while dismiss removes the view and resets x.
 */
package com.milavan.wireless.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.homepage.data.entity.LotteInfo

/**
 * 悬浮窗
 */
class NewFloatingBall(context: Context, view: ViewGroup){
    private val TAG by lazy {
        this.javaClass.simpleName
    }
    private var mContext = context
    // 浮窗View
    private var ballView: ViewGroup? = view
    // 浮窗事件回调
    private var eventListener: FloatingViewEvent? = null

    /**
     * Holds the latest position animation so that the show paths and dismiss can cancel it; each
     * new animation replaces this reference.
     */
    private var animator: ValueAnimator? = null

    // 浮窗WindowManager参数
    private var mWmParams: LayoutParams? = null
    // 浮窗View是否添加到WindowManager
    private var mAddedToWindow = false
    // 设置WindowManger的x和y属性
    var xPosition: Int? = -1
    /**
     * Together with xPosition, -1 means the window has not been placed yet; createWindowParams
     * then computes a default and stores it here, and any other value is reused as the window's
     * base position.
     */
    var yPosition: Int? = -1
    // 此变量指示当前浮窗是否在移动的过程中
    private var mIsMoving = false
    // 触摸事件的xy坐标
    private var mWindowStartX = 0f
    private var mWindowStartY = 0f
    /**
     * Time of the last ACTION_DOWN; isClickEvent only counts a release within 300 ms of it as a
     * click.
     */
    private var touchDownTime: Long = 0
    // 视图移动动画时间
    private val animDuration = 500L
    // 浮动球是否可以拖动动作
    private var draggable = false
    // 悬浮球吸附内容边界的最小间距
    private var MARGIN = ServiceLocator.screenUtils().dp2px(9f)
    /**
     * These start as dp sizes; in fullWidthMode, showFeedbackBall overwrites both with the
     * measured size of the feedback layout.
     */
    private var ballWidth = ServiceLocator.screenUtils().dp2px(50f)
    private var ballHeight = ServiceLocator.screenUtils().dp2px(60f)
    private var mWindowManager: WindowManager? = null
    // Lottie动画视图
    private var lottieView: CNGGLottieView? = null
    private var lotteInfo: LotteInfo? = null
    /**
     * Picks which edge the hide, dock and slide targets use; it starts true and only
     * onTouchRelease changes it.
     */
    private var onRightSide = true
    // 动画重复次数
    private var repeatCount = ValueAnimator.INFINITE
    /**
     * Set when a slide-in starts and cleared only by dockToRightEdge, so repeated show callbacks
     * do not start a second slide.
     */
    private var showAnimating = false
    // 是否通过传递布局高和宽属性来改变浮窗的高度和宽度
    private var fullWidthMode = false
    // 改变宽度需要控制隐藏的范围
    var hideOffset = ServiceLocator.screenUtils().dp2px(36f)

    /**
     * 显示悬浮球
     */
    fun show() {
        // When draggable, setupLottieBall skips the content click listener, so clicks are reported
        // by the touch listener's isClickEvent check instead.
        setupLottieBall()
        if (draggable) {
            setupTouchListener()
        }
    }

    /**
     * 显示反馈
     */
    fun showFeedbackBall(pic: String?, title: String?) {
        // Clears the earlier content, restores alpha that animateWindowX may have faded to 0.3,
        // and stops any running move before the window is rebuilt.
        ballView?.removeAllViews()
        ballView?.alpha = 1f
        animator?.cancel()
        if (fullWidthMode) {
            // 先按自适应大小创建，布局完成后再按实际宽高重建
            createWindowParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        } else {
            createWindowParams(ballWidth, ballHeight)
        }
        // With attachToRoot true, inflate returns ballView itself, so rootLayout is the floating
        // container and its size is the window's content size.
        val rootLayout = LayoutInflater.from(mContext).inflate(R.layout.inner_user_screen_shot_entrance, ballView, true)
        val feedbackLayout = rootLayout.findViewById<View>(R.id.feedback_ll) as LinearLayout
        val closeIcon = rootLayout.findViewById<View>(R.id.cn_new_floating_ball_close_iv) as ImageView
        val feedBackLogo = rootLayout.findViewById<View>(R.id.iv_feedback_logo) as ImageView
        val feedbackTitle = rootLayout.findViewById<View>(R.id.tv_feedback_title) as TextView
        // Cuts the title to its first six characters without adding an ellipsis mark, so
        // "abcdefghi" becomes "abcdef".
        feedbackTitle.text = ellipsizeText(title, 6)
        closeIcon.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                eventListener?.closeEvent()
            }
        })
        feedbackLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                eventListener?.clickEvent()
            }
        })
        // Reported right after inflation, before any slide-in has started.
        eventListener?.onShow()
        // 改变宽度模式一定要先显示再动画
        if (fullWidthMode) {
            // 布局完成后获取真实宽高，再平移并按该宽高重建窗口参数
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // Removed on the first pass so the measuring and slide-in run once per
                    // inflation.
                    rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    ballWidth = rootLayout.width
                    ballHeight = rootLayout.height
                    // Leaves only the logo visible when hideToEdge slides the card out; for
                    // example, a 300 px card with a 60 px logo gives hideOffset 240.
                    hideOffset = rootLayout.width - feedBackLogo.width
                    // Zero margin makes the card sit flush with the screen edge; the value
                    // persists for later dock and hide calculations.
                    MARGIN = 0
                    // showAnimating is cleared only by dockToRightEdge, so the slide-in runs at
                    // most once per docking.
                    if (showAnimating) {
                        return
                    }
                    showAnimating = true
                    // On the right side the end x is screenWidth - ballWidth, so on a 1080 px
                    // screen a 300 px card slides from x 1080 (set by dockToRightEdge) to 780.
                    moveBallTo(ballWidth, object : MoveAnimateEndListener{
                        override fun moveEnd() {
                            eventListener?.onShowAnimEnd()
                        }
                    })
                    fullWidthMode = false
                    // Rebuilds the params at the measured size; xPosition is no longer -1, so the
                    // current x is kept rather than recomputed.
                    createWindowParams(ballWidth, ballHeight)
                }
            })
        }
    }

    private fun setupLottieBall() {
        ballView?.removeAllViews()
        ballView?.alpha = 1f
        animator?.cancel()
        createWindowParams(ballWidth, ballHeight)
        val rootLayout = LayoutInflater.from(mContext).inflate(R.layout.cn_new_floating_ball_layout, ballView, true)
        val contentLayout = rootLayout.findViewById<View>(R.id.cn_new_floating_ball_content) as FrameLayout
        val flCloseLayout = rootLayout.findViewById<View>(R.id.float_ball_close_layout) as FrameLayout
        flCloseLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                eventListener?.closeEvent()
            }
        })
        lottieView = CNGGLottieView(mContext)
        // Both -1 values are MATCH_PARENT, so the animation view fills the content frame.
        contentLayout.addView(lottieView, -1, -1)
        if (!draggable){
            contentLayout.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    eventListener?.clickEvent()
                }

            })
        }
        lottieView?.repeatCount = repeatCount
        // With no LotteInfo set, both arguments are null.
        lottieView?.doLottieNoCountLimit(lotteInfo?.base64FileUrl, lotteInfo?.defaultImage)
        lottieView?.setOnLottieViewShow(object : CNGGLottieView.OnLottieViewShow{
            override fun onShow(useAnim: Boolean) {
                if (fullWidthMode) {
                    if (showAnimating) {
                        return
                    }
                    showAnimating = true
                    if (useAnim) {
                        // The animation is paused during the slide and restarted from moveEnd, so
                        // it plays only once the ball is in place.
                        pauseLottieAnimation()
                    }
                    // Ends at screenWidth - ballWidth - MARGIN, the same x that the right-edge
                    // snap uses; for example, 1080 - 150 - 27 = 903.
                    moveBallTo(ballWidth + MARGIN, object : MoveAnimateEndListener {
                        override fun moveEnd() {
                            eventListener?.onShowAnimEnd()
                            if (useAnim) {
                                playLottieAnimation()
                            }
                        }
                    })
                    fullWidthMode = false
                }
                // Called on every show report from the view, docked or not.
                eventListener?.onShow()
            }
        })
    }

    /**
     * TYPE_APPLICATION ties the window to the Activity; FLAG_LAYOUT_NO_LIMITS lets x go past the
     * screen edge, which the hide and slide-in positions need; FLAG_NOT_FOCUSABLE leaves key input
     * with the Activity.
     */
    private fun createWindowParams(w: Int, h: Int) {
        mWindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mWmParams = LayoutParams(w, h, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        mWmParams?.gravity = Gravity.START or Gravity.TOP
        val dm = mContext.resources.displayMetrics
        if (xPosition != null && xPosition == -1) {
            // WRAP_CONTENT is a negative constant and cannot be subtracted, so the unmeasured
            // window is put at the screen width, just off the right edge.
            if (w == LayoutParams.WRAP_CONTENT) {
                mWmParams?.x = dm.widthPixels
            } else {
                // For example, a 1080 px screen, a 150 px width and a 27 px margin give x = 903.
                mWmParams?.x = dm.widthPixels - w - MARGIN
            }
            xPosition = mWmParams?.x
        } else {
            mWmParams?.x = xPosition!!
        }
        if (yPosition != null && yPosition == -1) {
            mWmParams?.y = computeYPosition(dm.heightPixels)
            yPosition = mWmParams?.y
        } else {
            mWmParams?.y = yPosition!!
        }
        // A zero offset just applies the new params, adding the view or updating its layout.
        offsetWindow(0, 0)
        // This flag gates moveBallTo, dockAtX and updateWindowX.
        mAddedToWindow = true
    }

    private fun computeYPosition(displayHeight: Int): Int {
        // Places the ball above the navigation bar and the task bar; for example, 2340 - (126 +
        // 150 + 180) = 1884, and a negative result is clamped to 0.
        val tempY: Int = displayHeight - (mContext.resources.getDimension(R.dimen.navigation_bar_height) + mContext.resources.getDimension(R.dimen.home_action_task_height) + ballHeight).toInt()
        return if (tempY <= 0) 0 else tempY
    }

    /**
     * 移动浮窗
     * @param offsetX X移动距离
     * @param offsetY Y移动距离
     */
    private fun offsetWindow(offsetX: Int, offsetY: Int) {
        // The offset is added to the stored base and not to the current params, so drag deltas
        // measured from the down point do not add up.
        mWmParams?.x = xPosition!! + offsetX
        mWmParams?.y = yPosition!! + offsetY
        if (currentActivityIsAlive()) {
            // A window token means the view is already attached, so it is updated; otherwise it is
            // added.
            if (ballView?.windowToken != null) {
                mWindowManager?.updateViewLayout(ballView, mWmParams)
            } else {
                mWindowManager?.addView(ballView, mWmParams)
            }
        }
    }

    /**
     * 设置触摸监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        ballView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new gesture starts unmoved, and the raw down point becomes the origin
                        // for the drag deltas and the click check.
                        mIsMoving = false
                        mWindowStartX = event.rawX
                        mWindowStartY = event.rawY
                        touchDownTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        mIsMoving = true
                        // xPosition/yPosition are not touched during the move, so each frame
                        // positions the window at base plus the total delta.
                        offsetWindow((event.rawX - mWindowStartX).toInt(), (event.rawY - mWindowStartY).toInt())
                    }
                    MotionEvent.ACTION_UP -> {
                        val x = event.rawX
                        val y = event.rawY
                        mIsMoving = true
                        // Commits the dragged position as the new base before the snap animation
                        // starts from it.
                        xPosition = mWmParams?.x
                        yPosition = mWmParams?.y
                        onTouchRelease(x, y)
                    }
                }
                // DOWN returns false, so the view's own handling still sees it; MOVE and UP are
                // consumed.
                return mIsMoving
            }
        })
    }

    fun setDraggable(enable: Boolean) {
        draggable = enable
    }

    /**
     * Puts the window just off the right edge and arms the slide-in; it takes effect on the next
     * show or showFeedbackBall.
     */
    fun dockToRightEdge() {
        xPosition = mContext.resources.displayMetrics.widthPixels
        fullWidthMode = true
        showAnimating = false
    }

    private fun onTouchRelease(rawX: Float, rawY: Float) {
        if (isClickEvent(rawX, rawY)) {
            eventListener?.clickEvent()
        } else {
            // 贴边动画
            val screenWidth = mContext.resources.displayMetrics.widthPixels
            mWmParams?.let { params ->
                val x = params.x
                // Compares the ball's centre with the screen's centre; for example, x 400 + 75 =
                // 475, which is below 540 on a 1080 px screen, so it snaps left to MARGIN.
                if (x + (ballWidth / 2.0).toInt() >= screenWidth / 2){
                    onRightSide = true
                    animateToX(screenWidth - ballWidth - MARGIN)
                } else {
                    onRightSide = false
                    animateToX(0 + MARGIN)
                }
            }
        }
    }

    /**
     * Moves the window without any alpha change or end callback, and xPosition follows each frame.
     */
    private fun animateToX(x: Int) {
        mWmParams?.let {
            val va = ValueAnimator.ofInt(it.x, x)
            animator = va
            va.apply {
                duration = animDuration
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    updateWindowX(animatedValue)
                    xPosition = animatedValue
                }
                start()
            }
        }
    }

    private fun updateWindowX(x: Int) {
        mWmParams?.x = x
        try {
            // Exceptions from updateViewLayout are logged and swallowed, so a late animation frame
            // does not crash.
            if (currentActivityIsAlive() && mAddedToWindow) {
                mWindowManager?.updateViewLayout(ballView, mWmParams)
            }
        } catch (error: Exception) {
            MilavanLog.e(TAG, "updateBallViewPositionX error ", error)
        }
    }

    fun hideToEdge(listener: MoveAnimateEndListener?) {
        // Pushes the ball hideOffset past its docked spot; on the right, 1080 - 150 - 27 + 108 =
        // 1011 leaves 69 px on screen, while alpha fades to 0.3.
        val endX = if (onRightSide) mContext.resources.displayMetrics.widthPixels - ballWidth - MARGIN + hideOffset else MARGIN - hideOffset
        pauseLottieAnimation()
        animateWindowX(endX, false, listener)
    }

    private fun moveBallTo(paddingWidth: Int, listener: MoveAnimateEndListener?) {
        if (!mAddedToWindow) {
            return
        }
        // paddingWidth is the distance from the right edge to the window's left side; the
        // left-side formula mirrors it off the left edge.
        val endX = if (onRightSide) {
            mContext.resources.displayMetrics.widthPixels - paddingWidth
        } else {
            paddingWidth - MARGIN - ballWidth
        }
        animateWindowX(endX, true, listener)
    }

    fun dockAtX(x: Int, listener: MoveAnimateEndListener?) {
        if (!mAddedToWindow) {
            return
        }
        // On the right side x is ignored and the ball docks at the normal right snap position.
        val endX = if (onRightSide) mContext.resources.displayMetrics.widthPixels - ballWidth - MARGIN else x - MARGIN - ballWidth
        animateWindowX(endX, true, listener)
    }

    private fun animateWindowX(end: Int, smoothEdge: Boolean, listener: MoveAnimateEndListener?) {
        // smoothEdge fades in from 0.3 to 1, as in a slide-in; otherwise it fades out from 1 to
        // 0.3, as when hiding.
        val startAlpha = if (smoothEdge) 0.3f else 1f
        mWmParams?.let {
            // Like animateToX, this animation keeps xPosition in step, so a later drag offsets
            // from the moved x.
            val start = it.x
            val moveDis = Math.abs(end - start).toFloat()
            val startX = start.toFloat()
            animator = ValueAnimator.ofInt(start, end)
            animator!!.duration = animDuration
            animator!!.interpolator = LinearInterpolator()
            animator!!.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                updateWindowX(animatedValue)
                xPosition = animatedValue
                // 计算alpha值
                val scale = if (moveDis == 0f) {
                    if (smoothEdge) 1f else 0.3f
                } else if (onRightSide) {
                    // For example, a smoothEdge move from 1080 to 903 gives (903 - 1080) / 177 =
                    // -1, so alpha is 0.3 + 0.7 = 1 at the end.
                    startAlpha - ((animatedValue - startX) / moveDis) * 0.7f
                } else {
                    startAlpha + ((animatedValue - startX) / moveDis) * 0.7f
                }
                ballView?.alpha = scale
            }
            animator!!.addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Animator also calls onAnimationEnd after cancel, so a cancel from dismiss or
                    // a new show still triggers moveEnd.
                    listener?.moveEnd()
                }
            })
            animator!!.start()
        }
    }


    fun playLottieAnimation() {
        lottieView?.playAnimation()
    }

    fun resumeLottieAnimation() {
        lottieView?.resumeAnimation()
    }

    fun pauseLottieAnimation() {
        lottieView?.pauseAnimation()
    }

    /**
     * 判断触摸事件是否为点击事件
     * @param x
     *
     * @param y
     *
     * @return 如果为点击事件，返回true，否则返回false
     */
    private fun isClickEvent(x: Float, y: Float): Boolean {
        // A click is a release within a 20 px square centred on the down point, made within 300 ms
        // of the press.
        return if (x >= mWindowStartX - 10 && x <= mWindowStartX + 10 && y >= mWindowStartY - 10 && y <= mWindowStartY + 10 && System.currentTimeMillis() - touchDownTime <= 300) {
            true
        } else {
            false
        }
    }

    private fun currentActivityIsAlive(): Boolean {
        // Only an Activity context counts, so with any other context the view is never added or
        // updated.
        if (mContext is Activity) {
            val activity: Activity = (mContext as Activity)
            return !activity.isFinishing
        }
        return false
    }

    fun setLotteInfo(lottie: LotteInfo?) {
        lotteInfo = lottie
    }

    interface MoveAnimateEndListener {
        fun moveEnd()
    }

    interface FloatingViewEvent {
        fun onShow()

        fun onShowAnimEnd()

        fun clickEvent()

        fun closeEvent()
    }

    fun setEventListener(event: FloatingViewEvent) {
        this.eventListener = event
    }

    /**
     * 浮窗消失
     */
    fun dismiss() {
        if (ballView != null && ballView!!.isAttachedToWindow) {
            // Removed at once instead of on a later frame, and only if it is still attached.
            mWindowManager?.removeViewImmediate(ballView)
            mAddedToWindow = false
        }
        animator?.cancel()
        // Only x is reset, so the next show recomputes the default x but keeps the last vertical
        // position.
        xPosition = -1
    }

    /**
     * 文本截断处理
     * */
    fun ellipsizeText(preText: String?, subLen: Int): String? {
        // A null value stays null, an empty string is returned as is, and only text longer than
        // subLen is cut.
        return if (preText != null && preText.isEmpty()) {
            preText
        } else if (preText != null && preText.length > subLen) {
            substringText(preText, subLen)
        } else {
            preText
        }
    }

    /**
     * 文本截断处理
     * */
    private fun substringText(preText: String?, subLen: Int): String {
        // Always given a non-null string by ellipsizeText, so the result is the first subLen
        // characters.
        return preText?.substring(0, subLen).toString()
    }


}
