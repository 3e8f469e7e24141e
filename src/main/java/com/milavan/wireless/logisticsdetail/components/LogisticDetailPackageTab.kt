/*
 * Shows a horizontal, scrollable row of package tabs inside a FrameLayout that hosts a single
 * RecyclerView. TabAdapter owns the TabInfo list and renders each entry through TabViewHolder.
 * Selection, whether by tap, index or TabId, goes through selectIndex, which sets exactly one
 * isSelect flag, redraws the list and reports the change to the outer listener. TabId decides
 * which tab an identifier refers to by comparing packageId, then mailNo with cpCode, then
 * orderCode.
 */
package com.milavan.wireless.logisticsdetail.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.taobao.milavan.logistic.util.FontStyleEnum

/**
 *
 * 物流详情-tab容器
 * */
class LogisticDetailPackageTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView  // RecyclerView实现
    /**
     * Initializers and init blocks run in declaration order, so this adapter exists before the
     * init block below wires it into the RecyclerView.
     */
    private val adapter: TabAdapter = TabAdapter(context)  // 数据适配
    /**
     * Called only from selectIndex, and only when the selected tab actually changes.
     */
    private var onSelectChangedListener: ((Int, TabInfo) -> Unit)? = null  // tab切换回调

    init {
        setUpRecyclerView(context)
    }

    /**
     * 更新tab信息集合
     *
     * @return Unit
     */
    fun setTabInfoList(infoList: List<TabInfo>?) {
        // A null list clears every tab.
        adapter.updateList(infoList ?: emptyList())
    }

    /**
     * 设置tab切换回调方法
     *
     * @return Unit
     */
    fun setOnSelectChangedListener(listener: ((Int, TabInfo) -> Unit)?) {
        onSelectChangedListener = listener
    }

    /**
     * 按照[TabId]信息，切换选中标签
     *
     * @param id [TabId]
     * @return Unit
     */
    fun selectTab(id: TabId) {
        var index = -1
        var ensureIndex: Int
        // The loop does not stop at a match, so index ends as the last position whose TabId equals
        // id.
        for ((index2, item) in adapter.dataList.withIndex()) {
            ensureIndex = index2
            if (id == item.id) {
                index = ensureIndex
            }
        }
        // An unknown id leaves the selection unchanged and does not scroll.
        if (index >= 0 && selectIndex(index)) {
            TabScroller.smoothScrollTo(recyclerView, index)
        }
    }

    /**
     * 依据下标位置，选中目标标签
     *
     * @return Boolean 是否选中成功
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectIndex(i: Int): Boolean {
        val item = adapter.getItem(i)
        if (item != null) {
            // Tapping or selecting the current tab returns true without a redraw and without
            // calling the listener.
            if (item.isSelect) {
                return true
            }

            var ensureIndex: Int
            for ((index, element) in adapter.dataList.withIndex()) {
                var descItem = element
                ensureIndex = index
                // For example, with three tabs and i = 1, the flags become false, true, false.
                descItem.isSelect = ensureIndex == i
            }
            adapter.notifyDataSetChanged()
            // The listener is called after the flags change, so it already sees the new selection.
            onSelectChangedListener?.invoke(i, item)
            return true
        }
        // Indexes outside 0 until size are rejected here, because getItem returns null for them.
        return false
    }

    private fun setUpRecyclerView(context: Context) {
        recyclerView = RecyclerView(context)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // With no animator, notifyDataSetChanged and notifyItemChanged redraw tabs without
        // animation.
        recyclerView.itemAnimator = null
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.adapter = adapter
        recyclerView.setPadding(ServiceLocator.getDevice2().dp2px(9f), 0, 0, 0)
        // With padding not clipped, tabs can scroll into the left padding area instead of being
        // cut off at it.
        recyclerView.clipToPadding = false
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect?,
                view: View?,
                parent: RecyclerView?,
                state: RecyclerView.State?
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (outRect != null) {
                    // Every item, including the last, gets this right gap.
                    outRect.right = ServiceLocator.getDevice2().dp2px(11f)
                }
            }
        })
        // Taps use TabScroller.scrollTo, while selectTab uses smoothScrollTo.
        adapter.setOnItemClickListener { position, _, _ ->
            if (selectIndex(position)) {
                TabScroller.scrollTo(recyclerView, position)
            }
        }

        addView(recyclerView, MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateTab(id: TabId, updateTabInfo:TabInfo): Boolean {
        var index = -1
        var ensureIndex: Int
        // Every matching item is updated, but index ends as the last match, and only that position
        // is notified.
        for ((index2, item) in adapter.dataList.withIndex()) {
            ensureIndex = index2
            if (id == item.id) {
                item.updateFrom(updateTabInfo)
                index = ensureIndex
            }
        }
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
        return index >= 0
    }

    /**
     * tab标识信息
     */
    data class TabId(val packageId: String?,
                     val mailNo: String?,
                     val cpCode: String?,
                     val orderCode: String?){
        // 依次按 packageId、mailNo+cpCode、orderCode 比较，双方都有值时才参与比较
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabId) return false
            // A non-empty packageId on both sides decides the result, even when the mail numbers
            // differ.
            if (!this.packageId.isNullOrEmpty()
                && !other.packageId.isNullOrEmpty()
            ) {
                return TextUtils.equals(this.packageId, other.packageId)
            }

            // For example, packageId "p1" compared with a null packageId skips the check above, so
            // equal mailNo and cpCode make the two ids equal.
            if (!this.mailNo.isNullOrEmpty()
                && !this.cpCode.isNullOrEmpty()
                && !other.mailNo.isNullOrEmpty()
                && !other.cpCode.isNullOrEmpty()
            ) {
                return TextUtils.equals(this.mailNo, other.mailNo)
                        && TextUtils.equals(this.cpCode, other.cpCode)
            }

            if (!this.orderCode.isNullOrEmpty()
                && !other.orderCode.isNullOrEmpty()
            ) {
                return TextUtils.equals(this.orderCode, other.orderCode)
            }

            // If no identifier is filled on both sides, two different instances are never equal.
            return false
        }

        override fun hashCode(): Int {
            // Takes the first non-empty identifier of this instance, in the same priority order
            // that equals uses.
            if (!this.packageId.isNullOrEmpty()) {
                return 527 + this.packageId.hashCode()
            }
            if (!this.mailNo.isNullOrEmpty()
                && !this.cpCode.isNullOrEmpty()
            ) {
                return 31 * (527 + this.mailNo.hashCode()) + this.cpCode.hashCode()
            }
            if (!this.orderCode.isNullOrEmpty()) {
                return 527 + this.orderCode.hashCode()
            }
            // Returned when every identifier is null or empty.
            return 17
        }
    }

    /**
     * tab信息
     */
    data class TabInfo(val id: TabId,
                       var iconUrl: String,
                       var title: String,
                       var dataParam:  HashMap<String, String>? = null) {

        // 是否选中
        var isSelect: Boolean = false

        // 文字省略样式
        var ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END

        /**
         * Copies the display fields only; id and isSelect stay as they are.
         */
        fun updateFrom(desc:TabInfo) {
            iconUrl = desc.iconUrl
            title = desc.title
            ellipsize = desc.ellipsize
            dataParam = desc.dataParam
        }

        /**
         * The generated equals and hashCode of this data class use only the constructor
         * properties, so isSelect and ellipsize never affect them.
         */
        override fun toString(): String {
            return "TabInfo(id=$id, iconUrl=$iconUrl, title=$title, dataPram=$dataParam)"
        }
    }

    class TabViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
        private val imageView: AnyImageView by lazy {
            // The lookup runs on first use and is then cached for the life of this holder.
            item.findViewById(R.id.ld_package_tab_item_iv_icon) as AnyImageView
        }

        private val titleView: TextView by lazy {
            val textView = item.findViewById(R.id.ld_package_tab_item_tv_title) as TextView
            // Font weight is applied once, when titleView is first accessed.
            FontStyleEnum.MEDIUM.setFontWeight(textView)
            textView
        }

        fun setTitle(title: String, ellipsize: TextUtils.TruncateAt? = null) {
            titleView.text = title
            // A null ellipsize keeps whatever truncation the view already has.
            if (ellipsize != null) {
                titleView.ellipsize = ellipsize
            }
        }

        fun setIcon(imageUrl: String) {
            imageView.setImageURI(imageUrl)
        }

        fun setSelect(select: Boolean) {
            item.isSelected = select
            // Unselected titles stay visible, at 80% opacity.
            titleView.alpha = if (select) 1.0f else 0.8f
        }

    }

    class TabAdapter(val context: Context) : RecyclerView.Adapter<TabViewHolder>() {

        // 数据集合
        val dataList: MutableList<TabInfo> = ArrayList()

        // item点击监听
        private var onItemClickListener: ((Int, TabInfo, List<TabInfo>) -> Unit)? = null

        fun setOnItemClickListener(listener: ((Int, TabInfo, List<TabInfo>) -> Unit)?) {
            onItemClickListener = listener
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(infoList: List<TabInfo>) {
            // The list stores references to the caller's TabInfo objects, so isSelect changes made
            // here are also seen through the caller's list.
            dataList.clear()
            if (infoList.isNotEmpty()) {
                dataList.addAll(infoList)
            }
            notifyDataSetChanged()
        }

        fun getItem(i: Int): TabInfo? {
            return if (i >= 0 && i < dataList.size) {
                dataList[i]
            } else {
                null
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TabViewHolder {
            val item = LayoutInflater.from(context).inflate(
                R.layout.logisticdetail_package_tab_item_view,
                parent, false
            )

            val tabViewHolder = TabViewHolder(item)
            item.setOnClickListener {
                // The position is read when the tap happens, so a recycled holder reports its
                // current item; during a pending layout it can be NO_POSITION, and the tap is
                // ignored.
                val index: Int = tabViewHolder.adapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    val tabInfo = getItem(index)
                    if (tabInfo != null) {
                        onItemClickListener?.invoke(index, tabInfo, this.dataList)
                    }
                }
            }
            return tabViewHolder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: TabViewHolder?, position: Int) {
            val desc = getItem(position)
            if (desc != null) {
                // Holder is nullable in this override signature, so each call is null-guarded.
                holder?.setIcon(desc.iconUrl)
                holder?.setTitle(desc.title, desc.ellipsize)
                holder?.setSelect(desc.isSelect)
            }
        }
    }
}
