/*
 * Wraps a CubeX-rendered feedback layout in a FrameLayout. Construction inflates the layout, binds
 * the engine to its inner LinearLayout and attaches it. After that, renderData hands JSON to the
 * engine, and close hides the view and notifies mOnClose.
 */
package com.milavan.wireless.cubex.feedbackV3.v4

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.fastjson.JSONArray
import com.milavan.wireless.R
import com.milavan.wireless.cubex.CubeXEngine

// 创建公共 View
class FeedBackViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = FeedBackViewV4::class.java.simpleName
    private var rootView: View? = null
    private var container: LinearLayout? = null
    /**
     * Declared above the init block so it already exists when init() runs, since property
     * initializers and init blocks execute in source order.
     */
    var mCubeXEngine = CubeXEngine()
    private var mContext: Context? = context

    interface OnClose {
        fun action()
    }
    init {
        init()
    }

    private fun init() {
        // Inflated without attaching, then added exactly once by addView below.
        rootView = LayoutInflater.from(context).inflate(R.layout.cubex_feedback_view, this, false)
        container = rootView?.findViewById(R.id.cubex_linearLayout_container)
        mCubeXEngine.initLinearLayout(context, null, container)
        addView(rootView)
    }

    fun renderData(data: JSONArray?) {
        // Each call renders into the same container, and a null array is passed on to the engine
        // as is.
        mCubeXEngine.downloadAndRenderLayout(container, data)
    }

    var mOnClose: OnClose? = null
    var mFeedBackDataHelperV4: FeedBackDataHelperV4? = null

    fun close() {
        // Only hides the view; it remains attached, so setting visibility back shows it again.
        visibility = View.GONE
        if (mOnClose != null) {
            mOnClose!!.action()
        }
    }

    fun clearContext() {
        mContext = null
    }
}
