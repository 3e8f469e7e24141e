/*
 * Passes an AdapterView item click on to an IconGridClickListener, together with the clicked
 * position and the item at that position.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.view

import android.view.View
import android.widget.AdapterView
import com.milavan.wireless.dpl.widget.bottomsheet.entity.BottomSheetItem

class GridItemClickListener(private val listener: CNBottomSheetGridView.IconGridClickListener?,
                            private val items: List<BottomSheetItem>?) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is looked up by the same position, so items must be in the adapter's order. A
        // null list passes a null item.
        listener?.onClick(position, items?.get(position))
    }
}
