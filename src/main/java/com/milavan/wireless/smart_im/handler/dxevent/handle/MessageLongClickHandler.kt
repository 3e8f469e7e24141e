/*
 * Shows a floating Recall/Delete menu over a long-pressed chat message and runs those operations
 * through the message service. handle reads cid and mid from the event's JSON argument and clears
 * any previous menu. It then inflates the pop window, decides whether recall is offered, places
 * the menu above or below the message, and adds it to the Activity's decor view under the id
 * im_long_click_menu. removeMenuView finds the menu by that id, and every close path in this
 * package goes through it. recall and delete forward to the message service with a callback that
 * runs after either outcome.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

object MessageLongClickHandler : IActionHandler {
    /**
     * Keys read from eventParams.params: the message send time in milliseconds, and whether the
     * current user sent the message.
     */
    const val MSG_SEND_TIME_KEY = "MSG_SEND_TIME"
    const val IS_SELF_MSG_KEY = "IS_SELF_MSG"
    const val MOMENTS_LONG_TAP_KEY = "MOMENTS_LONG_TAP"
    /**
     * Does nothing unless args[1] is a JSONObject with a non-empty cid and mid and the runtime
     * context is an Activity.
     */
    override fun handle(eventParams: EventParams, args: Array<out Any?>, dxruntimeContext: DXRuntimeContext) {
        if (args.size >= 2) {
            if (args[1] is JSONObject) {
                val dataJson = args[1] as JSONObject
                var cid: String? = null
                var mid: String? = null
                if(dataJson!!.get("cid")!=null){
                    cid= dataJson!!.get("cid").toString()
                }
                if(dataJson!!.get("mid")!=null){
                    mid= dataJson!!.get("mid").toString()
                    // localMid is used only when a mid key exists but its string is empty; if mid
                    // is absent, no fallback is tried.
                    if(TextUtils.isEmpty(mid) && dataJson.get("localMid") != null){
                        mid=dataJson.get("localMid").toString()
                    }
                }
                if(!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(mid)) {
                    val targetView = dxruntimeContext.bpb()
                    // Walks up to the ancestor that sits directly in the RecyclerView
                    var parentView = targetView
                    while (parentView.parent !is RecyclerView) {
                        parentView = parentView.parent as View
                    }
                    if (dxruntimeContext.context !is Activity) {
                        return
                    }
                    val activity = dxruntimeContext.context as Activity
                    // Clearing the old menu first means a second long press replaces the menu
                    // instead of stacking another one.
                    removeMenuView(activity)
                    val rootView = activity.layoutInflater!!
                            .inflate(R.layout.im_long_click_pop_window, null)

                    // Recall window in milliseconds, defaulting to 120000 (two minutes). Example:
                    // a self-sent message 90000 ms old gives 90000 < 120000, so recall is offered;
                    // at 150000 ms it is not.
                    val recallTime = ServiceLocator.instance.getConfig3().getLong("im_business", "recall_interval", 2 * 60 * 1000)
                    val isSelf = eventParams.params.getBoolean(IS_SELF_MSG_KEY)
                    val msgCreateAt = eventParams.params.getLong(MSG_SEND_TIME_KEY)
                    // Own messages can only be recalled within the configured interval
                    val isRecall = if (isSelf) {
                        System.currentTimeMillis() - msgCreateAt < recallTime
                    } else {
                        false
                    }

                    // removeMenuView searches for this id; changing it breaks every close path.
                    rootView.id = R.id.im_long_click_menu
                    val closeClickListener = CloseMenuClickListener(dxruntimeContext.context)
                    // Taps on the full-screen root that no child item consumes close the menu.
                    rootView.setOnClickListener(closeClickListener)
                    // -1 equals MATCH_PARENT, so the overlay covers the whole decor view.
                    val lp = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            -1
                    )
                    val menu = rootView.findViewById<View>(R.id.ll_content_show)
                    val contentHeight = ServiceLocator.instance.getDevice2().dp2px(58F).toInt()
                    var contentWidth = ServiceLocator.instance.getDevice2().dp2px(112F).toInt()
                    // Without recall only Delete is shown, so the menu is half as wide;
                    // contentWidth drives the horizontal centring below.
                    if (!isRecall) {
                        contentWidth = contentWidth / 2
                    }

                    // exactTopY is the upper limit of the chat area in window coordinates. It is
                    // the bottom of the trade bar when that bar is visible, otherwise the top of
                    // the chat container.
                    var exactTopY = 0
                    val barterView = activity.findViewById<View>(R.id.fl_barter_trade_top_container)
                    if (barterView.visibility == View.VISIBLE) {
                        exactTopY = barterView.getLocationInWindow().second + barterView.height
                    } else {
                        val cardContainer = activity.findViewById<View>(R.id.cubex_container_chat)
                        exactTopY = cardContainer.getLocationInWindow().second
                    }

                    val selectViewLocation = targetView.getLocationInWindow()
                    val selectViewX = selectViewLocation.first
                    val selectViewY = selectViewLocation.second

                    // Centres the menu over the message. Example, if dp2px gives 3 px per dp: 112
                    // dp is 336 px, and a message at x=100 with width 400 gives 100 + (400 - 336)
                    // / 2 = 132, or 216 when the width is halved to 168.
                    menu.x = selectViewX + (targetView.width - contentWidth) / 2f
                    // If less than 58 dp lies between the message top and exactTopY, the menu goes
                    // 5 dp below the message, otherwise 5 dp above it. Example at 3 px per dp: a
                    // message at y=300 with exactTopY=200 leaves 100 < 174, so the menu goes
                    // below.
                    if (selectViewY - exactTopY < contentHeight) {
                        setArrowPosition(rootView, false)
                        menu.y = selectViewY.toFloat() + targetView.height + ServiceLocator.instance.getDevice2().dp2px(5F)
                    } else {
                        setArrowPosition(rootView, true)
                        menu.y = selectViewY.toFloat() - contentHeight - ServiceLocator.instance.getDevice2().dp2px(5F)
                    }
                    // The cast requires the decor view to be a FrameLayout; the menu is added as
                    // the last child, so it draws above the page.
                    activity.window.decorView.apply { (this as FrameLayout).addView(rootView, lp) }

                    StatisticsTracker.ctrlClickEventWithMap(
                            "Page_Relation_Moments_Chat",
                            "message_operate_anchor ",
                            hashMapOf("type" to if (isRecall) "both" else "del"))
                    val recallView = rootView.findViewById<View>(R.id.ll_recall)
                    if (!isRecall) {
                        recallView.visibility = View.GONE
                    }
                    // The recall item gets a listener even when hidden; a GONE view receives no
                    // clicks, so only Delete is reachable then.
                    recallView.setOnClickListener(RecallClickListener(isRecall, cid!!, mid!!, dxruntimeContext.context))
                    rootView.findViewById<View>(R.id.ll_delete).setOnClickListener(DeleteClickListener(dxruntimeContext.context, cid!!, mid!!))
                }

            }
        }
    }

    /**
     * bottom is true when the menu sits above the message: the anchor image is aligned to the
     * layout's bottom. Otherwise the content block gets a 6 dp top margin instead. Each call works
     * on a freshly inflated view, so neither change needs undoing.
     */
    private fun setArrowPosition(view: View, bottom: Boolean) {
        if (bottom) {
            val iv = view.findViewById<View>(R.id.iv_anchor)
            val params = iv.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            iv.layoutParams = params
        } else {
            val contentView = view.findViewById<View>(R.id.ll_content)
            val params = contentView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = ServiceLocator.instance.getDevice2().dp2px(6F).toInt()
            contentView.layoutParams = params
        }
    }

    /**
     * Both public entry points hand the caller's callback to a listener that shows a toast and
     * then runs it after success or failure.
     */
    fun recall(cid: String, mid: String, callback: () -> Unit) {
        recallMessage2(cid, mid, callback)
    }

    fun delete(cid: String, mid: String, callback: () -> Unit) {
        deleteMessage2(cid, mid, callback)
    }
    private fun recallMessage2(cid: String, mid: String, callback: () -> Unit) {
        SmartImOperateHelper.getAimManager().msgService.recallMessage(cid, mid, MessageRecallCallback(callback))
    }

    private fun deleteMessage2(cid: String, mid: String, callback: () -> Unit) {
        // The service deletes a list of message ids; here a one-element list holds mid.
        SmartImOperateHelper.getAimManager().msgService.deleteMessage(cid, arrayListOf(mid), MessageDeleteCallback(callback))
    }
    /**
     * Does nothing when the decor view holds no view with the menu id, or when that view has no
     * parent.
     */
    fun removeMenuView(activity: Activity) {
        val decorview = activity!!.window.decorView
        val oldView = decorview.findViewById<View>(R.id.im_long_click_menu)
        oldView?.apply {
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
        }
    }
    /**
     * Returns the view's position in the window as an (x, y) pair in pixels.
     */
    private fun View.getLocationInWindow(): Pair<Int,Int>{
        val loc=IntArray(2)
        this.getLocationInWindow(loc)
        return Pair<Int,Int>(loc[0],loc[1])
    }
}
