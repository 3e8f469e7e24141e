/*
 * Holds the list of API names marked for reduction and the token request interval, both read from
 * remote config and mirrored into local storage. On first access it restores the last stored
 * values, so callers get cached data before any remote read, and posts a refresh to the UI thread.
 * Each refresh reposts itself, so reloads repeat every 30 seconds.
 */
package com.milavan.wireless.mtop.reduce

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator

object MtopReduceConfig {
    private var reduceMtopApi: List<String> = arrayListOf()

    private val refreshTask = MtopReduceConfigRefreshTask

    private var tokenInterval = DEFAULT_TOKEN_INTERVAL

    init {
        // A missing stored value keeps the 5-minute default (5 * 60 * 1000 = 300000 ms).
        tokenInterval = ServiceLocator.instance.storage3.getLong(KEY_TOKEN_INTERVAL, tokenInterval)
        val data = ServiceLocator.instance.storage3.getString(KEY_REDUCE_MTOP_LIST, null)
        data?.let {
            reduceMtopApi = JSONObject.parseArray(data, String::class.java)
        }
        ServiceLocator.instance.uiHandle.postTaskToUIThreadDelay(refreshTask, REFRESH_DELAY_MS)
    }


    private object MtopReduceConfigRefreshTask : Runnable {
        override fun run() {
            MtopReduceConfig.loadConfig()
        }
    }

    fun getTokenInterval() = tokenInterval

    fun getReduceMtopList() = reduceMtopApi

    // Reloads the config, caches it locally and schedules the next reload
    private fun loadConfig() {
        // The config string is split on commas, so "a,b" yields [a, b]; an absent value gives an
        // empty list.
        reduceMtopApi = ServiceLocator.instance.config3.getArrayFromString(PREF_NAME, KEY_REDUCE_MTOP_LIST, ",")?.toList() ?: arrayListOf()
        tokenInterval = ServiceLocator.instance.config3.getLong(PREF_NAME, KEY_TOKEN_INTERVAL, DEFAULT_TOKEN_INTERVAL)

        // Stored as a JSON array so init can read it back with parseArray.
        ServiceLocator.instance.storage3.saveString(KEY_REDUCE_MTOP_LIST, JSON.toJSONString(reduceMtopApi))
        ServiceLocator.instance.storage3.saveLong(KEY_TOKEN_INTERVAL, tokenInterval)

        ServiceLocator.instance.uiHandle.postTaskToUIThreadDelay(refreshTask, REFRESH_DELAY_MS)

        val map: MutableMap<String, String> = HashMap()
        map["mtop"] = JSON.toJSONString(reduceMtopApi)
        map["interval"] = tokenInterval.toString()
    }

    private const val DEFAULT_TOKEN_INTERVAL = 5 * 60 * 1000L
    private const val PREF_NAME = "mtop_reduce"
    private const val KEY_REDUCE_MTOP_LIST = "reduce_mtop_list"
    private const val KEY_TOKEN_INTERVAL = "token_interval"
    private const val REFRESH_DELAY_MS = 30 * 1000L

    private const val RETRY_DELAY_MS = 500L
}
