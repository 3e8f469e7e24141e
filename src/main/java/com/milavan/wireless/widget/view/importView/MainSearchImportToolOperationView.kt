/*
 * Inflates a layout with three fixed slots and fills them from a list of import-tool slot items,
 * each showing an icon and a title. setSlotList stores the list, then maps positions 0 to 2 onto
 * the three slot holders. Positions past the end of the list hide their slot, and items past the
 * third are not shown. A click on a filled slot is passed, with its index and item, to every
 * listener registered through addOnSlotItemClickListener. The slot holders are lazy, so their
 * findViewById lookups run only after init has inflated the layout.
 */
package com.milavan.wireless.widget.view.importView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade

class MainSearchImportToolOperationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImportToolView {

    /**
     * Empty until setSlotList runs, so getSlotItem returns null for every index before then.
     */
    private var slotList = emptyList<ImportToolView.ImportToolSlot>()

    class SlotViewHolder(var rootView: ViewGroup?) {
        private val mIcon by lazy { rootView?.findViewById<AnyImageView>(R.id.package_import_tool_search_view_item_icon) }
        private val mTitle by lazy { rootView?.findViewById<TextView>(R.id.package_import_tool_search_view_item_tv_title) }
        fun setContentVisible(visible: Boolean) {
            if (visible) {
                rootView?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the slot's space in the layout, so the filled slots do not shift
                // position.
                rootView?.visibility = View.INVISIBLE
            }
        }

        fun setIcon(url: String?) {
            // A null or empty value removes the view with GONE, rather than leaving an empty gap.
            if (url.isNullOrEmpty()) {
                mIcon?.visibility = View.GONE
            } else {
                mIcon?.visibility = View.VISIBLE
                ImageLoaderFacade.getInstance().loadImage(mIcon, url)
            }
        }

        fun setTitle(title: String?) {
            if (title.isNullOrEmpty()) {
                mTitle?.visibility = View.GONE
            } else {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = title
            }
        }
    }

    private val mSlot1 by lazy { SlotViewHolder(findViewById(R.id.import_tool_search_view_slot1)) }
    private val mSlot2 by lazy { SlotViewHolder(findViewById(R.id.import_tool_search_view_slot2)) }
    private val mSlot3 by lazy { SlotViewHolder(findViewById(R.id.import_tool_search_view_slot3)) }

    init {
        LayoutInflater.from(context).inflate(R.layout.main_search_import_tool_search_view, this)
    }

    /**
     * Negative or out-of-range indexes give null; with a two-item list, index 2 returns null.
     */
    fun getSlotItem(index: Int): ImportToolView.ImportToolSlot? {
        if (index in slotList.indices) {
            return slotList[index]
        }
        return null
    }

    /**
     * Listeners are called in the order they were added.
     */
    private val slotItemClickListeners = mutableListOf<(Int, ImportToolView.ImportToolSlot) -> Unit>()

    override fun addOnSlotItemClickListener(slotItemClickListener: (Int, ImportToolView.ImportToolSlot) -> Unit) {
        slotItemClickListeners.add(slotItemClickListener)
    }

    override fun setSlotList(list: List<ImportToolView.ImportToolSlot>) {
        this.slotList = list
        // With two items, slots 1 and 2 are filled and slot 3 is hidden; with five items, only the
        // first three are shown.
        arrayOf(mSlot1, mSlot2, mSlot3).forEachIndexed { index, slot ->
            val slotItem = getSlotItem(index)
            if (slotItem == null) {
                slot.setContentVisible(false)
            } else {
                slot.setContentVisible(true)
                slot.setIcon(slotItem.lightIconUrl)
                slot.setTitle(slotItem.title)
                // Each call replaces the slot's earlier click listener, and the lambda captures
                // this call's index and item.
                slot.rootView?.setOnClickListener {
                    slotItemClickListeners.forEach {
                        it.invoke(index, slotItem)
                    }
                }
            }
        }
    }

    override fun setHelperText(text: String?, onClick: (() -> Unit)?) {
        // This view shows no helper text.
    }
}
