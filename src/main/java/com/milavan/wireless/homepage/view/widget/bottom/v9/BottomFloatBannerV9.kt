package com.milavan.wireless.homepage.view.widget.bottom.v9

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.navigation.mgr.TodoDataV9Event
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.ads.report.AdReporter
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.utils.ToastUtil
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine

import de.greenrobot.event.EventBus

import unnamed.DimensionUtils
import unnamed.StatisticsTracker

class BottomFloatBannerV9 @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Outer layout whose visibility decides whether the banner shows at all; its padding changes
     * with the display type.
     */
    private var bannerRoot: ConstraintLayout? = null
    /**
     * Inner card that takes the style background and is handed to DataBoard for tracking.
     */
    private var container: ConstraintLayout? = null
    private var logoImage: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var btnAction: TextView? = null
    private var closeImage: ImageView? = null

    init {
        // With attachToRoot true the layout is added as a child of this FrameLayout and the
        // returned view is this FrameLayout, so the lookups below search the inflated children.
        val view = LayoutInflater.from(mContext).inflate(R.layout.home_bottom_float_banner_new, this, true)
        bannerRoot = view.findViewById(R.id.cl_banner_root)
        container = view.findViewById(R.id.cl_container)
        logoImage = view.findViewById(R.id.iv_logo)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        closeImage = view.findViewById(R.id.iv_close)
        btnAction = view.findViewById(R.id.btn_action)

        // The container is registered under "float_banner" once, at construction, not on each
        // render.
        DataBoard.instance.track(container, "float_banner")
    }

    /**
     * Set on bannerRoot while rendering so that taps on the banner body are consumed there instead
     * of reaching views below; only the action and close buttons act.
     */
    private object NoOpClickListener : OnClickListener {
        override fun onClick(v: View?) {
            // do nothing.
        }
    }

    /**
     * Steps run in order: validate, parse, apply the display-type style, fill icon, title and
     * content, wire buttons, then report exposure. Only the first parsed entry is used and extra
     * entries are ignored. An exception anywhere in the body hides the banner and posts the hide
     * event, so a bad payload leaves it hidden.
     */
    private fun renderFloatBarData(data: String?) {
        // Null and empty strings both count as empty here.
        if (TextUtils.isEmpty(data)) {
            bannerRoot?.visibility = View.GONE
            ServiceLocator.instance.log.e("BottomFloatBannerV9", "setFloatBarData data is empty")
            postHideEvent()
            return
        }
        try {
            // A payload of "[]" parses to an empty list and takes the branch below.
            val floatBarBannerDataList = JSON.parseArray(data, BottomFloatBarBannerV9Data::class.java)
            if (floatBarBannerDataList == null || floatBarBannerDataList.size == 0) {
                bannerRoot?.visibility = View.GONE
                ServiceLocator.instance.log.e("BottomFloatBannerV9", "setFloatBarData floatBarBannerV9 is null")
                postHideEvent()
                return
            }
            val floatBarBannerV9 = floatBarBannerDataList[0]

            val displayType = floatBarBannerV9.displayType
            // Dark mode is read on every render, so a theme change shows only after the next
            // event.
            val night = ThemeUtils.instance.isDarkMode(context)
            // Title size is 14sp in both styles, while content size differs per branch; sp is
            // converted to pixels first.
            tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(context,14f))
            // The string "2" hashes to 50, so both tests pass together only for the exact string
            // "2"; every other value, null included, gets the first style.
            if (displayType != null && displayType.hashCode() == 50 && displayType == "2") {
                // Type 2 drops all padding so the card fills the root; the other style keeps an
                // 8dp inset on each side and 6dp at the bottom.
                bannerRoot?.setPadding(0, 0, 0, 0)
                if (night) {
                    container?.setBackgroundColor(Color.parseColor("#332F2E"))
                    tvTitle?.setTextColor(Color.parseColor("#C5CAD1"))
                    tvContent?.setTextColor(Color.parseColor("#C5CAD1"))
                } else {
                    container?.setBackgroundResource(R.drawable.bg_bottom_banner_type_two)
                    tvTitle?.setTextColor(context.getResources().getColor(R.color.cn_text_color_heavy))
                    tvContent?.setTextColor(context.getResources().getColor(R.color.cn_text_color_heavy))
                }
                tvContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(context,14f))
                btnAction?.setBackgroundResource(R.drawable.bg_bottom_button_action_two)
                btnAction?.setTextColor(context.getResources().getColor(R.color.cn_white))
            } else {
                bannerRoot?.setPadding(ServiceLocator.instance.device.dp2px(8.0f)
                    , 0, ServiceLocator.instance.device.dp2px(8.0f), ServiceLocator.instance.device.dp2px(6.0f))
                // This style uses one card background in day and night; only the action button
                // swaps drawables.
                container?.setBackgroundResource(R.drawable.bg_bottom_banner_type_one)
                tvContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.spToPx(context,12f))
                if (night) {
                    btnAction?.setBackgroundResource(R.drawable.bg_bottom_button_action_night)
                } else {
                    btnAction?.setBackgroundResource(R.drawable.bg_bottom_button_action)
                }
                btnAction?.setTextColor(context.getResources().getColor(R.color.cn_text_color_heavy))
                tvTitle?.setTextColor(context.getResources().getColor(R.color.cn_white))
                tvContent?.setTextColor(context.getResources().getColor(R.color.cn_white))
            }

            // The image loads asynchronously; when a URL is present the logo keeps its previous
            // visibility until a bitmap arrives, and a failure only logs.
            val iconUrl = floatBarBannerV9.iconUrl
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoaderFacade.getInstance().loadImage(iconUrl, object : ILoadCallback {
                    override fun onCompleted(bitmap: Bitmap?, url: String?) {
                        // Views are updated only on the UI thread, so the change is posted there;
                        // a null bitmap leaves the logo unchanged.
                        ServiceLocator.instance.uiHandle.postTaskToUIThread(object : Runnable {
                            override fun run() {
                                if (bitmap != null) {
                                    logoImage?.visibility = View.VISIBLE
                                    logoImage?.setImageBitmap(bitmap)
                                }
                            }
                        })
                    }

                    override fun onFailed(exception: Throwable?) {
                        ServiceLocator.instance.log.e("BottomFloatBannerV9", "setFloatBarData loadImage error: " + exception?.message)
                    }
                })
            } else {
                logoImage?.visibility = View.GONE
            }
            if (TextUtils.isEmpty(floatBarBannerV9.title)) {
                tvTitle?.visibility = View.GONE
            } else {
                tvTitle?.visibility = View.VISIBLE
                tvTitle?.setText(floatBarBannerV9.title)
            }
            // Content controls the whole banner: without it the root is hidden even when a title
            // or button text exists.
            if (TextUtils.isEmpty(floatBarBannerV9.content)) {
                tvContent?.visibility = View.GONE
                bannerRoot?.visibility = View.GONE
            } else {
                bannerRoot?.visibility = View.VISIBLE
                tvContent?.visibility = View.VISIBLE
                tvContent?.setText(floatBarBannerV9.content)
                if (!TextUtils.isEmpty(floatBarBannerV9.highlight)) {
                    // Only the first occurrence is styled. Example: content "Save 20% now" with
                    // highlight "20%" gives index 5, so bold and color cover characters 5 to 8; a
                    // highlight not found gives -1 and the text stays plain.
                    val index = floatBarBannerV9.content?.indexOf(floatBarBannerV9.highlight!!)
                    if (index != null && index != -1) {
                        var highLightColor = context.getResources().getColor(R.color.cn_brand_color_blue)
                        // Type 2 uses a fixed red; all other types use the brand blue resource.
                        if (displayType == "2") {
                            highLightColor = Color.parseColor("#FF001A")
                        }
                        val spannableString = SpannableString(floatBarBannerV9.content)
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps both spans from growing when text is
                        // inserted at their edges.
                        spannableString.setSpan(StyleSpan(Typeface.BOLD),
                            index, index.plus(floatBarBannerV9.highlight!!.length),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(ForegroundColorSpan(highLightColor),
                            index, index.plus(floatBarBannerV9.highlight!!.length),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvContent?.setText(spannableString)
                    }
                }
            }
            bannerRoot?.setOnClickListener(NoOpClickListener)
            if (TextUtils.isEmpty(floatBarBannerV9.jumpName)) {
                btnAction?.setVisibility(View.GONE)
            } else {
                btnAction?.setVisibility(View.VISIBLE)
                btnAction?.setText(floatBarBannerV9.jumpName)
                btnAction?.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // The click is reported before navigating, whether or not a jump URL
                        // exists.
                        reportClick(floatBarBannerV9!!)

                        // With a URL the router opens it and the banner hides; without one only a
                        // debug toast appears and the banner stays.
                        if (!TextUtils.isEmpty(floatBarBannerV9.jumpUrl)) {
                            val router = Router.from(context)
                            router.toUri(floatBarBannerV9.jumpUrl)
                            bannerRoot?.setVisibility(View.GONE)
                        } else {
                            ToastUtil.showDebugToast(context, "float bar jumpUrl is empty")
                        }
                    }
                })
            }

            closeImage?.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    bannerRoot?.setVisibility(View.GONE)
                    reportClose(floatBarBannerV9!!)
                }
            })
            // Exposure is reported on every render that shows the banner; empty content skips it.
            if (!TextUtils.isEmpty(floatBarBannerV9.content)) {
                reportExposure(floatBarBannerV9)
            }
        } catch (e: Exception) {
            // Both calls record the failure; the banner is then hidden and the hide event posted,
            // as for empty input.
            TryCatchExceptionHandler.process(e, "com/cainiao/wireless/homepage/view/widget/bottom/v9/BottomFloatBannerV9", "", "setFloatBarData", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "setFloatBarData error", e, null)
            bannerRoot?.visibility = View.GONE
            postHideEvent()
        }
    }

    /**
     * Each call posts a fresh AnimParameter built with its no-argument constructor; nothing is set
     * on it here.
     */
    private fun postHideEvent() {
        EventBus.getDefault().post(AnimParameter())
    }

    /**
     * Exposure always goes to the Page_HomeV9 tracker; the ad engine gets adUtArgs and AdReporter
     * gets fatigueArgs with extension, each only when its argument string is non-empty.
     */
    fun reportExposure(bottomFloatBarBannerV9Data: BottomFloatBarBannerV9Data) {
        StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "float_banner_expo");
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.adUtArgs)){
            AdEngine.getInstance().reportAdsShow(bottomFloatBarBannerV9Data.adUtArgs)
        }
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.fatigueArgs)){
            AdReporter.instance.reportExpose(bottomFloatBarBannerV9Data.fatigueArgs, bottomFloatBarBannerV9Data.extension);
        }
    }

    /**
     * Same pattern as reportExposure with click calls; the action button invokes it before any
     * navigation.
     */
    fun reportClick(bottomFloatBarBannerV9Data: BottomFloatBarBannerV9Data) {
        StatisticsTracker.ctrlClickOn("Page_HomeV9", "float_banner_click")
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.adUtArgs)){
            AdEngine.getInstance().reportAdsClick(bottomFloatBarBannerV9Data.adUtArgs)
        }
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.fatigueArgs)){
            AdReporter.instance.reportClick(bottomFloatBarBannerV9Data.fatigueArgs, bottomFloatBarBannerV9Data.extension);
        }
    }

    /**
     * Same pattern for closes; the close button invokes it after hiding the root.
     */
    fun reportClose(bottomFloatBarBannerV9Data: BottomFloatBarBannerV9Data) {
        StatisticsTracker.ctrlClickOn("Page_HomeV9", "float_banner_close")
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.adUtArgs)){
            AdEngine.getInstance().reportAdsClose(bottomFloatBarBannerV9Data.adUtArgs)
        }
        if(!TextUtils.isEmpty(bottomFloatBarBannerV9Data.fatigueArgs)){
            AdReporter.instance.reportClose(bottomFloatBarBannerV9Data.fatigueArgs, bottomFloatBarBannerV9Data.extension);
        }
    }

    /**
     * EventBus 2 delivers by the onEvent method name, so renaming it stops delivery; it runs on
     * the posting thread, and rendering changes views directly, so the event must be posted from
     * the UI thread.
     */
    fun onEvent(event: TodoDataV9Event) {
        this.renderFloatBarData(event.data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isRegistered check avoids a second register, which EventBus rejects, when the view
        // is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops renders for a view no longer on screen and drops the bus's
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
