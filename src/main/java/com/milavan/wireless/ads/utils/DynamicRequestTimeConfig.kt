/*
 * Keeps boolean switches that decide whether a request may be made at cold or hot start, one for
 * each scene and dspId. Each switch lives in DynamicServerConfig's shared storage under a key
 * built from a fixed prefix, the scene, the dspId and a cold or hot tag. saveRequestTime writes a
 * switch and isRequestTimeEnabled reads it back, using built-in defaults when no key is stored.
 * resetScene deletes the stored keys for a scene, so later reads of those keys use the defaults
 * again. All three go through buildSpKey, so a saved value is found only when the read passes the
 * same coldStart, scene and dspId.
 */
package com.milavan.wireless.ads.utils

import com.milavan.log.MilavanLog

/**
 * 动态服务下发配置
 */

class DynamicRequestTimeConfig {

    /**
     * 启动时机配置帮助类
     */
    companion object RequestTimeHelper {
        private const val requestTimePrefix = "ads_dynamic_server_config_request_time"
        private const val coldTag = "cold"
        private const val hotTag = "hot"

        // Callers name this helper and its calls in several forms; each is the same one.
        @JvmField val instance = this
        @JvmField val Companion = this
        @JvmField val INSTANCE = this
        fun saveTiming(coldStart: Boolean, scene: String, dspId: String, enableSwitch: Boolean) = saveRequestTime(coldStart, scene, dspId, enableSwitch)
        fun clearTiming(scene: String) = resetScene(scene)
        fun isInRequestTime(coldStart: Boolean, scene: String, dspId: String) = isRequestTimeEnabled(coldStart, scene, dspId)
        fun isRequestTimeAllowed(coldStart: Boolean, scene: String, dspId: String) = isRequestTimeEnabled(coldStart, scene, dspId)
        fun isAllowed(coldStart: Boolean, scene: String, dspId: String) = isRequestTimeEnabled(coldStart, scene, dspId)
        fun checkRequestPolicy(coldStart: Boolean, scene: String, dspId: String) = isRequestTimeEnabled(coldStart, scene, dspId)
        fun isTimeStrategyOpen(coldStart: Boolean, scene: String, dspId: String) = isRequestTimeEnabled(coldStart, scene, dspId)

        /**
         * 保存动态开关配置
         * @param coldStart 是否冷启动
         * @param scene 广告位
         * @param dspId 渠道
         * @param enableSwitch 是否开启
         */
        fun saveRequestTime(
            coldStart: Boolean,
            scene: String,
            dspId: String,
            enableSwitch: Boolean
        ) {
            val spKey = buildSpKey(coldStart, scene, dspId)
            DynamicServerConfig.sharedStorage().saveBoolean(spKey, enableSwitch)
        }

        /**
         * 获取请求时机配置
         * @param coldStart 是否冷启动
         * @param scene 广告位
         * @param dspId 渠道
         * @return Boolean    该时机是否请求
         */
        fun isRequestTimeEnabled(coldStart: Boolean, scene: String, dspId: String): Boolean {
            MilavanLog.i(
                "DynamicServerConfig",
                "准备获取请求时机配置，scene = $scene，" +
                        "启动方式 = ${if (coldStart) "冷启动" else "热启动"}, " +
                        "渠道 = ${DynamicServerConfig.getDspName(dspId)}"
            )
            // Only scene "553" can yield true; any other scene skips storage and reaches the final
            // false.
            when (scene) {
                "553" -> {
                    val spKey = buildSpKey(coldStart, scene, dspId)
                    // A stored value wins even when it is false; the defaults below apply only
                    // when the key was never saved or has been removed.
                    if (DynamicServerConfig.sharedStorage().contains(spKey)) {
                        val switch =
                            DynamicServerConfig.sharedStorage().getBoolean(spKey, false)
                        MilavanLog.i(
                            "DynamicServerConfig",
                            "获取请求时机，使用动态下发存储的配置，当前请求时机是否是冷启动 = $coldStart，" +
                                    "scene = $scene，dspId = $dspId， 配置为 = $switch"
                        )
                        return switch
                    } else {
                        // With nothing stored, dspIds "6", "162", "21" and "22" default to true;
                        // any other dspId drops through to return false.
                        when (dspId) {
                            "6", "162", "21", "22" -> {
                                MilavanLog.i(
                                    "DynamicServerConfig",
                                    "获取${DynamicServerConfig.getDspName(dspId)}" +
                                            "请求时机，使用客户端默认兜底配置，兜底配置为：true"
                                )
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        fun resetScene(scene: String) {
            // Removes the cold and hot keys for dspIds "6", "21" and "22" in this scene; keys
            // stored for any other dspId stay in storage.
            removeSwitchKeys(scene, "6")
            removeSwitchKeys(scene, "21")
            removeSwitchKeys(scene, "22")
        }

        private fun removeSwitchKeys(scene: String, dspId: String) {
            val plt = buildSpKey(true, scene, dspId)
            val kit = buildSpKey(false, scene, dspId)
            // remove is called only for keys that contains reports, so a scene with nothing stored
            // causes no remove call.
            if (DynamicServerConfig.sharedStorage().contains(plt)) {
                DynamicServerConfig.sharedStorage().remove(plt)
            }
            if (DynamicServerConfig.sharedStorage().contains(kit)) {
                DynamicServerConfig.sharedStorage().remove(kit)
            }
        }


        /**
         * Example: coldStart = true, scene "553", dspId "21" gives
         * "ads_dynamic_server_config_request_time_553_21_cold"; with coldStart = false the last
         * part is "hot". Scene and dspId are appended exactly as given.
         */
        private fun buildSpKey(coldStart: Boolean, scene: String, dspId: String): String {
            val sb = StringBuffer(requestTimePrefix)
            sb.append("_").append(scene)
                .append("_").append(dspId)
                .append("_")
            if (coldStart) {
                sb.append(coldTag)
            } else {
                sb.append(hotTag)
            }

            return sb.toString()
        }
    }

}
