/*
 * A vertical ScrollView used as a carousel: each page is one child of its single direct child (or
 * that child alone), and page i sits at scroll offset i times the view's height. A Handler loop
 * steps to the next page every scrollInterval milliseconds. The loop shares currentIndex with
 * setSelectIndex, so a manual jump changes where auto-scrolling continues. startCarousel resets to
 * page 0 and restarts the loop, while stopAutoScroll and detaching from the window cancel it. Drag
 * input does not scroll it.
 */
package com.milavan.wireless.logisticsdetail.components

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 *
 *@description 轮播view
 */
class CarouselViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    private var scrollInterval = 2000L
    private var currentIndex = 0
    private var repeat: Boolean = false
    private val mHandler = Handler()
    /**
     * Page count: 0 with no child, the child count when the direct child is a ViewGroup, otherwise
     * 1.
     */
    val carouseViewCount: Int
        get() {
            if (childCount <= 0) {
                return 0
            }
            val child = getChildAt(0)
            if (child is ViewGroup) {
                return child.childCount
            } else {
                return 1
            }
        }

    fun setSelectIndex(index: Int) {
        // Posted so that height is measured before the scroll offset is computed from it.
        post {
            val pair = scrollToIndex(index, false)
            if (pair.first >= 0) {
                currentIndex = pair.first
            }
        }
    }

    /**
     * @param position
     * @return (index,isLast)
     */
    private fun scrollToIndex(position: Int, smooth: Boolean): Pair<Int, Boolean> {
        val countLimit = carouseViewCount
        var isLast = false
        if (position < 0 || countLimit <= 0) {
            return Pair(-1, isLast)
        }
        // Wraps past the end, e.g. with 3 pages position 4 gives index 1 and scrollY equal to one
        // height.
        val index = position % countLimit
        val scrollY = height * index
        if (smooth) {
            smoothScrollTo(0, scrollY)
        } else {
            scrollTo(0, scrollY)
        }
        if (index == countLimit - 1) {
            isLast = true
        }
        return Pair(index, isLast)
    }

    fun startCarousel(isRepeat: Boolean) {
        this.repeat = isRepeat;
        // Clears pending steps first, so repeated starts never run two loops at once.
        mHandler.removeCallbacksAndMessages(null)
        currentIndex = 0
        postAutoScroll()
    }

    fun stopAutoScroll() {
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun postAutoScroll() {
        mHandler.postDelayed(
                {
                    val isLast = currentIndex == carouseViewCount - 1
                    // Wrapping from the last page back to the first jumps instantly: with 3 pages
                    // and currentIndex 2, position 3 becomes index 0 with smooth false.
                    val pair = scrollToIndex(currentIndex + 1, !isLast);
                    if (pair.first >= 0) {
                        currentIndex = pair.first
                    }
                    // Without repeat, the chain ends once the last page is reached; otherwise the
                    // next step is scheduled.
                    if (!repeat && pair.second) {

                    } else {
                        postAutoScroll()
                    }
                }, scrollInterval
        )
    }

    fun setScrollInterval(interval: Long) {
        this.scrollInterval = interval
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returns false without calling super, so ScrollView's own touch scrolling never runs
        // here.
        return false
    }

}
