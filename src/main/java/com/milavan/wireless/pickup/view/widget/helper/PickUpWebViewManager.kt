/*
 * Keeps up to five WVUCWebView instances in an LRU cache keyed by station id, so a station's H5
 * page loads once and is reused until it is released, cleared or pushed out, and every removal
 * destroys the WebView. getWebView records the requested station as current and registers this
 * object again as a WindVane forward-event listener if clearAll had removed it. onEvent looks for
 * forwarded JSON whose "event" field is the page-show name and, unless PickUpFragmentConfig.state
 * is already 4 or 5, posts a PickUpStateEvent with state 4 on the default EventBus. setVisible and
 * isCurrentStation compare the last requested station with the one marked visible.
 */
package com.milavan.wireless.pickup.view.widget.helper

import android.content.Context
import android.taobao.windvane.extra.uc.WVUCWebView
import android.taobao.windvane.service.WVEventContext
import android.taobao.windvane.service.WVEventListener
import android.taobao.windvane.service.WVEventResult
import android.taobao.windvane.service.WVEventService
import android.text.TextUtils
import android.util.LruCache
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.pickup.view.fragment.PickUpFragmentConfig
import de.greenrobot.event.EventBus

object PickUpWebViewManager: WVEventListener {

    private const val TAG: String = "PickUpWebViewManager"
    private const val PAGE_SHOW_EVENT: String = "CNPickupPageShowFullScreenContent"
    private const val CACHE_SIZE: Int = 5

    private val webViewCache: WebViewCache
    /**
     * Set on each getWebView call that passes the parameter check, even when the WebView comes
     * from the cache.
     */
    private var stationId : String?= null
    private var visibleStationId: String?= null
    /**
     * Starts true because init has already registered the listener; only clearAll sets it false.
     */
    private var listening: Boolean = true

    init {
        WVEventService.getInstance().addEventListener(this, WVEventService.WV_FORWARD_EVENT)
        webViewCache = WebViewCache(this, CACHE_SIZE)
    }

    fun getWebView(context: Context?, stationId: String?, h5Url: String?): WVUCWebView? {
        MilavanLog.i(TAG, "getWebView stationId: $stationId, h5Url: $h5Url")
        // 参数校验
        if (TextUtils.isEmpty(stationId) || context == null || TextUtils.isEmpty(h5Url)) {
            return null
        }

        this.stationId = stationId

        if (!listening) {
            WVEventService.getInstance().addEventListener(this, WVEventService.WV_FORWARD_EVENT)
            listening = true
        }

        // LruCache.get also marks the entry as most recently used, so stations that are fetched
        // often stay cached.
        val cacheExist = webViewCache.get(stationId!!) != null
        MilavanLog.i(TAG, "webView exists: $cacheExist for stationId: $stationId")

        var webView: WVUCWebView?
        if (!cacheExist) {
            webView = WVUCWebView(context)
            val webSettting = webView.getSettings()
            webSettting.setMinimumFontSize(4)
            // Loading starts right away, before any caller attaches the view, so the page can be
            // ready when it is shown.
            webView.loadUrl(h5Url)
            // With five entries already cached, a sixth station makes the cache evict the least
            // recently used one, and entryRemoved destroys that WebView.
            webViewCache.put(stationId!!, webView)
        } else {
            // A reused WebView may still sit in its old parent; detachWebView removes it from
            // there.
            webView = webViewCache.get(stationId)
        }

        return webView
    }

    /**
     * 从父容器中移除
     */
    fun detachWebView(stationId: String?) {
        if (stationId != null) {
            val item = webViewCache.get(stationId)
            if (item != null && item.parent is ViewGroup) {
                (item.parent as ViewGroup).removeView(item)
            }
        }
    }

    fun releaseWebView(stationId: String?) {
        MilavanLog.i(TAG, "releaseWebView stationId: $stationId")
        if (TextUtils.isEmpty(stationId)) {
            return
        }
        // LruCache.remove calls entryRemoved with evicted=false, so the WebView is destroyed here
        // as well.
        webViewCache.remove(stationId!!)
    }

    fun clearAll() {
        MilavanLog.i(TAG, "clearAll")
        webViewCache.evictAll()
        // The init block runs only once for an object, so the listener is registered again on the
        // next getWebView call.
        WVEventService.getInstance().removeEventListener(this)
        listening = false
    }

    override fun onEvent(id: Int, ctx: WVEventContext?, vararg obj: Any): WVEventResult? {
        // Only event id 3005 with a String first argument is handled; every other event returns
        // null.
        if (id != 3005 || obj.isEmpty() || obj[0] !is String) {
            return null
        }

        //判断页面是否展示H5
        val json : JSONObject= JSON.parseObject(obj[0] as String?)
        if (!json.containsKey("event")) {
            return null
        }

        val event: String = json.get("event").toString()
        if (!TextUtils.equals(event, PAGE_SHOW_EVENT) ||
                PickUpFragmentConfig.state == 5 ||
                PickUpFragmentConfig.state == 4) {
            return null
        }

        val eventBus: EventBus = EventBus.getDefault()
        val stateEvent: PickUpStateEvent = PickUpStateEvent()
        stateEvent.state = 4
        eventBus.post(stateEvent)

        // Every path returns null, so no result is handed back to the event service.
        return null
    }

    class WebViewCache(val manager: PickUpWebViewManager, maxSize: Int) : LruCache<String, WVUCWebView>(maxSize) {

        // 条目被移除或淘汰时销毁对应的 WebView
        override fun entryRemoved(evicted: Boolean, key: String?, oldValue: WVUCWebView?, newValue: WVUCWebView?) {
            destroyEvicted(evicted, key, oldValue, newValue)
        }

        /**
         * Destroys oldValue whether the entry was evicted or removed, since the evicted flag is
         * never checked.
         */
        open fun destroyEvicted(evicted: Boolean, key: String?, oldValue: WVUCWebView?, newValue: WVUCWebView?) {
            oldValue?.destroy()
        }
    }

    fun setVisible(visible: Boolean) {
        visibleStationId = if (visible) stationId else ""
    }

    fun isCurrentStation():Boolean {
        // Before any getWebView or setVisible call both fields are null, so this returns true.
        return stationId == visibleStationId
    }
}
