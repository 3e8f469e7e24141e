/*
 * Plays and pauses the animations of GuoGuoRecommendGuessLikeView items in a staggered-grid
 * RecyclerView as they scroll into and out of view. Scroll callbacks drive checkVisibility, which
 * tests each laid-out view for full and partial visibility and compares the result with the sets
 * from the previous check. Entering partial visibility starts the partial animation, entering full
 * visibility starts the full one, and leaving partial visibility pauses it. animatingPositions
 * tracks items started in full mode, so pauseAllAnimations can stop them along with every
 * partially visible item.
 */
package com.milavan.wireless.recommend.listener

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.milavan.wireless.recommend.RecommendAdapter
import com.milavan.wireless.recommend.view.GuoGuoRecommendGuessLikeView

class FeedsLottieViewScrollListener(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    // 已完全可见的条目位置
    private val fullyVisiblePositions = mutableSetOf<Int>()
    // 有可见像素的条目位置
    private val partialVisiblePositions = mutableSetOf<Int>()
    /**
     * Positions whose full animation was started; an entry is removed when that item is paused.
     */
    private val animatingPositions = mutableSetOf<Int>()
    // 时间间隔检查器，避免频繁计算
    private var lastCheckTime = 0L
    private val checkInterval = 100L // 100ms检查一次

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentTime = System.currentTimeMillis()
        // Limits scroll-driven checks to one per 100 ms; the idle callback runs one more check, so
        // the final resting state is still evaluated.
        if (currentTime - lastCheckTime < checkInterval) return
        lastCheckTime = currentTime

        checkVisibility()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkVisibility()
        }
    }

    fun checkVisibility() {
        // Only a StaggeredGridLayoutManager is handled; with any other layout manager the check
        // does nothing.
        val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        val firstVisibleItemPositions = IntArray(layoutManager.spanCount)
        val lastVisibleItemPositions = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions)
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
        // Each span reports its own first and last position, so the range runs from the lowest
        // first to the highest last; for example, spans reporting firsts [3, 5] and lasts [8, 6]
        // give 3..8.
        val first = getMinValue(firstVisibleItemPositions)
        val last = getMaxValue(lastVisibleItemPositions)

        if (first == -1 || last == -1) return

        val newFullyVisible = mutableSetOf<Int>()
        val newPartialVisible = mutableSetOf<Int>()

        for (position in first..last) {
            // A position without an attached view is skipped and drops out of both new sets.
            layoutManager.findViewByPosition(position)?.let {
                // 检查完全可见
                if (isViewCompletelyVisible(it)) {
                    newFullyVisible.add(position)
                    if (position !in fullyVisiblePositions) {
                        triggerAnimation(position, true, false)
                    }
                }

                // 检查部分可见
                if (isAtLeastOnePixelVisible(it)) {
                    newPartialVisible.add(position)
                    if (position !in partialVisiblePositions) {
                        triggerAnimation(position, true, true)
                    }
                }
            }
        }

        // The sets are replaced only after the loop, so the loop compares against the previous
        // check. Leaving full visibility pauses nothing; an item is paused only when none of its
        // pixels remain visible.
        updateVisibleSet(fullyVisiblePositions, newFullyVisible, isPartial = false)
        updateVisibleSet(partialVisiblePositions, newPartialVisible, isPartial = true)
    }

    private fun updateVisibleSet(
        oldSet: MutableSet<Int>,
        newSet: MutableSet<Int>,
        isPartial: Boolean
    ) {
        if (isPartial) {
            // 只在部分可见集合中停止动画
            oldSet.forEach { position ->
                if (position !in newSet) {
                    triggerAnimation(position, false, isPartial = true)
                }
            }
        }
        oldSet.clear()
        oldSet.addAll(newSet)
    }

    /**
     * Compares only vertical extent. For example, if the RecyclerView is visible from 200 to 1800,
     * a view starting at 1700 with height 300 ends at 2000 and is not completely visible.
     */
    private fun isViewCompletelyVisible(view: View): Boolean {
        val recyclerViewRect = Rect()
        recyclerView.getGlobalVisibleRect(recyclerViewRect)

        val viewRect = Rect()
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        viewRect.top = viewLocation[1]
        viewRect.bottom = viewLocation[1] + view.height

        // 检查视图是否在RecyclerView的可见矩形内
        return viewRect.top >= recyclerViewRect.top && viewRect.bottom <= recyclerViewRect.bottom
    }

    private fun isAtLeastOnePixelVisible(view: View): Boolean {
        // 获取 RecyclerView 的可见区域
        val recyclerViewRect = Rect()
        recyclerView.getGlobalVisibleRect(recyclerViewRect)

        // 获取视图的可见区域
        val viewRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible.
        if (!view.getGlobalVisibleRect(viewRect)) return false

        // 检查是否有交集
        return recyclerViewRect.intersect(viewRect)
    }

    /**
     * Does nothing unless the holder at this position is a RecommendContentVH whose recommendView
     * is a GuoGuoRecommendGuessLikeView; the pause branch ignores isPartial.
     */
    private fun triggerAnimation(position: Int, shouldPlay: Boolean, isPartial: Boolean) {
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            if (it is RecommendAdapter.RecommendContentVH) {
                it.recommendView?.let { view ->
                    if (view is GuoGuoRecommendGuessLikeView) {
                        if (shouldPlay) {
                            if (isPartial) {
                                view.playPartialAnimation() // 播放部分可见动画
                            } else {
                                view.playAnimation()
                                animatingPositions.add(position)
                            }
                        } else {
                            view.pauseAnimation()
                            animatingPositions.remove(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only animatingPositions is cleared; the visibility sets are kept, so a later check does not
     * restart items still on screen until they leave and come back.
     */
    fun pauseAllAnimations() {
        (animatingPositions + partialVisiblePositions).forEach { position ->
            triggerAnimation(position, false, isPartial = false)
        }
        animatingPositions.clear()
    }


    /**
     * Returns NO_POSITION when every span reports NO_POSITION, which checkVisibility treats as
     * nothing to check.
     */
    private fun getMinValue(array: IntArray): Int {
        var minValue = Int.MAX_VALUE

        for (value in array) {
            // 忽略错误标志位置值 (-1)
            if (value != RecyclerView.NO_POSITION && value < minValue) {
                minValue = value
            }
        }

        // 处理所有项无效，外层判断 -1 即可
        return if (minValue != Int.MAX_VALUE) minValue else RecyclerView.NO_POSITION
    }

    private fun getMaxValue(array: IntArray): Int {
        var maxValue = Int.MIN_VALUE
        for (value in array) {
            if (value != RecyclerView.NO_POSITION && value > maxValue) {
                maxValue = value
            }
        }
        return if (maxValue != Int.MIN_VALUE) maxValue else RecyclerView.NO_POSITION
    }


}
