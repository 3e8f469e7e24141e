package com.milavan.wireless.recommend.utils

/**
 * What the feeds keep between their requests: the items already shown, by item id, and the
 * session id of the current feeds request.
 */
class RecommendCacheHolder {
    companion object {
        val itemCache: MutableMap<String, Any> = HashMap()

        var feedsSessionId: String? = null
    }
}
