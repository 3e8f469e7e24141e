/*
 * A sticky header for a package list that shows the current anchor group's title, subtitle,
 * divider and icon, and slides to another group as the list scrolls. setData parses each item's
 * packageData JSON and keeps three parallel lists (list position, DTO, group id) for items whose
 * decorator is a node with a non-empty title. changeSonAnchorStatus maps a visible position to a
 * group index and animates two stacked CarouselView rows vertically, swapping their roles when the
 * outgoing slide ends. currentGroupIndex, lastPosition and noAnchors carry state between calls, so
 * setData has to run before scroll updates are passed in.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.anyimageview.AnyImageView
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.utils.DeviceUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.homepage.view.util.ViewHelper
import com.milavan.wireless.homepage.view.widget.PackageListExpandManager
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorVersion
import com.taobao.milavan.logistic.util.FontStyleEnum

import unnamed.DimensionUtils

import kotlin.math.abs

class PackageAnchorTitleView : LinearLayout {

    // 分组列表的索引
    private val groupIndexList: MutableList<Int> = ArrayList()
    /**
     * Parallel to groupIndexList and groupIdList: the same index refers to the same anchor in all
     * three. Only setData fills them, appending to all three together.
     */
    private val packageDtoList: MutableList<PackageETADynamicDTO> = ArrayList()

    /**
     * These two swap after every animation, so topCarouselView does not stay bound to mTopLayout.
     */
    private lateinit var topCarouselView: CarouselView
    private lateinit var bottomCarouselView: CarouselView

    /**
     * Index into the parallel lists; -1 means no group is shown, either before the first anchor is
     * passed or after a reset.
     */
    private var currentGroupIndex = -1 // 当前的group index

    // 分组列表的id
    private val groupIdList: MutableList<String> = ArrayList()
    // 上一次锚点位置
    private var lastPosition = -1
    // 是否无锚点
    private var noAnchors = false

    private lateinit var groupTitleLayout: RelativeLayout // 快递分组容器

    private lateinit var topTextView: TextView
    private lateinit var topSubTextView: TextView
    private lateinit var topImageView: AnyImageView
    private lateinit var topDividerView: View

    private lateinit var bottomTextView: TextView
    private lateinit var bottomSubTextView: TextView
    private lateinit var bottomImageView: AnyImageView
    private lateinit var bottomDividerView: View

    private var mContext: Context? = null

    /**
     * Pixel offset that places a row just above or below the visible slot; applyTextStyle sets it.
     */
    private var anchorHeight = 0f

    private lateinit var mTopLayout: LinearLayout // 顶部是当前的锚点
    private lateinit var mBottomLayout: LinearLayout // 底部是下一个锚点

    companion object {
        const val TAG = "PackageAnchorTitleView"
    }

    data class CarouselView(
        val layout: LinearLayout,
        val titleTextView: TextView,
        val subTitleTextView: TextView,
        val imageView: AnyImageView,
        val dividerView: View
    )

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    private fun init() {
        initViews()
    }

    fun initViews() {
        // The layout and, in applyTextStyle, the font weight and anchor height all depend on the
        // same version flag.
        val layoutId = if (PackageAnchorVersion.isNewVersion()) R.layout.package_anchor_son_title_item_new_fy25 else R.layout.package_anchor_son_title_item_new
        LayoutInflater.from(context).inflate(layoutId, this, true).also { rootView ->
            groupTitleLayout = rootView.findViewById(R.id.layout_group_title)

            // 初始化顶部区域
            mTopLayout = rootView.findViewById(R.id.layout_top)
            topTextView = rootView.findViewById(R.id.tv_top)
            topImageView = rootView.findViewById(R.id.iv_icon_top)
            topSubTextView = rootView.findViewById(R.id.tv_subtitle_top)
            topDividerView = rootView.findViewById(R.id.view_divider_top)

            // 初始化底部区域
            mBottomLayout = rootView.findViewById(R.id.layout_bottom)
            bottomTextView = rootView.findViewById(R.id.tv_bottom)
            bottomImageView = rootView.findViewById(R.id.iv_icon_bottom)
            bottomSubTextView = rootView.findViewById(R.id.tv_subtitle_bottom)
            bottomDividerView = rootView.findViewById(R.id.view_divider_bottom)

            // Runs after the text views are looked up, because it sets their weights and reads
            // anchorHeight through mContext, which the constructor sets before init.
            applyTextStyle()

            topCarouselView = CarouselView(mTopLayout, topTextView, topSubTextView, topImageView, topDividerView)
            bottomCarouselView = CarouselView(mBottomLayout, bottomTextView, bottomSubTextView, bottomImageView, bottomDividerView)

            // On tablets this runs after applyTextStyle. It overrides the size with 15dp in pixels
            // and sets the weight to MEDIUM, replacing the version-based weight.
            if (DeviceUtils.isTablet()) {
                val fontSize = DimensionUtils.dp2px(context, 15f).toFloat()
                topTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                topSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                bottomSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                ViewHelper.setFontWeight(topTextView, FontStyleEnum.MEDIUM, true)
                ViewHelper.setFontWeight(topSubTextView, FontStyleEnum.MEDIUM, true)
                ViewHelper.setFontWeight(bottomTextView, FontStyleEnum.MEDIUM, true)
                ViewHelper.setFontWeight(bottomSubTextView, FontStyleEnum.MEDIUM, true)
            }
        }
    }

    private fun applyTextStyle() {
        val font = if (PackageAnchorVersion.isNewVersion()) FontStyleEnum.SEMI_BOLD else FontStyleEnum.MEDIUM
        ViewHelper.setFontWeight(topTextView, font)
        ViewHelper.setFontWeight(topSubTextView, font)
        ViewHelper.setFontWeight(bottomTextView, font)
        ViewHelper.setFontWeight(bottomSubTextView, font)
        anchorHeight = mContext!!.resources.getDimension(if (PackageAnchorVersion.isNewVersion()) R.dimen.package_anchor_son_height_v1127 else R.dimen.package_anchor_son_height_v9)
    }

    /**
     * 设置数据
     *
     * @param list 原始数据
     */
    fun setData(list: List<PackageNativeDataItem?>?) {
        groupIndexList.clear()
        packageDtoList.clear()
        groupIdList.clear()

        // Items whose parsed DTO or decorator is null are skipped. Example: six items where only
        // positions 2 and 4 are titled nodes give groupIndexList [2, 4], in ascending order.
        list?.forEachIndexed { index, item ->
            val packageDTO = JSONObject.parseObject(item?.packageData, PackageETADynamicDTO::class.java)
            packageDTO?.decorator?.let { decorator ->
                if (decorator.isNode == true &&
                    decorator.nodeInfo != null &&
                    !TextUtils.isEmpty(decorator.nodeInfo?.title)
                ) {
                    groupIndexList.add(index)
                    packageDtoList.add(packageDTO)
                    // A missing groupId is stored as an empty string so the three lists keep the
                    // same length.
                    groupIdList.add(item?.groupId ?: "")
                }
            }
        }

        // With new data, the top row is refilled for the group that is already current. If that
        // index is now out of range, dto is null and fillCarouselView clears the row.
        if (currentGroupIndex != -1) {
            val dto = if (packageDtoList.size > currentGroupIndex) packageDtoList[currentGroupIndex] else null
            fillCarouselView(topCarouselView, dto)
        }

        // With no anchors the top row shows the fixed placeholder, and changeSonAnchorStatus
        // returns early until setData finds anchors.
        noAnchors = groupIndexList.isEmpty()
        if (noAnchors) {
            showEmptyCarousel(topCarouselView)
        }
    }

    /**
     * A null DTO or decorator empties and hides the row. Otherwise it writes the title and
     * subtitle, treating null as empty, and shows the icon only when nodeIcon is non-empty.
     */
    private fun fillCarouselView(carousel: CarouselView, packageETADynamicDTO: PackageETADynamicDTO?) {
        val decorator = packageETADynamicDTO?.decorator
        if (decorator == null) {
            clearCarousel(carousel)
            return
        }
        val title = decorator.nodeInfo?.title ?: ""
        val subTitle = decorator.nodeInfo?.subtitle ?: ""
        carousel.titleTextView.text = title
        carousel.subTitleTextView.text = subTitle

        // The divider sits between title and subtitle, so it is hidden when there is no subtitle.
        if (TextUtils.isEmpty(subTitle)) {
            carousel.dividerView.visibility = View.GONE
        } else {
            carousel.dividerView.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(decorator.nodeIcon)) {
            carousel.imageView.visibility = View.VISIBLE
            ImageLoaderFacade.getInstance().loadImage(carousel.imageView, decorator.nodeIcon)
        } else {
            carousel.imageView.visibility = View.GONE
        }

        carousel.titleTextView.visibility = View.VISIBLE
        carousel.subTitleTextView.visibility = View.VISIBLE
    }

    /**
     * 改变rcv的状态
     *
     * @param position rcv 的可见 position
     */
    fun changeSonAnchorStatus(position: Int) {
        // Called with the list's visible position on scroll. It does nothing without anchors.
        if (noAnchors) {
            return
        }
        // Only a repeated negative position is skipped here; non-negative positions always go on
        // to findGroupIndex.
        if (position < 0) {
            if (lastPosition == position) {
                return
            }
        }
        lastPosition = position
        // With groupIndexList [2, 4]: position 2 gives -1, position 3 gives 0, and position 5
        // gives 1.
        val nextGroupIndex = findGroupIndex(position)
        if (nextGroupIndex == currentGroupIndex) {
            MilavanLog.i(TAG, "不变无需下一个动画 " + "nextNodeIndex " + nextGroupIndex + " , mCurrentGroupIndex " + currentGroupIndex + " ")
            return
        }

        val last = currentGroupIndex
        currentGroupIndex = nextGroupIndex
        // On a jump of more than one group, the top row is first filled with the neighbouring
        // group so the slide starts from an adjacent title. For example, last -1 and next 1 fill
        // the top row with group 0; last 3 and next 0 fill it with group 1 when that group exists.
        if (nextGroupIndex >= 0 && abs(nextGroupIndex - last) > 1) {
            // 下标差距大于1时，先填充相邻分组的数据
            if (nextGroupIndex > last) {
                fillCarouselView(topCarouselView, packageDtoList[nextGroupIndex - 1])
            } else {
                if (packageDtoList.size > nextGroupIndex + 1) {
                    fillCarouselView(topCarouselView, packageDtoList[nextGroupIndex + 1])
                }
            }
        }
        // Scrolling back above the first anchor clears both rows without animating;
        // currentGroupIndex is already -1 at this point.
        if (nextGroupIndex < 0) {
            clearCarousel(topCarouselView)
            clearCarousel(bottomCarouselView)
            return
        }
        // Moving forward brings the new row in from below and pushes the old one up; moving back
        // reverses both directions.
        val objectAnimatorShow = nextGroupIndex > last
        val dto = packageDtoList[nextGroupIndex]
        animateCarousel(dto, objectAnimatorShow)
    }

    /**
     * The bottom row is filled with dto and slides into place while the top row slides out, both
     * over 200 ms.
     */
    private fun animateCarousel(dto: PackageETADynamicDTO?, show: Boolean) {
        bottomCarouselView.layout.translationY = if (show) anchorHeight else -anchorHeight
        topCarouselView.layout.translationY = if (show) -anchorHeight else anchorHeight

        fillCarouselView(bottomCarouselView, dto)

        val animatorIn = ObjectAnimator.ofFloat(bottomCarouselView.layout, "translationY", if (show) anchorHeight else -anchorHeight, 0f).apply {
            duration = 200L
        }

        val animatorOut = ObjectAnimator.ofFloat(topCarouselView.layout, "translationY", 0f, if (show) -anchorHeight else anchorHeight).apply {
            duration = 200L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后交换上下两个轮播，并重新填充底部
                    val view = topCarouselView
                    // After the swap the row that slid in is the top row, and the other row is
                    // refilled with the same dto, ready for the next call.
                    topCarouselView = bottomCarouselView
                    bottomCarouselView = view
                    fillCarouselView(bottomCarouselView, dto)
                }
            })
        }

        animatorIn.start()
        animatorOut.start()
    }

    /** The group id of the group now shown, or null before any group is shown. */
    @JvmName("currentAnchorGroupIdOrNull")
    fun getCurrentAnchorGroupId(): String? = groupIdList.getOrNull(currentGroupIndex)

    /**
     * 找到对应的index
     *
     * @param position 列表中的位置
     * @return 下一个 g index
     */
    private fun findGroupIndex(position: Int): Int {
        // Returns the index of the last group whose anchor position is strictly less than
        // position, or -1. It relies on groupIndexList being ascending, which setData guarantees
        // by appending in list order.
        var res = -1
        var index = 0
        while (index < groupIndexList.size && position > groupIndexList[index]) {
            res = index++
        }
        return res
    }

    /**
     * 此时需要隐藏所有的状态
     */
    fun resetSonAnchor(): Int {
        // Always returns -1. It leaves the parsed lists untouched, so later scroll updates work
        // without another setData.
        MilavanLog.i(TAG, "resetSonAnchor invoke")
        lastPosition = -1
        if (currentGroupIndex == -1) {
            return currentGroupIndex
        }
        currentGroupIndex = -1
        // Rows are cleared only when anchors exist, so the empty placeholder shown by setData
        // stays visible.
        if (groupIndexList.isNotEmpty()) {
            clearCarousel(topCarouselView)
            clearCarousel(bottomCarouselView)
        }
        return currentGroupIndex
    }

    private fun showEmptyCarousel(carousel: CarouselView) {
        // Shows a fixed title, a zero count and a theme-dependent drawable, with all four views
        // visible.
        val imageId = if (ThemeUtils.isDarkMode(mContext!!)) R.drawable.package_empty_eta_icon_day else R.drawable.package_empty_eta_icon_night
        carousel.titleTextView.text = "近日待收包裹"
        carousel.subTitleTextView.text = "0件"
        carousel.titleTextView.visibility = View.VISIBLE
        carousel.subTitleTextView.visibility = View.VISIBLE
        carousel.dividerView.visibility = View.VISIBLE
        carousel.imageView.visibility = View.VISIBLE
        carousel.imageView.setImageDrawable(mContext!!.resources.getDrawable(imageId))
    }

    /**
     * Empties both texts and hides every part of the row; used when no group applies.
     */
    private fun clearCarousel(carousel: CarouselView) {
        carousel.titleTextView.text = ""
        carousel.subTitleTextView.text = ""
        carousel.titleTextView.visibility = View.GONE
        carousel.subTitleTextView.visibility = View.GONE
        carousel.dividerView.visibility = View.GONE
        carousel.imageView.visibility = View.GONE
    }

    /**
     * The anchorId argument is not read. It scans for the first group id that is non-empty and not
     * "1", and stops there. If a DTO exists at that index, it returns that group's list position;
     * otherwise it returns 0.
     */
    fun getIndexByAnchorId(anchorId: String): Int {
        var index = 0
        var groupFound = false
        for (i in groupIdList.indices) {
            if (!TextUtils.isEmpty(groupIdList[i]) && groupIdList[i] != "1") {
                if (packageDtoList.size > i) {
                    val group: String = groupIdList[i]
                    // 如果已经展开，直接收起来
                    if (group in PackageListExpandManager.expandedGroupIds) {
                        PackageListExpandManager.toggleGroup(group)
                    }
                    index = groupIndexList[i]
                    groupFound = true
                }
                break
            }
        }
        if (!groupFound) {
            index = 0
        }
        return index
    }

    val currentAnchorGroupId: String?
        get() = if (currentGroupIndex >= 0 && currentGroupIndex < groupIdList.size) {
            groupIdList[currentGroupIndex]
        } else null

    fun hasAnchors(): Boolean {
        return !groupIndexList.isEmpty()
    }

    /**
     * Returns the list position of the last group whose id matches, since the loop never breaks
     * early, or -1 when none matches.
     */
    fun getIndexByGroupId(groupId: String): Int {
        var findIndex = -1
        for (i in groupIdList.indices) {
            if (TextUtils.equals(groupIdList[i], groupId)) {
                findIndex = i
            }
        }
        if (findIndex >= 0 && findIndex < groupIndexList.size) {
            return groupIndexList[findIndex]
        }
        return -1
    }
}
