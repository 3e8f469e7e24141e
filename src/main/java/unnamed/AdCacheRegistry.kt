package unnamed

import com.milavan.log.MilavanLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Hosting rules of the ad pits: a pit hosted in the config ("ad_cost" group, key
 * "ads_cache_config", {"<pitId>": {"type": n}}, type as in AdsMshowRequestStrategy: 0 fetch once a
 * process, n the interval in ms) reads its ads from the cache until the rule asks for a new fetch.
 * A pit without a rule gets null and is always requested.
 */
object AdCacheRegistry : BaseConfigContentHelper() {

    private const val TAG = "AdCacheRegistry"
    private const val GROUP_NAME = "ad_cost"
    private const val CONFIG_KEY = "ads_cache_config"

    /**
     * Time of the last completed fetch, by pit id.
     */
    private val fetchTimes = ConcurrentHashMap<String, Long>()

    fun checkNeedRequest(pitId: String): CheckNeedReqResult? {
        val pitConfig = getConfigContent(CONFIG_KEY).getJSONObject(pitId)
        if (pitConfig == null || !pitConfig.containsKey("type")) {
            return null
        }
        val cacheType = pitConfig.getLongValue("type")
        if (cacheType < 0) {
            return null
        }
        val lastFetch = fetchTimes[pitId]
        val duration = System.currentTimeMillis() - (lastFetch ?: 0L)
        val needReq = lastFetch == null || (cacheType > 0 && (duration > cacheType || duration < 0))
        MilavanLog.i(TAG, "checkNeedRequest pitId = $pitId, cacheType = $cacheType, needReq = $needReq")
        return CheckNeedReqResult(needReq, pitId, lastFetch)
    }

    fun onFetchComplete(result: CheckNeedReqResult) {
        fetchTimes[result.pitId] = System.currentTimeMillis()
    }

    fun clearAll() {
        fetchTimes.clear()
    }

    override fun getGroupName(): String {
        return GROUP_NAME
    }
}
