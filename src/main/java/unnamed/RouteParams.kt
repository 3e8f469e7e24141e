/*
 * Pairs two route key strings in the companion with a mutable holder for a target URL and a source
 * tag, each null until its setter runs.
 */
package unnamed

public class RouteParams {

    public companion object {
        public const val ROUTER_BUY_DETAIL: String = "router_buy_detail"

        public const val CLOSE_ALL_DIALOG: String = "close_all_dialog"
        
    }

    private var targetUrl: String? = null

    private var sourceTag: String? = null

    fun setTargetUrl(url: String?) {
        this.targetUrl = url
    }

    fun getTargetUrl(): String? {
        return targetUrl
    }

    fun setSourceTag(tag: String?) {
        this.sourceTag = tag
    }

    fun getSourceTag(): String? {
        return sourceTag
    }

}
