package com.milavan.wireless.ads.utils

import android.text.TextUtils

/**
 * @desc 动态服务端配置 -- 请求池描述
 */
class DynamicServerConfigRequestStrategyManager {
    companion object {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this


        /**
         * This prefix keeps strategy keys apart from the other managers' keys in the shared
         * storage file.
         */
        private const val strategyInfoSpName = "ads_dynamic_server_config_request_strategy_info"

        /**
         * 存储配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @param strategyInfo 配置信息
         */
        fun saveStrategyInfo(scene: String,
                             dspId: String,
                             strategyInfo: String?) {
            val spName = buildSpName(scene, dspId)
            DynamicServerConfig.getStorage().saveString(spName, strategyInfo)
        }

        /**
         * 获取配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @return 配置的数据
         */
        fun getStrategyInfo(
                scene: String,
                dspId: String
        ): String {
            val spName = buildSpName(scene, dspId)
            // A missing key returns "", and a null read is also mapped to "", so callers never
            // receive null.
            return DynamicServerConfig.getStorage().getString(spName, "")?: ""
        }

        /** The request pool of a medium in a scene, as the ad reports carry it (extPidTrack). */
        fun buildExtPidTrack(scene: String, dspId: String): String = getStrategyInfo(scene, dspId)

        fun getExtPidTrack(scene: String, dspId: String): String = getStrategyInfo(scene, dspId)

        /**
         * 获取指定场景下所有媒体的差异化配置
         * @param scene 场景 id
         * @return 配置的数据; <媒体 id, 配置的数据>
         */
        fun getAllStrategyInfo(scene: String): HashMap<String, String> {
            // Only the three listed media are collected. An entry exists only when its stored
            // value is non-empty, so callers can test for the key alone.
            val resultMap = HashMap<String, String>()
            // 妈妈
            val mSpName = buildSpName(scene, DynamicServerConfig.dspIdMama)
            // contains() is checked first so that absent keys add nothing to the map.
            if (DynamicServerConfig.getStorage().contains(mSpName)) {
                val dataList = DynamicServerConfig.getStorage().getString(mSpName, null)
                if (dataList != null && !TextUtils.isEmpty(dataList)) {
                    resultMap[DynamicServerConfig.dspIdMama] = dataList
                }
            }
            // 优量汇
            val ylhSpName = buildSpName(scene, DynamicServerConfig.dspIdYlh)
            if (DynamicServerConfig.getStorage().contains(ylhSpName)) {
                val dataList = DynamicServerConfig.getStorage().getString(ylhSpName, null)
                if (dataList != null && !TextUtils.isEmpty(dataList)) {
                    resultMap[DynamicServerConfig.dspIdYlh] = dataList
                }
            }
            // 穿山甲
            val csjSpName = buildSpName(scene, DynamicServerConfig.dspIdCsj)
            if (DynamicServerConfig.getStorage().contains(csjSpName)) {
                val dataList = DynamicServerConfig.getStorage().getString(csjSpName, null)
                if (dataList != null && !TextUtils.isEmpty(dataList)) {
                    resultMap[DynamicServerConfig.dspIdCsj] = dataList
                }
            }
            return resultMap
        }

        /**
         * 清理场景配置
         * @param scene 场景 id
         */
        fun clearScene(scene: String) {
            // Only the three listed media are cleared. Strategy info saved under any other dspId
            // is kept.
            removeSpConfig(scene, DynamicServerConfig.dspIdMama)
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
            // Example: scene "10" with dspId "6" gives
            // "ads_dynamic_server_config_request_strategy_info_10_6".
            val spName = StringBuffer(strategyInfoSpName)
                .append("_").append(scene)
                .append("_").append(dspId)
                .toString()
            return spName
        }

    }
}
