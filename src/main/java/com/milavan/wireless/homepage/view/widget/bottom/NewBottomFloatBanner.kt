/*
 * Shows a floating ad banner at the bottom of the home page. The banner requests one ad and builds
 * its layout only when an ad comes back. loadAd drives the flow: for a non-empty result it calls
 * initBanner, then render with the first ad, then reports through ShowCallback whether the banner
 * ended up visible. It also dismisses the quick scroll guide when the banner is visible. render
 * binds the icon, text and button, and wires the button and close taps so that they hide the
 * banner and report to AdEngine and tracking. The view listens for PageSourceEvent on EventBus
 * while attached, but only after its layout has been inflated.
 */
package com.milavan.wireless.homepage.view.widget.bottom

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.components.dx.GeneralEventHandle
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.homepage.view.widget.quickguide.QuickScrollGuide
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.widget.view.SpannableLinkTextView
import de.greenrobot.event.EventBus
import unnamed.PageSourceEvent
import unnamed.StatisticsTracker

class NewBottomFloatBanner @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * A non-null iconView marks that initBanner has run, and onAttachedToWindow relies on that to
     * decide whether to subscribe.
     */
    private var iconView: ImageView? = null
    private var contentView: SpannableLinkTextView? = null
    private var actionButton: TextView? = null
    private var mCloseIv: ImageView? = null
    private var mQuickScrollGuide: QuickScrollGuide? = null
    private var showCallback: ShowCallback? = null

    /**
     * Clears any earlier children before inflating, so each ad that arrives replaces the previous
     * layout instead of stacking a second copy.
     */
    private fun initBanner() {
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.home_bottom_float_banner_v891127, this, true)
        mCloseIv = findViewById<View>(R.id.home_task_action_close) as ImageView
        iconView = findViewById<View>(R.id.bottom_float_banner_icon) as ImageView
        contentView = findViewById<View>(R.id.bottom_float_banner_content) as SpannableLinkTextView
        actionButton = findViewById<View>(R.id.bottom_float_banner_btn) as TextView
        // Passing null clears any root listener, and on Android setting a click listener also
        // makes the frame clickable. Taps on empty parts of the banner are therefore consumed and
        // do not reach the views beneath it.
        setOnClickListener(null)


        // If the view is not attached yet, onAttachedToWindow subscribes it later because iconView
        // is now set. The isRegistered check avoids registering twice, which greenrobot EventBus
        // rejects.
        if (isAttachedToWindow && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * EventBus of this package delivers events to methods named onEvent. Only the Home page source
     * hides the banner, and nothing here shows it again afterwards.
     */
    fun onEvent(event: PageSourceEvent) {
        if (event.pageSource == CNRecommendView.PageSource.Home) {
            setVisibility(View.GONE)
        }
    }

    // Requests the bottom float ad; the banner is only built and shown when an ad comes back.
    fun loadAd(){
        val request = AdRequest()
        request.pit = 1372L
        request.appName = "GUOGUO"
        AdEngine.getInstance()
            .getAdInfoByPitId(request, object : GetAdInfoListener<BottomFloatDataBean> {
                override fun notifyAdUpdate(list: MutableList<BottomFloatDataBean>?) {
                    // Only the first ad is shown. The quick scroll guide is dismissed when the
                    // banner appears, and the callback reports whether render left it visible.
                    if(!list.isNullOrEmpty()){
                        initBanner()
                        render(list[0])
                        // render hides the banner in the two-tab case, so visibility is read after
                        // render instead of being assumed.
                        if (visibility == View.VISIBLE) {
                            mQuickScrollGuide?.setDismiss()
                            showCallback?.onShow(true)
                        } else {
                            showCallback?.onShow(false)
                        }
                    }else{
                        setVisibility(View.GONE)
                        showCallback?.onShow(false)
                    }
                }

                // A failed request reports false but leaves the current visibility as it is.
                override fun onFail(status: Int, code: Int, reason: String) {
                    showCallback?.onShow(false)
                }
            })
    }

    private fun render(data: BottomFloatDataBean){
        // When the tab count is exactly 2, nothing is bound and no exposure or show is reported.
        // Any other count continues to render.
        if(AdsInfoUtils.getHomeTabCount() == 2){
            setVisibility(View.GONE)
            MilavanLog.i("NewBottomFloatBanner", "setData: STATE_BACK_USED_DATA, not show bottom banner")
            return
        }

        if (GeneralEventHandle.MonitorActionHandler.INSTANCE.isMonitorEnabled()) {
            var adKey: String? = null
            if (data.adUtArgs != null) {
                // Needs at least three '#'-separated parts. For example, "a#b#c#d" gives the key
                // "bottomFloat_a#b#c" and drops the rest. With fewer parts, or with null adUtArgs,
                // no monitor record is made.
                val adUtArgArray =
                    data.adUtArgs.split("#")
                if (adUtArgArray.size > 2) {
                    adKey = "bottomFloat_" + adUtArgArray[0] + "#" + adUtArgArray[1] + "#" + adUtArgArray[2]
                    MonitorManager.getInstance()
                        .recordNormalWithArgs(
                            "Page_CNHomeOperations",
                            "expose",
                            hashMapOf(
                                "url" to data.linkUrl,
                                "adKey" to adKey,
                                "utLdArgs" to data.utLdArgs
                            ),
                            adKey,
                            null,
                            null
                        )
                }
            }
        }
        // The banner becomes visible before the icon has loaded, so it can appear briefly without
        // its image.
        setVisibility(View.VISIBLE)
        ImageLoaderFacade.getInstance().loadImage(data.iconUrl, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap?, url: String?) {
                // The loader callback may arrive off the main thread, so the bitmap is posted to
                // the UI thread before it is set on the view.
                UIThreadUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        iconView?.setImageBitmap(bitmap);
                    }

                })
            }

            // On failure the icon keeps whatever the layout provides.
            override fun onFailed(throwable: Throwable?) {
            }

        })
        contentView?.setText(data.content)
        // The highlight is applied after the plain text has been set, so it styles the content
        // that was just bound.
        contentView?.setBoldSpannableText(data.highlight)
        actionButton?.setText(data.btnText)
        actionButton?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The banner is hidden first, so a tap on an ad with an empty link still dismisses
                // it. In that case no click is recorded or routed.
                setVisibility(View.GONE)
                if (TextUtils.isEmpty(data.linkUrl)) {
                    return
                }
                if (GeneralEventHandle.MonitorActionHandler.INSTANCE.isMonitorEnabled()) {
                    var adKey: String? = null
                    if (data.adUtArgs != null) {
                        val adUtArgArray =
                            data.adUtArgs.split("#")
                        if (adUtArgArray.size > 2) {
                            adKey = ("bottomFloat_" + adUtArgArray[0] + "#" + adUtArgArray[1]
                                    + "#" + adUtArgArray[2])
                            MonitorManager.getInstance()
                                .recordNormalWithArgs(
                                    "Page_CNHomeOperations",
                                    "click",
                                    hashMapOf(
                                        "url" to data.linkUrl,
                                        "adKey" to adKey,
                                        "utLdArgs" to data.utLdArgs
                                    ),
                                    adKey,
                                    null,
                                    null
                                )
                        }
                    }
                }
                val extras = Bundle()
                val uri = Uri.parse(data.linkUrl)
                // A link such as "...?anchorToFeeds=true" puts the link into the extras. Any other
                // value, or no parameter at all, leaves the extras empty and routes the plain URL.
                val anchorToFeeds = uri.getQueryParameter("anchorToFeeds")
                if (TextUtils.equals("true", anchorToFeeds)) {
                    extras.putString("url", data.linkUrl)
                }
                if (extras.isEmpty) {
                    Router.from(getContext()).toUri(data.linkUrl)
                } else {
                    Router.from(getContext()).withExtras(extras).toUri(data.linkUrl)
                }
                // The ad click is reported to AdEngine and tracking only when the link is
                // non-empty, after routing has started.
                AdEngine.getInstance().reportAdsClick(data.utLdArgs)
                StatisticsTracker.ctrlClickOn(
                    "Page_CNHome_Top",
                    "homepage_float_banner_click"
                )
            }
        })

        // The close tap hides the banner and reports a close rather than a click. It does not
        // route anywhere.
        mCloseIv?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                setVisibility(View.GONE)
                AdEngine.getInstance().reportAdsClose(data.utLdArgs)
                StatisticsTracker.ctrlClickOn(
                    "Page_CNHome_Top",
                    "homepage_float_banner_close"
                )
            }
        })

        // The show is reported on every render that passes the tab check, whether or not the icon
        // loads.
        AdEngine.getInstance().reportAdsShow(data.utLdArgs)
        StatisticsTracker.ctrlClickEventPlain(
            "Page_CNHome_Top",
            "homepage_float_banner_expo"
        )
    }

    fun setQuickGuide(quickScrollGuide: QuickScrollGuide){
        mQuickScrollGuide = quickScrollGuide
    }

    fun setShowCallback(showCallback: ShowCallback){
        this.showCallback = showCallback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first ad is rendered, iconView is null, so a banner that never received an ad
        // does not subscribe to events.
        if (iconView != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The banner registers again when it is re-attached after having been built.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Called with true after an ad is rendered and shown, and with false when the ad list is empty,
     * the request fails or render leaves the banner hidden.
     */
    interface ShowCallback {
        fun onShow(show: Boolean)
    }
}
