/*
 * Shows a one-time home-page tip about packages still in transit, and taps on it scroll the list
 * to a package anchor. The host calls setFragment, then setNotifyShow with package counts. If the
 * counts pass the checks, loadAd requests an ad, and its first result goes through setData to
 * realShow. realShow inflates the view, shows the text, reports exposure and fades the view out
 * after a delay. The isShow flag ties these steps together, so the guide shows at most once.
 */
package com.milavan.wireless.homepage.view.widget.quickguide

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.dx.GeneralEventHandle
import com.milavan.wireless.components.event.NotifyEvent
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper
import com.milavan.wireless.homepage.v9.HomePageFragmentV9
import com.milavan.wireless.homepage.view.fragment.HomePageFragment

import unnamed.StatisticsTracker

class QuickScrollGuide @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {
    /**
     * Used for the top-of-list check and for the scroll on tap. If it is never set, the check is
     * skipped and a tap only hides the guide.
     */
    private var fragment: HomePageFragment? = null
    private var guideLayout: RelativeLayout? = null
    private var mImageView: ImageView? = null
    private var mTextView: TextView? = null
    /**
     * The transport count from the last setNotifyShow that passed its checks. It is shown in the
     * guide text.
     */
    private var transportPkgCount: String? = null
    private var anchorId: String? = null
    private var data: QuickGuideDataBean? = null
    /**
     * Set to true by realShow once the list-position check passes, or by setDismiss. After that,
     * setNotifyShow and setData return early.
     */
    private var isShow = false

    private val TAG = "QuickScrollGuide"
    /**
     * Seconds before the fade starts. setData replaces it with the ad's dismissDelay.
     */
    private var delaySeconds: Int = 3

    /**
     * Called only from realShow, which runs once because isShow is set right after it.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.home_quick_scroll_guide, this, true)
        mImageView = findViewById<View>(R.id.guide_img) as ImageView
        mTextView = findViewById<View>(R.id.guide_text) as TextView
        guideLayout = findViewById<View>(R.id.guide_layout) as RelativeLayout

        guideLayout?.apply {
            // A tap scrolls to the anchor saved by setNotifyShow, hides the guide at once and
            // reports the click.
            setOnClickListener {
                fragment?.scrollToPackageListAnchor(anchorId)
                this@QuickScrollGuide.visibility = View.GONE
                AdEngine.getInstance().reportAdsClick(data?.utLdArgs)
                StatisticsTracker.ctrlClickOn("Page_CNHome_Top", "transport_guide_click")
            }
        }
    }

    fun loadAd() {
        val adRequest = AdRequest().let {
            it.pit = 1431L
            it.appName = "GUOGUO"
            it
        }
        // A failure or an empty list leaves the guide hidden.
        AdEngine.getInstance().getAdInfoByPitId(adRequest, object : GetAdInfoListener<QuickGuideDataBean> {
            override fun onFail(errorType: Int, errorCode: Int, errorMsg: String) {
            }

            override fun notifyAdUpdate(data: MutableList<QuickGuideDataBean>?) {
                if (data.isNullOrEmpty().not()) {
                    setData(data?.get(0))
                }
            }
        })
    }

    private fun setData(ebm: QuickGuideDataBean?) {
        // Drops any result that arrives after the guide has been shown or dismissed.
        if (ebm == null || isShow) {
            return
        }
        try {
            //监控广告运营位
            if (GeneralEventHandle.MonitorActionHandler.INSTANCE.isMonitorEnabled() && ebm.adUtArgs != null) {
                // The string needs at least three '#' parts. For "a#b#c#d" the key is
                // transport_guide_a#b#c.
                val adKeyArr = ebm.adUtArgs.split("#")
                if (adKeyArr.size > 2) {
                    val adKey = "transport_guide_" + adKeyArr[0] + "#" + adKeyArr[1] + "#" + adKeyArr[2]
                    val argsMap = HashMap<String, Any?>()
                    argsMap.put("adKey", adKey)
                    argsMap.put("utLdArgs", ebm.utLdArgs)
                    MonitorManager.getInstance().recordNormalWithArgs("Page_CNHomeOperations", "expose", argsMap, adKey, null, null)
                }
            }
            this.data = ebm
            // A missing delay gives 3 seconds. A non-numeric value throws into the catch, so
            // nothing is shown.
            delaySeconds = data?.dismissDelay?.toInt() ?: 3
            realShow()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/widget/quickguide/QuickScrollGuide", "", "setData", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "QuickScrollGuide setData err", e, null)
        }
    }

    fun setNotifyShow(event: NotifyEvent) {
        try {
            // A missing arrive count counts as 0. A non-numeric count or threshold throws and is
            // caught below.
            val arrivePkgNum = event.args["arrivePkgCount"]?.toInt() ?: 0
            val packageNumThreshold = OrangeConfigCacheHelper.getInstance().getConfig("home", "packageNumThreshold", "3").toInt()
            transportPkgCount = event.args["transportPkgCount"] ?: ""

            // With the default threshold of 3, an arrive count of 2 stops here. An empty or "0"
            // transport count also stops here.
            if (arrivePkgNum < packageNumThreshold || transportPkgCount.isNullOrEmpty() || TextUtils.equals(transportPkgCount, "0")) {
                return
            }
            // The anchor is stored even while the guide is showing, so a tap scrolls to the newest
            // anchor.
            val firstAnchorId = event.args["firstPackageAnchorId"] ?: "delivering_anchor"
            anchorId = firstAnchorId

            if (isShow)
                return
            loadAd()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/widget/quickguide/QuickScrollGuide", "", "setNotifyShow", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "QuickScrollGuide setNotifyShow err", e, null)
        }
    }

    private fun realShow() {
        try {
            // only show while the home list is at its top
            if (fragment is HomePageFragmentV9) {
                if ((fragment as HomePageFragmentV9).cubeXSectionMgr.getFirstVisiblePosition() != 0)
                    return
            }
            init()
            isShow = true
            visibility = View.VISIBLE
            if (mTextView != null)
                mTextView!!.text = "还有" + transportPkgCount + "个包裹在路上"
            ImageLoaderFacade.getInstance().loadAnimateImage(mImageView, R.raw.quick_guide_arrow)

            AdEngine.getInstance().reportAdsShow(data?.utLdArgs)
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome_Top", "transport_guide_show")

            // After 3000 ms by default, alpha goes from 1 to 0 over 300 ms, and the view is set to
            // GONE when it reaches 0.
            postDelayed(Runnable {
                val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
                valueAnimator.duration = 300
                valueAnimator.addUpdateListener {
                    val it = it.animatedValue as Float
                    alpha = it
                    if (it == 0f) {
                        visibility = View.GONE
                    }
                }
                valueAnimator.start()
            }, delaySeconds * 1000L)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/widget/quickguide/QuickScrollGuide", "", "realShow", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "QuickScrollGuide realShow err", e, null)
        }
    }

    fun setFragment(fragment: HomePageFragment) {
        this.fragment = fragment
    }

    /**
     * Also blocks any later show, because setNotifyShow and setData both check isShow.
     */
    fun setDismiss() {
        isShow = true
        visibility = View.GONE
    }
}
