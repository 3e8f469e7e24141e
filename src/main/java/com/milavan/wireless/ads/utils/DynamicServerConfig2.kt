/*
 * Stores one boolean switch for each scene, dspId and request mode, and decides from those
 * switches or hard-coded defaults whether a request mode is turned on. saveRequestModeSwitch
 * writes a switch, isRequestModeEnabled reads it, and resetScene removes the direct, real-time
 * bidding and prefetch keys for a scene. All three build their keys with buildSpKey from the same
 * prefix, scene, dspId and mode, and keep them in DynamicServerConfig's shared storage. Which
 * modes are known and what their defaults are depend on the scene and dspId, so a stored switch
 * has an effect only for the combinations isRequestModeEnabled looks up.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.milavan.log.MilavanLog

/**
 * 动态服务下发配置
 */

class DynamicServerConfig2 {

    /**
     * 请求方式开关
     */
    companion object RequestModeSwitch {
        private const val requestModeSwitchPrefix = "ads_dynamic_server_config_request_mode_switch"

        // The request managers read the shared storage and names through this companion too.
        fun getStorage() = DynamicServerConfig.getStorage()
        fun requestModeName(requestMode: String) = DynamicServerConfig.getRequestModeName(requestMode)
        fun channelName(dspId: String) = DynamicServerConfig.getDspName(dspId)
        fun sceneName(scene: String) = DynamicServerConfig.getSceneName(scene)
        /**
         * instance and Companion hold the companion object itself; isSwitchOn, saveSwitch and
         * clearSwitch pass their arguments unchanged to the full methods.
         */
        @JvmField val instance = this
        @JvmField val Companion = this
        fun isSwitchOn(requestMode: String, scene: String, dspId: String) = isRequestModeEnabled(requestMode, scene, dspId)
        fun saveSwitch(requestMode: String, scene: String, dspId: String, enableSwitch: Boolean) = saveRequestModeSwitch(requestMode, scene, dspId, enableSwitch)
        fun clearSwitch(scene: String) = resetScene(scene)

        /**
         * 保存动态开关配置
         * @param requestMode 请求方式
         * @param scene 广告位
         * @param dspId 渠道
         * @param enableSwitch 是否开启
         */
        fun saveRequestModeSwitch(requestMode: String, scene: String, dspId: String, enableSwitch: Boolean) {
            // Any requestMode string is accepted and written; whether it is ever read back depends
            // on the scene, dspId and mode combinations that isRequestModeEnabled checks.
            val spKey = buildSpKey(requestMode, scene, dspId)
            DynamicServerConfig.sharedStorage().saveBoolean(spKey, enableSwitch)
        }

        /**
         * 获取动态开关配置
         * @param requestMode 请求方式
         * @param scene 广告位
         * @param dspId 渠道
         * @return Boolean    是否开启该请求方式
         */
        fun isRequestModeEnabled(requestMode: String, scene: String, dspId: String): Boolean {
            MilavanLog.i(
                "DynamicServerConfig",
                "准备根据不同 dsp 和不同请求方式获取开关配置，" +
                        "scene = $scene，request mode = ${DynamicServerConfig.getRequestModeName(requestMode)}, " +
                        "dspId = ${DynamicServerConfig.getDspName(dspId)}"
            )
            // The scene is checked first. "553" has a separate table of modes for each dspId,
            // "10", "600" and "800" share one rule, and any other scene is always off.
            when (scene) {
                "553" -> {
                    when (dspId) {
                        // 美数
                        "162" -> {
                            // For dspId "162" only "server_bidding_real_time" is known. A stored
                            // switch is returned as it is, otherwise the default is true; every
                            // other mode returns false.
                            when (requestMode) {
                                // 服务端实时竞价
                                "server_bidding_real_time" -> {
                                    val spKey = buildSpKey(requestMode, scene, dspId)
                                    if (DynamicServerConfig.sharedStorage().contains(spKey)) {
                                        val switch = DynamicServerConfig.sharedStorage().getBoolean(spKey, false)
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【美数】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，用动态配置存储的, 开关配置是 $switch"
                                        )
                                        return switch
                                    } else {
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【美数】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 true"
                                        )
                                        return true
                                    }
                                }

                                else -> {
                                    MilavanLog.w("DynamicServerConfig", "获取的美数请求方式未知，返回 false，request mode = $requestMode")
                                    return false
                                }
                            }
                        }

                        // 穿山甲
                        "22" -> {
                            // dspId "22" knows three modes. A stored value is returned whatever it
                            // is. With nothing stored, "server_bidding_real_time" defaults to
                            // false, while "direct" and "server_bidding_prefetch" default to true.
                            when (requestMode) {
                                // 穿山甲直连
                                "direct",
                                    // 穿山甲服务端实时竞价
                                "server_bidding_real_time",
                                    // 穿山甲服务端竞价预下载
                                "server_bidding_prefetch" -> {
                                    // Example: mode "direct", scene "553", dspId "22" reads the
                                    // key
                                    // "ads_dynamic_server_config_request_mode_switch_553_22_direct".
                                    val spKey = buildSpKey(requestMode, scene, dspId)
                                    if (DynamicServerConfig.sharedStorage().contains(spKey)) {
                                        val switch = DynamicServerConfig.sharedStorage().getBoolean(spKey, false)
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【穿山甲】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，用动态配置存储的, 开关配置是 $switch"
                                        )
                                        return switch
                                    } else {
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【穿山甲】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 true"
                                        )

                                        // 没有动态配置时，实时竞价默认关闭
                                        if (TextUtils.equals(requestMode, "server_bidding_real_time")) {
                                            MilavanLog.i(
                                                "DynamicServerConfig",
                                                "获取【穿山甲】【实时】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 false"
                                            )
                                            return false
                                        } else {
                                            MilavanLog.i(
                                                "DynamicServerConfig",
                                                "获取【穿山甲】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 true"
                                            )
                                            return true
                                        }
                                    }
                                }
                                else -> {
                                    MilavanLog.w("DynamicServerConfig", "获取的穿山甲请求方式未知，返回 false，request mode = $requestMode")
                                    return false
                                }
                            }
                        }

                        // 优量汇
                        "21" -> {
                            // dspId "21" knows only the two bidding modes, and both default to
                            // true when nothing is stored. "direct" is not among them, so it
                            // always returns false for this dspId.
                            when (requestMode) {
                                // 优量汇服务端实时竞价
                                "server_bidding_real_time",
                                    // 优量汇服务端竞价预下载
                                "server_bidding_prefetch" -> {
                                    val spKey = buildSpKey(requestMode, scene, dspId)
                                    if (DynamicServerConfig.sharedStorage().contains(spKey)) {
                                        val switch = DynamicServerConfig.sharedStorage().getBoolean(spKey, false)
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【优量汇】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，用动态配置存储的, 开关配置是 $switch"
                                        )
                                        return switch
                                    } else {
                                        MilavanLog.i(
                                            "DynamicServerConfig",
                                            "获取【优量汇】【${DynamicServerConfig.getRequestModeName(requestMode)}】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 true"
                                        )
                                        return true
                                    }
                                }
                                else -> {
                                    MilavanLog.w("DynamicServerConfig", "获取的优量汇请求方式未知，返回 false，request mode = $requestMode")
                                    return false
                                }
                            }
                        }

                        else -> {
                            // In scene "553", every dspId other than "162", "22" and "21" gets
                            // true for any mode without reading storage, so switches saved for
                            // such dspIds have no effect here.
                            MilavanLog.w(
                                "DynamicServerConfig",
                                "获取【妈妈】【直连】开关配置，没有意义, 开关配置是 true，但是要检查为什么走这里"
                            )
                            return true
                        }
                    }
                }

                "10", "600", "800" -> {
                    // 只有优量汇和穿山甲的实时竞价有开关
                    if ((dspId == "21" || dspId == "22") && requestMode == "server_bidding_real_time") {
                        // In these scenes only dspIds "21" and "22" with
                        // "server_bidding_real_time" read storage. switch starts at true, so a
                        // missing key leaves the mode on and only a stored false turns it off.
                        val spKey = buildSpKey(requestMode, scene, dspId)
                        var switch = true
                        if (DynamicServerConfig.sharedStorage().contains(spKey)) {
                            switch = DynamicServerConfig.sharedStorage().getBoolean(spKey, false)
                            MilavanLog.i(
                                "DynamicServerConfig",
                                "获取【${DynamicServerConfig.getDspName(dspId)}】【实时】【${DynamicServerConfig.getSceneName(scene)}】开关配置，用动态配置存储的, 开关配置是 $switch"
                            )
                        } else {
                            MilavanLog.i(
                                "DynamicServerConfig",
                                "获取【${DynamicServerConfig.getDspName(dspId)}】【实时】【${DynamicServerConfig.getSceneName(scene)}】开关配置，没有动态配置存储，尝试获取默认开关配置，开关配置是 true"
                            )
                        }
                        return switch
                    }
                    // Every other dspId or mode in scenes "10", "600" and "800" is off, including
                    // "direct" and "server_bidding_prefetch", whatever has been saved for them.
                    return false
                }

                else -> {
                    // Any scene not listed above is off for every dspId and mode, and storage is
                    // not read.
                    return false
                }
            }
        }

        fun resetScene(scene: String) {
            // Clears all three mode keys for dspIds "6", "21" and "22" in the scene. Keys saved
            // for other dspIds, such as "162", stay in place and are still read afterwards.
            removeSwitchKeys(scene, "6")
            removeSwitchKeys(scene, "21")
            removeSwitchKeys(scene, "22")
        }

        private fun removeSwitchKeys(scene: String, dspId: String) {
            // These three mode names are the only ones removed; a switch saved under any other
            // requestMode string is kept after a reset.
            val directKey = buildSpKey("direct", scene, dspId)
            val bidReal = buildSpKey("server_bidding_real_time", scene, dspId)
            val bidPrefetch = buildSpKey("server_bidding_prefetch", scene, dspId)
            // Each remove is guarded by contains, so a scene with no stored switches causes no
            // remove call.
            if (DynamicServerConfig.sharedStorage().contains(directKey)) {
                DynamicServerConfig.sharedStorage().remove(directKey)
            }
            if (DynamicServerConfig.sharedStorage().contains(bidReal)) {
                DynamicServerConfig.sharedStorage().remove(bidReal)
            }
            if (DynamicServerConfig.sharedStorage().contains(bidPrefetch)) {
                DynamicServerConfig.sharedStorage().remove(bidPrefetch)
            }
        }

        /**
         * Example: mode "server_bidding_prefetch", scene "600", dspId "21" gives
         * "ads_dynamic_server_config_request_mode_switch_600_21_server_bidding_prefetch". The
         * prefix differs from the one used for request-time keys, so the two kinds of switch never
         * share a key.
         */
        private fun buildSpKey(requestMode: String, scene: String, dspId: String): String {
            val spKey = StringBuffer(requestModeSwitchPrefix).append("_")
                .append(scene).append("_").append(dspId)
                .append("_").append(requestMode).toString()
            return spKey
        }
    }
}
