/*
 * Shows one bottom-anchored overlay that sends the user back to a calling app. Tapping it opens
 * the back URL with an ACTION_VIEW intent, records a monitoring event if no activity can handle
 * the URL, then removes the view and clears the pending call. Setting render data starts an icon
 * lookup keyed by backTo or by the URL scheme, checking remote config first and a local cache
 * second. If neither has an entry, it retries once after two seconds. A found icon is cached,
 * loaded asynchronously, and scaled to a maximum width on the UI thread.
 */
package com.milavan.wireless.lifecylce.baidu.floating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderSupport
import unnamed.ActivityLifecycleHandler

class ThirdCallFloatingView: FrameLayout {
    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init()
    }

    companion object {
        private val viewId = R.id.id_third_call_floating_view

        /**
         * Does nothing for a null activity or when a view with viewId is already attached, so the
         * first caller's data is kept.
         */
        fun showFloatingView(activity: Activity?, data: ThirdCallFloatingRenderData) {
            if (activity == null) {
                return
            }
            val root = activity.window.decorView as FrameLayout
            val exist = root.findViewById<View>(viewId)
            if (exist != null) {
                return
            }
            val view = ThirdCallFloatingView(activity)
            view.setBaiduFloatingRenderData(data)
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            // This is a raw pixel margin from the bottom edge and is not scaled by density.
            lp.bottomMargin = 420
            root.addView(view, lp)
        }

        fun hideFloatingView(activity: Activity?) {
            if (activity == null) {
                return
            }
            val root = activity.window.decorView as FrameLayout
            val view = root.findViewById<View>(viewId)
            if (view != null) {
                root.removeView(view)
            }
        }

    }

    /**
     * Serves as the config namespace for icon lookups and as the prefix of the local cache keys.
     */
    private val cachePrefix = "call_handle_info"
    private var renderData : ThirdCallFloatingRenderData? = null

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.ui_third_call_floating, this)
        id = viewId
        setOnClickListener {
            val data = renderData
            if (data != null) {
                // If no installed app handles the URL, the ActivityNotFoundException is recorded
                // instead of propagating, and the view is still removed afterwards.
                try {
                    val uri = Uri.parse(data.getBackUrl())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    MonitorManager.getInstance().recordNormalEvent("ThirdCall", "activityNotFound", hashMapOf(
                            "url" to data.getBackUrl()
                    ))
                }

            }
            val parent = parent as? ViewGroup
            parent?.removeView(this@ThirdCallFloatingView)
            ActivityLifecycleHandler.clearPendingCall()
        }
    }

    public class ThirdCallFloatingRenderData(private val backTo: String?, private val backUrl: String) {
        fun getBackTo(): String? {
            return backTo
        }

        fun getBackUrl(): String {
            return backUrl
        }
    }

    fun setBaiduFloatingRenderData(data: ThirdCallFloatingRenderData) {
        renderData = data
        resolveBackIcon(data.getBackTo(), data.getBackUrl())
    }

    /**
     * isRetry allows only one delayed retry. The retried call repeats both lookups from the start.
     */
    private fun resolveBackIcon(backTo: String?, backUrl: String, isRetry: Boolean = false) {
        // With backTo "app" the key is "call_handle_info_app". When backTo is null, the key is
        // rebuilt from the URL scheme below.
        var cacheKey = "${cachePrefix}_${backTo}"
        // look up by backTo, otherwise by the scheme of backUrl; fall back to the stored icon
        val backIcon = (if (backTo != null) {
            ServiceLocator.config3.getString(cachePrefix, backTo, null)
        } else {
            if (backUrl.contains("://")) {
                val schemePrefix = backUrl.substring(0, backUrl.indexOf("://"))
                cacheKey = "${cachePrefix}_${schemePrefix}"
                ServiceLocator.config3.getString(cachePrefix, schemePrefix, null)
            } else {
                return
            }
        }) ?: ServiceLocator.storage3.getString(cacheKey, null)
        // When both lookups are empty, one more attempt is scheduled two seconds later on the UI
        // thread. If that attempt also finds nothing, the method gives up without any further
        // action.
        if (backIcon == null) {
            if (!isRetry) {
                // try again
                ServiceLocator.uiHandle2.postTaskToUIThreadDelay(Runnable {
                    resolveBackIcon(backTo, backUrl, true)
                }, 2000L)
            }
        } else {
            // cache
            ServiceLocator.storage3.saveString(cacheKey, backIcon)
            // The icon has already been saved under cacheKey, so later lookups can fall back to
            // it. The load callback's view changes are posted to the UI thread, and load failures
            // are ignored, leaving the image view as it was.
            ImageLoaderSupport.getInstance().loadImage(backIcon, object: ILoadCallback {
                override fun onCompleted(loadedBitmap: Bitmap, url: String) {
                    ServiceLocator.uiHandle2.postTaskToUIThread(Runnable {
                        loadedBitmap?.let {
                            if (!it.isRecycled) {
                                val targetView = findViewById<ImageView>(R.id.back_to)
                                var targetWidth = loadedBitmap.width
                                var targetHeight = loadedBitmap.height
                                val maxWidth = ServiceLocator.device2.dp2px(85f)
                                // Bitmaps wider than 85dp are scaled down proportionally. For
                                // example, with maxWidth 255 px and a 510 x 200 bitmap, radio is
                                // 0.5, giving 255 x 100. Narrower bitmaps keep their pixel size.
                                if (targetWidth > maxWidth) {
                                    val radio = maxWidth / targetWidth
                                    targetHeight = (radio * targetHeight).toInt()
                                    targetWidth = maxWidth.toInt()
                                }
                                // The image view's parent must be a LinearLayout, because its
                                // layout params are cast to that type.
                                val lp = targetView?.layoutParams as LinearLayout.LayoutParams
                                lp.width = targetWidth
                                lp.height = targetHeight
                                targetView.layoutParams = lp
                                // This is the only place the icon view is made visible, and it
                                // happens only after a usable bitmap has arrived.
                                targetView.visibility = View.VISIBLE
                                targetView.setImageBitmap(it)
                            }
                        }
                    })
                }

                override fun onFailed(e: Throwable) {}

            })
        }
    }
}
