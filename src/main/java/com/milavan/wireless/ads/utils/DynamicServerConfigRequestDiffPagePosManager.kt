/*
 * Stores, per scene and medium, a JSON list of page-range rules for ad slots, and returns the
 * slots whose range covers a given page index. obtainDiffPagePosTriples first accepts only the
 * home-feed and logistics-detail-feed scenes and the Ylh and Csj mediums. It then reads and parses
 * the stored list through readDiffPagePosConfig and has addMatchingTriples append one (extPid,
 * pageNums, posNums) triple per slot of each matching rule. A rule that fails validation, parsing
 * or matching is reported as a monitor event instead of throwing. The data lives in the storage
 * shared with DynamicServerConfig, under keys built by buildSpName with this file's prefix.
 */
package com.milavan.wireless.ads.utils

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ads.bean.data.AdDynamicServerPageAndPosDiffAdsBean

/**
 * @desc 不同页面位置，广告位请求差异化策略管理
 */
class DynamicServerConfigRequestDiffPagePosManager {
    companion object {

        private const val TAG = "DynamicServerConfigRequestDiffPagePosManager"

        /**
         * Key prefix that keeps these entries apart from the other managers' keys in the same
         * shared storage.
         */
        private const val diffPagePosSpName = "ads_dynamic_server_config_request_diff_page_pos"
        /**
         * 存储广告位请求差异化配置
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @param dataList 配置信息
         */
        fun saveDiffPagePosConfig(scene: String,
                                  dspId: String,
                                  dataList: List<AdDynamicServerPageAndPosDiffAdsBean>?) {
            val spName = buildSpName(scene, dspId)
            // A null or empty list deletes the key, so a later read returns null instead of an
            // older list.
            if (dataList.isNullOrEmpty()) {
                DynamicServerConfig.getStorage().remove(spName)
            } else {
                // Serialized with fastjson; readDiffPagePosConfig turns it back into beans with
                // parseArray.
                DynamicServerConfig.getStorage().saveString(spName, JSON.toJSONString(dataList))
            }
        }

        /**
         * 获取Config, （scene, dspId, triple(广告位，页面位置）
         */
        fun obtainDiffPagePosTriples(scene: String,
                                     dspId: String,
                                     currentPageIndex: Int
        ): List<Triple<String, String, String>>? {

            // 1.判断 scene、dspId 是否满足要求，是否命中
            if (scene != DynamicServerConfig.sceneHomeFeed
                    && scene != DynamicServerConfig.sceneLogisticsDetailFeed
            ) {
                // Other scenes never receive triples, and the caller gets null just as when
                // nothing matches.
                return null
            }
            if (dspId != DynamicServerConfig.dspIdYlh
                    && dspId != DynamicServerConfig.dspIdCsj
            ) {
                return null
            }

            // Null covers a missing key, an empty string and JSON that fails to parse.
            val localConfigList: List<AdDynamicServerPageAndPosDiffAdsBean>? = readDiffPagePosConfig(scene, dspId)
            if (localConfigList.isNullOrEmpty()) {
                return null
            }

            // 2.如果有，判断是否在 page 范围内，如果不在，则走默认逻辑
            val tripleList: ArrayList<Triple<String, String, String>> = ArrayList()

            // Each rule is checked on its own and hits accumulate, so an extPid listed in two
            // matching rules is added twice.
            for (adDynamicServerConfigBean in localConfigList) {
                // pageNums 为 null，说明完全没有参考价值，直接丢弃
                if (adDynamicServerConfigBean.pageNums.isNullOrEmpty()) {
                    // This skip sends no report, while other invalid rules reach
                    // addMatchingTriples and are reported as dataError.
                    continue
                }
                addMatchingTriples(dspId, currentPageIndex, adDynamicServerConfigBean, tripleList)
            }

            // An empty result becomes null, so callers only need to test for null.
            return if (tripleList.isNotEmpty()) {
                tripleList
            } else null
        }

        /**
         * 读取 SP 中得配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         */
        private fun readDiffPagePosConfig(scene: String,
                                          dspId: String?): List<AdDynamicServerPageAndPosDiffAdsBean>? {
            val spName = buildSpName(scene, dspId)
            // sp 中存储的数据
            val dataList: String? = DynamicServerConfig.getStorage().getString(spName, "")
            if (dataList.isNullOrEmpty()) {
                return null
            }

            var dataBeanList: List<AdDynamicServerPageAndPosDiffAdsBean>? = null
            // A parse failure is only printed; dataBeanList stays null and the method returns
            // null.
            try {
                dataBeanList = JSON.parseArray(dataList, AdDynamicServerPageAndPosDiffAdsBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (dataBeanList.isNullOrEmpty()) {
                return null
            }

            return dataBeanList
        }

        /**
         * 计算当前 pageIndex 是否在配置的 pageRangeList 中；如果命中，则要找出匹配到的 dataBean
         * @param adDynamicServerConfigBean 服务端下发的 pageAndPos 对应的差异化实体
         * @param currentPageIndex 当前页码，从 0 开始计算
         * @param dataList 添加了匹配到的 dataBean 的 list
         */
        private fun addMatchingTriples(dspId: String,
                                       currentPageIndex: Int,
                                       adDynamicServerConfigBean: AdDynamicServerPageAndPosDiffAdsBean?,
                                       dataList: ArrayList<Triple<String, String, String>>) {
            // A null rule, missing pageNums or extPids, or a negative page index is reported as
            // dataError and adds nothing.
            if (adDynamicServerConfigBean == null
                    || adDynamicServerConfigBean.pageNums.isNullOrEmpty()
                    || adDynamicServerConfigBean.extPids.isNullOrEmpty()
                    || currentPageIndex < 0
            ) {
                reportMatchFailed(dspId, "dataError")
                return
            }
            // -1 marks an end that is absent or did not parse.
            var configStartPageIndex = -1
            var configEndPageIndex = -1

            var checkFlag = false
            // pageRange: 1-3              pageIndex: 1       2       3
            // 判断当前 pageIndex 是否在
            if (!adDynamicServerConfigBean.pageNums.contains("-")) {
                configStartPageIndex = adDynamicServerConfigBean.pageNums.toIntOrNull() ?: -1
                configEndPageIndex = adDynamicServerConfigBean.pageNums.toIntOrNull() ?: -1
            } else {
                // Splitting on "-" gives "1-3" → ["1","3"], "1-" → ["1",""], "-3" → ["","3"].
                // "1-2-3" yields three parts, matches no branch and leaves both ends at -1.
                val pageRangeList = adDynamicServerConfigBean.pageNums.split("-")
                when (pageRangeList.size) {
                    1 -> {
                        if (pageRangeList[0].isNotEmpty()) {
                            try {
                                configStartPageIndex = pageRangeList[0].toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                MilavanLog.e(TAG, "pageRangeList size = 1, " +
                                        "obtainRequestDiffPagePos startIndex error, error = ${e.message}")
                            }
                        }
                    }

                    // Each side is parsed separately, so a bad side stays -1 and is logged while
                    // the other side can still count.
                    2 -> {
                        if (pageRangeList[0].isNotEmpty()) {
                            try {
                                configStartPageIndex = pageRangeList[0].toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                MilavanLog.e(TAG, "pageRangeList size = 2, " +
                                        "obtainRequestDiffPagePos startIndex error, error = ${e.message}")
                            }
                        }
                        if (pageRangeList[1].isNotEmpty()) {
                            try {
                                configEndPageIndex = pageRangeList[1].toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                MilavanLog.e(TAG, "pageRangeList size = 2, " +
                                        "obtainRequestDiffPagePos endIndex error, error = ${e.message}")
                            }
                        }
                    }
                }
            }
            // Values such as "-", "a-b" or "1-2-3" end up here and are reported as
            // indexParseError.
            if (configStartPageIndex < 0 && configEndPageIndex < 0) {
                // pageNums = "-"；两端都有无效值，功能没有参考意义
                reportMatchFailed(dspId, "indexParseError")
                return
            }

            // Three shapes can hit: "2" matches only index 2, "1-3" matches 1, 2 and 3, and "1-"
            // matches 1 and above. "-3" (start -1) and "3-1" (end below start) match none of them
            // and fall to noHitCheck.
            if (configStartPageIndex >= 0 && configStartPageIndex == configEndPageIndex
                && currentPageIndex == configStartPageIndex) {
                // pageNums = "1"； 只有一页
                checkFlag = true
            } else if (configStartPageIndex >= 0 && configEndPageIndex >= 0
                && configEndPageIndex >= configStartPageIndex
                && (configStartPageIndex <= currentPageIndex && currentPageIndex <= configEndPageIndex)) {
                // pageNums = “1-3”； 可能包含多页，判断指定页是否在范围区间
                checkFlag = true
            } else if (configStartPageIndex >= 0 && configEndPageIndex < 0
                && configStartPageIndex <= currentPageIndex) {
                // pageNums = “1-”； 起始页有效
                checkFlag = true
            }

            // This is reported per rule, so one page can log several noHitCheck events even when
            // another rule hits.
            if (!checkFlag) {
                // 未命中
                reportMatchFailed(dspId, "noHitCheck")
                return
            }

            // Every slot id of the hit rule is added with the rule's raw pageNums string and its
            // posNums.
            for (extPid in adDynamicServerConfigBean.extPids) {
                // 添加命中项
                dataList.add(Triple(extPid, adDynamicServerConfigBean.pageNums, adDynamicServerConfigBean.posNums))
            }
        }

        /**
         * 页面区间、针对广告位 match 失败
         * @param source 媒体
         * @param errorMsg 错误信息
         */
        private fun reportMatchFailed(source: String, errorMsg: String) {
            // The event carries the medium id as source and the failure kind: dataError,
            // indexParseError or noHitCheck.
            val map = HashMap<String, String>().apply {
                put("source", source)
                put("errorMsg", errorMsg)
            }
            MonitorManager.getInstance().recordNormalEvent(
                "Page_Feed_Item",
                "matchServerBiddingRealtimePageFailed",
                map
            )
        }

        /**
         * 清理场景配置
         * @param scene 场景 id
         */
        fun clearScene(scene: String) {
            // Only Ylh and Csj are cleared, the same mediums that obtainDiffPagePosTriples
            // accepts.
            removeSpConfig(scene, DynamicServerConfig.dspIdYlh)
            removeSpConfig(scene, DynamicServerConfig.dspIdCsj)
        }

        /**
         * 移除 SP 配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         */
        private fun removeSpConfig(scene: String, dspId: String) {
            val spName = buildSpName(scene, dspId)
            if (DynamicServerConfig.getStorage().contains(spName)) {
                DynamicServerConfig.getStorage().remove(spName)
            }
        }

        /**
         * 生成 SP name
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @return 存储配置信息对应的 sp name
         */
        private fun buildSpName(scene: String, dspId: String?): String {
            // Scene "800" with dspId "22" gives
            // "ads_dynamic_server_config_request_diff_page_pos_800_22", which cannot collide with
            // DynamicServerConfig's keys.
            val spName = StringBuffer(diffPagePosSpName)
                    .append("_").append(scene)
                    .append("_").append(dspId)
                    .toString()
            return spName
        }
    }
}
