package com.milavan.wireless.smart_im.ui.chat.widget.announce

import android.net.Uri

/**
 * Query parameters of a link: one added, or one given a new value.
 */
object UriAppendUtils {

    fun appendParam(url: String?, key: String, value: String?): String {
        return Uri.parse(url ?: "").buildUpon().appendQueryParameter(key, value).build().toString()
    }

    /** The link with key's value replaced (or added when it had none); its other parameters keep their order. */
    fun replaceParam(url: String, key: String, value: String?): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        var replaced = false
        for (name in uri.queryParameterNames) {
            if (name == key) {
                builder.appendQueryParameter(key, value)
                replaced = true
            } else {
                for (v in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v)
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
