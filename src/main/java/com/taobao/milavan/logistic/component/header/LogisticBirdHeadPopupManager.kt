/*
 * Shows one tip bubble below an anchor view with the bird data's tip text, keeping a single
 * PopupWindow across calls. show stores the click listener and passes control to showPopup. On the
 * first call that has text, showPopup builds the window through createPopupView. After that, it
 * only repositions the window through updateLocation while the window is showing, so a window that
 * has stopped showing is not shown again. updateLocation posts sizing and placement to the anchor
 * view. setContentVisible and setContentAlpha change only the content of a window that is showing.
 */
package com.taobao.milavan.logistic.component.header

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.milavan.wireless.R
import com.taobao.cainiao.logistic.component.protocolvo.BirdDataComponent
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler

class LogisticBirdHeadPopupManager(private val context: Context) {

    /**
     * This is created at most once, by the first showPopup with non-empty text, and nothing in
     * this class sets it back to null.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Each show call replaces this. The content click handler reads it at tap time, so taps go to
     * the most recent listener.
     */
    private var clickListener: OnClickListener? = null

    /**
     * 显示或更新气泡
     * @param locationView    气泡 gravity 定位 view
     * @param birdData       气泡数据
     * @param visible        是否可见
     * @param onClickListener 气泡点击回调
     */
    fun show(locationView: View, birdData: BirdDataComponent?, visible: Boolean, onClickListener: OnClickListener?) {
        this.clickListener = onClickListener
        showPopup(locationView, birdData, visible)
    }

    private fun showPopup(locationView: View, birdData: BirdDataComponent?, visible: Boolean) {
        //log
        ServiceLocator.instance.getLog2().i(TAG, "showPopup")
        // No bubble is shown when the context cannot host a window (it is not an Activity, or it
        // is finishing). None is shown either when the tip text is null or empty, which includes a
        // null birdData.
        if (context !is Activity || context.isFinishing()
                || TextUtils.isEmpty(birdData?.tipText?.text)) {
            return
        }
        val currentPopupWindow = popupWindow
        // An existing window keeps its original text. The new birdData is ignored, and only the
        // position and size are recalculated.
        if (currentPopupWindow != null) {
            if (currentPopupWindow.isShowing) {
                updateLocation(currentPopupWindow, locationView, visible)
            }
            return
        }
        val contentView = createPopupView(birdData)
        if (contentView != null) {
            val window = PopupWindow(contentView)
            // The bubble neither takes input focus nor closes on outside touches.
            window.isFocusable = false
            window.isOutsideTouchable = false
            window.setBackgroundDrawable(null)
            // The window is stored now, but it only appears later, when the posted runnable in
            // updateLocation runs.
            updateLocation(window, locationView, visible)
            popupWindow = window
        }
    }

    private fun createPopupView(birdData: BirdDataComponent?): View? {
        val text = birdData?.tipText?.text
        if (TextUtils.isEmpty(text)) {
            return null
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.logistic_bird_head_tip_popup, null)
        // The cast throws if guide_content in this layout is not a TextView.
        val guideTextView = contentView.findViewById<View>(R.id.guide_content) as TextView
        guideTextView.text = text
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                clickListener?.onClick()
            }
        })
        return contentView
    }

    private fun updateLocation(popup: PopupWindow, locationView: View, visible: Boolean) {
        val guideTextView: TextView = popup.contentView.findViewById(R.id.guide_content)
        val text = guideTextView.text
        // A window whose text is empty is dismissed instead of placed. Any failure from dismiss
        // goes to TryCatchExceptionHandler.
        if (TextUtils.isEmpty(text)) {
            try {
                popup.dismiss()
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(e,
                        "com/taobao/milavan/logistic/component/header/LogisticBirdHeadPopupManager", "",
                        "updateLocation", 0)
            }
            return
        }
        // Posting defers measuring until the anchor's queue runs. The Activity state is checked
        // again inside because the Activity may finish or be destroyed before then.
        locationView.post(object : Runnable {
            override fun run() {
                if (context !is Activity || context.isFinishing() || context.isDestroyed) {
                    return
                }
                val textWidth = guideTextView.paint.measureText(text.toString())
                // The width is the measured text width plus 22dp of padding on each side. If
                // dp2px(22f) gives 44, a 100px text yields 100 + 88 = 188px. toInt drops any
                // fraction, and the height is a fixed 30dp.
                val containerWidth = (textWidth + ServiceLocator.instance.getDevice2().dp2px(22f) * 2).toInt()
                val containerHeight = ServiceLocator.instance.getDevice2().dp2px(30f)
                popup.width = containerWidth
                popup.height = containerHeight

                try {
                    // The bubble shifts left by 23dp when the text is longer than three
                    // characters, and by 18dp otherwise. For example, "abcd" uses 23dp and "abc"
                    // uses 18dp.
                    val xOffset = -ServiceLocator.instance.getDevice2().dp2px(if (text.length > 3) 23f else 18f)
                    // A showing window is moved and resized in place. Otherwise it is shown as a
                    // dropdown under the anchor and then updated.
                    if (popup.isShowing) {
                        popup.update(locationView, xOffset, 0, containerWidth, containerHeight)
                    } else {
                        popup.showAsDropDown(locationView, xOffset, 0)
                        popup.update()
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(e,
                            "com/taobao/milavan/logistic/component/header/LogisticBirdHeadPopupManager\$updateLocation\$1",
                            "", "run", 0)
                }
            }
        })
    }

    /**
     * This does nothing until a window exists and is showing. Only the content view is hidden; the
     * window itself stays open.
     */
    fun setContentVisible(visible: Boolean) {
        val currentPopupWindow = popupWindow
        if (currentPopupWindow == null) {
            return
        }
        if (!currentPopupWindow.isShowing) {
            return
        }
        val contentView = currentPopupWindow.contentView
        contentView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContentAlpha(alpha: Float) {
        val currentPopupWindow = popupWindow
        if (currentPopupWindow == null) {
            return
        }
        if (!currentPopupWindow.isShowing) {
            return
        }
        val contentView = currentPopupWindow.contentView
        // Like setContentVisible, this is a no-op unless the window is showing.
        contentView?.alpha = alpha
    }

    interface OnClickListener {
        fun onClick()
    }

    companion object {
        const val TAG = "LogisticBirdHeadPopupManager"
    }
}
