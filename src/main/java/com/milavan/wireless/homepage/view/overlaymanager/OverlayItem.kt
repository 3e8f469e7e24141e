/*
 * Base class for a view that floats over a RecyclerViewOverlay, placed at a rectangle that a
 * subclass computes from the currently visible list rows. The overlay first calls attach, then
 * passes the visible row views into updateLayout after each scroll or data change. updateLayout
 * asks computeBounds for a rectangle, then hides the container, moves the existing FrameLayout, or
 * builds a new one and fills it through createView. The container joins and leaves the manager
 * only through addOverlayView and removeOverlayView. detach undoes all of this and ends with
 * onDestroy.
 */
package com.milavan.wireless.homepage.view.overlaymanager

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class OverlayItem(val context: Context) {
    private var manager: RecyclerViewOverlay? = null
    private var layout: FrameLayout? = null
    private var onAttached: ((OverlayItem)->Unit)? = null
    private var onDetached: ((OverlayItem) ->Unit)? = null

    fun attach(manager: RecyclerViewOverlay) {
        this.manager = manager
        onAttached?.invoke(this)
    }

    abstract fun computeBounds(visibleItems: List<View>): Rect?

    fun updateLayout(visibleItems: List<View>) {
        val bounds = computeBounds(visibleItems)
        if (bounds == null) {
            removeLayout()
            return
        }
        val x = bounds.left
        val y = bounds.top
        val w = bounds.width()
        val h = bounds.height()
        // A rectangle that starts left of or above the overlay, or has no area, hides the item.
        // For example, Rect(-5, 10, 100, 60) is rejected because x is -5.
        if (x < 0 || y < 0 || w <= 0 || h <= 0) {
            removeLayout()
            return
        }
        // Reuse the existing container when its size is unchanged, only moving it
        val ly = layout
        val lp = ly?.layoutParams as FrameLayout.LayoutParams?
        if (ly != null && lp != null && lp.width == w && lp.height == h) {
            lp.leftMargin = x
            lp.topMargin = y
            // removeLayout keeps the container reference but takes it out of its parent. In that
            // case the container is added back here instead of being rebuilt.
            if (ly.parent == null) {
                manager?.addOverlayView(ly, lp)
            } else {
                ly.layoutParams = lp
            }
            return
        }

        // The size changed or there is no container yet. Drop any old container and build a new
        // one at the new bounds. A null createView leaves that container empty.
        removeLayout()
        val layout = createLayout(x, y, w, h)
        val view = createView(layout)
        if (view != null) {
            layout.addView(view)
        }
    }

    private fun removeLayout() {
        layout?.let {
            manager?.removeOverlayView(it)
        }
    }

    private fun createLayout(
        x: Int,
        y: Int,
        w: Int,
        h: Int
    ): FrameLayout {
        val layout = FrameLayout(context)

        val lp = FrameLayout.LayoutParams(w, h)
        lp.leftMargin = x
        lp.topMargin = y
        manager?.addOverlayView(layout, lp)
        this.layout = layout
        return layout
    }

    abstract fun createView(parent: ViewGroup): View?

    fun detach() {
        onDetached?.invoke(this)
        removeLayout()
        manager?.removeOverlay(this)
        onDestroy()
    }

    /**
     * True only while the manager still lists this item. An item that was never attached is not
     * active.
     */
    fun isActive() = manager?.containsOverlay(this) ?: false

    open fun onDestroy() {}

    fun setOnAttached(block: ((OverlayItem)->Unit)?) {
        onAttached = block
    }

    fun setOnDetached(block: ((OverlayItem)->Unit)?) {
        onDetached = block
    }
}
