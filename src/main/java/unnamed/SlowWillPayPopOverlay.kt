/*
 * Places an animated hint bubble under the package row whose item data marks a slowWillPay change.
 * computeBounds finds that row among the given views and turns its window position into the
 * bubble's rectangle, or returns null when no such row is present. createView inflates the bubble
 * and starts an endless pulse on its icon, and onDestroy cancels that pulse.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.homepage.view.overlaymanager.OverlayItem
import com.milavan.wireless.packagelist.view.adapter.PackageInfoETAView

/**
 * slowWillPay 包裹的提示气泡
 */
class SlowWillPayPopOverlay(context: Context) : OverlayItem(context) {
    /**
     * These buffers are reused on every call, so computeBounds returns the same Rect instance each
     * time, and a caller that keeps it must copy it.
     */
    private val location = IntArray(2)
    private val rect = Rect()
    private var rootView: View? = null
    private var ivIcon: ImageView? = null
    private var animator: ObjectAnimator? = null
    /**
     * The first match in list order wins; views of other types, or rows whose item data is null,
     * are skipped.
     */
    private fun findSlowWillPayView(views: List<View>): View? {
        for (view in views) {
            if (view is PackageInfoETAView) {
                val itemData = view.rawItemData
                if (itemData?.changeType == "slowWillPay") {
                    return view
                }
            }
        }
        return null
    }

    /**
     * For a row at window x 16, y 200, width 300 with dp2px scaling by 3, the bubble spans left
     * 16, top 290, right 316, bottom 410.
     */
    override fun computeBounds(views: List<View>): Rect? {
        val target = findSlowWillPayView(views)
        if (target != null) {
            target.getLocationInWindow(location)
            rect.left = location[0]
            rect.top = location[1] + ServiceLocator.device.dp2px(30f)
            rect.right = location[0] + target.width
            rect.bottom = rect.top + ServiceLocator.device.dp2px(40f)
            return rect
        }
        return null
    }

    /**
     * The pulse starts as soon as the view is built, before it is attached to the parent.
     */
    override fun createView(parent: ViewGroup): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_page_slow_will_pay_package_popup_view, parent, false)
        ivIcon = rootView?.findViewById(R.id.vip_package_click_iv_icon)
        startIconAnimation()
        return rootView
    }

    /**
     * 开始动画
     */
    private fun startIconAnimation() {
        // Multiplying by 1f yields the Float that ofFloat needs; the icon moves up and left by 2dp
        // while it shrinks to 80%.
        val distance = ServiceLocator.device.dp2px(2f) * 1f
        animator = ObjectAnimator.ofPropertyValuesHolder(
            ivIcon,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f),
            PropertyValuesHolder.ofFloat("translationX", 0f, -distance),
            PropertyValuesHolder.ofFloat("translationY", 0f, -distance)
        )
        animator?.duration = 400
        animator?.interpolator = DecelerateInterpolator()
        // Reversing with infinite repeats makes each shrink-and-grow cycle last 800ms, for as long
        // as the animator runs.
        animator?.repeatMode = ObjectAnimator.REVERSE
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats forever, so it is cancelled here to stop it driving the icon after
        // the overlay is gone.
        animator?.cancel()
    }

    companion object {
        const val TAG = "SlowWillPayPopOverlay"
    }
}
