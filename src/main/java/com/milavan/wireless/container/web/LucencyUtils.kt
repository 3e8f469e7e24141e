/*
 * Reads layout options for a translucent web sheet out of a URL and turns them into a
 * LucencyParams holding a height in pixels and an optional background color. The options travel as
 * one nested "key=value&key=value" string inside a query parameter, looked up first on the whole
 * URL and then on its encoded fragment. Parse failures are logged and give empty or partly filled
 * results instead of throwing.
 */
package com.milavan.wireless.container.web

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import com.milavan.wireless.ServiceLocator

object LucencyUtils {

    /**
     * Takes the nested string from KEY_WEBVIEW_OPTIONS, or from KEY_WEB_OPTS when the first is
     * missing or empty, then splits it on "&" and "=". Only pieces with exactly one "=" are kept,
     * so "flag" and "a=b=c" are dropped, and a repeated key keeps its last value.
     */
    private fun parseOptions(fragmentString: String?): HashMap<String, String> {
        val options = HashMap<String, String>()
        try {
            var uri = Uri.parse(fragmentString)
            var constructString = uri.getQueryParameter(KEY_WEBVIEW_OPTIONS)
            if (TextUtils.isEmpty(constructString)) {
                constructString = uri.getQueryParameter(KEY_WEB_OPTS)
            }
            if (null != constructString) {
                var tmp = constructString.split("&")
                for (str in tmp) {
                    var tmp2 = str.split("=")
                    if (tmp2.size == 2) {
                        options[tmp2[0]] = tmp2[1]
                    }
                }
            }
        } catch (throwable: Throwable) {
            ServiceLocator.instance.log2.e(TAG, "parseOptions error", throwable)
        }
        return options
    }

    fun parseParams(url: String): LucencyParams {
        var options: HashMap<String, String> = parseOptions(url)
        // The fragment is consulted only when the query gave no height key. It is parsed as a URI
        // of its own, so its options must sit in a query part inside the fragment, and they are
        // merged over any query options.
        if (options.isEmpty() || (!options.containsKey(KEY_FRAME_HEIGHT) && !options.containsKey(KEY_FRAME_WH_RATIO))) {
            try {
                var uri: Uri = Uri.parse(url)
                var fragment = uri.encodedFragment
                if (null != fragment) {
                    options.putAll(parseOptions(fragment))
                }
            } catch (throwable: Throwable) {
                ServiceLocator.instance.log2.e(TAG, "Uri.parse error", throwable)
            }
        }
        // With no options at all, the LucencyParams defaults are returned unchanged.
        var params = LucencyParams()
        if (!options.isEmpty()) {
            try {

                // frameHeight is in dp and capped at the screen width, so on a 1080px-wide screen
                // 300dp=900px stays 900 while 500dp=1500px becomes 1080. frameWHRatio scales the
                // width instead, so 1.5 gives 1620. When only bgColor is present, the height falls
                // back to twice the width. A bad number throws here, which also skips the color
                // below.
                if (options.containsKey(KEY_FRAME_HEIGHT)) {
                    params.webViewHeight = ServiceLocator.instance.device2.widthPixel.coerceAtMost(ServiceLocator.instance.device2.dp2px(options[KEY_FRAME_HEIGHT]!!.toFloat()))
                } else if (options.containsKey(KEY_FRAME_WH_RATIO)) {
                    params.webViewHeight = (ServiceLocator.instance.device2.widthPixel * options[KEY_FRAME_WH_RATIO]!!.toFloat()).toInt()
                } else {
                    params.webViewHeight = ServiceLocator.instance.device2.widthPixel * 2
                }


                if (options.containsKey(KEY_BG_COLOR)) {
                    // A missing "#" is prepended, so "80000000" is parsed as "#80000000", an ARGB
                    // color.
                    options.get(KEY_BG_COLOR)?.let { bgColor ->
                        params.bgColor = Color.parseColor(if (bgColor.startsWith("#")) bgColor else "#$bgColor")
                    }
                }

            } catch (throwable: Throwable) {
                ServiceLocator.instance.log2.e(TAG, "LucencyParams parse error", throwable)
            }
        }
        return params
    }

    private const val KEY_WEBVIEW_OPTIONS = "__webview_options__"
    private const val KEY_WEB_OPTS = "cn_web_opts"
    private const val KEY_FRAME_HEIGHT = "frameHeight"
    private const val KEY_FRAME_WH_RATIO = "frameWHRatio"
    private const val KEY_BG_COLOR = "bgColor"
    private const val TAG = "LucencyUtils"
}
