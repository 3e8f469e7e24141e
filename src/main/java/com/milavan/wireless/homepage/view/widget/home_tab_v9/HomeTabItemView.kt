/*
 * Renders one bottom tab as a normal icon or a selected icon, plus an optional bubble label that
 * carries ad tracking. setResource sets local drawables, while setResourceFromService stores a
 * jump URL, loads remote icons and refreshes the bubble. The remote icons load asynchronously from
 * either the dark or the light URL pair, chosen by the current theme. The displayed icons change
 * only once both bitmaps of the same load have arrived, and a generation counter discards
 * callbacks from older loads. Selecting the tab or opening the jump URL dismisses the bubble for
 * good and reports the ad click at most once.
 */
package com.milavan.wireless.homepage.view.widget.home_tab_v9

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.homepage.v9.HomePageDimens
import com.milavan.wireless.utils.StringUtil
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import unnamed.ImageLoader2

/**
 * tab 单项
 *
 */
class HomeTabItemView : FrameLayout {

    private lateinit var ivNormal: ImageView
    private lateinit var ivSelected: ImageView
    private lateinit var flContainer: View
    private lateinit var flBubble: FrameLayout
    private lateinit var tvBubble: TextView

    // 接口返回的资源信息
    private var normalBitmap: Bitmap? = null
    private var selectBitmap: Bitmap? = null
    private var cachedNormalIcon: String? = null
    private var cachedSelectIcon: String? = null
    //暗色模式下记录url 用于change的时候判断是否切换图标
    private var cachedNormalIconDark: String? = null
    private var cachedSelectIconDark: String? = null
    /**
     * Replaced on every setResourceFromService call, so a null value makes openForceUrl return
     * false.
     */
    private var forceUrl: String? = null
    /**
     * Holds the tracking arguments of the bubble currently shown; dismissBubble clears it after
     * reporting, so each shown bubble yields at most one click report.
     */
    private var adUtArgs: String? = null
    /**
     * Each load takes a new value, and a callback whose captured value differs is dropped. For
     * example, if load 1 finishes after load 2 has started, it sees 1 != 2 and keeps its bitmap
     * out.
     */
    private var loadGeneration = 0
    /**
     * Never reset once set, so later updateBubble calls always hide the bubble for this view.
     */
    private var bubbleDismissed: Boolean = false//不用获取新气泡信息

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_home_v9_tab_container_item, this)
        ivNormal = findViewById(R.id.iv_normal)
        ivSelected = findViewById(R.id.iv_select)

        // 设置大小
        val layoutParams = ivNormal.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = HomePageDimens.normalIconWidth
        layoutParams.height = HomePageDimens.normalIconHeight
        ivNormal.layoutParams = layoutParams
        val selectedLayoutParams = ivSelected.layoutParams as ViewGroup.LayoutParams
        selectedLayoutParams.width = HomePageDimens.selectedIconWidth
        selectedLayoutParams.height = HomePageDimens.selectedIconHeight
        ivSelected.layoutParams = selectedLayoutParams
        flContainer = findViewById(R.id.fl_container)
        // 设置大小
        val containerLayoutParams = flContainer.layoutParams as ViewGroup.LayoutParams
        // Only the container height is overridden and matched to the selected icon height; its
        // width stays as the layout defines it.
        containerLayoutParams.height = HomePageDimens.selectedIconHeight
        flContainer.layoutParams = containerLayoutParams

        flBubble = findViewById(R.id.fl_bubble)
        tvBubble = findViewById(R.id.tv_bubble)
    }

    fun setResource(normalId: Int, selectedId: Int) {
        // In dark mode the drawables come from the application's Resources, otherwise from this
        // view's context.
        if (ThemeUtils.instance.isDarkMode(ServiceLocator.instance.appEnvironment().application)) {
            ivNormal.setImageDrawable(ServiceLocator.instance.appEnvironment().application.resources.getDrawable(normalId))
            ivSelected.setImageDrawable(ServiceLocator.instance.appEnvironment().application.resources.getDrawable(selectedId))
        } else {
            ivNormal.setImageDrawable(context.resources.getDrawable(normalId))
            ivSelected.setImageDrawable(context.resources.getDrawable(selectedId))
        }
    }

    fun setResourceFromService(tabInfo: TabResourceInfo) {
        // The URL is stored first, and the icons then load in the background while the bubble
        // updates synchronously.
        forceUrl = tabInfo.forceUrl
        loadIcons(tabInfo)
        updateBubble(tabInfo)
    }

    private fun updateBubble(info: TabResourceInfo) {
        // After a dismissal, any bubble in new server data is ignored.
        if (bubbleDismissed) {
            flBubble.visibility = View.GONE
            return
        }

        // The bubble appears only when tabMark and its bubbleName are non-null. Each such call
        // reports an exposure, so repeated updates report repeatedly.
        if (info.tabMark?.bubbleName != null) {
            adUtArgs = info.tabMark.adUtArgs

            tvBubble.text = info.tabMark.bubbleName
            AdEngine.getInstance().reportAdsExpose(info.tabMark.adUtArgs)
            flBubble.visibility = View.VISIBLE
        } else {
            flBubble.visibility = View.GONE
        }
    }

    private fun loadIcons(info: TabResourceInfo) {
        val normalIcon = info.normalIcon
        val selectIcon = info.selectIcon
        val normalIconDark = info.normalIconDark
        val selectIconDark = info.selectIconDark
        // If any of the four URLs is null, the method returns before touching anything, leaving
        // the current icons in place.
        if (normalIcon == null || selectIcon == null || normalIconDark == null || selectIconDark == null) {
            return
        }// 这样就不会有图片
        // 如果图片已加载过则不重新加载
        if (StringUtil.equals(cachedNormalIcon, normalIcon) && StringUtil.equals(cachedSelectIcon, selectIcon)
                && StringUtil.equals(cachedNormalIconDark, normalIconDark) && StringUtil.equals(cachedSelectIconDark, selectIconDark)) {
            return
        }

        // Bumping the generation before clearing the bitmaps turns callbacks from earlier
        // in-flight loads into no-ops.
        val generation = ++loadGeneration
        // Both bitmaps are cleared so refreshBitmaps waits for this load's pair instead of mixing
        // in a bitmap from an older load.
        selectBitmap = null
        normalBitmap = null

        //暗色模式使用暗色的下发
        val iconToLoadNormal: String?
        val iconToLoadSelect: String?
        if (ThemeUtils.instance.isDarkMode(ServiceLocator.instance.appEnvironment().application)) {
            // The theme is read once per load, so only the URL set matching it at this moment is
            // fetched.
            iconToLoadNormal = normalIconDark
            iconToLoadSelect = selectIconDark
        } else {
            iconToLoadNormal = normalIcon
            iconToLoadSelect = selectIcon
        }
        // Failures are ignored, so if either icon fails, refreshBitmaps never sees both bitmaps
        // and the previous images stay shown.
        ImageLoader2.getInstance().loadImage(iconToLoadNormal, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap?, url: String?) {
                if (generation != loadGeneration) return
                normalBitmap = bitmap
                refreshBitmaps()
            }

            override fun onFailed(throwable: Throwable?) {

            }
        })

        ImageLoader2.getInstance().loadImage(iconToLoadSelect, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap?, url: String?) {
                if (generation != loadGeneration) return
                selectBitmap = bitmap
                refreshBitmaps()
            }

            override fun onFailed(throwable: Throwable?) {}
        })
    }

    private fun refreshBitmaps() {
        // With the normal icon done and the selected one pending, this returns. When the selected
        // one completes, both are set and the swap is posted.
        if (normalBitmap == null || selectBitmap == null) {
            return
        }
        // The view changes go through the UI handler rather than being made directly inside the
        // loader callback.
        ServiceLocator.instance.uiHandler().postTaskToUIThread(object : Runnable {
            override fun run() {
                ivNormal.setImageBitmap(normalBitmap)
                ivSelected.setImageBitmap(selectBitmap)
            }
        })
    }

    fun openForceUrl(): Boolean {
        // Returns true only for a non-null, non-empty URL. The bubble is dismissed, and its click
        // reported, before routing.
        if (forceUrl != null && forceUrl!!.isNotEmpty()) {
            dismissBubble()
            Router.from(context).toUri(forceUrl)
            return true
        }
        return false
    }

    // 记录状态，如果已透出则不再渲染
    fun setSelectState(selected: Boolean) {
        // Selection dismisses the bubble permanently, and deselecting later does not bring it
        // back.
        if (selected) {
            dismissBubble()
            ivNormal.visibility = View.GONE
            ivSelected.visibility = View.VISIBLE
        } else {
            ivNormal.visibility = View.VISIBLE
            ivSelected.visibility = View.GONE
        }
    }

    /**
     * Calling this again only hides the bubble once more, since the click report needs adUtArgs,
     * which the first call cleared.
     */
    private fun dismissBubble() {
        bubbleDismissed = true
        flBubble.visibility = View.GONE
        if (adUtArgs != null) {
            AdEngine.getInstance().reportAdsClick(adUtArgs!!)
            adUtArgs = null
        }
    }
}
