/*
 * A FrameLayout laid over a RecyclerView that hosts the containers of registered OverlayItem
 * objects. It stays GONE while it has no child views. attachToRecyclerView is honoured once; it
 * holds the list weakly and hooks adapter changes, scrolls and one posted pass, and each of these
 * recomputes which rows are visible. Each pass gathers the item views from the first to the last
 * visible position and gives them to every overlay's updateLayout. updateLayout in turn calls back
 * into addOverlayView and removeOverlayView. destroy detaches every overlay.
 */
package com.milavan.wireless.homepage.view.overlaymanager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.milavan.wireless.ServiceLocator
import java.lang.ref.WeakReference

class RecyclerViewOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var recyclerViewRef: WeakReference<RecyclerView>? = null

    private val overlays = ArrayList<OverlayItem>()

    init {
        visibility = View.GONE
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // Only the first RecyclerView is ever taken. Later calls are ignored, even after the weak
        // reference has been cleared.
        if (recyclerViewRef != null) {
            return
        }
        recyclerViewRef = WeakReference(recyclerView)
        setup()
    }


    private fun setup() {
        // Registers on the adapter present at this moment. If the adapter is null, no data
        // observer is registered.
        recyclerViewRef?.get()?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateVisibleItems()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateVisibleItems()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateVisibleItems()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateVisibleItems()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateVisibleItems()
            }
        })

        recyclerViewRef?.get()?.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                updateVisibleItems()
            }
        })

        // Posted so the first pass runs on a later main-thread turn rather than inside the attach
        // call.
        recyclerViewRef?.get()?.post { updateVisibleItems() }
    }

    private fun updateVisibleItems() {
        if (overlays.isEmpty()) {
            return
        }
        val recyclerView = recyclerViewRef?.get() ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager !is LinearLayoutManager) {
            ServiceLocator.getLog2().w(TAG, "only support LinearLayoutManager");
            return
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val views = ArrayList<View>()
        // Positions with no holder found are skipped, so the list can be shorter than last - first
        // + 1. For example, first 3 and last 7 give at most 5 views.
        for (i in first..last) {
            recyclerView.findViewHolderForAdapterPosition(i)?.itemView?.let {
                views.add(it)
            }
        }
        // With no rows found, overlays are not notified and keep their last layout.
        if (views.isNotEmpty()) {
            notifyOverlays(views)
        }
    }

    fun addOverlay(overlay: OverlayItem?) {
        if (overlay == null) {
            return
        }
        // Attach first so the item has its manager and has run onAttached before the immediate
        // layout pass below.
        overlay.attach(this)
        overlays.add(overlay)
        updateVisibleItems()
    }

    fun removeOverlay(overlay: OverlayItem?) {
        if (overlay == null) {
            return
        }
        // Only drops the item from the list. Its container view is taken off by the item's own
        // detach.
        overlays.remove(overlay)
    }

    private fun notifyOverlays(visibleItems: List<View>) {
        overlays.forEach { it.updateLayout(visibleItems) }
    }

    fun addOverlayView(layout: View?, layoutParams: LayoutParams?) {
        if (layout != null) {
            this.addView(layout, layoutParams)
        }
        // The layer becomes visible as soon as it has at least one child. removeOverlayView hides
        // it again once the last child is gone.
        if (childCount > 0) {
            visibility = View.VISIBLE
        }
    }

    fun removeOverlayView(layout: View?) {
        if (layout != null) {
            this.removeView(layout)
        }
        if (childCount <= 0) {
            visibility = View.GONE
        }
    }

    fun destroy() {
        // detach() removes the item from the list, so iterate over a snapshot
        overlays.toList().forEach {
            it.detach()
        }
        overlays.clear()
    }

    fun containsOverlay(overlay: OverlayItem?): Boolean {
        if (overlay == null) {
            return false
        }
        return overlays.contains(overlay)
    }

    companion object {
        const val TAG = "RecyclerviewOverlayManager"
    }
}
