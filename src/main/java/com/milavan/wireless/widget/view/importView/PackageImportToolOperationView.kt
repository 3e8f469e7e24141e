/*
 * Fills a frame with an inflated search layout that shows an optional helper row and up to three
 * clickable tool slots. setSlotList stores the given list and fills one SlotViewHolder per slot by
 * position, using getSlotItem to find each slot's item. Any listener registered through
 * addOnSlotItemClickListener receives the slot index and item when a slot is clicked.
 * SlotViewHolder looks up its child views lazily in its root and hides any icon or title whose
 * value is null or empty.
 */
package com.milavan.wireless.widget.view.importView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade

class PackageImportToolOperationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle), ImportToolView {

    /**
     * Runs before any lazy view lookup below can be used, so every findViewById call finds its
     * children in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.package_import_tool_search_view, this)
    }

    private val mHelperText: TextView by lazy {
        findViewById(R.id.import_tool_search_view_helper_layout_tv)
    }
    private val mHelperLayout: LinearLayout by lazy {
        findViewById(R.id.import_tool_search_view_helper_layout)
    }
    private val mSlot1: SlotViewHolder by lazy {
        SlotViewHolder(findViewById(R.id.import_tool_search_view_slot1))
    }
    private val mSlot2: SlotViewHolder by lazy {
        SlotViewHolder(findViewById(R.id.import_tool_search_view_slot2))
    }
    private val mSlot3: SlotViewHolder by lazy {
        SlotViewHolder(findViewById(R.id.import_tool_search_view_slot3))
    }

    /**
     * Replaced as a whole by each setSlotList call and read by getSlotItem.
     */
    private var slotItems: List<ImportToolView.ImportToolSlot> = arrayListOf()

    /**
     * Listeners are only appended and never removed, so a lambda added twice runs twice on each
     * click.
     */
    private var slotClickListeners: MutableList<(Int, ImportToolView.ImportToolSlot) -> Unit> = arrayListOf()

    override fun setHelperText(text: String?, onClick: (() -> Unit)?) {
        if (text.isNullOrEmpty()) {
            mHelperLayout.visibility = View.GONE
        } else {
            mHelperLayout.visibility = View.VISIBLE
            mHelperText.text = text
            // Each call replaces the row's previous listener; with a null onClick the row stays
            // clickable but does nothing.
            val helperClickListener = object: View.OnClickListener {
                override fun onClick(v: View?) {
                    onClick?.invoke()
                }
            }
            mHelperLayout.setOnClickListener(helperClickListener)
        }
    }

    override fun addOnSlotItemClickListener(slotItemClickListener: (Int, ImportToolView.ImportToolSlot) -> Unit) {
        slotClickListeners.add(slotItemClickListener)
    }

    override fun setSlotList(list: List<ImportToolView.ImportToolSlot>) {
        slotItems = list
        // Slots map to list positions 0 to 2, so a list of five shows its first three items and a
        // list of two hides the third slot.
        arrayOf(mSlot1, mSlot2, mSlot3).forEachIndexed { index, slotViewHolder ->
            val item = getSlotItem(index)
            if (item == null) {
                slotViewHolder.setItemVisible(false)
            } else {
                slotViewHolder.setItemVisible(true)
                slotViewHolder.setIcon(item.iconUrl)
                slotViewHolder.setBgIcon(item.backgroundIconUrl)
                slotViewHolder.setTitle(item.title)
                slotViewHolder.setGradientColors(item.startColor, item.endColor)
                // The lambda keeps this call's index and item but reads slotClickListeners at
                // click time, so listeners added after setSlotList still fire.
                slotViewHolder.rootView?.setOnClickListener {
                    slotClickListeners.forEach { listener ->
                        listener.invoke(index, item)
                    }
                }
            }
        }
    }

    /**
     * Returns null for any position outside the stored list, for example index 3 when the list
     * holds three items.
     */
    fun getSlotItem(index: Int): ImportToolView.ImportToolSlot? {
        if (index < 0 || index >= slotItems.size) {
            return null
        }
        return slotItems[index]
    }

    /**
     * If rootView is null, every lookup yields null and every setter below does nothing.
     */
    class SlotViewHolder(var rootView: ViewGroup?) {

        private val mIcon: AnyImageView? by lazy {
            rootView?.findViewById<AnyImageView>(R.id.package_import_tool_search_view_item_icon)
        }

        private val mBgIcon: AnyImageView? by lazy {
            rootView?.findViewById<AnyImageView>(R.id.package_import_tool_search_view_item_bg_icon)
        }

        private val mTitle: TextView? by lazy {
            rootView?.findViewById<TextView>(R.id.package_import_tool_search_view_item_tv_title)
        }

        fun setItemVisible(visible: Boolean) {
            if (visible) {
                rootView?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the slot's space, so the remaining slots do not shift position.
                rootView?.visibility = View.INVISIBLE
            }
        }

        fun setIcon(imageUrl: String?) {
            // An empty URL hides the view and skips the load request entirely.
            if (imageUrl.isNullOrEmpty()) {
                mIcon?.visibility = View.GONE
                return
            }
            mIcon?.visibility = View.VISIBLE
            ImageLoaderFacade.getInstance().loadImage(mIcon as ImageView?, imageUrl)
        }

        fun setBgIcon(bgIconUrl: String?) {
            if (bgIconUrl.isNullOrEmpty()) {
                mBgIcon?.visibility = View.GONE
                return
            }
            mBgIcon?.visibility = View.VISIBLE
            ImageLoaderFacade.getInstance().loadImage(mBgIcon as ImageView?, bgIconUrl)
        }

        fun setTitle(title: String?) {
            if (title.isNullOrEmpty()) {
                mTitle?.visibility = View.GONE
                return
            }
            mTitle?.visibility = View.VISIBLE
            mTitle?.text = title
        }

        // Recolours the item's background only when it is a gradient drawable
        fun setGradientColors(startColor: Int, endColor: Int) {
            // mutate gives this view its own drawable state, so changing the colours does not
            // change other views built from the same background resource.
            val bgDrawable = rootView?.background?.mutate() as? GradientDrawable
            bgDrawable?.setColors(intArrayOf(startColor, endColor))
        }
    }
}
