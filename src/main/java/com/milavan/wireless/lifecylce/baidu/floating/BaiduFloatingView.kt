/*
 * Shows one overlay, anchored to the bottom of an activity's decor view. When tapped, it opens a
 * stored back URL with an ACTION_VIEW intent and then removes itself. showFloatingView builds the
 * view, gives it a BaiduFloatingRenderData holding a title and a URL, and adds it.
 * hideFloatingView removes it. Both find the view by the fixed id that init assigns, so these
 * methods add at most one such view per decor view.
 */
package com.milavan.wireless.lifecylce.baidu.floating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.milavan.wireless.R
import unnamed.HomePageLauncher

class BaiduFloatingView: FrameLayout {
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
        private val floatingViewId = R.id.id_baidu_floating_view

        /**
         * Returns without adding anything if the activity is null or a view with the shared id is
         * already attached, so repeated calls keep the first instance and its data.
         */
        fun showFloatingView(activity: Activity?, data: BaiduFloatingRenderData) {
            if (activity == null) {
                return
            }
            val root = activity.window.decorView as FrameLayout
            val exist = root.findViewById<View>(floatingViewId)
            if (exist != null) {
                return
            }
            val view = BaiduFloatingView(activity)
            view.setBaiduFloatingRenderData(data)
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            // The margin of 420 is in raw pixels, not dp, so the visual offset from the bottom
            // changes with screen density.
            lp.bottomMargin = 420
            root.addView(view, lp)
        }

        fun hideFloatingView(activity: Activity?) {
            if (activity == null) {
                return
            }
            val root = activity.window.decorView as FrameLayout
            val view = root.findViewById<View>(floatingViewId)
            if (view != null) {
                root.removeView(view)
            }
        }

    }

    private var renderData : BaiduFloatingRenderData? = null

    /**
     * Every constructor calls this. The id it assigns is what the companion's findViewById lookups
     * depend on.
     */
    fun init() {
        LayoutInflater.from(context).inflate(R.layout.ui_baidu_floating, this)
        id = floatingViewId
        // On a tap, the back URL is launched only if render data was set. The view is detached and
        // the pending call is cleared either way.
        setOnClickListener {
            val data = renderData
            if (data != null) {
                val uri = Uri.parse(data.getBackUrl())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
            val parent = parent as? ViewGroup
            parent?.removeView(this@BaiduFloatingView)
            HomePageLauncher.clearPendingCall()
        }
    }

    public class BaiduFloatingRenderData(private val backTitle: String?, private val backUrl: String) {
        fun getBackTitle(): String? {
            return backTitle
        }

        fun getBackUrl(): String {
            return backUrl
        }
    }

    fun setBaiduFloatingRenderData(data: BaiduFloatingRenderData) {
        // Stores the data for the click handler and shows the back title, using a fixed default
        // label when the title is null.
        renderData = data
        (findViewById<View>(R.id.tv_back_title) as TextView).text = data.getBackTitle() ?: "百度APP"
    }
}
