/*
 * Shows a horizontal, scrollable row of tabs backed by a RecyclerView and tracks which tab is
 * selected. A click on a row passes from the holder's click listener to the adapter's item
 * callback and then to selectTab. selectTab rewrites every isSelect flag, rebinds all rows and
 * fires the outer selection callback; after that the click path scrolls to the tab and logs a
 * click event. The adapter's dataList is state shared by both classes and changed in place:
 * setTabInfoList replaces its contents, and updateTabInfo edits matching entries.
 */
package com.milavan.wireless.pickup.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.taobao.milavan.logistic.util.FontStyleEnum
import unnamed.StatisticsTracker

class PickUpActionBarTab @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * This initializer runs before the init block, so the adapter already exists when
     * setUpRecyclerView attaches it and registers the click listener.
     */
    private val tabAdapter = TabAdapter(context)
    private lateinit var recyclerView: RecyclerView

    private var onSelectChangeCallBack: ((Int, TabInfo) -> Unit)? = null

    fun setShowSelectArrow(showSelectArrow: Boolean) {
        tabAdapter.showSelectArrow = showSelectArrow
    }

    fun setTabInfoList(tabInfoList: List<TabInfo>?) {
        val array = tabInfoList ?: listOf()
        tabAdapter.updateList(array)
    }

    /**
     * Edits every entry whose id matches, but changePosition ends at the last match, and only that
     * row is rebound. The selection state survives because updateFrom copies only title and
     * dataPram.
     */
    fun updateTabInfo(id: String, updateTabInfo: TabInfo): Boolean {
        var changePosition = -1
        tabAdapter.dataList.forEachIndexed { index, tabInfo ->
            if (tabInfo.id == id) {
                changePosition = index
                tabInfo.updateFrom(updateTabInfo)
            }
        }
        if (changePosition >= 0) {
            tabAdapter.notifyItemChanged(changePosition)
        }
        return changePosition >= 0
    }

    fun setOnSelectChangedListener(callBack: ((Int, TabInfo) -> Unit)?) {
        onSelectChangeCallBack = callBack
    }

    /**
     * Besides finding the last tab with this id, this also selects it, so the selection callback
     * fires unless that tab was already selected. It returns -1 only when no id matches, because
     * selectTab fails only for an out-of-range index.
     */
    fun findIndexById(id: String): Int {
        var foundIndex = -1
        tabAdapter.dataList.forEachIndexed { index, item ->
            if (id == item.id) {
                foundIndex = index
            }
        }
        if (foundIndex >= 0) {
            if (!selectTab(foundIndex)) {
                return -1
            }
        }
        return foundIndex
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectTab(index: Int): Boolean {
        val item = tabAdapter.getItem(index) ?: return false
        if (item.isSelect) {
            return true
        }
        tabAdapter.dataList.forEachIndexed { i, tabInfo ->
            tabInfo.isSelect = i == index
        }
        // A full rebind is needed because the previously selected row is not tracked, and both it
        // and the new row change appearance.
        tabAdapter.notifyDataSetChanged()
        onSelectChangeCallBack?.invoke(index, item)
        return true
    }

    fun getItem(index: Int): TabInfo? {
        return tabAdapter.getItem(index)
    }

    /**
     * Indexes outside the list are ignored, so callers may pass unchecked positions.
     */
    fun smoothScrollToTab(index: Int) {
        if (tabAdapter.getItem(index) == null) {
            return
        }
        recyclerView.scrollToPositionInCenter(index)
    }

    fun scrollToTab(index: Int) {
        if (tabAdapter.getItem(index) == null) {
            return
        }
        recyclerView.scrollToPosition(index)
    }

    private fun setUpRecyclerView(context: Context) {
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With no animator, the frequent notify calls redraw rows without any change animation.
        recyclerView.itemAnimator = null
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.adapter = tabAdapter
        recyclerView.setPadding(ServiceLocator.device.dp2px(9f), 0, 0, 0)
        // The 9dp left padding is kept as a scrollable inset, so rows can scroll through it rather
        // than being clipped at its edge.
        recyclerView.clipToPadding = false
        // Scrolling and logging run whenever selectTab returns true, which includes a click on a
        // tab that is already selected.
        tabAdapter.setOnItemClickListener { index, _, _ ->
            if (selectTab(index)) {
                smoothScrollToTab(index)
                getItem(index)?.let { tabInfo ->
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNpickpackage", "site_group_head_click",
                        hashMapOf("name" to tabInfo.title, "uniqueGroupId" to tabInfo.id)
                    )
                }
            }
        }
        addView(
            recyclerView,
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    init {
        setUpRecyclerView(context)
    }

    data class TabInfo(
            val id: String,
            var title: String,
            var dataPram: Any? = null
    ) {

        /**
         * Because isSelect is declared in the body, it is left out of the data class's equals,
         * hashCode and copy.
         */
        var isSelect: Boolean = false

        /**
         * id and isSelect are left unchanged, so an updated tab keeps its identity and its
         * selection.
         */
        fun updateFrom(desc: TabInfo) {
            title = desc.title
            dataPram = desc.dataPram
        }
    }

    class TabViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Each lookup runs once on first use and is then cached for the lifetime of this holder.
         */
        private val llContent by lazy {
            item.findViewById<View>(R.id.pick_up_action_bar_tab_item_ll_content) as LinearLayout
        }

        private val titleView by lazy {
            (item.findViewById<View>(R.id.pick_up_action_bar_tab_item_tv_text) as TextView).apply {
                FontStyleEnum.MEDIUM.setFontWeight(this)
            }
        }

        private val selectArrow by lazy {
            item.findViewById<View>(R.id.pick_up_action_bar_tab_item_iv_arrow) as View
        }

        fun setTitle(title: String, isSelect: Boolean) {
            titleView.text = title
            // A selected-state prefix is added to the accessibility description, so screen readers
            // announce which tab is active.
            titleView.contentDescription = (if (isSelect) "已选中" else "") + title
        }

        fun setSelect(isSelect: Boolean) {
            if (isSelect) {
                llContent.setBackgroundResource(R.drawable.pick_up_action_bar_tab_item_bg)
                titleView.setTextColor(item.context.resources.getColor(R.color.cn_brand_color_blue))
            } else {
                llContent.setBackgroundResource(R.drawable.pick_up_action_bar_tab_item_bg_unselected)
                titleView.setTextColor(item.context.resources.getColor(R.color.pickup_text_color_heavy))
            }
        }

        fun showSelectArrow(isShow: Boolean) {
            selectArrow.visibility = if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    }

    class TabAdapter(val context: Context) : RecyclerView.Adapter<TabViewHolder>() {

        private var onItemClickListener: ((Int, TabInfo, List<TabInfo>) -> Unit)? = null

        val dataList = mutableListOf<TabInfo>()

        /**
         * Only the selected row shows the arrow, so a change in this setting rebinds just that
         * row, and setting the same value does nothing.
         */
        var showSelectArrow = true
            set(value) {
                if (value == field) {
                    return
                }
                field = value
                var updatePosition = -1
                dataList.forEachIndexed { index, tabInfo ->
                    if (tabInfo.isSelect) {
                        updatePosition = index
                    }
                }
                if (updatePosition >= 0) {
                    notifyItemChanged(updatePosition)
                }
            }

        fun setOnItemClickListener(itemClick: ((Int, TabInfo, List<TabInfo>) -> Unit)?) {
            onItemClickListener = itemClick
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(infoList: List<TabInfo>) {
            dataList.clear()
            if (infoList.isNotEmpty()) {
                dataList.addAll(infoList)
            }
            notifyDataSetChanged()
        }

        /**
         * Returns null instead of throwing for any index outside the list, and every lookup in
         * this view relies on that.
         */
        fun getItem(index: Int): TabInfo? {
            if (index !in dataList.indices) {
                return null
            }
            return dataList[index]
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TabViewHolder {
            return TabViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.pick_up_action_bar_tab_item_view, parent, false
                    )
            ).apply {
                // The listener is attached once per holder and reads adapterPosition at click
                // time, so a recycled holder reports its current row. NO_POSITION is skipped
                // because the row may be pending removal or rebinding.
                item.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    val item = getItem(adapterPosition) ?: return@setOnClickListener
                    onItemClickListener?.invoke(adapterPosition, item, dataList)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: TabViewHolder?, position: Int) {
            val item = getItem(position) ?: return
            holder?.setTitle(item.title, item.isSelect)
            holder?.setSelect(item.isSelect)
            // The arrow appears only when the setting is on and the row is selected.
            holder?.showSelectArrow(showSelectArrow && item.isSelect)
            // Asks for a new measurement because the title and background may have changed the
            // row's width.
            holder?.item?.requestLayout()
        }

    }
}
