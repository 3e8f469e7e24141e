/*
 * An abstract FrameLayout draws itself into the icon of an AMap marker and fetches remote bitmaps
 * for its content. loadBitmap answers at once from the cache given to setBitmapCache, or starts a
 * load whose result reaches the callback on the UI thread. setAnchor and setPosition should be
 * called before createMarker, which snapshots the view as the icon and attaches getContextObject
 * to the marker. refreshFrame later hands the view to the stored controller.
 */
package com.milavan.wireless.pickup.view.map

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade

abstract class AbsPickUpMapMarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var anchorU: Float = 0.toFloat()
    private var anchorV: Float = 0.toFloat()
    private var handler: MainHandler = MainHandler.create(10)
    private var latLng: LatLng? = null
    private var controller: MarkerController? = null
    private var bitmapCache: HashMap<String, Bitmap>? = null

    abstract fun getContextObject(): Any?

    fun setBitmapCache(bitmapCache: HashMap<String, Bitmap>?) {
        this.bitmapCache = bitmapCache
    }

    /**
     * A bitmap comes back only on a cache hit; on a miss this returns null and loadResult fires
     * later, so callers must handle both paths.
     */
    fun loadBitmap(url: String?, loadResult: (Bitmap?) -> Unit): Bitmap? {
        if (url == null || url.isEmpty()) {
            return null
        }

        // With no cache set, every call misses and starts a fresh request.
        val result = bitmapCache?.get(url)
        if (result != null) {
            return result
        }
        requestBitmap(url, loadResult)
        return null
    }

    private fun requestBitmap(imageUrl: String, callback: (result: Bitmap?) -> Unit) {
        ImageLoaderFacade.getInstance().loadImage(imageUrl, object : ILoadCallback {
            override fun onCompleted(bitmap: Bitmap?, s: String?) {
                ServiceLocator.instance.uiHandle2.postTaskToUIThread(Runnable {
                    if (bitmap != null) {
                        // Only successful loads are cached, so a failed or null result is
                        // requested again on the next call.
                        bitmapCache?.put(imageUrl, bitmap)
                        callback(bitmap)
                    } else {
                        callback(null)
                    }
                })
            }

            override fun onFailed(throwable: Throwable?) {
                ServiceLocator.instance.uiHandle2.postTaskToUIThread(Runnable {
                    callback(null)
                })
            }
        })
    }

    fun setAnchor(anchorU: Float, anchorV: Float) {
        this.anchorU = anchorU
        this.anchorV = anchorV
    }

    fun setPosition(latLng: LatLng) {
        this.latLng = latLng
    }

    fun refreshFrame() {
        // Until createMarker stores a controller, the posted task only logs.
        handler.post {
            controller?.refresh(this@AbsPickUpMapMarkerView)
            ServiceLocator.instance.log2.i(TAG, "do refresh frame")
        }
    }

    private fun createMarkerOptions(): MarkerOptions {
        val parent = parent
        if (parent is ViewGroup) {
            // removeAllViews detaches every child of the parent, not just this view, before
            // fromView renders it.
            parent.removeAllViews()
        }

        val markerOptions = MarkerOptions()
        // Without setAnchor the anchor stays 0,0.
        markerOptions.anchor(anchorU, anchorV).icon(BitmapDescriptorFactory.fromView(this)).position(latLng)
        return markerOptions
    }

    open fun createMarker(map: AMap, controller: MarkerController): Marker {
        this.controller = controller
        val marker = map.addMarker(createMarkerOptions())
        marker.`object` = getContextObject()
        return marker
    }

    companion object {
        const val TAG = "AbsPickUpMapMarkerView"
    }
}
