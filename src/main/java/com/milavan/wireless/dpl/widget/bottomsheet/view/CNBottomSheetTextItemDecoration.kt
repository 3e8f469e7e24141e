/*
 * Gives every RecyclerView item a 12dp gap above and below and none at the sides, converting dp to
 * pixels with the wrapped text view's context.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.milavan.wireless.dpl.utils.ColorUtil

/**
 * CNBottomSheet 文字 item分割线
 *
 */
class CNBottomSheetTextItemDecoration constructor(textView: CNBottomSheetTextView) : RecyclerView.ItemDecoration() {

    private val textView: CNBottomSheetTextView = textView

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each item gets 12dp at both top and bottom, and RecyclerView adds neighbouring offsets,
        // so two adjacent items sit 24dp apart.
        outRect.top = ColorUtil.dip2px(textView.context, 12f)
        outRect.right = 0
        outRect.left = 0
        outRect.bottom = ColorUtil.dip2px(textView.context, 12f)
    }
}
