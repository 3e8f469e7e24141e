/*
 * Shows a home-page announcement banner whose content line scrolls as a marquee, with a right-side
 * control chosen by the announcement's display type. setAnnouncement is the entry point: null
 * hides the banner, a process-wide dismissed flag blocks showing again, and otherwise it fills the
 * text, lets applyDisplayType pick one of four control setups, and reports the show to AdEngine.
 * Whether the banner is showing lives in one AnnouncementState held by the companion object, and
 * setShowing posts AnnouncementEvent over EventBus only when that value flips. While attached, the
 * view listens for AnnouncementRefreshEvent to restart the marquee; closing through the icon posts
 * AnnouncementClosedEvent.
 */
package com.milavan.wireless.homepage.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.homepage.entity.HomeSearchBarModelV9
import de.greenrobot.event.EventBus
import unnamed.StatisticsTracker

class HomeActionBarV9Announcement : FrameLayout, View.OnClickListener {

    private lateinit var llAnnouncement: LinearLayout
    private lateinit var tvAnnouncementTitle: TextView
    private lateinit var tvAnnouncementContent: TextView
    private lateinit var flAnnouncementMore: FrameLayout
    private lateinit var tvAnnouncementMore: TextView
    private lateinit var ivAnnouncementIcon: ImageView

    /**
     * Page name passed to every StatisticsTracker call in this view.
     */
    private val pageName = "Page_HomeV9"

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    /**
     * Inflates into this FrameLayout and binds the lateinit children, so it must finish before any
     * other method reads them; each constructor calls it.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.home_action_bar_v9_announcement, this)
        llAnnouncement = findViewById(R.id.ll_announcement)
        tvAnnouncementTitle = findViewById(R.id.tv_announcement_title)
        tvAnnouncementContent = findViewById(R.id.tv_announcement_content)
        flAnnouncementMore = findViewById(R.id.fl_announcement_more)
        tvAnnouncementMore = findViewById(R.id.tv_announcement_more)
        ivAnnouncementIcon = findViewById(R.id.iv_announcement_icon)
        tvAnnouncementContent.requestFocus()
        focusContent()
    }

    /**
     * Exposure is logged on every attach, so a banner that is removed and re-added counts again;
     * unregistering on detach keeps the bus from holding a detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
        StatisticsTracker.ctrlClickEventPlain(pageName, "announcementExpo")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    class AnnouncementRefreshEvent

    /**
     * By EventBus naming convention this runs on the main thread, and only while the view is
     * registered between attach and detach.
     */
    fun onEventMainThread(event: AnnouncementRefreshEvent) {
        focusContent()
    }

    /**
     * Being selected is what lets a marquee-ellipsized TextView keep scrolling when another view
     * holds focus.
     */
    private fun focusContent() {
        // 获取焦点 开始跑马灯
        tvAnnouncementContent.requestFocus()
        tvAnnouncementContent.isSelected = true
    }

    /**
     * The null check comes before the dismissed check, so null still hides the banner after a
     * close. Once dismissed, every later call with data returns early, for every instance.
     */
    fun setAnnouncement(announcement: HomeSearchBarModelV9.AnnouncementBizDTO?) {
        if (announcement == null) {
            visibility = View.GONE
            setShowing(false)
            return
        }

        if (announcementDismissed) {
            return
        }

        visibility = View.VISIBLE
        llAnnouncement.visibility = View.VISIBLE
        setShowing(true)
        announcement.title?.let { tvAnnouncementTitle.text = it }
        announcement.content?.let { tvAnnouncementContent.text = it }
        // 按展示类型设置右侧按钮
        applyDisplayType(announcement)

        // Reported on each call with non-null adUtArgs, so binding the same data twice reports two
        // shows.
        announcement.adUtArgs?.let { AdEngine.getInstance().reportAdsShow(it) }
    }

    /**
     * An unknown displayType matches no branch and leaves the control as the previous call set it.
     * Types 2 and 4 with a null jumpUrl also change nothing.
     */
    private fun applyDisplayType(dto: HomeSearchBarModelV9.AnnouncementBizDTO) {
        val displayType = dto.displayType
        if (displayType == AnnouncementType.STANDARD.type) {
            hideMore()
        } else if (displayType == AnnouncementType.ALL_CLICK_JUMP.type) {
            dto.jumpUrl?.let { showJumpLink(it, dto.adUtArgs) }
        } else if (displayType == AnnouncementType.CLOSE.type) {
            showCloseButton(dto.adUtArgs)
        } else if (displayType == AnnouncementType.DETAIL_JUMP.type) {
            dto.jumpUrl?.let {
                showDetailLink(dto.jumpName, it, dto.adUtArgs)
            }
        }
    }

    private fun hideMore() {
        flAnnouncementMore.visibility = View.GONE
        // The empty listener replaces any jump handler set by an earlier call.
        flAnnouncementMore.setOnClickListener { }
    }

    private fun showJumpLink(url: String, adUtArgs: String?) {
        flAnnouncementMore.visibility = View.VISIBLE
        tvAnnouncementMore.visibility = View.GONE
        ivAnnouncementIcon.visibility = View.VISIBLE
        ivAnnouncementIcon.setImageDrawable(resources.getDrawable(R.drawable.home_bar_v9_arrow))

        // 直接点击获取详情
        flAnnouncementMore.setOnClickListener {
            Router.from(context).toUri(url)

            // Navigation happens either way; the click is tracked and reported only when adUtArgs
            // is present.
            adUtArgs?.let {
                StatisticsTracker.ctrlClickEventPlain(pageName, "announcementClick")
                AdEngine.getInstance().reportAdsClick(it)
            }
        }
        // Tapping the arrow runs the container's handler, giving the same jump and report.
        ivAnnouncementIcon.setOnClickListener { flAnnouncementMore.performClick() }
    }

    private fun showCloseButton(adUtArgs: String?) {
        flAnnouncementMore.visibility = View.VISIBLE
        tvAnnouncementMore.visibility = View.GONE
        ivAnnouncementIcon.visibility = View.VISIBLE
        ivAnnouncementIcon.setImageDrawable(resources.getDrawable(R.drawable.home_bar_v9_notice_close))

        // 整个横幅点击无效果，只点击关闭按钮才关闭
        flAnnouncementMore.setOnClickListener { }
        ivAnnouncementIcon.setOnClickListener {
            dismiss()
            adUtArgs?.let {
                AdEngine.getInstance().reportAdsClose(it)
            }
        }
    }

    /**
     * The only caller passes jumpName explicitly, so the default text applies only to calls that
     * omit that argument.
     */
    private fun showDetailLink(text: String? = "查看更多", url: String, adUtArgs: String?) {
        flAnnouncementMore.visibility = View.VISIBLE
        tvAnnouncementMore.visibility = View.VISIBLE
        tvAnnouncementMore.text = text
        ivAnnouncementIcon.visibility = View.GONE

        // 整个横幅点击无效果，只点击查看更多才进入详情
        flAnnouncementMore.setOnClickListener { }
        tvAnnouncementMore.setOnClickListener {
            Router.from(context).toUri(url)

            adUtArgs?.let {
                StatisticsTracker.ctrlClickEventPlain(pageName, "announcementClick")
                AdEngine.getInstance().reportAdsClick(it)
            }
        }
    }

    /**
     * The static flag stops later setAnnouncement calls from showing again. setShowing(false)
     * posts AnnouncementEvent(false) only if the state was true; AnnouncementClosedEvent is posted
     * regardless.
     */
    private fun dismiss() {
        visibility = View.GONE
        llAnnouncement.visibility = View.GONE
        announcementDismissed = true
        setShowing(false)
        EventBus.getDefault().post(AnnouncementClosedEvent())
        StatisticsTracker.ctrlClickOn(pageName, "announcementClose")
    }

    /**
     * type is compared with the DTO's displayType in applyDisplayType.
     */
    enum class AnnouncementType(val type: Int) {
        STANDARD(1),      // 标准版
        ALL_CLICK_JUMP(2), // 全点可跳转
        CLOSE(3),         // 关闭
        DETAIL_JUMP(4),   // 点击进入详情
    }

    class AnnouncementClosedEvent

    /**
     * Posted when the announcement starts or stops showing, so the header behind it can refresh.
     */
    class AnnouncementEvent(val showing: Boolean)

    /**
     * One instance, held by the companion object, is shared by every banner and by readers of
     * state.
     */
    class AnnouncementState {
        private var showing = false

        fun isShowing(): Boolean = showing

        fun setShowing(showing: Boolean) {
            this.showing = showing
        }
    }

    /**
     * Posts only on a change: two data binds in a row post a single AnnouncementEvent(true), and a
     * later null bind posts one AnnouncementEvent(false).
     */
    private fun setShowing(showing: Boolean) {
        if (state.isShowing() != showing) {
            state.setShowing(showing)
            EventBus.getDefault().post(AnnouncementEvent(showing))
        }
    }

    override fun onClick(clickView: View) {
    }

    companion object {
        /**
         * Set only by dismiss and never cleared in this class, so it lasts for the life of the
         * process.
         */
        var announcementDismissed = false

        /**
         * Whether an announcement is showing now, for the header that draws behind it.
         */
        @JvmField
        val state = AnnouncementState()
    }
}
