/*
 * A frame view that inflates the video layout into itself on construction and holds a settable
 * render item; the shown code never reads that item.
 */
package com.milavan.wireless.ads.view.third_party

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem

@TryCatchMonitor(moduleName = "AdsBusiness")
class CSJFeedsVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The tag comes from the class's simple name.
     */
    val TAG = CSJFeedsVideoLayout::class.java.simpleName

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_feeds_csj_video_view, this)
    }

    /**
     * Stays null until a caller assigns it.
     */
    var itemData: CNAdxRecommendSDKRenderItem? = null
}
