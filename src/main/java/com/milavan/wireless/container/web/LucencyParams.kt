package com.milavan.wireless.container.web

import android.graphics.Color
import android.view.ViewGroup

/**
 * What LucencyUtils.parseParams reads from a page URL's web options: the web view's height in
 * pixels and the background colour behind it. A URL without options keeps the defaults.
 */
class LucencyParams {
    var webViewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var bgColor: Int = Color.TRANSPARENT
}
