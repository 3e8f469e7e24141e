/*
 * Smoothly scrolls a horizontal RecyclerView backed by a LinearLayoutManager so that the target
 * item settles near the middle of the list instead of at an edge, with the scroll duration capped
 * at 500 ms.
 */
@file:JvmName("PickUpActionBarTabKt")

package com.milavan.wireless.pickup.view.widget

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.view.View

import com.milavan.wireless.ServiceLocator

fun RecyclerView.scrollToPositionInCenter(currentIndex: Int) {
    // The cast throws if the layout manager is missing or is not a LinearLayoutManager.
    val layoutManager = this.layoutManager as LinearLayoutManager
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateTimeForScrolling(dx: Int): Int {
            return Math.min(super.calculateTimeForScrolling(dx), 500)
        }

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            // With a 1080 px list and a 200 px item, this gives 440 px minus 8 dp; adding it to
            // the start-aligned distance moves the item from the left edge toward the centre.
            val boxStart = (this@scrollToPositionInCenter.width - view.width) / 2 - ServiceLocator.instance.device.dp2px(8f)
            return super.calculateDxToMakeVisible(view, snapPreference) + boxStart
        }

        override fun getHorizontalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }
    }
    smoothScroller.targetPosition = currentIndex
    layoutManager.startSmoothScroll(smoothScroller)
}
