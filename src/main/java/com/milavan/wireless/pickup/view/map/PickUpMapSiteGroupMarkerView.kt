/*
 * Renders a map marker for a grouped site, with an optional icon and title, and places it at a
 * SiteMarkItem's coordinates. setItem drives setTitle, setIcon and setPosition, then keeps the
 * item so getContextObject can hand it back. An icon bitmap returned at once by loadBitmap is
 * shown directly. One delivered to the callback is shown the same way, followed by refreshFrame.
 */
package com.milavan.wireless.pickup.view.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.milavan.wireless.R

/**
 * 有分组点 marker
 */
class PickUpMapSiteGroupMarkerView@JvmOverloads constructor(
   context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AbsPickUpMapMarkerView(context, attrs, defStyleAttr){

    private val rootView = LayoutInflater.from(context).inflate(R.layout.pick_up_map_site_group_marker, this, true)
    private val ivIcon = rootView.findViewById<View>(R.id.site_group_marker_iv_icon) as ImageView
    private val tvTitle = rootView.findViewById<View>(R.id.site_group_marker_tv_title) as TextView

    private var item: SiteMarkItem? = null

    init {
        setAnchor(0.5f, 0.8f)
    }

    fun setItem(item: SiteMarkItem) {
        setTitle(item.title)
        setIcon(item.icon)
        setPosition(LatLng(item.latitude, item.longitude))
        // The item is stored only after the views are updated, so getContextObject returns null
        // until setItem has been called.
        this.item = item
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
    }

    fun setIcon(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            ivIcon.visibility = View.GONE
            return
        }
        // Both the immediate return value and the callback apply the same rule: show the icon for
        // a non-null bitmap, hide it otherwise. Only the callback path calls refreshFrame, so a
        // late-arriving image is redrawn.
        val bitmap = loadBitmap(imageUrl) { bitmap ->
            if (bitmap != null) {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageBitmap(bitmap)
            } else {
                ivIcon.visibility = View.GONE
            }
            refreshFrame()
        }
        if (bitmap != null) {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageBitmap(bitmap)
        } else {
            ivIcon.visibility = View.GONE
        }
    }

    override fun createMarker(map: AMap, controller: MarkerController): Marker {
        return super.createMarker(map, controller).also {
            // zIndex is set to 0 after the base class creates the marker, so this value replaces
            // whatever the base class set.
            it.zIndex = 0f
        }
    }

    override fun getContextObject(): Any? {
        return item
    }

    data class SiteMarkItem(
        var id: String?,
        var title: String?,
        var icon: String?,
        var latitude: Double,
        var longitude: Double,
    )
}
