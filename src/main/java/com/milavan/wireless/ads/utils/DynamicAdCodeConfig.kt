/*
 * Maps a scene, a channel id and a request mode to the code id that goes into ad requests. It
 * keeps per-combination overrides in DynamicServerConfig2's storage. saveExtId and saveMultiExtIds
 * write overrides under keys built by extIdKey and multiExtIdKey. getExtId and getMultiExtIds read
 * them back and, where a case allows it, fall back to the built-in ids from getDefaultExtId. The
 * build and put methods turn those lookups into a channel-to-id map, gating each channel on
 * DynamicServerConfig2.isSwitchOn and, when a flag is given, on
 * DynamicRequestTimeConfig.isRequestTimeAllowed.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.milavan.log.MilavanLog

/**
 * Has no instance members; all behaviour lives in the companion object, so callers use it through
 * the class name without constructing it.
 */
class DynamicAdCodeConfig {

    companion object{

        /**
         * 直连553_22的代码位id
         */
        private const val DIRECT_553_22_EXT_ID = "888759446"

        /**
         * 预拉取553_22的代码位id
         */
        private const val PREFETCH_553_22_EXT_ID = "889006271"

        /**
         * 实时553_21的代码位id
         */
        private const val REAL_TIME_553_21_EXT_ID = "4006454096155521"

        /**
         * 预拉取553_21的代码位id
         */
        private const val PREFETCH_553_21_EXT_ID = "3096750056958697"

        /**
         * 600_22的代码位id
         */
        private const val REAL_TIME_600_22_EXT_ID = "956847470"

        /**
         * 800_22的代码位id
         */
        private const val REAL_TIME_800_22_EXT_ID = "956847469"

        /**
         * 600_21的代码位id
         */
        private const val REAL_TIME_600_21_EXT_ID = "4101909460939626"

        /**
         * 800_21的代码位id
         */
        private const val REAL_TIME_800_21_EXT_ID = "5161208410631460"

        /**
         * 10_21的代码位id
         */
        private const val REAL_TIME_10_21_EXT_ID = "4130864964822086"

        /**
         * ADN代码位ID key的前缀，直连、预拉取、实时需要各自分开，各取各的
         */
        private const val EXT_ID_KEY_PREFIX = "ads_dynamic_server_config_request_mode_ext_id"

        /**
         * ADN多代码位ID key的前缀，直连、预拉取、实时需要各自分开，各取各的
         */
        private const val MULTI_EXT_ID_KEY_PREFIX = "ads_dynamic_server_config_request_mode_multi_ext_id"

        /**
         * 存储代码位ID Key
         * @param requestMode 请求类型
         * @param scene 请求场景
         * @param dspId 三方渠道id
         */
        private fun extIdKey(requestMode:String, scene:String, dspId:String):String{
            // Concatenates in the order scene, dspId, requestMode, which differs from the
            // parameter order; for example extIdKey("direct", "553", "22") gives
            // ads_dynamic_server_config_request_mode_ext_id_553_22_direct. Saving, reading and
            // removing all go through this function, which keeps the three in agreement on the
            // exact key.
            return StringBuffer(EXT_ID_KEY_PREFIX).append("_")
                .append(scene).append("_")
                .append(dspId).append("_")
                .append(requestMode)
                .toString()
        }

        /**
         * 存储多代码位ID Key
         * @param requestMode 请求类型
         * @param scene 请求场景
         * @param dspId 三方渠道id
         */
        private fun multiExtIdKey(requestMode: String, scene: String, dspId: String): String {
            // Same layout as extIdKey but under the multi prefix, so a single id and a list for
            // the same combination live under different keys and never overwrite each other;
            // ("server_bidding_prefetch", "553", "21") gives
            // ads_dynamic_server_config_request_mode_multi_ext_id_553_21_server_bidding_prefetch.
            return StringBuffer(MULTI_EXT_ID_KEY_PREFIX).append("_")
                .append(scene).append("_")
                .append(dspId).append("_")
                .append(requestMode)
                .toString()
        }

        /**
         * 获取实时的553场景的21渠道ext_id
         */
        fun getRealTime553Ext21Id() = REAL_TIME_553_21_EXT_ID

        /**
         * 获取预拉取的553场景的21渠道ext_id
         */
        fun getPrefetch553Ext21Id() = PREFETCH_553_21_EXT_ID

        /**
         * 获取600场景的21渠道ext_id
         */
        fun getRealTime600Ext21Id() = REAL_TIME_600_21_EXT_ID

        /**
         * 获取800场景的21渠道ext_id
         */
        fun getRealTime800Ext21Id() = REAL_TIME_800_21_EXT_ID

        /**
         * 获取直连553场景的22渠道ext_id
         */
        fun getDirect553Ext22Id() = DIRECT_553_22_EXT_ID

        /**
         * 获取600场景的22渠道ext_id
         */
        fun getRealTime600Ext22Id() = REAL_TIME_600_22_EXT_ID

        /**
         * 获取800场景的22渠道ext_id
         */
        fun getRealTime800Ext22Id() = REAL_TIME_800_22_EXT_ID

        /**
         * 获取预拉取的553场景的22渠道ext_id
         */
        fun getPrefetch553Ext22Id() = PREFETCH_553_22_EXT_ID

        /**
         * 获取10场景的21渠道ext_id
         */
        fun getRealTime10Ext21Id() = REAL_TIME_10_21_EXT_ID

        // the splash trackers read the code ids under these names
        fun getExternalPid(requestMode: String, scene: String, dspId: String): String? = getExtId(requestMode, scene, dspId)

        /**
         * Like getExternalPid above and getAdCodeConfig below, forwards unchanged to getExtId, so
         * all three share its stored-then-default lookup and its null cases.
         */
        fun getAdCode(requestMode: String, scene: String, dspId: String): String? = getExtId(requestMode, scene, dspId)

        fun getAdCodeConfig(requestMode: String, scene: String, dspId: String): String? = getExtId(requestMode, scene, dspId)

        /**
         * Returns the built-in constant directly without consulting storage, so it can differ from
         * what getExtId returns for scene 553, channel 21 in prefetch mode once an override is
         * saved.
         */
        fun getDefaultPrefetchPid() = PREFETCH_553_21_EXT_ID

        /**
         * Returns the built-in constant only, ignoring any override saved for scene 553, channel
         * 21 in real-time mode.
         */
        fun getDefaultRealTimePid() = REAL_TIME_553_21_EXT_ID

        // the logistic banner's (scene 10, channel 21) default code id
        fun getDefaultAdCode() = REAL_TIME_10_21_EXT_ID

        /**
         * 保存代码位Id
         * @param requestMode 请求类型
         * @param scene 场景
         * @param dspId dsp id
         * @param extId 三方渠道代码位id
         */
        fun saveExtId(requestMode: String, scene:String, dspId:String, extId:String){
            // Overwrites any earlier value under the same key. Only combinations that getExtId
            // handles are ever read back, for example scene 553, channel 22 in direct, real-time
            // or prefetch mode.
            DynamicServerConfig2.getStorage().saveString(extIdKey(requestMode, scene, dspId), extId)
        }

        /**
         * 保存多代码位ID集合
         * @param requestMode 请求类型
         * @param scene 场景
         * @param dspId dsp id
         * @param multiExtId 三方渠道代码位id集合
         */
        fun saveMultiExtIds(requestMode: String, scene: String, dspId: String, multiExtId: List<String>){
            // The list is stored as a JSON array string that getMultiExtIds parses back with
            // JSONArray.parseArray. An empty list is saved as [], which is not an empty string, so
            // a later read returns an empty list instead of falling back to a default.
            DynamicServerConfig2.getStorage().saveString(multiExtIdKey(requestMode, scene, dspId), JSON.toJSONString(multiExtId))
        }

        /**
         * 获取代码位Id
         * @param requestMode 请求类型
         * @param scene 场景
         * @param dspId dsp id
         *
         * @return 三方渠道代码位ID
         */
        fun getExtId(requestMode: String, scene: String, dspId: String):String?{
            // requestModeName and channelName only feed this log message and do not affect the
            // result.
            MilavanLog.i("DynamicServerConfig", "准备获取代码位，scene = $scene，request mode = ${DynamicServerConfig2.requestModeName(requestMode)}, 渠道 = ${DynamicServerConfig2.channelName(dspId)}")
            // Dispatch runs by scene, then channel, then mode. Any combination not matched below
            // ends in null rather than a default; for example scene 553 with channel 21 in direct
            // mode falls through to the return null after the channel checks.
            when(scene){
                "553" -> {
                    // Channel 6 is rejected before storage is read, so it never gets a code id
                    // from this lookup.
                    if("6" == dspId){
                        MilavanLog.w("DynamicServerConfig", "获取【妈妈】代码位，但妈妈不涉及代码位概念，需要查看")
                        return null
                    }else if("22" == dspId){
                        when(requestMode){
                            "server_bidding_real_time",
                            "server_bidding_prefetch",
                            "direct" -> {
                                val storage = DynamicServerConfig2.getStorage()
                                var extId:String? = storage.getString(extIdKey(requestMode, scene, dspId), null)
                                // TextUtils.isEmpty is true for both null and an empty string, so
                                // a stored empty value also takes the fallback path.
                                if(TextUtils.isEmpty(extId)){
                                    extId = getDefaultExtId(requestMode, scene, dspId)
                                    // The default is computed and then replaced with null in
                                    // real-time mode. With nothing stored, real-time therefore
                                    // yields null, while direct yields DIRECT_553_22_EXT_ID and
                                    // prefetch yields PREFETCH_553_22_EXT_ID.
                                    if(TextUtils.equals(requestMode, "server_bidding_real_time")){
                                        //【穿山甲】【实时】【开屏】不使用兜底代码位
                                        MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【实时】【开屏】代码位，没有动态配置存储的代码位，【穿山甲】【实时】【开屏】没有兜底代码位")
                                        extId = null
                                    }else{
                                        MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，没有动态配置存储的代码位，尝试获取兜底代码位， default ext id = $extId")
                                    }
                                }else{
                                    MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，用动态配置存储的代码位，ext id = $extId")
                                }
                                return extId
                            }
                            else -> {}
                        }
                    }else if("21" == dspId){
                        // Channel 21 answers only the two bidding modes. Both modes have defaults
                        // in getDefaultExtId, so with nothing stored the result is
                        // REAL_TIME_553_21_EXT_ID or PREFETCH_553_21_EXT_ID, never null.
                        when(requestMode){
                            "server_bidding_real_time",
                            "server_bidding_prefetch" -> {
                                val storage = DynamicServerConfig2.getStorage()
                                var extId:String? = storage.getString(extIdKey(requestMode, scene, dspId), null)
                                if(TextUtils.isEmpty(extId)){
                                    extId = getDefaultExtId(requestMode, scene, dspId)
                                    MilavanLog.i("DynamicServerConfig", "获取【优量汇】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，没有动态配置存储的代码位，尝试获取兜底代码位， default ext id = $extId")
                                }else{
                                    MilavanLog.i("DynamicServerConfig", "获取【优量汇】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，用动态配置存储的代码位，ext id = $extId")
                                }
                                return extId
                            }
                            else -> {}
                        }
                    }else if("162" == dspId){
                        // Channel 162 answers only real-time mode. Its default is always an empty
                        // string, so with nothing stored this returns "" rather than null, which
                        // the put methods treat the same as having no id.
                        if("server_bidding_real_time" == requestMode){
                            val storage = DynamicServerConfig2.getStorage()
                            var extId:String? = storage.getString(extIdKey(requestMode, scene, dspId), null)
                            if(TextUtils.isEmpty(extId)){
                                extId = getDefaultExtId(requestMode, scene, dspId)
                                MilavanLog.i("DynamicServerConfig", "获取【美数】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，没有动态配置存储的代码位，尝试获取兜底代码位， default ext id = $extId")
                            }else{
                                MilavanLog.i("DynamicServerConfig", "获取【美数】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】代码位，用动态配置存储的代码位，ext id = $extId")
                            }
                            return extId
                        }
                    }
                    // Reached for channels other than 6, 21, 22 and 162, and for modes that those
                    // channels do not handle.
                    return null
                }

                "600", "800", "10" -> {
                    // For scenes 600, 800 and 10 the channel is not checked, so any dspId is
                    // looked up in storage. The fallback comes from getDefaultExtId, which returns
                    // "" for channels without a built-in id, for example scene 10 with channel 22.
                    return when(requestMode){
                        "server_bidding_real_time" -> {
                            val storage = DynamicServerConfig2.getStorage()
                            var extId:String? = storage.getString(extIdKey(requestMode, scene, dspId), null)
                            if(TextUtils.isEmpty(extId)){
                                extId = getDefaultExtId(requestMode, scene, dspId)
                                MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】,没有动态配置存储的代码位，尝试获取兜底代码位， default ext id = $extId")
                            }else{
                                MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】,动态代码位不为空，返回动态代码为，ext id = $extId")
                            }
                            extId
                        }
                        else -> {
                            // Any mode other than real-time, including prefetch and direct, yields
                            // null for these scenes without reading storage.
                            MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】, request mode error")
                            null
                        }
                    }
                }
                else -> {
                    // Unknown scenes return null; only the entry message is logged.
                    return null
                }
            }
        }

        /**
         * 获取多代码位
         * @param requestMode 请求类型
         * @param scene 场景
         * @param dspId dsp id
         *
         * @return 三方渠道多代码位ID
         */
        fun getMultiExtIds(requestMode: String, scene: String, dspId: String): List<String>?{
            // Follows the same scene, channel and mode dispatch as getExtId but reads the list
            // stored by saveMultiExtIds. Where a fallback applies, it is a one-element list
            // holding the single default id.
            MilavanLog.i("DynamicServerConfig", "准备获取【多代码位】，scene = ${DynamicServerConfig2.sceneName(scene)}，request mode = ${DynamicServerConfig2.requestModeName(requestMode)}, 渠道 = ${DynamicServerConfig2.channelName(dspId)}")
            when(scene){
                "553" -> {
                    if("6" == dspId){
                        MilavanLog.w("DynamicServerConfig", "获取【妈妈】多代码位，但妈妈不涉及代码位概念，需要查看")
                        return null
                    }else if("22" == dspId){
                        when(requestMode){
                            "server_bidding_real_time",
                            "server_bidding_prefetch",
                            "direct" -> {
                                val storage = DynamicServerConfig2.getStorage()
                                // Reads the raw JSON string. Parse errors from parseArray are not
                                // caught in this method and pass to the caller.
                                val multiExtIds:String? = storage.getString(multiExtIdKey(requestMode, scene, dspId), null)
                                var extIds:MutableList<String>? = null
                                if(TextUtils.isEmpty(multiExtIds)){
                                    // Real-time mode gets no fallback list, so extIds stays null.
                                    // Direct and prefetch wrap the single default id; for example,
                                    // prefetch yields a list holding PREFETCH_553_22_EXT_ID.
                                    if(TextUtils.equals(requestMode, "server_bidding_real_time")){
                                        //【穿山甲】【实时】【开屏】不使用兜底多代码位
                                        MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【实时】【开屏】【多代码位】，没有动态配置存储的代码位，【穿山甲】【实时】【开屏】【多代码位】没有兜底多代码位")
                                    }else{
                                        val extId = getDefaultExtId(requestMode, scene, dspId)
                                        MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】【多代码位】，没有动态配置存储的代码位，尝试获取兜底多代码位， default ext id = $extId")
                                        extIds = mutableListOf(extId)
                                    }
                                }else{
                                    // The list key is independent of the single-id key, so a
                                    // channel can have a list saved while its single id is still
                                    // the default, or the reverse.
                                    extIds = JSONArray.parseArray<String>(multiExtIds, String::class.java)
                                    MilavanLog.i("DynamicServerConfig", "获取【穿山甲】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】【多代码位】，用动态配置存储的代码位，ext id = $multiExtIds")
                                }
                                return extIds
                            }
                            else -> {}
                        }
                    }else if("21" == dspId){
                        when(requestMode){
                            "server_bidding_real_time",
                            "server_bidding_prefetch" -> {
                                val storage = DynamicServerConfig2.getStorage()
                                val multiExtIds:String? = storage.getString(multiExtIdKey(requestMode, scene, dspId), null)
                                var extIds:MutableList<String>? = null
                                if(TextUtils.isEmpty(multiExtIds)){
                                    val extId = getDefaultExtId(requestMode, scene, dspId)
                                    MilavanLog.i("DynamicServerConfig", "获取【优量汇】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】【多代码位】，没有动态配置存储的代码位，尝试获取兜底代码位， default ext id = $extId")
                                    // Both bidding modes have a single default for channel 21, so
                                    // a missing list becomes a list of one non-empty id.
                                    extIds = mutableListOf(extId)
                                }else{
                                    extIds = JSONArray.parseArray<String>(multiExtIds, String::class.java)
                                    MilavanLog.i("DynamicServerConfig", "获取【优量汇】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】【多代码位】，用动态配置存储的代码位，ext id = $multiExtIds")
                                }
                                return extIds
                            }
                            else -> {}
                        }
                    }else if("162" == dspId){
                        if("server_bidding_real_time" == requestMode){
                            // Unlike the other channels, channel 162 gets no fallback list. With
                            // nothing stored the result is null, whereas getExtId returns an empty
                            // string for the same case.
                            val multiExtIds:String? = DynamicServerConfig2.getStorage().getString(multiExtIdKey(requestMode, scene, dspId), null)
                            var extIds:MutableList<String>? = null
                            // 【美数】没有兜底多代码位
                            if(!TextUtils.isEmpty(multiExtIds)){
                                extIds = JSONArray.parseArray<String>(multiExtIds, String::class.java)
                                MilavanLog.i("DynamicServerConfig", "获取【美数】【${DynamicServerConfig2.requestModeName(requestMode)}】【开屏】【多代码位】，用动态配置存储的代码位，ext id = $multiExtIds")
                            }
                            return extIds
                        }
                    }
                    // As in getExtId, unmatched channels and modes end here with null.
                    return null
                }

                "600", "800", "10" -> {
                    return when(requestMode){
                        "server_bidding_real_time" -> {
                            val storage = DynamicServerConfig2.getStorage()
                            val multiExtIds:String? = storage.getString(multiExtIdKey(requestMode, scene, dspId), null)
                            var extIds:MutableList<String>? = null
                            if(TextUtils.isEmpty(multiExtIds)){
                                val extId = getDefaultExtId(requestMode, scene, dspId)
                                // When the channel has no built-in id, extId is "" and the result
                                // is a one-element list holding an empty string; scene 800 with
                                // channel 162 is one such case.
                                extIds = mutableListOf(extId)
                                MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】【多代码位】,没有动态配置存储的多代码位，尝试获取兜底多代码位， default ext id = $extId")
                            }else{
                                extIds = JSONArray.parseArray<String>(multiExtIds, String::class.java)
                                MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】【多代码位】,动态多代码位不为空，返回动态多代码为，ext id = $multiExtIds")
                            }
                            extIds
                        }
                        else -> {
                            MilavanLog.i("DynamicServerConfig", "获取【${DynamicServerConfig2.channelName(dspId)}】【${DynamicServerConfig2.requestModeName(requestMode)}】【${DynamicServerConfig2.sceneName(scene)}】【多代码位】, request mode error")
                            null
                        }
                    }
                }
                else -> {
                    return null
                }
            }
        }

        /**
         * 获取兜底代码位
         * @param requestMode 请求类型
         * @param scene 场景
         * @param dspId dsp id
         * @return 兜底代码位
         */
        fun getDefaultExtId(requestMode: String, scene: String, dspId: String):String{
            // Never returns null; an empty string marks a combination without a built-in id, and
            // callers test for it with TextUtils.isEmpty. For scenes 600, 800 and 10 the mode is
            // ignored, so ("server_bidding_prefetch", "600", "21") still returns
            // REAL_TIME_600_21_EXT_ID.
            return when(scene){
                "553" -> {
                    when(dspId){
                        "21" -> {
                            when(requestMode){
                                "server_bidding_real_time" -> {
                                    REAL_TIME_553_21_EXT_ID
                                }
                                "server_bidding_prefetch" -> {
                                    PREFETCH_553_21_EXT_ID
                                }
                                else -> ""
                            }
                        }
                        "22" -> {
                            // Channel 22 has no real-time entry here, so real-time falls to the
                            // empty-string arm.
                            when(requestMode){
                                "direct" -> {
                                    DIRECT_553_22_EXT_ID
                                }
                                "server_bidding_prefetch" -> {
                                    PREFETCH_553_22_EXT_ID
                                }
                                else -> ""
                            }
                        }
                        "162" -> {
                            // Both arms return an empty string, so channel 162 has no built-in id
                            // in any mode.
                            when(requestMode){
                                "server_bidding_real_time" -> ""
                                else -> ""
                            }
                        }
                        else -> ""
                    }
                }
                "600" -> {
                    // Scenes 600 and 800 have built-in ids for channels 21 and 22 only; every
                    // other channel gets "".
                    when(dspId){
                        "22" -> {
                            REAL_TIME_600_22_EXT_ID
                        }
                        "21" -> {
                            REAL_TIME_600_21_EXT_ID
                        }
                        else -> ""
                    }
                }
                "800" -> {
                    when(dspId){
                        "22" -> {
                            REAL_TIME_800_22_EXT_ID
                        }
                        "21" -> {
                            REAL_TIME_800_21_EXT_ID
                        }
                        else -> ""
                    }
                }
                "10" -> {
                    // Scene 10 has a built-in id only for channel 21.
                    when(dspId){
                        "21" -> {
                            REAL_TIME_10_21_EXT_ID
                        }
                        else -> ""
                    }
                }
                else -> ""
            }
        }

        /**
         * 构建553场景实时请求的ext参数
         */
        fun buildRealTimeParams(zeroFlag: Boolean):HashMap<String, String>{
            // Uses scene 553 and passes zeroFlag through, so both the switch and the request-time
            // window are checked for each channel. A channel that fails either check, or has no
            // id, is left out of the map, so a call where every channel fails returns an empty
            // map.
            val params = HashMap<String, String>()
            putRealTimeExtId(params, zeroFlag, "21", "553")
            putRealTimeExtId(params, zeroFlag, "22", "553")
            return params
        }

        /**
         * 构建指定场景实时请求的ext参数
         * @param scene 场景
         */
        fun buildRealTimeParamsForScene(scene: String):HashMap<String, String>{
            // Passes null as zeroFlag, so putRealTimeExtId skips the DynamicRequestTimeConfig
            // check. Only the switch and the id lookup decide whether channels 22 and 21 appear.
            val params = HashMap<String, String>()
            putRealTimeExtId(params, null, "22", scene)
            putRealTimeExtId(params, null, "21", scene)
            return params
        }

        /**
         * 向paramsMap中插入实时请求的ext_id
         * @param paramsMap 请求参数
         * @param zeroFlag 为null时不校验请求时间
         * @param dsp 渠道ID
         * @param scene 场景
         */
        fun putRealTimeExtId(paramsMap: HashMap<String, String>,
                             zeroFlag: Boolean?,
                             dsp: String,
                             scene:String){
            // The switch is checked before any storage read, so a disabled channel never reaches
            // getExtId or its logging.
            if(!DynamicServerConfig2.isSwitchOn("server_bidding_real_time", scene, dsp)){
                return
            }

            // A null flag skips the time check entirely rather than evaluating it with some
            // default.
            if(zeroFlag != null && !DynamicRequestTimeConfig.isRequestTimeAllowed(zeroFlag, scene, dsp)){
                return
            }

            val extId = getExtId(
                "server_bidding_real_time",
                scene,
                dsp)
            // Filters out both null and "", so a channel whose lookup ends in an empty default,
            // such as 162 on scene 553, is left out rather than sent with an empty value. The map
            // key is the channel id, so a later call for the same channel overwrites the earlier
            // entry.
            if(extId != null &&
                !TextUtils.isEmpty(extId)){
                paramsMap[dsp] = extId
            }
        }

        /**
         * 构建预拉取请求参数
         * @return 预拉取请求参数
         */
        fun buildPrefetchParams(zeroFlag: Boolean):HashMap<String, String>{
            // Prefetch covers only scene 553 and channels 21 and 22. Each entry is added on its
            // own checks, so the map may hold one channel, both or neither.
            val params = HashMap<String, String>()
            putPrefetchExtId(params, zeroFlag, "21")
            putPrefetchExtId(params, zeroFlag, "22")
            return params
        }

        /**
         * 插入预拉取请求的ext_id
         * @param params 请求参数
         * @param dsp 三方渠道
         */
        private fun putPrefetchExtId(params: HashMap<String, String>, zeroFlag: Boolean, dsp: String){
            // Scene 553 is fixed here and in the lookup below, unlike putRealTimeExtId, which
            // takes a scene.
            if(!DynamicServerConfig2.isSwitchOn(
                    "server_bidding_prefetch", "553", dsp)){
                return
            }

            // zeroFlag is non-null here, so the time window is always checked for prefetch.
            if(!DynamicRequestTimeConfig.isRequestTimeAllowed(zeroFlag, "553", dsp)){
                return
            }

            val extId = getExtId(
                "server_bidding_prefetch",
                "553",
                dsp)

            // With nothing stored, channel 21 yields PREFETCH_553_21_EXT_ID and channel 22 yields
            // PREFETCH_553_22_EXT_ID. Both therefore end up in the map once their switch and time
            // checks pass.
            if(extId != null &&
                !TextUtils.isEmpty(extId)){
                params[dsp] = extId
            }
        }

        /**
         * 清除缓存的ext_id
         * @param scene 场景
         */
        fun clearExtIds(scene: String){
            // This clears channels 6, 21, 22 and 162 for the given scene across every mode, both single
            // and multi keys. Defaults are untouched, so later reads fall back to them.
            removeStoredIds(scene, "6")
            removeStoredIds(scene, "21")
            removeStoredIds(scene, "22")
            removeStoredIds(scene, "162")
        }

        /**
         * 清除指定场景和渠道存储的代码位Id
         * @param scene 场景
         * @param channel 渠道
         */
        private fun removeStoredIds(scene: String, channel: String){
            // Builds all six keys that a scene and channel can use, three single and three multi.
            // This includes mode combinations that getExtId never reads; for scene 553, channel 21
            // it also removes ..._ext_id_553_21_direct.
            val direct = extIdKey("direct", scene, channel)
            val realTime = extIdKey("server_bidding_real_time", scene, channel)
            val prefetch = extIdKey("server_bidding_prefetch", scene, channel)
            val directMulti = multiExtIdKey("direct", scene, channel)
            val realTimeMulti = multiExtIdKey("server_bidding_real_time", scene, channel)
            val prefetchMulti = multiExtIdKey("server_bidding_prefetch", scene, channel)

            // Each key is removed on its own. Once removed, the readers' getString calls receive
            // their null default, which sends them down the fallback path.
            if(DynamicServerConfig2.getStorage().contains(direct)){
                DynamicServerConfig2.getStorage().remove(direct)
            }

            if(DynamicServerConfig2.getStorage().contains(realTime)){
                DynamicServerConfig2.getStorage().remove(realTime)
            }

            if(DynamicServerConfig2.getStorage().contains(prefetch)){
                DynamicServerConfig2.getStorage().remove(prefetch)
            }

            if(DynamicServerConfig2.getStorage().contains(directMulti)){
                DynamicServerConfig2.getStorage().remove(directMulti)
            }

            if(DynamicServerConfig2.getStorage().contains(realTimeMulti)){
                DynamicServerConfig2.getStorage().remove(realTimeMulti)
            }

            if(DynamicServerConfig2.getStorage().contains(prefetchMulti)){
                DynamicServerConfig2.getStorage().remove(prefetchMulti)
            }
        }
    }
}
