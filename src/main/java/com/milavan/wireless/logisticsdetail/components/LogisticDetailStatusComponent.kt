/*
 * Shows a parcel's current status line and a carousel of two title-and-tag rows, inflating its
 * layout into itself at construction. The view fields are looked up lazily, so they are found only
 * after init has inflated that layout. setCarouse fills a row and makes the carousel visible.
 * startCarousel does nothing while the carousel is not visible, and hideCarousel both hides it and
 * stops its scrolling.
 */
package com.milavan.wireless.logisticsdetail.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.milavan.wireless.R

/**
 * @description: 物流状态
 **/
class LogisticDetailStatusComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each view is found on first use and cast; this throws if the id is missing from the inflated
     * layout or belongs to another view type.
     */
    private val tvStatus by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_tv_status) as TextView }
    private val carouselLayout by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_carouse_view) as CarouselViewLayout }
    private val tvTitle1 by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_tv_title1) as TextView }
    private val tvTag1 by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_tv_tag1) as TextView }
    private val tvTitle2 by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_tv_title2) as TextView }
    private val tvTag2 by lazy { findViewById<View>(R.id.logistic_detail_arrival_time_tv_tag2) as TextView }

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.logisticdetail_arrival_time_layout,
                this,
                true
            )
    }

    /**
     * 设置包裹当前状态
     */
    fun setStatus(status: String) {
        tvStatus.visibility = VISIBLE
        tvStatus.text = status
    }

    /**
     * 隐藏轮播
     */
    fun hideCarousel() {
        carouselLayout.visibility = GONE
        // Scrolling is stopped as well so that the hidden carousel does not keep advancing.
        carouselLayout.stopAutoScroll()
    }

    /**
     * 开始轮播
     */
    fun startCarousel(duration: Long, isLoop: Boolean) {
        // Skipped while the carousel is not visible, for example after hideCarousel.
        if (carouselLayout.visibility != View.VISIBLE) return
        carouselLayout.setScrollInterval(duration)
        carouselLayout.startCarousel(isLoop)
    }

    /**
     * 设置轮播选中项
     */
    fun setSelect(position: Int) {
        carouselLayout.setSelectIndex(position)
    }

    /**
     * 设置轮播内容
     * position: 项序号
     * title: 标题
     * tag: 标签
     */
    @JvmOverloads
    fun setCarouse(
        position: Int,
        title: CharSequence,
        tag: String,
        onTagClickListener: OnClickListener? = null
    ) {
        // Only rows 0 and 1 exist, so position 2 is ignored, as is a call whose title and tag are
        // both empty.
        if (position < 0 || position >= 2 || (title.isEmpty() && tag.isEmpty()))
            return

        carouselLayout.visibility = View.VISIBLE
        // The position picks the matching pair, so 1 gives tvTitle2 and tvTag2.
        val tvTitle = listOf(tvTitle1, tvTitle2)[position]
        val tvTag = listOf(tvTag1, tvTag2)[position]
        tvTitle.text = title
        tvTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        tvTag.text = tag
        tvTag.visibility = if (tag.isEmpty()) View.GONE else View.VISIBLE
        onTagClickListener?.let {
            tvTag.setOnClickListener(it)
            // Bounds are set to the drawable's own size because setCompoundDrawables draws it
            // within its bounds.
            resources.getDrawable(R.drawable.logisticdetail_arrival_time_arrow_icon).run {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                tvTag.setCompoundDrawables(null, null, this, null)
            }
        } ?: run {
            // Without a listener, any earlier listener and arrow are cleared, so a reused row does
            // not keep them.
            tvTag.setOnClickListener(null)
            tvTag.setCompoundDrawables(null, null, null, null)
        }
    }
}
