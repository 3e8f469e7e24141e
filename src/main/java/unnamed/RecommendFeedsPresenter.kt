/*
 * Keeps the state a recommend feed needs: the view it reports to, the active tab and page source,
 * a similar-item id, a source label, a load-more preload index and a lookup of recommend template
 * infos. The in-flight request flag is held twice, once in the presenter and once in a main-looper
 * LoadMoreHandler. setRequesting2 writes both copies and isRequesting2 reads the handler copy.
 * sendLoadMoreRequestingEmptyMessage clears only the handler copy, once the main thread handles
 * the message.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.recommend.data.view.IRecDataCommonView
import com.milavan.wireless.ads.utils.AdsConfigUtils
import com.milavan.wireless.ads.utils.RecommendTempInfoCache
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNRecommendTab
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo

class RecommendFeedsPresenter(context: Context, tabId: Long, view: IRecDataCommonView) {
    // 请求开始时间
    var requestStartTime: Long = 0
    private var currentRecommendTab: CNRecommendTab? = null
    // 请求参数
    var requestParams: JSONObject? = null
    private var tempInfoCache: HashMap<String, CNRecommendTempInfo>? = null
    private var isRequesting: Boolean = false
    val context: Context = context

    private val tabIdValue: Long = tabId
    private val recDataView: IRecDataCommonView

    private var loadMorePreloadIndex: Int

    var pageSource: CNRecommendView.PageSource = CNRecommendView.PageSource.Home

    private var similarItemId: String = ""

    /**
     * Starts as the constructor tab id and is replaced by the tab's pitIdLong whenever
     * setCurrentRecommendTab runs.
     */
    private var currentTabId: Long = tabIdValue
    // 各页面对应的 scene id
    private var sceneIds: List<Long> = listOf("800".toLong(), "600".toLong())
    private var source = ""
    private var loadMoreHandler: LoadMoreHandler? = null

    init {
        recDataView = view
        // The preload index comes from the advertise config key feeds_load_more_index and falls
        // back to 4; setLoadMorePagePreloadIndex can replace it later.
        loadMorePreloadIndex = ServiceLocator.instance.getConfigService().getInt("advertise", "feeds_load_more_index", 4)
        // Kotlin passes the Boolean by value, so the handler gets its own flag; the presenter
        // reads and writes that flag so clearing it in handleMessage takes effect.
        loadMoreHandler = LoadMoreHandler(isRequesting)
    }

    /**
     * Bound to the main looper, so the flag is cleared on the main thread whichever thread posted
     * the message.
     */
    class LoadMoreHandler(isRequesting: Boolean) : Handler(
        Looper.getMainLooper()
    ) {
        var isRequesting: Boolean = false

        init {
            this.isRequesting = isRequesting
        }

        // 主线程收到加载更多消息时清除请求中标记
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages with any other code leave the flag unchanged.
            if (msg.what == LOAD_MORE_WHAT) {
                isRequesting = false
            }
        }
    }

    fun getRecDataView(): IRecDataCommonView {
        return recDataView
    }

    fun getSimilarItemId(): String {
        return similarItemId
    }

    fun setSimilarItemId(similarItemId: String) {
        this.similarItemId = similarItemId
    }

    /**
     * Returns null for a null or empty type. The value from AdsConfigUtils wins and is written
     * into the cache. The cache is loaded from RecommendTempInfoCache whenever it is null or
     * empty, and it is only a fallback, giving null when it lacks the type.
     */
    fun getTempInfo(type: String?): CNRecommendTempInfo? {
        type ?: return null
        if (type.isEmpty()) {
            return null
        }
        if (tempInfoCache.isNullOrEmpty()) {
            tempInfoCache = RecommendTempInfoCache.instance.getCachedTempInfos()
        }
        val info = AdsConfigUtils.getRecommendTempInfos()[type]
        if (info != null) {
            // If the loaded cache is null, nothing is stored, but the config value is still
            // returned.
            tempInfoCache?.put(type, info)
            return info
        }
        return tempInfoCache?.get(type)?.also {
            return it
        }
    }

    fun getUTPageName(): String {
        return when (pageSource) {
            CNRecommendView.PageSource.LD_NEW -> "Page_CNMailDetail"
            CNRecommendView.PageSource.SIMILAR -> "Page_CNFindSimilar"
            else -> "Page_CNHome"
        }
    }

    /**
     * Example: a pageSource of SIMILAR gives an empty string, because only LD_NEW and Home map to
     * a scene id.
     */
    fun getSceneIdStr(): String {
        return when (pageSource) {
            CNRecommendView.PageSource.LD_NEW -> "800"
            CNRecommendView.PageSource.Home -> "600"
            else -> ""
        }
    }

    fun isRequesting2(): Boolean {
        // The handler is created in init, so the presenter's own field is the answer only if the
        // handler is null.
        return loadMoreHandler?.isRequesting ?: isRequesting
    }

    fun setRequesting2(isRequesting: Boolean) {
        this.isRequesting = isRequesting
        loadMoreHandler?.isRequesting = isRequesting
    }

    /**
     * After the main thread handles this message, isRequesting2 reports false, while the
     * presenter's own field keeps its old value.
     */
    fun sendLoadMoreRequestingEmptyMessage() {
        if (loadMoreHandler != null) {
            loadMoreHandler!!.sendEmptyMessage(
                LOAD_MORE_WHAT
            )
        }
    }

    /**
     * Drops pending messages, so a flag set to true stays true until setRequesting2 or a later
     * message clears it.
     */
    fun removeAllLoadMoreRequestingMessage() {
        if (loadMoreHandler != null) {
            loadMoreHandler!!.removeCallbacksAndMessages(null)
        }
    }

    fun setLoadMorePagePreloadIndex(index: Int) {
        loadMorePreloadIndex = index
    }

    fun getLoadMorePagePreloadIndex(): Int {
        return loadMorePreloadIndex
    }

    fun getSceneIds(): List<Long> {
        return sceneIds
    }

    /**
     * Null becomes an empty string, so getSource never returns null.
     */
    fun setSource(source: String?) {
        this.source = source ?: ""
    }

    fun getSource(): String {
        return source
    }

    fun getCurrentTabId(): Long {
        return currentTabId
    }

    fun setCurrentRecommendTab(tab: CNRecommendTab) {
        this.currentRecommendTab = tab
        this.currentTabId = tab.pitIdLong
    }

    fun getCurrentRecommendTab(): CNRecommendTab? {
        return currentRecommendTab
    }

    companion object {
        private const val LOAD_MORE_WHAT = 1
    }
}
