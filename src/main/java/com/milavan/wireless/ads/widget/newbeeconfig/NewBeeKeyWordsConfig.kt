/*
 * Picks the first keyword entry whose length limit and pattern both fit a given string. The entry
 * list is built on first use from a JSON array read through ServiceLocator's orange config.
 * Entries without a pattern are dropped, and an empty string, a null parse result or a parse error
 * falls back to two built-in entries. Errors while parsing or matching are reported and logged
 * rather than thrown.
 */
package com.milavan.wireless.ads.widget.newbeeconfig

import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler

object NewBeeKeyWordsConfig {
    private const val TAG = "NewBeeKeyWordsConfig"

    // 配置列表
    private val config by lazy { loadFromOrange() }

    // 加载配置
    private fun loadFromOrange(): List<NewBeeConfig> {
        val orange =
            ServiceLocator.instance.getOrangeConfig().getString("package", "newBeeConfig", "")
        if (!orange.isNullOrEmpty()) {
            try {
                val array = JSON.parseArray(orange, NewBeeConfig::class.java)
                if (array != null) {
                    // If every parsed entry lacks a pattern, the list is empty rather than the
                    // defaults, and findMatchConfig then always returns null.
                    val newBeeConfigs = array.filter {
                        !it.regex.isNullOrEmpty()
                    }
                    return newBeeConfigs
                }
            } catch (e: Throwable) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/ads/widget/newbeeconfig/NewBeeKeyWordsConfig",
                    "",
                    "loadFromOrange",
                    0
                )
                ServiceLocator.instance.getLogger().e(TAG, "parse orange failed", e)
            }
        }
        return defaultConfigs()
    }

    private fun defaultConfigs(): List<NewBeeConfig> {
        val configs = mutableListOf<NewBeeConfig>()
        // 免费领取最多5位数字
        configs.add(
            NewBeeConfig.getDefault().copy(
                title = "口令格式：免费领取+5位数字",
                desc = "样例：免费领取12345",
                regex = "^免费领取\\d{0,5}$"
            )
        )
        // 老铁最多3位数字
        configs.add(
            NewBeeConfig.getDefault().copy(
                title = "口令格式：老铁+3位数字",
                desc = "样例：老铁666",
                regex = "^老铁\\d{0,3}$"
            )
        )
        return configs
    }

    private fun matchesConfig(keyWords: String, config: NewBeeConfig): Boolean {
        // 先判断长度是否满足
        val maxLength = config.matchKeywordsMaxCount ?: NewBeeConfig.DEFAULT_MAX_COUNT
        // The cheap length check runs before any compile or match; for example, with no limit set,
        // an 11-character string is rejected against the default of 10.
        if (keyWords.length > maxLength) {
            return false
        }
        // 校验正则
        var regexObject = config.getRegexObject()
        // matches() requires the whole string to fit the pattern, and a null Regex counts as no
        // match.
        return regexObject?.matches(keyWords) == true
    }

    fun findMatchConfig(keywords: String?): NewBeeConfig? {
        keywords?.let {
            val configs = config
            for (config in configs) {
                // Because errors are caught per entry, an entry whose pattern fails to compile is
                // skipped and the loop moves on to the next one.
                try {
                    if (matchesConfig(it, config)) {
                        return config
                    }
                } catch (e: Throwable) {
                    TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/ads/widget/newbeeconfig/NewBeeKeyWordsConfig",
                        "",
                        "findMatchConfig",
                        0
                    )
                    ServiceLocator.instance.getLogger().e(TAG, "checkConfig failed", e)
                }
            }
        }
        return null
    }
}
