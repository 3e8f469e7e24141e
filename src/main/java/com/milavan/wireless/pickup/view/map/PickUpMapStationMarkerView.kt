/*
 * Shows one pickup-map marker and fills it from a MarkerItem. setItem is the entry point: it sets
 * the bubble margins, shows the extra panel only for large station markers, and then picks one of
 * two modes. One mode shows the receiver icon alone; the other shows the coloured bubble with an
 * icon, title, subtitle and sub-icon. setIcon and setSubtitle use both the bitmap that loadBitmap
 * returns and the callback passed to it. Colour strings go through resolveColor, which tries a
 * colour resource name before parsing the text.
 */
package com.milavan.wireless.pickup.view.map

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.milavan.logistic.util.FontStyleEnum
import com.milavan.wireless.utils.res.ResUtil

class PickUpMapStationMarkerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsPickUpMapMarkerView(context, attrs, defStyleAttr) {
    /**
     * setItem lays out each type differently. RECEIVER shows only the receiver icon. OTHER gets
     * 8dp vertical margins instead of 12dp. STATION adds the extra panel when large is true.
     */
    enum class MarkerType {
        STATION,
        RECEIVER,
        OTHER
    }
    /**
     * Each colour field is a resource name or a colour string. latitude and longitude become the
     * marker position.
     */
    data class MarkerItem (
        var markerType: MarkerType?,
        var id: String?,
        var color: String?,
        var title: String?,
        var titleColor: String?,
        var subtitle: String?,
        var subtitleColor: String?,
        var subIcon: String?,
        var markIcon: String?,
        var latitude: Double,
        var longitude: Double) {

        override fun toString(): String {
            return "StationMarkItem(markerType=$markerType, id=$id, color=$color, title=$title, titleColor=$titleColor, subtitle=$subtitle, subtitleColor=$subtitleColor, subIcon=$subIcon, markIcon=$markIcon, latitude=$latitude, longitude=$longitude)"
        }
    }

    private var mRootView: View? = null
    private var bubbleLayout: FrameLayout? = null

    private var bubbleContentLayout: LinearLayout? = null

    private var gaodeLayout: RelativeLayout? = null


    private var tvTitle: TextView? = null
    private var subIconView: ImageView? = null
    private var tvSubtitle: TextView? = null
    private var ivIcon: ImageView? = null

    /**
     * Holds the item from the last setItem call and is returned by getContextObject; it is null
     * before the first call.
     */
    private var item: MarkerItem? = null

    private var receiverIconView: ImageView? = null

    init {
        // Because attachToRoot is true, inflate returns this view, so each lookup below searches
        // the inflated children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.pick_up_map_station_marker, this, true)
        bubbleLayout = mRootView?.findViewById(R.id.station_marker_bubble_ll)
        bubbleContentLayout = mRootView?.findViewById(R.id.station_marker_bubble_content_ll)
        gaodeLayout = mRootView?.findViewById(R.id.station_marker_bubble_gaode)
        tvTitle = mRootView?.findViewById(R.id.station_marker_bubble_tv_title)
        subIconView = mRootView?.findViewById(R.id.station_marker_bubble_iv_subtitle)
        tvSubtitle = mRootView?.findViewById(R.id.station_marker_bubble_tv_subtitle)
        ivIcon = mRootView?.findViewById(R.id.station_marker_iv_icon)
        receiverIconView = mRootView?.findViewById(R.id.receiver_marker_iv_icon)

        FontStyleEnum.MEDIUM.setFontWeight(tvTitle)


        setAnchor(0.5f, 1F)
    }

    /**
     * The colour is passed as both the name and the fallback, so it is tried as a resource name
     * first and then parsed. If neither works, defaultColor is used.
     */
    private fun applyTextColor(view: TextView?, color: String?, defaultColor: Int) {
        if (view != null) {
            val c = resolveColor(color, color)
            if (c != null) {
                view.setTextColor(c)
            } else {
                view.setTextColor(defaultColor)
            }
        }
    }

    fun setItem(item: MarkerItem, large: Boolean) {
        this.item = item

        val params = bubbleContentLayout?.layoutParams as MarginLayoutParams
        // For example, OTHER gets 8dp top and bottom. STATION, RECEIVER and a null markerType get
        // 12dp, since they are not OTHER.
        params.topMargin = ServiceLocator.instance.getDevice2().dp2px(if(item.markerType == MarkerType.OTHER) 8F else 12F)
        params.bottomMargin = ServiceLocator.instance.getDevice2().dp2px(if(item.markerType != MarkerType.OTHER) 12F else 8F)

        if (item.markerType == MarkerType.STATION && large) {
            gaodeLayout?.visibility = View.VISIBLE
            // With an empty subtitle the panel gets 12dp top and bottom padding; with a subtitle
            // the vertical padding is 0. The right padding is 12dp in both cases.
            val top = ServiceLocator.instance.getDevice2().dp2px(if(TextUtils.isEmpty(item.subtitle)) 12F else 0f)
            gaodeLayout?.setPadding(0, top, ServiceLocator.instance.getDevice2().dp2px(12F), top)
        } else {
            gaodeLayout?.visibility = View.GONE
        }

        // Receiver markers hide the whole bubble, so title, subtitle and colours are not applied
        // and keep their earlier values.
        if (item.markerType == MarkerType.RECEIVER) {
            bubbleLayout?.visibility = View.GONE
            receiverIconView?.visibility = View.VISIBLE
            ivIcon?.visibility = View.GONE

            setIcon(this.receiverIconView, item.markIcon)
        } else {
            bubbleLayout?.visibility = View.VISIBLE
            applyBubbleColor(item.color)
            receiverIconView?.visibility = View.GONE
            ivIcon?.visibility = View.VISIBLE

            setIcon(this.ivIcon, item.markIcon)
            // #555555 is used when titleColor is missing or cannot be resolved.
            updateTitle(item.title, item.titleColor, Color.parseColor("#555555"))
            setSubtitle(item.subIcon, item.subtitle)
            applyTextColor(this.tvSubtitle, item.subtitleColor, Color.parseColor("#555555"))
        }

        // The position is set in both branches, after the views are configured.
        setPosition(LatLng(item.latitude, item.longitude))
    }

    /**
     * An empty colour leaves the background's current filter unchanged. This path calls
     * Color.parseColor directly, so it takes only a colour string such as #RRGGBB, not a resource
     * name.
     */
    private fun applyBubbleColor(color: String?) {
        if (color.isNullOrEmpty()) {
            return
        }
        bubbleLayout?.background?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Sets only the text and its visibility; the title colour is left as it is.
     */
    fun setTitle(title: String?) {
        tvTitle?.text = title
        tvTitle?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun updateTitle(title: String?, titleColor: String?, defaultColor: Int) {
        tvTitle?.text = title
        tvTitle?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val color = resolveColor(titleColor, titleColor)
        if (color != null) {
            tvTitle?.setTextColor(color)
        } else  {
            tvTitle?.setTextColor(defaultColor)
        }
    }

    fun setSubtitle(subIcon: String?, subtitle: String?) {
        // This visibility comes from the string alone and is replaced below by the result of the
        // bitmap load.
        subIconView?.visibility = if (subIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvSubtitle?.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvSubtitle?.text = subtitle

        // The callback applies a bitmap that arrives later, then calls refreshFrame so the marker
        // is redrawn.
        val bitmap = loadBitmap(subIcon) { bitmap ->
            if (bitmap != null) {
                subIconView?.visibility = View.VISIBLE
                subIconView?.setImageBitmap(bitmap)
            } else {
                subIconView?.visibility = View.GONE
            }

            refreshFrame()
        }

        // Handles the bitmap returned right away; null hides the sub-icon until the callback
        // supplies one.
        if (bitmap != null) {
            subIconView?.visibility = View.VISIBLE
            subIconView?.setImageBitmap(bitmap)
        } else {
            subIconView?.visibility = View.GONE
        }
    }

    fun setIcon(imageView: ImageView?, imageUrl: String?) {
        // An empty URL hides the view and skips loading altogether.
        if (imageUrl.isNullOrEmpty()) {
            imageView?.visibility = View.GONE
            return
        }
        val bitmap = loadBitmap(imageUrl) { bitmap ->
            if (bitmap != null) {
                imageView?.visibility = View.VISIBLE
                imageView?.setImageBitmap(bitmap)
            } else {
                imageView?.visibility = View.GONE
            }

            refreshFrame()
        }

        if (bitmap != null) {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageBitmap(bitmap)
        } else {
            imageView?.visibility = View.GONE
        }
    }

    override fun getContextObject(): Any? {
        return item
    }

    // Resolves a color resource name first, then falls back to parsing the value as a color string
    fun resolveColor(color: String?, defaultValue: String?): Int? {
        val context = context
        if (color.isNullOrEmpty() || context == null) {
            return null
        }

        // A result of 0 means no colour resource has that name, so the code falls through to
        // parsing.
        val colorRes = ResUtil.getResourceId(ResUtil.ResType.Color, color)


        if (colorRes != 0) {
            return context.getResources().getColor(colorRes)
        }

        if (defaultValue.isNullOrEmpty()) {
            return null
        }

        try {
            // A hex value written as, for example, 0xFF8800 becomes #FF8800, which
            // Color.parseColor accepts.
            val colorString = defaultValue.replace("0x", "#")
            return Color.parseColor(colorString)
        } catch (t: Throwable) {
            // Parse failures are reported and logged, then null is returned so callers fall back
            // to their default colour.
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/pickup/view/map/PickUpMapStationMarkerView", "", "getColor", 0)
            ServiceLocator.instance.getLog2().w("", "getColor parse fail")
        }
        return null
    }
}
