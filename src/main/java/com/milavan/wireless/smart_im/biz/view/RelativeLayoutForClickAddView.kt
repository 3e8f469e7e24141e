/*
 * Wraps a FrameLayout so that a registered hook runs whenever a touch event passes through its
 * intercept or touch handling. Dispatch results are left exactly as FrameLayout returns them.
 */
package com.milavan.wireless.smart_im.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class RelativeLayoutForClickAddView : FrameLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Stays null until set, and then the view behaves as a plain FrameLayout.
     */
    private var clickAddInterceptJudge: ClickAddInterceptJudge? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hook fires once per event, for down, every move and up alike. The same event can
        // also reach both this method and onInterceptTouchEvent, so one gesture may fire it many
        // times.
        clickAddInterceptJudge?.onIntercept()
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        clickAddInterceptJudge?.onIntercept()
        return super.onInterceptTouchEvent(ev)
    }

    fun setClickAddInterceptJudge(clickAddInterceptJudge: ClickAddInterceptJudge) {
        this.clickAddInterceptJudge = clickAddInterceptJudge
    }

    interface ClickAddInterceptJudge {
        fun onIntercept()
    }
}
