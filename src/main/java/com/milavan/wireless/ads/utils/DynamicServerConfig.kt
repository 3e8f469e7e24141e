/*
 * Maps scene, medium and request-mode id strings to display names, and keeps one config string per
 * scene and medium in a shared custom storage. Every key is this file's prefix plus
 * "_scene_dspId". Because saveConfig, clearScene and removeSpConfig all build keys through
 * buildSpName, they stay in step. The other managers also open this storage through getStorage but
 * use their own key prefixes, so clearing here removes only keys with this prefix.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage

/**
 * @desc 动态服务端配置 SP
 * 1.分 场景 下发，如首页信息流、开屏等
 * 2.分 媒体 下发，如美数、优量汇
 */
class DynamicServerConfig {
    companion object {

        const val TAG = "DynamicServerConfig"

        /**
         * Prefix of every key that saveConfig writes, not a storage name; the storage itself is
         * opened with adDynamicConfigSpName.
         */
        private const val allDynamicConfigSpName = "all_dynamic_config"
        /**
         * Name of the custom storage that getStorage opens and that every config manager shares.
         */
        private const val adDynamicConfigSpName = "ad_dynamic_config"

        // 媒体 id -> 媒体名称
        const val dspIdMama = "6"                // 妈妈
        const val dspIdYlh = "21"                // 优量汇
        const val dspIdCsj = "22"                // 穿山甲

        /**
         * Any id other than the three listed, including an empty one, keeps the default: "22"
         * gives 穿山甲, "99" gives 美数.
         */
        fun getDspName(dspId:String): String {
            var dspName = "美数"
            if (TextUtils.equals(dspId, dspIdMama)) {
                dspName = "妈妈"
            } else if (TextUtils.equals(dspId, dspIdYlh)) {
                dspName = "优量汇"
            } else if (TextUtils.equals(dspId, dspIdCsj)) {
                dspName = "穿山甲"
            }
            return dspName
        }

        // 请求方式
        const val modeServerBiddingRealTime = "server_bidding_real_time"          // 实时请求
        const val modeServerBiddingPrefetch = "server_bidding_prefetch"           // 预加载
        const val modeDirect = "direct"                                           // 直连，不是竞价

        /**
         * Only the two bidding modes are matched; any other value, not just "direct", maps to 直连.
         */
        fun getRequestModeName(requestMode:String): String {
            var modeName = "直连"
            if (TextUtils.equals(requestMode, modeServerBiddingRealTime)) {
                modeName = "实时请求"
            } else if (TextUtils.equals(requestMode, modeServerBiddingPrefetch)) {
                modeName = "预加载"
            }
            return modeName
        }

        // 场景 id
        const val sceneLogisticsDetailBanner = "10"     // 物流详情 banner
        const val sceneHomeFeed = "600"                 // 首页信息流
        const val sceneLogisticsDetailFeed = "800"      // 物流详情信息流

        /**
         * Any scene not listed, such as "1" or an empty string, is named 开屏.
         */
        fun getSceneName(scene:String): String {
            var sceneName = "开屏"
            if (TextUtils.equals(scene, sceneHomeFeed)) {
                sceneName = "首页信息流"
            } else if (TextUtils.equals(scene, sceneLogisticsDetailFeed)) {
                sceneName = "物流详情信息流"
            } else if (TextUtils.equals(scene, sceneLogisticsDetailBanner)) {
                sceneName = "物流详情 Banner"
            }
            return sceneName
        }

        // 数字 id 定义
        const val numericId100 = "100"

        const val numericId162 = "162"

        const val numericId443 = "443"

        const val numericId553 = "553"

        const val numericId9261 = "9261"

        const val numericId9262 = "9262"

        /**
         * Fetches the storage through ServiceLocator on every call; all reads and writes in these
         * managers go through it.
         */
        fun getStorage(): ISharedStorage {
            return ServiceLocator.getStorage3().customStorage(adDynamicConfigSpName)
        }

        fun sharedStorage(): ISharedStorage = getStorage()

        /**
         * 存储配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @param configData 配置信息
         */
        fun saveConfig(scene: String,
                       dspId: String,
                       configData: String
        ) {
            // Scene "600" with dspId "21" gives the key "all_dynamic_config_600_21"; saving the
            // same pair again overwrites it.
            val spName = buildSpName(scene, dspId)
            getStorage().saveString(spName, configData)
        }

        /**
         * 清理场景配置
         * @param scene 场景 id
         */
        fun clearScene(scene: String) {
            // Only these three mediums are cleared; config saved under any other dspId stays.
            removeSpConfig(scene, dspIdMama)
            removeSpConfig(scene, dspIdYlh)
            removeSpConfig(scene, dspIdCsj)
        }

        /**
         * 移除 SP 配置信息
         * @param scene 场景 id
         * @param dspId 媒体 id
         */
        private fun removeSpConfig(scene: String, dspId: String) {
            val spName = buildSpName(scene, dspId)
            if (getStorage().contains(spName)) {
                getStorage().remove(spName)
            }
        }

        /**
         * 生成 SP name
         * @param scene 场景 id
         * @param dspId 媒体 id
         * @return 存储配置信息对应的 sp name
         */
        private fun buildSpName(scene: String, dspId: String?): String {
            // dspId is nullable, and StringBuffer appends a null value as the text "null", so such
            // a key still forms.
            val spName = StringBuffer(allDynamicConfigSpName)
                    .append("_").append(scene)
                    .append("_").append(dspId)
                    .toString()
            return spName
        }

    }
}
