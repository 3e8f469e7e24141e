/*
 * Shows a scrollable row of anchor tabs above a row of action buttons, rebuilding both from a
 * PackageAnchorDTO on each setAnchorData call. Each tab's custom view holds its PackageAnchorItem
 * as a tag and caches its child views under resource-id tags, so later style and arrow updates
 * read those tags instead of searching again. mSelectedIndex tracks the selected tab and
 * filterOpenIndex the tab whose filter arrow is rotated open. Tapping another tab closes the old
 * arrow and moves the selection, while tapping the selected tab opens its arrow. initViews must
 * run before setAnchorData, because it binds the lateinit layouts.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader
import com.milavan.commonlibrary.utils.DeviceUtils
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.homepage.view.util.ViewHelper
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem
import com.taobao.milavan.logistic.util.FontStyleEnum

import kotlin.jvm.JvmOverloads

import unnamed.DimensionUtils

class PackageAnchorParentNewV2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PackageAnchorParentBaseView(context, attrs, defStyleAttr) {

    private lateinit var statusTabView: TabLayout
    private lateinit var packageButtonListLayout: LinearLayout
    /**
     * Selected tab index, where -1 means none (set by clearSelection). It is only overwritten when
     * an incoming anchor has select set, so otherwise the previous index carries over.
     */
    private var mSelectedIndex = 0
    /**
     * Tab whose filter arrow is open, or -1 for none. updateTabs reopens the arrow at this index
     * after a rebuild, so the open state survives a data refresh.
     */
    private var filterOpenIndex = -1

    companion object {
        /**
         * Filter arrow rotation in degrees: 180 points it open, 0 leaves it closed.
         */
        const val ROTATION_OPEN = 180 // 打开
        const val ROTATION_CLOSED = 0 // 关闭
    }


    override fun init() {

        initViews()
    }

    override fun initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.package_anchor_parent_fy25_item_new, this, true)
        statusTabView = (findViewById<View>(R.id.home_tab_layout) as TabLayout)
        packageButtonListLayout = findViewById<View>(R.id.package_btn_layout) as LinearLayout
        statusTabView.tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun setAnchorData(anchorDTO: PackageAnchorDTO?) {

        // Only a non-null but empty anchor list clears the tabs and returns early. A null DTO or
        // null anchors skip the tab code and fall through, which still empties the button row
        // below.
        if (anchorDTO?.anchors?.isEmpty() == true) {
            //隐藏操作
            resetStatus()
            return
        }
        //显示
        anchorDTO?.anchors?.let {
            // If several anchors have select set, the last one wins. For example, flags
            // false,true,true give index 2.
            for (i in it.indices) {
                val anchor = it[i]
                if (anchor.select) {
                    mSelectedIndex = i
                }
            }
            //更新tab
            updateTabs(it)
        }
        // The button row is cleared first so repeated calls don't stack old buttons.
        packageButtonListLayout.let { p ->
            p.removeAllViews()
            anchorDTO?.actionButtons?.let { buttons ->
                buttons.forEachIndexed { i, packageAnchorAdPitItem ->
                    val v = PackageAnchorAdButtonView(mContext)

                    v.setData(mPresenter, packageAnchorAdPitItem)
                    p.addView(v)

                    // 获取MarginLayoutParams并设置右边距（单位为像素）
                    if (v.layoutParams is ViewGroup.MarginLayoutParams) {
                        val params = v.layoutParams as ViewGroup.MarginLayoutParams
                        // 12dp gap after every button except the last. For example, three buttons
                        // get right margins of 12, 12 and 0 dp, converted to px.
                        params.rightMargin = ServiceLocator.getDevice2().dp2px(if (i == anchorDTO.actionButtons.size - 1) 0f else 12f)
                    }
                }
            }
        }
    }

    private fun updateTabs(list: List<PackageAnchorItem>) {
        statusTabView.removeAllTabs()
        if (list.isEmpty()) {
            return
        }
        for (i in list.indices) {
            // A null entry adds no tab, so every later tab's position is one lower than its list
            // index.
            val item = list[i] ?: continue
            val tab = statusTabView.newTab()
            statusTabView.addTab(tab)
            val customView: View
            // Custom views come from the shared preloader under the key "list_parent_anchor"; the
            // style flag picks the layout.
            customView = if (DeviceUtils.isNewStyleEnabled()) {
                ViewInflatePreLoader.getInstance().getView(
                    mContext,
                    R.layout.home_tab_parent_layout_custom_item_new_fy25_v2,
                    "list_parent_anchor"
                )
            } else {
                ViewInflatePreLoader.getInstance().getView(
                    mContext,
                    R.layout.home_tab_parent_layout_custom_item_new_fy25,
                    "list_parent_anchor"
                )
            }

            // 设置布局参数，并赋值给customView
            customView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ServiceLocator.getDevice2().dp2px(40f) // 这里使用dp2px将40dp转换为px
            )
            tab.customView = customView

            // The binding key is built from the anchor title, so anchors with equal titles produce
            // equal keys.
            DataBoard.bindView(customView, "package_anchor_main$" + item.title)

            // The click handler reads this tag back to get the anchor for this tab.
            customView.tag = item

            //处理点击事件
            if (mOnTabParentClickListener != null && (tab.customView != null)) {
                // The listener is attached only if mOnTabParentClickListener was set when the tabs
                // were built. Setting it later has no effect until the next updateTabs.
                customView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //使用保存的tab，而不是实时读取btn
                        val anchorItem = v.tag as PackageAnchorItem

                        //isSelectTab处理
                        var isSelectTab = true
                        // tab.position is read when the click happens. A different tab closes the
                        // old arrow, takes the selection, sends its clickEvent as JSON through the
                        // presenter's jsManager and reports true. The already-selected tab opens
                        // its arrow and reports false, and a repeat tap keeps it open rather than
                        // toggling it.
                        if (tab.position != mSelectedIndex) {
                            //如果点击的不是选中项 （因为选中项需要显示筛选箭头）
                            //重置上一次的筛选箭头
                            setFilterIconStatus(mSelectedIndex, false)

                            //选中点击的tab
                            selectTab(tab.position)

                            //如果有clickEvent，传递给DX
                            anchorItem.clickEvent?.let {
                                mPresenter?.jsManager?.fireDxCardEvent(
                                    JSON.toJSONString(it)
                                )
                            }
                        } else {
                            setFilterIconStatus(tab.position, true)
                            isSelectTab = false
                        }

                        //外部点击事件监听
                        mOnTabParentClickListener?.onClick(v, isSelectTab)
                    }
                })
            }

            val rootLayout = customView.findViewById<View>(R.id.container_layout) as ViewGroup
            val textView =
                customView.findViewById<View>(R.id.home_tab_layout_custom_item) as TextView
            val fliterIcon =
                customView.findViewById<View>(R.id.home_tab_fliter_icon) as View
            val lineView =
                customView.findViewById<View>(R.id.home_tab_layout_custom_item_line) as View
            // Child views are cached as tags keyed by their own ids, so updateTabStyle,
            // setFilterIconStatus and updateSelectedLine can use getTag instead of findViewById.
            customView.setTag(R.id.container_layout, rootLayout)
            customView.setTag(R.id.home_tab_layout_custom_item, textView)
            customView.setTag(R.id.home_tab_fliter_icon, fliterIcon)
            customView.setTag(R.id.home_tab_layout_custom_item_line, lineView)
            textView.text = item.title
            rootLayout.contentDescription = item.title
            // updateSelectedLine reads selectColor from this tag.
            rootLayout.tag = item
            if (DeviceUtils.isNewStyleEnabled()) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DimensionUtils.dp2px(context, 18f).toFloat()
                )
            }
            // Every arrow starts visible. In the new style, updateTabStyle then makes unselected
            // arrows INVISIBLE.
            fliterIcon.visibility = VISIBLE
            if (i == filterOpenIndex) {
                updateFilterIcon(i, true, fliterIcon)
            }
        }
        // Styles are applied once all tabs exist. For example, with mSelectedIndex 2 and four
        // tabs, tab 2 gets the selected style and the rest the normal one. An index past tabCount
        // leaves every tab normal.
        for (j in 0 until statusTabView.tabCount) {
            val tabAt = statusTabView.getTabAt(j)
            if (tabAt != null) {
                updateTabStyle(tabAt, j == mSelectedIndex)
            }
        }
        statusTabView.requestLayout()
    }

    //更新筛选icon的状态
    private fun updateFilterIcon(position: Int, isOpen: Boolean, view: View?) {
        //position，记录，用于通知adapter是否打开或关闭
        view?.let {
            // Only a visible arrow changes, so an INVISIBLE arrow leaves both its rotation and
            // filterOpenIndex as they were.
            if (it.visibility == VISIBLE) {
                if (isOpen) {
                    filterOpenIndex = position
                    //如果旋转角度为0，则设置为180
                    if (it.rotation == ROTATION_CLOSED.toFloat()) {
                        it.rotation = ROTATION_OPEN.toFloat()
                    }
                } else {
                    filterOpenIndex = -1
                    if (it.rotation == ROTATION_OPEN.toFloat()) {
                        it.rotation = ROTATION_CLOSED.toFloat()
                    }
                }
            }
        }
    }

    private fun resetStatus() {
        // Only the tabs are removed; mSelectedIndex, filterOpenIndex and the button row keep their
        // values.
        statusTabView.removeAllTabs()
    }

    //打开或关闭对应tab的筛选icon状态
    override fun setFilterIconStatus(position: Int, open: Boolean) {
        // For an out-of-range position, findTab also clears the current selection before returning
        // null.
        val tab = findTab(position)
        if (tab != null && tab.customView != null) {
            val rootLayout = tab.customView
            val fliterIcon = rootLayout!!.getTag(R.id.home_tab_fliter_icon) as View
            updateFilterIcon(position, open, fliterIcon)
        }
    }

    //更新tab的选中样式
    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        // Tabs without a custom view have no cached tags, so they are skipped.
        val v = tab?.customView ?: return

        val textView = v.getTag(R.id.home_tab_layout_custom_item) as TextView
        val lineView = v.getTag(R.id.home_tab_layout_custom_item_line) as View
        val fliterIcon = v.getTag(R.id.home_tab_fliter_icon) as View
        if (selected) {
            fliterIcon.visibility = VISIBLE
            setSelectedTextStyle(textView)
            // In the new style, the underline is a solid colour sized to the text; in the old
            // style it is a fixed drawable.
            if (DeviceUtils.isNewStyleEnabled()) {
                updateSelectedLine(v)
            } else {
                lineView.setBackgroundResource(R.drawable.home_tab_anchor_line_fy25)
            }
        } else {
            // In the old style, an unselected tab keeps its arrow visible.
            if (DeviceUtils.isNewStyleEnabled()) {
                //如果新版不显示需留出icon的空间，不设置gone
                fliterIcon.visibility = INVISIBLE
            }
            setNormalTextStyle(textView)
            lineView.background = null
        }
        lineView.requestLayout()
    }

    private fun updateSelectedLine(view: View) {
        val textView = view.getTag(R.id.home_tab_layout_custom_item) as TextView
        val lineView = view.getTag(R.id.home_tab_layout_custom_item_line) as View

        var colorInt: Int? = null
        // A missing tag, wrong tag type, or null or unparsable selectColor is passed to
        // TryCatchExceptionHandler and leaves colorInt null. The underline then keeps its previous
        // background and width.
        try {
            val rootLayout = view.getTag(R.id.container_layout) as View
            val anchorItem =
                rootLayout.tag as PackageAnchorItem
            colorInt = Color.parseColor(anchorItem.selectColor)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                e,
                "com/cainiao/wireless/packagelist/view/adapter/anchor/view/PackageAnchorParentNewV2View",
                "",
                "updateSelectedLine",
                0
            )
        }
        colorInt?.let {
            textView.text?.let {
                // The width in px is the title's measured width with the current paint, truncated.
                // For example, 54.7px gives 54.
                lineView.layoutParams.width = textView.paint.measureText(it.toString()).toInt()
            }
            lineView.background = ColorDrawable(it)
        }
    }

    private fun setNormalTextStyle(view: TextView) {
        // In the new style both states are semi-bold and differ only in colour. In the old style
        // they differ in weight, and the text colour is left unchanged.
        if (DeviceUtils.isNewStyleEnabled()) {
            ViewHelper.setFontWeight(view, FontStyleEnum.SEMI_BOLD, true)
            view.setTextColor(ContextCompat.getColor(context, R.color.cn_text_color_middle))
        } else {
            ViewHelper.setFontWeight(view, FontStyleEnum.NORMAL)
        }
    }

    private fun setSelectedTextStyle(view: TextView) {
        if (DeviceUtils.isNewStyleEnabled()) {
            ViewHelper.setFontWeight(view, FontStyleEnum.SEMI_BOLD, true)
            view.setTextColor(ContextCompat.getColor(context, R.color.cn_text_color_heavy))
        } else {
            ViewHelper.setFontWeight(view, FontStyleEnum.SEMI_BOLD)
        }
    }

    private fun selectTab(index: Int) {
        val tab = findTab(index)
        tab?.let {
            // The old tab is restyled first, so after the switch exactly one tab has the selected
            // style.
            if (mSelectedIndex >= 0) {
                updateTabStyle(statusTabView.getTabAt(mSelectedIndex), false)
            }
            updateTabStyle(it, true)
            mSelectedIndex = index
        }
    }

    private fun findTab(i: Int): TabLayout.Tab? {
        // Any out-of-range index, including -1, clears the selection and returns null. A selectTab
        // call with such an index therefore ends with no tab selected.
        if (i >= statusTabView.tabCount || i < 0) {
            clearSelection()
            return null
        }
        return statusTabView.getTabAt(i)
    }

    private fun clearSelection() {
        // Nothing is selected yet, so there is no tab to restyle.
        if (mSelectedIndex == -1) {
            return
        }
        val tabAt = statusTabView.getTabAt(mSelectedIndex)
        if (tabAt != null) {
            updateTabStyle(tabAt, false)
        }
        mSelectedIndex = -1
    }

    //获取选中的索引
    override fun getSelectedIndex(): Int {
        return mSelectedIndex
    }

    //获取当前打开情况
    override fun getTabFilterStatusOpenIndex(): Int {
        return 0
    }

    override fun setConditionFilterVisibility(visibility: Boolean) {


    }

    override fun startConditionIconAnimation(transY: Int, realMaxTransY: Int) {
    }

    override fun startGuideViewAnimation(transY: Int) {


    }
}
