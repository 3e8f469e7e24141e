/*
 * Keeps, for each feed key "pit", a queue of items waiting to be shown, a buffer of extra items, a
 * set of nids already handed out, and a flattened copy of each item keyed by nid. Callers add
 * items with appendWaitData and bufferData, take items with loadNewData, and call triggerResort.
 * The first trigger fetches a config for the pit from the server. Once that config is edge-ready,
 * doResort sends the flattened items to JarvisEngine's "guess_items_rerank" action. Its reply is
 * deduplicated, refills the wait queue up to its old length and replaces the buffer with the
 * overflow. A separate engine is kept for elder mode and for normal mode.
 */
package com.milavan.wireless.recommend.rerank

import android.net.Uri
import android.text.TextUtils
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.utils.ElderOpenUtil
import com.milavan.log.MilavanLog
import com.milavan.wireless.mtop.impl.ClientResortConfigurationApi
import com.milavan.wireless.utils.AppUtils
import com.taobao.android.jarviswe.JarvisEngine
import com.taobao.android.jarviswe.runner.DagResultListener
import com.taobao.orange.OrangeConfig
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.tmall.android.dai.WalleSharedKVStore

import java.util.Vector
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * Instances come only from the instance property, which keeps one engine per elder-mode state.
 */
class ResortEngine private constructor() {
    /**
     * A value of -1 means the threshold has not been read yet. initPitState calls loadOrangeConfig
     * while any of the three is still -1, so if a value fails to parse, the read is tried again on
     * the next call.
     */
    var scrollNumberToResort = -1
    var scrollNumberToLoadBuffer = -1
    /**
     * Caps the buffer only when fillBuffer replaces the whole buffer. A value of zero or less
     * means no cap.
     */
    private var resortBufferSize = -1

    /**
     * 是否支持对 buffer 数据重排
     */
    private var supportBufferAttend = false
    private val TAG = "ResortEngine"
    private val configApi = ClientResortConfigurationApi()
    /**
     * Holds one entry per pit, written only when fetchConfig succeeds. While a pit has no entry,
     * triggerResort fetches the config instead of resorting.
     */
    private val triggerConfigs = HashMap<Long, TriggerResortConfig>()
    /**
     * Holds the items queued for display, in display order. loadNewData takes them from the front.
     */
    private val waitForResortDataMap = HashMap<Long, ArrayList<JSONObject>>()
    private val bufferDataMap = HashMap<Long, ArrayList<JSONObject>>()
    // 去重集合
    private val deWeightDataMap = HashMap<Long, HashSet<String>>()
    /**
     * Holds one monitor object per pit, created by initPitState. The public mutators and the
     * rerank callback hold it while they change that pit's lists.
     */
    private val lockDataMap = HashMap<Long, Any>()
    /**
     * Maps each nid to a plain-map copy of the item made by toPlainData. It is shared by all pits,
     * and the first item seen with a nid wins. doResort sends these copies, not the JSONObjects.
     */
    private val nidItemMap = HashMap<String, HashMap<String, Any>>()

    companion object {
        private const val NORMAL_KEY = "NORMAL"
        private const val ELDER_KEY = "ELDER"
        private val instances = ConcurrentHashMap<String, ResortEngine>()
        val instance: ResortEngine
            get() {
                // The key is chosen on every access, so switching elder mode returns a different
                // engine with its own queues and configs.
                val key = if (ElderOpenUtil.getInstance().isElderMode()) ELDER_KEY else NORMAL_KEY
                var engine = instances[key]
                if (engine == null) {
                    // The map is read again inside the block so that a caller who raced past the
                    // first check reuses the engine already stored.
                    synchronized(ResortEngine::javaClass) {
                        engine = instances[key]
                        if (engine == null) {
                            engine = ResortEngine()
                            instances[key] = engine!!
                        }
                    }
                }
                return engine!!
            }
    }

    /**
     * Drops the pit's wait queue, buffer and seen-nid set, and the flattened copies of items still
     * waiting. Copies of buffered or already loaded items stay. The pit's trigger config and lock
     * also stay, so the next trigger resorts without fetching again.
     */
    fun clearPit(pit: Long) {
        initPitState(pit)
        synchronized(lockDataMap[pit]!!) {
            val waitList = waitForResortDataMap.remove(pit)
            if (waitList != null) {
                for (item in waitList) {
                    nidItemMap.remove(item["nid"].toString())
                }
            }
            bufferDataMap.remove(pit)
            //清空已去重集合
            deWeightDataMap.remove(pit)
        }
    }

    /**
     * Clears both engines, including their trigger configs, so every pit fetches its config again
     * on the next trigger.
     */
    fun clearAll() {
        for (engine in instances.values) {
            engine.clearMaps()
        }
    }

    private fun clearMaps() {
        triggerConfigs.clear()
        deWeightDataMap.clear()
        waitForResortDataMap.clear()
        bufferDataMap.clear()
        lockDataMap.clear()
        nidItemMap.clear()
    }

    /**
     * Removes the first queued element equal to the given object.
     */
    fun removeWaitData(pit: Long, joReadyToRemove: JSONObject) {
        initPitState(pit)
        synchronized(lockDataMap[pit]!!) {
            waitForResortDataMap[pit]?.remove(joReadyToRemove)
        }
    }

    /**
     * Unlike bufferData, this keeps items without a nid and does not tag them. doResort later
     * holds such items at their queue position instead of sending them to the reranker.
     */
    fun appendWaitData(pit: Long, pitIdData: MutableCollection<JSONObject>) {
        initPitState(pit)
        synchronized(lockDataMap[pit]!!) {
            if (waitForResortDataMap[pit] == null) {
                waitForResortDataMap[pit] = ArrayList()
            }
            if (bufferDataMap[pit] == null) {
                bufferDataMap[pit] = ArrayList()
            }
            initDeWeightSet(pit)
            // This changes the caller's objects in place, for example by filling in pid, before
            // they are queued.
            prepareData(pitIdData, false, false)
            waitForResortDataMap[pit]!!.addAll(pitIdData)
        }
    }

    /**
     * Removes items without a nid from the caller's collection. It tags each remaining item with
     * isBuffer=true and an origin_index counted after removals, then appends them with no size
     * cap.
     */
    fun bufferData(pit: Long, bufferData: MutableCollection<JSONObject>) {
        initPitState(pit)
        synchronized(lockDataMap[pit]!!) {
            if (bufferDataMap[pit] == null) {
                bufferDataMap[pit] = ArrayList()
            }
            prepareData(bufferData, true, true)
            // Fill buffer
            val data = ArrayList<JSONObject>()
            data.addAll(bufferData)
            fillBuffer(pit, data, false)
        }
    }

    /**
     * Callers already hold the pit lock, and this also locks the engine. Nothing is added if the
     * pit has no buffer list, because of the safe call. With replaceAll and resortBufferSize 100,
     * a 150-item list keeps its first 100 items.
     */
    @Synchronized
    private fun fillBuffer(pit: Long, data: List<JSONObject>, replaceAll: Boolean) {
        if (replaceAll) {
            bufferDataMap[pit]?.clear()
        }
        if (replaceAll) {
            if (resortBufferSize > 0 && data.size > resortBufferSize) {
                bufferDataMap[pit]?.addAll(data.subList(0, resortBufferSize))
            } else {
                bufferDataMap[pit]?.addAll(data)
            }
        } else {
            bufferDataMap[pit]?.addAll(data)
        }
    }

    /**
     * When addTag is set, origin_index counts only the items that are kept. For example, if items
     * A, B and C come in and B has no nid, A gets 0 and C gets 1.
     */
    private fun prepareData(data: MutableCollection<JSONObject>, removeInvalid: Boolean, addTag: Boolean) {
        var i = 0
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val temp = iterator.next()
            if (removeInvalid) {
                if (isNidEmpty(temp)) {
                    iterator.remove()
                    continue
                }
            }
            if (addTag) {
                temp["isBuffer"] = true
                temp["origin_index"] = i++
            }
            // Copies pid from the pid query parameter of feedbackURL, but only when the pid key is
            // absent. A present but empty pid is left as it is.
            if (temp["pid"] == null || TextUtils.isEmpty(temp["pid"].toString())) {
                if (temp["pid"] == null && temp["feedbackURL"] != null) {
                    val uri = Uri.parse(temp.getString("feedbackURL"))
                    if (uri.getQueryParameter("pid") != null) {
                        temp["pid"] = uri.getQueryParameter("pid").toString()
                    }
                }
            }
            // The first item seen for a nid sets the copy. A later item with the same nid and
            // different fields does not replace it.
            if (nidItemMap[temp["nid"].toString()] == null) {
                val item = HashMap<String, Any>()
                for (key in temp.keys) {
                    item[key] = toPlainData(temp[key]!!)
                }
                nidItemMap[temp["nid"].toString()] = item
            }
        }
    }

    private fun isNidEmpty(item: JSONObject): Boolean {
        return item["nid"] == null || TextUtils.isEmpty(item["nid"].toString())
    }

    /**
     * Reads the queue without taking the pit lock.
     */
    fun getWaitForResortSize(pit: Long): Int {
        return if (waitForResortDataMap[pit] == null) 0 else waitForResortDataMap[pit]!!.size
    }

    /**
     * Moves min(size, queue length) items from the front of the queue into the result. For
     * example, size 10 with 4 items waiting returns 4. A size of zero or less, or a pit with no
     * queue, returns an empty list. Each returned nid is added to the seen set, so later rerank
     * results drop it.
     */
    fun loadNewData(pit: Long, size: Int): List<JSONObject> {
        initPitState(pit)
        MilavanLog.d("DAI-java-ResortEngine", "ready to load new data")
        synchronized(lockDataMap[pit]!!) {
            val originResult = ArrayList<JSONObject>()
            if (waitForResortDataMap[pit] != null) {
                initDeWeightSet(pit)
                val realLoadSize = if (size < waitForResortDataMap[pit]!!.size) size else waitForResortDataMap[pit]!!.size
                if (realLoadSize > 0) {
                    for (i in 0 until realLoadSize) {
                        val temp = waitForResortDataMap[pit]!!.removeAt(0)
                        originResult.add(temp)
                        if (temp[nidKey] != null && !TextUtils.isEmpty(temp[nidKey].toString())) {
                            deWeightDataMap[pit]!!.add(temp[nidKey].toString())
                        }
                    }
                }
            }
            MilavanLog.d("DAI-java-ResortEngine", "load new data successful")
            return originResult
        }
    }

    private fun initDeWeightSet(pit: Long) {
        if (deWeightDataMap[pit] == null) {
            deWeightDataMap[pit] = HashSet()
        }
    }

    /**
     * Makes sure a lock exists before callers run synchronized(lockDataMap[pit]!!), which would
     * otherwise throw. It also loads the scroll and buffer thresholds on first use.
     */
    private fun initPitState(pit: Long) {
        if (lockDataMap[pit] == null) {
            lockDataMap[pit] = Any()
        }
        if (scrollNumberToResort == -1 || scrollNumberToLoadBuffer == -1 || resortBufferSize == -1) {
            loadOrangeConfig()
        }
    }

    /**
     * Covers only pits that already have a stored config, that is, pits whose fetch succeeded.
     */
    fun triggerAll() {
        for (pit in triggerConfigs.keys) {
            triggerResort(pit, ResortSource.PERVASIVE)
        }
    }

    /**
     * Does nothing until JarvisEngine reports that it has been initialised. fetchConfig returns at
     * once for any stored config, so a stored config that is not edge-ready is not fetched again
     * here until the maps are cleared.
     */
    fun triggerResort(pit: Long, triggerSource: ResortSource) {
        if (JarvisEngine.getInstance().isInited()) {
            MilavanLog.d("DAI-java-" + TAG, "触发端重排:" + triggerSource.sourceName)
            val temp = triggerConfigs[pit]
            if (temp == null || !temp.isEdgeReady) {
                fetchConfig(pit)
            } else {
                doResort(pit)
            }
        } else {
            MilavanLog.d("DAI-java-" + TAG, "JarvisEngine还未初始化成功 return")
        }
    }

    /**
     * Also needs the support_resort_buffer_attend switch, unlike isResortEnabled.
     */
    fun canResortBuffer(pit: Long): Boolean {
        val temp = triggerConfigs[pit]
        return temp != null && temp.isEdgeReady && supportBufferAttend
    }

    /**
     * Expects a stored config, because the !! throws otherwise. The triggerResort and fetchConfig
     * paths reach here only after a config is stored. It returns early for an empty feature
     * string, an empty queue or a throttled interval. Otherwise it snapshots the flattened copies
     * of the queue and then the buffer, in order, for the reranker.
     */
    private fun doResort(pit: Long) {
        initPitState(pit)
        val config = triggerConfigs[pit]
        if (TextUtils.isEmpty(config!!.userEdgeFeature)) {
            MilavanLog.d("DAI-java-ResortEngine", "config.userEdgeFeature is empty")
            return
        }
        if (waitForResortDataMap[pit] == null || waitForResortDataMap[pit]!!.isEmpty()) {
            MilavanLog.d("DAI-java-ResortEngine", "waitForResortOriginList is empty")
            return
        }
        // When the interval has passed, this call also records the current time as the last try.
        if (isInResortInterval(config)) {
            return
        }
        val itemList = Vector<Any?>()
        // Keeps nid-less queue items by their original index in ascending order, so they can be
        // put back at roughly the same place.
        val unResortDataTreeMap = TreeMap<Int, JSONObject>()
        synchronized(lockDataMap[pit]!!) {
            val waitForResortOriginList = waitForResortDataMap[pit]!!
            val resortAndBufferSize = waitForResortOriginList.size
            for (appendAfterResortIndex in 0 until resortAndBufferSize) {
                val item = waitForResortOriginList[appendAfterResortIndex]
                if (item["nid"] == null || TextUtils.isEmpty(item["nid"].toString())) {
                    unResortDataTreeMap[appendAfterResortIndex] = item
                } else {
                    if (nidItemMap[item["nid"].toString()] != null) {
                        itemList.add(nidItemMap[item["nid"].toString()])
                    }
                }
            }
            val buffer = bufferDataMap[pit]
            if (buffer != null && !buffer.isEmpty()) {
                for (originBufferItem in bufferDataMap[pit]!!) {
                    if (originBufferItem["nid"] == null || TextUtils.isEmpty(originBufferItem["nid"].toString())) {
                        continue
                    } else {
                        if (nidItemMap[originBufferItem["nid"].toString()] != null) {
                            itemList.add(nidItemMap[originBufferItem["nid"].toString()])
                        }
                    }
                }
            }
        }
        val contextParams = HashMap<String, Any?>()
        contextParams["userEdgeFeature"] = config.userEdgeFeature
        contextParams["adsAppResortConfig"] = config.adsAppResortConfigJson
        contextParams["itemList"] = itemList
        // These sizes are read outside the lock, before the action runs.
        MilavanLog.d("DAI-java-pull", "before unExposureSize=" + waitForResortDataMap[pit]!!.size)
        MilavanLog.d("DAI-java-pull", "after bufferSize=" + bufferDataMap[pit]!!.size)
        MilavanLog.d("DAI-java-ResortEngine", "start invoke resort api")
        try {
            // The reply may arrive later, after appends or loads have changed the lists. The
            // listener therefore takes the pit lock again and reads the sizes then.
            JarvisEngine.getInstance().triggerAction("Page_Home", "guess_items_rerank", contextParams, object : DagResultListener {
                override fun notify(event: String, args: String) {
                    MilavanLog.i("DAI-java-" + TAG, "notify event=$event;args=$args")
                    initPitState(pit)
                    synchronized(lockDataMap[pit]!!) {
                        val res = JSONObject.parseObject(args)
                        val rerankResult = RerankResult()
                        // When shouldReRank is false, or the item list is empty, the queue and
                        // buffer stay as they were.
                        rerankResult.isShouldReRank = res.getBooleanValue("shouldReRank")
                        if (rerankResult.isShouldReRank) {
                            val itemListString = res.getString("itemList")
                            if (TextUtils.isEmpty(itemListString)) {
                                return
                            }
                            rerankResult.itemList = JSONObject.parseArray(itemListString, JSONObject::class.java)
                            // The scores are parsed but not used in the reordering.
                            rerankResult.scoreList = JSONObject.parseArray(res.getString("scoreList"), Double::class.java)
                            val orderedData = ArrayList<JSONObject>()
                            // These are the queue and buffer lengths at reply time, not at
                            // snapshot time.
                            val unExposureSize = waitForResortDataMap[pit]!!.size
                            val bufferSize = bufferDataMap[pit]!!.size
                            MilavanLog.d("DAI-java-pull", "after resortSize=" + rerankResult.itemList!!.size)
                            MilavanLog.d("DAI-java-pull", "after unExposureSize=$unExposureSize")
                            MilavanLog.d("DAI-java-pull", "after bufferSize=$bufferSize")
                            orderedData.addAll(rerankResult.itemList!!)
                            // Puts each nid-less item back at its old index, capped at the list's
                            // end. For example, with held items at indexes 2 and 7 and 5 reranked
                            // items, the first goes to index 2, making 6 items, and the second is
                            // appended at index 6.
                            for ((key, value) in unResortDataTreeMap) {
                                orderedData.add(key.coerceAtMost(orderedData.size), value)
                            }
                            //去重排序后数据
                            deWeightData(pit, orderedData)
                            // The queue now holds objects parsed from the reply. For example, with
                            // 20 waiting, 50 buffered and 60 left after dedup, the queue gets
                            // items 0 to 19 and the buffer is replaced by items 20 to 59 (min(70,
                            // 60) = 60), capped by resortBufferSize. With only 15 left, all 15 are
                            // queued and the buffer is untouched. With exactly 20 left, the buffer
                            // is replaced by an empty list.
                            waitForResortDataMap[pit]!!.clear()
                            if (orderedData.size < unExposureSize) {
                                waitForResortDataMap[pit]!!.addAll(orderedData)
                            } else {
                                waitForResortDataMap[pit]!!.addAll(orderedData.subList(0, unExposureSize))
                                val upToBufferDataSize = (bufferSize + unExposureSize).coerceAtMost(orderedData.size)
                                val upToBufferData = orderedData.subList(unExposureSize, upToBufferDataSize)
                                fillBuffer(pit, upToBufferData, true)
                            }
                        }
                    }
                }

                // Errors from the action are only logged, and the queue and buffer are not
                // touched.
                override fun errorReport(tag: String, type: String, msg: String) {
                    MilavanLog.i("DAI-java-" + TAG, "errorReport tag=$tag;type=$type;msg=$msg")
                }
            })
        } catch (e: Throwable) {
            // A failure raised while starting the action is logged, and the pit's state stays as
            // it was.
            MilavanLog.e("DAI-java-" + TAG, "triggerJarvis error=" + e.message)
        }
    }

    /**
     * Drops items whose nid has already been loaded, and any later repeat of a nid within this
     * list. Items without a nid are kept. Nids kept here are not added to the shared seen set,
     * which only loadNewData fills.
     */
    private fun deWeightData(pit: Long, orderedData: MutableCollection<JSONObject>) {
        val iterator = orderedData.iterator()
        initDeWeightSet(pit)
        val localDeWeightSet = HashSet<String>()
        val globalDeWeightSet = deWeightDataMap[pit]!!
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item[nidKey] == null || TextUtils.isEmpty(item[nidKey].toString())) {
                continue
            }
            val temp = item[nidKey].toString()
            if (globalDeWeightSet.contains(temp)) {
                MilavanLog.d("DAI-java-de-weight", "全局重复：$temp")
                iterator.remove()
                continue
            }
            if (localDeWeightSet.contains(temp)) {
                MilavanLog.d("DAI-java-de-weight", "本地重复：$temp")
                iterator.remove()
                continue
            }
            localDeWeightSet.add(temp)
        }
    }

    // nid key固定
    private val nidKey: String
        get() = "nid"

    /**
     * Works on the value's string form. Text wrapped in braces becomes a HashMap with each value
     * converted in turn. Text wrapped in brackets becomes a Vector of maps, but only if every
     * element is an object. Text that does not parse, or an array holding a non-object such as
     * ["a"], is returned as the string. Any other value is returned unchanged.
     */
    private fun toPlainData(temp: Any): Any {
        val data = temp.toString()
        if (data.startsWith("{") && data.endsWith("}")) {
            try {
                val item = JSONObject.parseObject(data)
                val result = HashMap<String, Any>()
                for (key in item.keys) {
                    result[key.toString()] = toPlainData(item[key.toString()]!!)
                }
                return result
            } catch (e: Exception) {
                return data
            }
        } else if (data.startsWith("[") && data.endsWith("]")) {
            val jArray: JSONArray
            try {
                jArray = JSONArray.parseArray(data)
            } catch (e: Exception) {
                return data
            }
            val result = Vector<Any>()
            for (item in jArray) {
                if (item !is JSONObject) {
                    return data
                }
                val tempResult = HashMap<String, Any>()
                for (key in item.keys) {
                    // Values inside array elements are passed as strings, so a number 3 there
                    // comes back as "3". At the top level, the same 3 is kept as a number.
                    tempResult[key] = toPlainData(item[key]!!.toString())
                }
                result.add(tempResult)
            }
            return result
        }
        return temp
    }

    /**
     * The interval is in seconds. With interval 30, a try at 100000 ms records the time. A try at
     * 120000 ms is 20000 ms later, which is below 30000, so it is skipped and the recorded time is
     * not changed. A try at 131000 ms passes and becomes the new last try. A missing nested config
     * or an interval of zero or less never throttles. Because lastTryTime starts at 0, the first
     * try passes.
     */
    private fun isInResortInterval(config: TriggerResortConfig): Boolean {
        if (config.adsAppResortConfig != null && config.interval > 0) {
            val interval = config.interval * 1000L
            MilavanLog.i("DAI-java-" + TAG, "interval=" + interval + ",current=" + System.currentTimeMillis() + ",last=" + config.lastTryTime)
            if (System.currentTimeMillis() - config.lastTryTime < interval) {
                MilavanLog.i("DAI-java-" + TAG, "resort hit in tried")
                return true
            } else {
                config.lastTryTime = System.currentTimeMillis()
            }
        }
        return false
    }

    /**
     * A stored config short-circuits the fetch, and the callback gets its isEdgeReady value.
     * Otherwise the request runs asynchronously. A failed or empty response stores nothing, so the
     * next trigger fetches again. A response that is not edge-ready is still stored.
     */
    @Synchronized
    fun fetchConfig(pit: Long, action: ((Boolean) -> Unit)? = null) {
        if (triggerConfigs[pit] != null) {
            action?.invoke(triggerConfigs[pit]!!.isEdgeReady)
            return
        }
        // The model version is read when the request is sent, not when the response arrives.
        val currentVer = WalleSharedKVStore.getValue("guoguo_terminal_recommend.alinn", "version")
        configApi.fetchResortConfiguration(pit, object : IRemoteBaseListener {
            override fun onSuccess(code: Int, response: MtopResponse?, obj: BaseOutDo?, generalResponse: Any?) {
                MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration success\n" + response?.dataJsonObject)
                if (null != response && null != response.dataJsonObject) {
                    MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration success\n" + response.dataJsonObject!!.toString())
                    val triggerConfig = TriggerResortConfig.fromJson(response.dataJsonObject!!.toString())
                    if (triggerConfig.adsAppResortConfig != null) {
                        // isInResortInterval reads this top-level interval, so it is copied here
                        // from the nested config.
                        triggerConfig.interval = triggerConfig.adsAppResortConfig!!.interval
                    }
                    triggerConfig.alinnVersion = currentVer
                    triggerConfigs[pit] = triggerConfig
                    MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration success\n$triggerConfig")
                    // Runs the resort that was waiting for this config when it is edge-ready, then
                    // reports readiness to the caller.
                    if (triggerConfig.isEdgeReady) {
                        doResort(pit)
                    }
                    action?.invoke(triggerConfig.isEdgeReady)
                } else {
                    // Reports failure to the callback before logging, and stores no config.
                    action?.invoke(false)
                    MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration data null")
                }
            }

            override fun onSystemError(code: Int, response: MtopResponse?, obj: Any?) {
                action?.invoke(false)
                MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration data onSystemError")
            }

            override fun onError(code: Int, response: MtopResponse?, obj: Any?) {
                action?.invoke(false)
                MilavanLog.i("DAI-java-" + TAG, "fetch resot configuration data onError")
            }

            private fun putFakeConfig() {
                triggerConfigs[pit] = TriggerResortConfig()
            }
        })
    }

    /**
     * Same as isEdgeReady for a stored config, without the buffer switch that canResortBuffer also
     * needs.
     */
    fun isResortEnabled(pit: Long): Boolean {
        return triggerConfigs[pit] != null && triggerConfigs[pit]!!.isEdgeReady
    }

    /**
     * The defaults are 8, 35, 100 and false. If a value does not parse, toInt throws, and the
     * fields after it stay at -1 until the next call. toBoolean gives true only for "true",
     * ignoring case.
     */
    @Synchronized
    fun loadOrangeConfig() {
        if (scrollNumberToResort == -1 || scrollNumberToLoadBuffer == -1 || resortBufferSize == -1) {
            try {
                var temp = OrangeConfig.getInstance().getConfig("milavan_recommend", "scroll_number_to_rerank", "8")
                scrollNumberToResort = temp.toInt()
                MilavanLog.d("DAI-java-", "scrollNumberToResort=" + scrollNumberToResort)
                temp = OrangeConfig.getInstance().getConfig("milavan_recommend", "scroll_number_to_load_buffer", "35")
                scrollNumberToLoadBuffer = temp.toInt()
                MilavanLog.d("DAI-java-", "scrollNumberToLoadBuffer=" + scrollNumberToLoadBuffer)
                temp = OrangeConfig.getInstance().getConfig("milavan_recommend", "resort_buffer_size", "100")
                resortBufferSize = temp.toInt()
                MilavanLog.d("DAI-java-", "resortBufferSize=$resortBufferSize")
                temp = OrangeConfig.getInstance().getConfig("milavan_recommend", "support_resort_buffer_attend", "false")
                supportBufferAttend = temp.toBoolean()
                MilavanLog.d("DAI-java-", "supportResortBufferAttend=$supportBufferAttend")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * isEdgeReady needs a non-empty userEdgeFeature, a nested config and enableEdgeCompute set to
     * true.
     */
    class TriggerResortConfig {
        var userEdgeFeature: String? = null
        var adsAppResortConfig: AdsAppResortConfig? = null
        var adsAppResortConfigJson: String? = null
        var alinnVersion: String? = null
        /**
         * Changed by isInResortInterval on each try that passes. This is the only throttle state
         * for the pit.
         */
        var lastTryTime: Long = 0
        var interval = 0
        val isEdgeReady: Boolean
            get() {
                return !TextUtils.isEmpty(userEdgeFeature) && adsAppResortConfig != null && adsAppResortConfig!!.isEnableEdgeCompute
            }

        class AdsAppResortConfig {
            var isEnableEdgeCompute = false
            var bufferSize = 0
            var interval = 0
            var algoType: String? = null
        }

        companion object {
            /**
             * Keeps the raw nested JSON string, because doResort passes that text to the action as
             * adsAppResortConfig. Missing fields default to 0 or false through getIntValue and
             * getBooleanValue. bufferSize and algoType are stored but not read in this class.
             */
            fun fromJson(jsonString: String): TriggerResortConfig {
                val originConfig = JSONObject.parseObject(jsonString)
                val userEdgeFeature = originConfig.getString("userEdgeFeature")
                val adsAppResortConfigString = originConfig.getString("adsAppResortConfig")
                val resortConfig = TriggerResortConfig()
                resortConfig.adsAppResortConfigJson = adsAppResortConfigString
                resortConfig.userEdgeFeature = userEdgeFeature
                if (!TextUtils.isEmpty(adsAppResortConfigString)) {
                    val adsAppResortConfigJSONObject = JSONObject.parseObject(adsAppResortConfigString)
                    val enableEdgeCompute = adsAppResortConfigJSONObject.getBooleanValue("enableEdgeCompute")
                    val interval = adsAppResortConfigJSONObject.getIntValue("interval")
                    val bufferSize = adsAppResortConfigJSONObject.getIntValue("bufferSize")
                    val algoType = adsAppResortConfigJSONObject.getString("algoType")
                    val config = AdsAppResortConfig()
                    config.isEnableEdgeCompute = enableEdgeCompute
                    config.interval = interval
                    config.bufferSize = bufferSize
                    config.algoType = algoType
                    resortConfig.adsAppResortConfig = config
                }
                return resortConfig
            }
        }
    }

    /**
     * triggerResort uses the source only for its log line. The resort path is the same for every
     * source.
     */
    enum class ResortSource(val sourceName: String) {
        EXPOSURE_UNIT("曝光n个单位后"),
        AD_UNLIKE_ITEM("商品不感兴趣"),
        AD_UNLIKE_CATEGORY("商品分类不感兴趣"),
        DATA_INIT("数据初始化"),
        PULL_APPEND_BUFFER("下拉召回buffer"),
        PERVASIVE("全量");
    }

    /**
     * Holds the parsed reply only within the rerank callback.
     */
    class RerankResult {
        var isShouldReRank = false
        var itemList: List<JSONObject>? = null
        var scoreList: List<Double>? = null
    }

    /**
     * Works only in debug mode, and otherwise leaves the label unchanged. Fields that are empty
     * are skipped, so an item with none of them sets the label to empty text.
     */
    fun showDebugInfo(recommendContentJSONObject: JSONObject, label: TextView?) {
        if (AppUtils.isDebugMode()) {
            val fromBuffer = StringBuffer()
            val isBuffer = recommendContentJSONObject.getBoolean("isBuffer")
            if (isBuffer != null && isBuffer == true) {
                fromBuffer.append("fromBuffer:true\n")
            }
            val originIndex = recommendContentJSONObject.getString("origin_index")
            if (!TextUtils.isEmpty(originIndex)) {
                fromBuffer.append("origin_index=").append(originIndex).append("\n")
            }
            val sortIndex = recommendContentJSONObject.getString("sort_index")
            if (!TextUtils.isEmpty(sortIndex)) {
                fromBuffer.append("sort_index=").append(sortIndex).append("\n")
            }
            val ecpm = recommendContentJSONObject.getString("ecpm")
            if (!TextUtils.isEmpty(ecpm)) {
                fromBuffer.append("ecpm=").append(ecpm).append("\n")
            }
            label?.text = fromBuffer.toString()
        }
    }
}
