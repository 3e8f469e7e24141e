/*
 * Loads the data for a post card over an Mtop request and keeps each parsed result in an in-memory
 * map keyed by post id and business type. getPostCardInfo answers from that map when it holds an
 * entry and otherwise sends a request, while refreshPostCardInfo always sends one. Both go through
 * fetchPostCardInfoImpl. On success it parses the response's "result" object into a PostCardDO,
 * attaches the request param, caches it and passes it to the callback. Error, system-error and
 * parsing-failure paths report null to the callback instead.
 */
package com.milavan.wireless.smart_im.biz.mvp.post_card

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.post_card_info.MtopMilavanBffEngineContentImCardPostInfoCnRequest
import com.milavan.wireless.smart_im.biz.fetch.post_card_info.MtopMilavanBffEngineContentImCardPostInfoCnResponse
import com.milavan.wireless.utils.ToastUtil
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class PostCardInfoFetcher {
    private val tag = "PostCardInfoMgr"
    /**
     * Entries are never removed here, only overwritten by a later successful fetch for the same
     * key.
     */
    private val cache = hashMapOf<String, PostCardDO>()

    /**
     * 获取本地缓存的信息
     */
    private fun findCachedPost(param: PostCardParam): PostCardDO? {
        // For postId "123" and businessType "2" the key is "123_2"; the success handler builds the
        // same format, so both must change together.
        val key = "${param.postId}_${param.businessType}"
        return cache[key]
    }

    /**
     * 主动刷新某个卡片的内容
     * @param param 帖子信息
     * @param callback 获取完毕后回调
     */
    fun refreshPostCardInfo(param: PostCardParam, callback: (PostCardDO?) -> Unit) {
        fetchPostCardInfoImpl(param, true, callback)
    }

    private fun fetchPostCardInfoImpl(param: PostCardParam, forceRefresh: Boolean, callback: (PostCardDO?) -> Unit) {
        if (!forceRefresh) {
            // This local hides the cache field. A cache hit calls back at once, without a request.
            val cache = findCachedPost(param)
            if (cache != null) {
                callback(cache)
                return
            }
        }
        val request = MtopMilavanBffEngineContentImCardPostInfoCnRequest()
        request.postId = param.postId
        request.businessType = param.businessType
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(code: Int, response: MtopResponse,
                                   baseOutDO: BaseOutDo, data: Any?) {
                try {
                    val jsonObject = response.dataJsonObject
                    val resultJson = jsonObject.getJSONObject("result")
                    // The result object is turned into a string and parsed again into PostCardDO.
                    // Any exception while reading or parsing is caught below and reported as null.
                    val result = JSONObject.parseObject(resultJson.toString(), PostCardDO::class.java)
                    if (result == null) {
                        callback(null)
                        return;
                    }
                    // Callers can read the originating param back from the result.
                    result.param = param
                    // 存入缓存
                    val key = "${param.postId}_${param.businessType}"
                    // A refresh replaces the earlier entry, so later getPostCardInfo calls return
                    // the newer data.
                    cache[key] = result
                    callback(result)
                } catch (e: Exception) {
                    MilavanLog.e(tag, "fetchPostCardInfo error=" + e.message)
                    callback(null)
                }
            }

            override fun onError(code: Int, response: MtopResponse?, data: Any?) {
                callback(null)
            }

            override fun onSystemError(code: Int, response: MtopResponse?, data: Any?) {
                // Unlike onError, a system error also shows a debug toast before reporting null.
                ToastUtil.showDebugToast(ServiceLocator.instance.env.application, "帖子信息请求失败")
                callback(null)
            }
        })
        business.startRequest(MtopMilavanBffEngineContentImCardPostInfoCnResponse::class.java)
    }

    /**
     * 获取某个卡片的信息
     * @param param 帖子信息
     * @param callback 获取完毕后回调
     */
    fun getPostCardInfo(param: PostCardParam, callback: (PostCardDO?) -> Unit) {
        fetchPostCardInfoImpl(param, false, callback)
    }
}
