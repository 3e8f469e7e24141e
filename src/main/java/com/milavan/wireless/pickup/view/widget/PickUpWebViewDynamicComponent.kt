/*
 * Hosts a WebView inside a dynamic list cell. initViews inflates the layout and finds the root
 * container. bindData then reads a url from the cell data and gets a WebView from
 * PickUpWebViewManager. It either attaches that WebView to the container or resizes the one
 * already there, using the height from PickUpFragmentConfig. It also installs a touch listener
 * and, depending on the manager's station check, posts a scroll event to JS or hides the page.
 * initViews must run first, because rootLayout stays null until then and no WebView would be
 * added.
 */
package com.milavan.wireless.pickup.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.taobao.windvane.extra.uc.WVUCWebView
import android.taobao.windvane.standardmodal.WVStandardEventCenter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.milavan.wireless.R
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.view.DynamicComponentView
import com.milavan.wireless.pickup.view.fragment.PickUpFragmentConfig
import com.milavan.wireless.pickup.view.widget.helper.PickUpWebViewManager

/**
 * 快递列表里包括webView的组件
 */
class PickUpWebViewDynamicComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    DynamicComponentView(context, attrs, defStyleAttr) {
    private var rootLayout: RelativeLayout? = null
    private var webView: WVUCWebView? = null
    private var lastHeight = 0
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pick_up_component_webview, this, true)
        rootLayout = view?.findViewById(R.id.layout_root)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindData(info: DynamicCellInfo?) {
        //获取数据，url
        val url = info?.data?.getString("url")
        // A missing or empty url skips binding entirely, so any WebView already attached keeps its
        // old height.
        if (TextUtils.isEmpty(url)) {
            return
        }

        val webHeight = PickUpFragmentConfig.getWebViewHeight()
        // Because && binds tighter than ||, a new WebView is fetched when none is held yet, or
        // when the container exists but is empty.
        if (webView == null || rootLayout != null && rootLayout!!.childCount == 0) {
            webView = PickUpWebViewManager.getWebView(context, url, url)
            //先从原父布局中移除，再加入当前布局
            val parent = webView?.parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.height = webHeight
            rootLayout?.addView(webView, params)
        } else {
            // The WebView is reused here, so only its height is updated and a new layout pass is
            // requested.
            webView?.layoutParams?.height = webHeight
            webView?.requestLayout()
        }
        if (webView != null) {
            webView!!.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    //由配置决定父view是否拦截touch事件
                    val disallowIntercept = PickUpFragmentConfig.isDisallowInterceptTouch()
                    // Here parent is this component's parent, not the WebView's, because the
                    // listener object has no parent of its own.
                    parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
                    //返回false，让webView继续处理touch事件
                    return false
                }
            })
            // Runs after the WebView is attached, so the JS event targets the page now shown in
            // this cell.
            if (!PickUpWebViewManager.isCurrentStation()) {
                //这里进行通知js滚动事件
                notifyScrollToJs(webView)
            } else {
                PickUpWebViewManager.setVisible(false)
            }
        }
        this.lastHeight = webHeight
    }

    private fun notifyScrollToJs(webView: WVUCWebView?) {
        val params: MutableMap<String, Any> = HashMap()
        // The payload is always an empty JSON object, so only the event name tells JS anything.
        WVStandardEventCenter.postNotificationToJS(webView, "wvCNPickupPageScrollEvent", JSON.toJSONString(params))
    }

    companion object {
        const val PKG_WEB_NAME = "guoguo_site_pickup_pkg_web"
        const val TAG = "PickUpWebViewDynamicComponent"
        const val WEB_TYPE = "WEB"
    }
}
