package com.milavan.wireless.logisticsdetail.components

import android.support.v7.widget.RecyclerView

/**
 * Brings a tab of the package tab bar into view: scrollTo jumps, smoothScrollTo animates.
 */
object TabScroller {

    fun scrollTo(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
    }

    fun smoothScrollTo(recyclerView: RecyclerView, position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }
}
