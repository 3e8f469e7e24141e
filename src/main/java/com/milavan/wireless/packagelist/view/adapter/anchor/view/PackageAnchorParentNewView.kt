/*
 * Renders the package list's anchor header: a tappable condition title with an arrow, and two
 * side-by-side relation filter buttons. Callers pass a PackageAnchorRelationFilter to
 * setFilterData, which sets the title text, its color and whether the arrow shows. They also pass
 * one to setAnchorRelationFilter, which highlights the two buttons and sends their taps to a
 * callback. Taps on the title layout go to mOnTabParentClickListener from the base class, and
 * setFilterIconStatus flips the arrow between 0 and 180 degrees. Every view field is a lateinit
 * set in initViews, so initViews must run before any other method here.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.v4.widget.ImageViewCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.homepage.view.util.ViewHelper
import com.milavan.wireless.packagelist.entity.PackageAnchorRelationFilter
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem
import com.taobao.milavan.logistic.util.FontStyleEnum

class PackageAnchorParentNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PackageAnchorParentBaseView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Title shown by resetStatus when setFilterData receives null.
         */
        const val DEFAULT_TITLE = "全部包裹"
        /**
         * Arrow rotations in degrees; setFilterIconStatus compares the current rotation against
         * these exactly, as floats.
         */
        const val ARROW_ROTATION_OPEN = 180
        const val ARROW_ROTATION_CLOSED = 0
        const val ITEM_HEIGHT_DP = 44f
    }

    private lateinit var mConditionTitleLayout: LinearLayout
    private lateinit var mSelectedTitle: TextView
    private lateinit var mSelectedArrowImage: ImageView
    private lateinit var mFilterLayoutMine: LinearLayout
    private lateinit var mFilterTitleMine: TextView
    private lateinit var mFilterIconMine: ImageView
    private lateinit var mFilterLayoutRelation: LinearLayout
    private lateinit var mFilterTitleRelation: TextView
    private lateinit var mFilterIconRelation: ImageView
    /**
     * Last non-null filter passed to setFilterData; refreshSelectedTitle reads it.
     */
    private var relationFilter: PackageAnchorRelationFilter? = null

    override fun init() {
        initViews()
    }

    // 初始化控件以及监听
    override fun initViews() {
        // With attachToRoot true, inflate returns this view itself, so rootView.findViewById and
        // the plain findViewById calls search the same tree.
        val rootView = LayoutInflater.from(context).inflate(R.layout.package_anchor_parent_v9_item_new, this, true)
        mConditionTitleLayout = rootView.findViewById(R.id.layout_package_condition)
        mSelectedTitle = findViewById(R.id.tv_select_title)
        mSelectedArrowImage = findViewById(R.id.iv_select_arrow)
        // 关联筛选UI
        mFilterLayoutMine = rootView.findViewById(R.id.layout_package_filter_mine)
        mFilterTitleMine = rootView.findViewById(R.id.layout_package_filter_mine_tv_title)
        mFilterIconMine = rootView.findViewById(R.id.layout_package_filter_mine_iv_check)
        mFilterLayoutRelation = rootView.findViewById(R.id.layout_package_filter_relation)
        mFilterTitleRelation = rootView.findViewById(R.id.layout_package_filter_relation_tv_title)
        mFilterIconRelation = rootView.findViewById(R.id.layout_package_filter_relation_iv_check)

        ViewHelper.setFontWeight(mSelectedTitle, FontStyleEnum.SEMI_BOLD)
        // Only the condition layout gets a listener; it hands the tapped view on and does nothing
        // while the base class listener is null.
        mConditionTitleLayout.setOnClickListener { view ->
            mOnTabParentClickListener?.onClick(view)
        }
        // 数据追踪
        DataBoard.trackClick(mSelectedTitle, "Page_CNHome_Button-package_anchor_new_click")
    }

    /**
     * Null data resets the title to the default and hides the arrow, but the relationFilter stored
     * by an earlier call is kept.
     */
    override fun setFilterData(relationFilter: PackageAnchorRelationFilter?) {
        if (relationFilter == null) {
            resetStatus()
            return
        }
        this.relationFilter = relationFilter

        refreshSelectedTitle()
    }

    private fun resetStatus() {
        mSelectedTitle.text = DEFAULT_TITLE
        mSelectedTitle.setTextColor(mContext.resources.getColor(R.color.cn_text_color_heavy))
        mSelectedArrowImage.visibility = View.GONE
    }

    private fun refreshSelectedTitle() {
        // The arrow shows only when anchorItems is non-null and has at least one entry.
        val showShowArms = relationFilter?.anchorItems != null
                && relationFilter?.anchorItems!!.isNotEmpty()
        mSelectedArrowImage.visibility = if (showShowArms) View.VISIBLE else View.GONE

        // Picks the first option that has a non-empty title and defaultFocus set. For example,
        // options [A(focus, empty title), B(focus, "Mine"), C(focus, "All")] give B. If no option
        // qualifies, the title keeps its previous text and color.
        var selectedItem: PackageMainAnchorFilterOptionItem? = null
        relationFilter?.filter?.let {
            for (packageMainAnchorFilterItem in it) {
                if (!TextUtils.isEmpty(packageMainAnchorFilterItem.title)) {
                    if (packageMainAnchorFilterItem.defaultFocus) {
                        if (selectedItem == null) {
                            selectedItem = packageMainAnchorFilterItem
                        }
                    }
                }
            }
        }

        selectedItem?.let {
            mSelectedTitle.text = it.title
            // The all-packages option uses the heavy text color and any other option uses brand
            // blue. The arrow drawable is tinted the same color with SRC_ATOP, which keeps its
            // shape but replaces its color.
            val color = if (it.isAllPackage) mContext.resources.getColor(R.color.cn_text_color_heavy) else mContext.resources.getColor(R.color.cn_brand_color_blue)
            mSelectedTitle.setTextColor(color)
            val drawable = mSelectedArrowImage.drawable
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * 设置筛选框打开状态的icon
     */
    override fun setFilterIconStatus(position: Int, open: Boolean) {
        // position is ignored. Rotation changes only from the opposite endpoint, so a repeated
        // open or close call leaves the arrow as it is, and so does a rotation left at another
        // angle such as 90.
        if (open) {
            // 箭头反转180
            if (mSelectedArrowImage.rotation == ARROW_ROTATION_CLOSED.toFloat()) {
                mSelectedArrowImage.rotation = ARROW_ROTATION_OPEN.toFloat()
            }
        } else {
            // 箭头复位0
            if (mSelectedArrowImage.rotation == ARROW_ROTATION_OPEN.toFloat()) {
                mSelectedArrowImage.rotation = ARROW_ROTATION_CLOSED.toFloat()
            }
        }
    }

    override fun getTabFilterStatusOpenIndex(): Int {
        // Always 0, whatever the arrow's state.
        return 0
    }

    override fun setConditionFilterVisibility(visibility: Boolean) {
        // No-op in this layout, as are startConditionIconAnimation and startGuideViewAnimation.
        return
    }

    override fun startConditionIconAnimation(transY: Int, realMaxTransY: Int) {
        return
    }

    /**
     * 设置关联筛选
     */
    override fun setAnchorRelationFilter(filter: PackageAnchorRelationFilter?, onSelectedChanged: (PackageMainAnchorFilterOptionItem, String) -> Unit) {
        // All three items (ALL, MINE and RELATION) are required. If any is missing, both buttons
        // are hidden and no new listeners are set, so listeners from an earlier call stay on the
        // hidden layouts.
        val filterAll = filter?.getFilterItem(PackageAnchorRelationFilter.FILTER_ID_ALL)
        val filterMine = filter?.getFilterItem(PackageAnchorRelationFilter.FILTER_ID_MINE)
        val filterRelation = filter?.getFilterItem(PackageAnchorRelationFilter.FILTER_ID_RELATION)
        if (filter == null || filterAll == null || filterMine == null || filterRelation == null) {
            // 无效数据，关联筛选不展示
            mFilterLayoutMine.visibility = View.GONE
            mFilterLayoutRelation.visibility = View.GONE
            return
        }

        mFilterLayoutMine.visibility = View.VISIBLE
        mFilterLayoutRelation.visibility = View.VISIBLE
        mFilterTitleMine.text = filterMine.anchorTitle
        mFilterTitleRelation.text = filterRelation.anchorTitle

        // Mine's focus takes priority over Relation's. When neither is focused, both buttons are
        // highlighted and the state counts as All.
        var selectedItem: PackageMainAnchorFilterOptionItem? = null
        if (filterMine.defaultFocus) {
            selectedItem = filterMine
            updateFilterItemStyle(mFilterLayoutMine, mFilterTitleMine, mFilterIconMine, true)
            updateFilterItemStyle(mFilterLayoutRelation, mFilterTitleRelation, mFilterIconRelation, false)
        } else if (filterRelation.defaultFocus) {
            selectedItem = filterRelation
            updateFilterItemStyle(mFilterLayoutMine, mFilterTitleMine, mFilterIconMine, false)
            updateFilterItemStyle(mFilterLayoutRelation, mFilterTitleRelation, mFilterIconRelation, true)
        } else {
            // 均未默认选中时视为全部
            selectedItem = filterAll
            updateFilterItemStyle(mFilterLayoutMine, mFilterTitleMine, mFilterIconMine, true)
            updateFilterItemStyle(mFilterLayoutRelation, mFilterTitleRelation, mFilterIconRelation, true)
        }

        // The listeners only report the next item together with filter.packageMark; they change no
        // styles themselves. Tapping Mine when All is active (both lit) turns Mine off and gives
        // Relation. Tapping it when Relation is active adds Mine back and gives All. Tapping it
        // when only Mine is lit does nothing, so at least one button always stays lit.
        mFilterLayoutMine.setOnClickListener {
            if (selectedItem == filterAll) {
                onSelectedChanged(filterRelation, filter.packageMark)
            } else if (selectedItem == filterMine) {
            } else if (selectedItem == filterRelation) {
                onSelectedChanged(filterAll, filter.packageMark)
            }
        }

        // Mirrors the Mine button: from All it gives Mine, from Mine it gives All, and from
        // Relation alone it does nothing.
        mFilterLayoutRelation.setOnClickListener {
            if (selectedItem == filterAll) {
                onSelectedChanged(filterMine, filter.packageMark)
            } else if (selectedItem == filterMine) {
                onSelectedChanged(filterAll, filter.packageMark)
            } else if (selectedItem == filterRelation) {
            }
        }
    }

    /**
     * Selected means a checked background, a blue title and a blue icon tint. Unselected means the
     * unchecked background, the heavy text color and a null tint list, so the icon draws in its
     * own colors.
     */
    private fun updateFilterItemStyle(layout: LinearLayout, title: TextView, icon: ImageView, isSelected: Boolean) {
        if (isSelected) {
            layout.setBackgroundResource(R.drawable.pacakge_filter_button_bg_relation_checked)
            title.setTextColor(mContext.resources.getColor(R.color.cn_brand_color_blue))
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(mContext.resources.getColor(R.color.cn_brand_color_blue)))
        } else {
            layout.setBackgroundResource(R.drawable.pacakge_filter_button_bg_relation_unchecked)
            ImageViewCompat.setImageTintList(icon, null)
            title.setTextColor(mContext.resources.getColor(R.color.cn_text_color_heavy))
        }
    }

    override fun startGuideViewAnimation(transY: Int) {
    }
}
