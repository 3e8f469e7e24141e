/*
 * Maps recommend-feed JSON items to list view types, prepares them for display, and keeps the item
 * list in step with adapter change events. Every method first reads the companion's `$ipChange`;
 * when it holds an IpChange, the call's receiver and arguments go to ipc$dispatch with a fixed
 * string and the body is skipped. View types come from templateCode or type and are registered
 * through the view's data source into the view's template info map, which bindRecommendView later
 * reads. bindItem edits the item JSON in place, resizing ad pictures and adding tracking fields.
 * The update and onAdapterDataChanged methods change the view's recommend data list and then
 * forward the same change to the data source or the adapter.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.commonlibrary.utils.ElderOpenUtil
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.recommend.NewRecommendViewTypeEnum
import com.milavan.wireless.ads.recommend.view.IRecommendCommonView
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager
import com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager
import com.milavan.wireless.recommend.RecommendAdapter.adapterPictureUrl
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendAdapter
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent
import com.milavan.wireless.recommend.entity.RecommendContent
import com.milavan.wireless.recommend.view.GuoGuoRecommendView
import com.milavan.wireless.recommend.utils.AdExtraInfoUtils

import java.util.HashMap

/**
 * Holds no state of its own: template maps, the data list and the data source are all reached
 * through the supplied view, and item JSON objects are changed in place.
 */
class RecommendCommonPresenter(
    private val context: Context,
    private val view: IRecommendCommonView
) {
    /**
     * Keys written into item JSON or into the click-tracking map, plus the log tag.
     */
    companion object {
        /**
         * 广告来源
         */
        const val AD_SOURCE = "adSource"

        /**
         * 是否是前台分发广告
         */
        const val IS_ADX_FEED = "is_adx_feed"

        /**
         * 激励标识
         */
        const val HAS_REWARD = "hasReward"

        /**
         * 投放顺序
         */
        const val SORT_INDEX = "sort_index"

        /**
         * 广告投放来源
         */
        const val FEED_SOURCE = "feed_source"

        /**
         * Read at the top of every method; any IpChange instance stored here makes that method
         * return the dispatch result instead of running its own body.
         */
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
        /**
         * Tag for MilavanLog calls in onAdapterDataChanged and parseFeedbackUrls.
         */
        private const val TAG = "NewRecommendCommonPresenter"

        /**
         * Key for the item's index as a string; fillTrackingArgs writes the same value under
         * SORT_INDEX.
         */
        private const val POSITION = "position"

        /**
         * 前台分发内容展示跟踪参数
         */
        private const val AD_UT_ARGS = "adUtArgs"

        /**
         * Key under which the item's utLdArgs string is copied into the click-tracking map.
         */
        private const val UT_LD_ARGS = "utLdArgs"

        /**
         * 广告点击跟踪参数
         */
        private const val UT_CLICK_EXTRA_ARGS = "utClickExtraArgs"

        /**
         * 广告位置
         */
        private const val UT_POSITION = "ut_position"

        /**
         * 点击反馈链接列表
         */
        private const val FEEDBACK_URL_LIST = "feedbackUrlList"
    }

    fun getView(): IRecommendCommonView {
        val ipChange = `$ipChange`
        return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
            "5ae806a2",
            arrayOf<Any>(this)
        ) as IRecommendCommonView else view
    }

    fun getContext(): Context {
        val ipChange = `$ipChange`
        return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
            "e1727078",
            arrayOf<Any>(this)
        ) as Context else context
    }

    /**
     * Entry point for view types: a non-empty templateCode takes the template path, otherwise the
     * item's type string is used.
     */
    fun resolveViewType(data: JSONObject): Int {
        val ipChange = `$ipChange`
        return if (ipChange is IpChange) (ipChange.`ipc$dispatch`(
            "3b889b48",
            arrayOf<Any>(this, data)
        ) as Number).toInt() else {
            // 根据 templateCode 类型解析出 viewType,若无 templateCode ,则根据 type 类型解析出 viewType
            val templateCode = data.getString("templateCode")
            if (templateCode.isNullOrEmpty()) {
                resolveViewTypeByType(data)
            } else {
                resolveTemplateViewType(data, templateCode)
            }
        }
    }

    /**
     * Picks a template type string from templateCode and item content, then reuses a loaded view
     * type or registers a new one. Example: a goods-image item in single-column mode whose
     * adItemDetail.videoUrl is non-empty first gets the single-column type, then the video check
     * replaces it, so it resolves to the goods-video template.
     */
    private fun resolveTemplateViewType(data: JSONObject, templateCode: String): Int {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return (ipChange.`ipc$dispatch`("493da624", arrayOf<Any>(this, data, templateCode)) as Number).toInt()
        }
        // Unreachable from resolveViewType, which only comes here with a non-empty code, but it
        // protects direct calls.
        if (templateCode.isNullOrEmpty()) {
            return NewRecommendViewTypeEnum.getDefaultType().viewType
        }
        var templateType: String = templateCode
        // The load-more footer returns its fixed enum view type and never touches the template
        // maps.
        if (templateCode == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_LOAD_MORE_FOOTER_VIEW.templateCode) {
            // 前台分发的加载更多
            return NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_LOAD_MORE_FOOTER_VIEW.viewType
        } else if (templateCode == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_IMAGE.templateCode) {
            // 商品类广告
            if (view.isRecommendIsSingleColumn()) {
                // 单列样式使用单列商品模板
                templateType =
                    NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_SINGLE_COLUMN_IMAGE.templateType
            }
            // The video check runs after the single-column choice, so a video URL wins over the
            // column layout.
            if (data.containsKey("adItemDetail")) {
                val adItemDetail = data.getJSONObject("adItemDetail")
                if (adItemDetail != null && !adItemDetail.isEmpty()
                    && data.getJSONObject("adItemDetail").containsKey("videoUrl")
                ) {
                    val videoUrl = data.getJSONObject("adItemDetail").getString("videoUrl")
                    if (!videoUrl.isNullOrEmpty()) {
                        templateType =
                            NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_VIDEO.templateType
                    }
                }
            }
        } else if (templateCode == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_IMAGE.templateCode) {
            // 第三方信息流广告
            val type = data.getString("type")
            val adSource = data.getString("adSource")
            // With no type, every template this source may need is registered now; only the image
            // registration's view type is returned, and the other calls just fill the template
            // info map.
            if (type.isNullOrEmpty()) {
                // 如果没有配置type  需要兼容注册 对应的广告
                // 优量汇
                if (adSource == "21") {
                    // 先注册视频广告
                    registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_YLH_VIDEO.templateType)
                    // 再注册图片广告
                    return registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_YLH_IMAGE.templateType)
                } else {
                    // 穿山甲
                    registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_VIDEO.templateType)
                    registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_LIVE.templateType)
                    return registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_IMAGE.templateType)
                }
            }
            // A non-empty type replaces the template type for third-party feed items; other
            // template codes keep templateType unchanged, or as set by the goods branch.
            templateType = type
        }
        // Reuses a view type already known for this template; registration happens only when the
        // key is missing or maps to null.
        val viewType = view.getAlreadyLoadTemplateMap()[templateType]
        return if (view.getAlreadyLoadTemplateMap()
                .containsKey(templateType) && viewType != null
        ) {
            viewType.toInt()
        } else {
            registerTemplateCode(templateType)
        }
    }

    /**
     * The same lookup as the template path, keyed by the item's type; an unknown type goes to
     * addTemplateType.
     */
    private fun resolveViewTypeByType(data: JSONObject): Int {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return (ipChange.`ipc$dispatch`(
                "9cdb37e7",
                arrayOf<Any>(this, data)
            ) as Number).toInt()
        }
        val type = data.getString("type")
        val viewType = view.getAlreadyLoadTemplateMap()[type]
        return if (view.getAlreadyLoadTemplateMap()
                .containsKey(type) && viewType != null
        ) {
            viewType.toInt()
        } else {
            addTemplateType(data)
        }
    }

    /**
     * Registers a template named only by type, using the template info map's current size as the
     * new view type. Example: with 5 entries, the type is registered as 5 and 5 is returned.
     */
    private fun addTemplateType(data: JSONObject): Int {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return (ipChange.`ipc$dispatch`(
                "fe2dd486",
                arrayOf<Any>(this, data)
            ) as Number).toInt()
        }
        // An item with neither field is rewritten to carry type and templateCode, so later passes
        // over this JSON take the templateCode path as a goods-image ad.
        val type = data.getString("type")
        if (type.isNullOrEmpty()) {
            // 兼容两个字段都没有的情况 设定该模板是单图片判断出来的
            data["type"] = "tile_like"
            data["templateCode"] = "fly_ad_goods"
            return registerTemplateCode(NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_IMAGE.templateType)
        }
        val viewType = view.getTemplateInfoMap().size
        val info = view.getDataSource()?.getTempInfo(type)
        // The view type is returned even when the data source has no template info for this type.
        if (info != null) {
            view.addTemplateInfoMap(viewType, type, info)
        }
        return viewType
    }

    /**
     * Turns a template type into its enum view type and records the data source's template info
     * for it; a missing data source or missing info falls back to the default view type.
     */
    private fun registerTemplateCode(templateCode: String): Int {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return (ipChange.`ipc$dispatch`(
                "6d14f73d",
                arrayOf<Any>(this, templateCode)
            ) as Number).toInt()
        }
        val action = view.getDataSource() ?: return NewRecommendViewTypeEnum.getDefaultType().viewType
        val viewType = NewRecommendViewTypeEnum.getViewTypeByTemplateType(templateCode)
        val tempInfo = action.getTempInfo(templateCode)
        return if (tempInfo != null) {
            view.addTemplateInfoMap(viewType, templateCode, tempInfo)
            viewType
        } else {
            NewRecommendViewTypeEnum.getDefaultType().viewType
        }
    }

    /**
     * Returns true when there is nothing to bind or the content was handed to the recommend view,
     * and false for items with a non-empty adItemDetail object, which this method does not render.
     */
    fun bindRecommendView(
        data: JSONObject?,
        index: Int,
        vh: RecommendAdapter.RecommendContentVH?,
        position: Int
    ): Boolean {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return (ipChange.`ipc$dispatch`(
                "3f797d42",
                arrayOf<Any?>(this, data, index, vh, position)
            ) as Boolean)
        }
        if (data == null || data.isEmpty()) {
            return true
        }
        // The type check avoids getJSONObject on a value that is not an object.
        if (data.containsKey("adItemDetail") && data["adItemDetail"] is JSONObject) {
            val adItemDetail = data.getJSONObject("adItemDetail")
            if (adItemDetail != null && !adItemDetail.isEmpty()) {
                return false
            }
        }
        val info = data.toJavaObject(RecommendContent::class.java)
        // pictUrl is passed through adapterPictureUrl and b.a with half the screen width for both
        // size arguments, then written back into data so the bound JSON carries the new URL.
        if (info.pictUrl != null) {
            val width = ServiceLocator.getDevice2().widthPixel / 2
            info.pictUrl = com.taobao.tao.util.b.a(
                adapterPictureUrl(
                    info.pictUrl
                ), width, width, null
            )
            data["pictUrl"] = info.pictUrl
        }
        if (!TextUtils.isEmpty(info.clickUrl)) {
            val clickUrl = info.clickUrl
            // Appends the index only once; a URL that already contains a comma is left as is.
            // Example: "url" at index 3 becomes "url,3".
            if (!clickUrl.contains(",")) {
                info.clickUrl = info.clickUrl + "," + index
            }
        }
        // 删除指令：位置,nid,catid
        info.deleteCmd = index.toString() + "," + info.nid + "," + info.catid
        if (vh != null) {
            // Template info is the second element of the pair stored in the template info map
            // under the key position.
            vh.recommendView?.setData(
                view.getTemplateInfoMap()[position]?.second,
                data,
                view.getRecommendViewEvent() as GuoGuoRecommendView.OnRecommendViewEvent?,
                view.getPageSource(),
                position
            )
        }
        return true
    }

    /**
     * Prepares an item in place before display: pictures for goods ads first, then tracking fields
     * for every view type.
     */
    fun bindItem(data: JSONObject?, index: Int, viewType: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("4a499e8", arrayOf<Any?>(this, data, index, viewType))
            return
        }

        // 商品图片或商品视频广告需要进行图片尺寸处理
        if (viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_IMAGE.viewType
            || viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_VIDEO.viewType
        ) {
            resizeAdPictures(data)
        }

        // 补充数据
        fillTrackingArgs(data, index, viewType)
    }

    /**
     * 广告图片大小调整
     */
    private fun resizeAdPictures(data: JSONObject?) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("5f807132", arrayOf<Any?>(this, data))
            return
        }
        // Items without an adItemDetail object are left untouched.
        if (data == null || data.isEmpty()) {
            return
        }
        if (data.containsKey("adItemDetail") && data["adItemDetail"] is JSONObject) {
            val adDetail = data["adItemDetail"] as JSONObject
            val width = ServiceLocator.getDevice2().widthPixel / 2
            val aspectRatio = AdExtraInfoUtils.getAspectRatio(adDetail)
            // A ratio of exactly 1.0 rewrites pictureUrl with the width passed for both sizes; any
            // other ratio rewrites longPictureUrl with height width / ratio. Example: width 540
            // and ratio 1.5 give a height of 360.
            if (aspectRatio == 1.0) {
                // 正方形
                adDetail["pictureUrl"] = com.taobao.tao.util.b.a(
                    adapterPictureUrl(
                        adDetail.getString("pictureUrl")
                    ), width, width, null
                )
            } else {
                // 长方形
                adDetail["longPictureUrl"] = com.taobao.tao.util.b.a(
                    adapterPictureUrl(
                        adDetail.getString("longPictureUrl")
                    ), width, (width / aspectRatio).toInt(), null
                )
            }
        }
    }

    /**
     * 置入上报数据
     */
    private fun fillTrackingArgs(data: JSONObject?, index: Int, viewType: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                "5bc28ac7",
                arrayOf<Any?>(this, data, index, viewType)
            )
            return
        }
        // Null or empty items get no fields, so later readers must not rely on position or
        // ut_page_name being set.
        if (data == null || data.isEmpty()) {
            return
        }

        // 放入顺序位置
        val position = index.toString()
        data[POSITION] = position
        data[SORT_INDEX] = position

        // Stores null when the view has no data source.
        data[FEED_SOURCE] = view.getDataSource()?.pageSource

        // 长辈模式调整
        if (ElderOpenUtil.getInstance().isElderMode()) {
            data["isElder"] = "true"
        }

        // UT 点击时需要的参数
        val utClickExtraArgs = HashMap<String, String>()
        // 1. adUtArgs
        val adUtArgs = data.getString("adUtArgs")
        // Empty strings are skipped, so the click map only holds real values.
        if (adUtArgs != null && adUtArgs.isNotEmpty()) {
            utClickExtraArgs[AD_UT_ARGS] = adUtArgs
        }
        // 2. utLdArgs
        val utLdArgs = data.getString("utLdArgs")
        if (utLdArgs != null && utLdArgs.isNotEmpty()) {
            utClickExtraArgs[UT_LD_ARGS] = utLdArgs
        }
        // 3. position
        utClickExtraArgs[UT_POSITION] = index.toString()
        // 4. 广告源标识
        val adSourceValue = data.getString("adSource")
        if (adSourceValue != null && adSourceValue.isNotEmpty()) {
            utClickExtraArgs[AD_SOURCE] = adSourceValue
        }
        // 5. 点击反馈链接
        val feedbackUrlList = parseFeedbackUrls(data.getString("feedbackUrls"))
        if (feedbackUrlList != null) {
            val feedbackUrlResult = JSONArray.toJSONString(feedbackUrlList)
            utClickExtraArgs[FEEDBACK_URL_LIST] = feedbackUrlResult
        }
        // 6. 标识图片或图文广告
        if (viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_IMAGE.viewType
            || viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_IMAGE_AND_TEXT.viewType
        ) {
            utClickExtraArgs[IS_ADX_FEED] = "true"
        }
        // 7. 根据不同页面类型区分上报
        val pageName = when (view.getPageSource()) {
            CNRecommendView.PageSource.LD_NEW -> "Page_CNMailDetail"
            CNRecommendView.PageSource.SIMILAR -> "Page_CNFindSimilar"
            else -> "Page_CNHome"
        }
        data["ut_page_name"] = pageName

        val adItemDetail = if (data.containsKey("adItemDetail")) {
            data.getJSONObject("adItemDetail")
        } else null


        // Stores the HashMap object itself, not a JSON string, under utClickExtraArgs.
        adItemDetail?.put(UT_CLICK_EXTRA_ARGS, utClickExtraArgs)

        if (viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_IMAGE.viewType) {
            // The reward flag is set only once AdsInfoUtils is initialized and an adItemDetail
            // exists.
            if (AdsInfoUtils.initialized && adItemDetail != null) {
                // 目前标记激励应该是在广告det中的
                adItemDetail[HAS_REWARD] = true
            }
        } else if (viewType == NewRecommendViewTypeEnum.RECOMMEND_DX_ADX_GOODS_VIDEO.viewType) {
            if (AdsInfoUtils.initialized && adItemDetail != null) {
                // 目前标记激励应该是在广告det中的
                adItemDetail[HAS_REWARD] = true
            }

            // 视频广告，需要特殊处理数据
            if (data.containsKey("userPreferenceSetting") && data.getJSONObject("userPreferenceSetting") != null && data.getJSONObject(
                    "userPreferenceSetting"
                ).containsKey("openForbid4gAutoPlay")
            ) {
                val openForbid4gAutoPlay = data.getJSONObject("userPreferenceSetting")
                    .getBoolean("openForbid4gAutoPlay")
                if (!openForbid4gAutoPlay) {
                    adItemDetail?.put("isMobileCanPlayVideo", "true")
                    // Returning here keeps the "false" below from overwriting the "true" just
                    // written.
                    return
                }
            }
            adItemDetail?.put("isMobileCanPlayVideo", "false")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseFeedbackUrls(feedbackUrls: String?): List<String>? {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            return ipChange.`ipc$dispatch`(
                "db80ba5c",
                arrayOf<Any?>(this, feedbackUrls)
            ) as List<String>?
        }
        if (feedbackUrls.isNullOrEmpty()) {
            return null
        }
        var temp: List<CNAdxFeedbackUrlContent>? = null
        try {
            temp = JSON.parseArray(
                feedbackUrls,
                CNAdxFeedbackUrlContent::class.java
            )
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/milavan/wireless/ads/recommend/presenter/NewRecommendCommonPresenter",
                "",
                "getAdxClickFeedbackUrl",
                0
            )
            MilavanLog.e(TAG, "getAdxClickFeedbackUrl error", e)
        }
        if (temp != null && !temp.isEmpty()) {
            for (content in temp) {
                // Null elements from the parsed array are skipped rather than dereferenced.
                if (null == content) {
                    continue
                }
                if (TextUtils.equals(
                        "CLICK",
                        content.action
                    ) && content.needHandleTsUrls != null && !content.needHandleTsUrls.isEmpty()
                ) {
                    return content.needHandleTsUrls
                }
            }
        }
        return null
    }

    /**
     * 在广告上添加位置标识，仅在Debug包下展示
     */
    fun showPositionLabel(holder: RecommendAdapter.RecommendContentVH?, itemPosition: Int) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("f5914d71", arrayOf<Any?>(this, holder, itemPosition))
            return
        }
        // Outside debug builds nothing is added to the view.
        if (!ServiceLocator.getEnv2().isDebug) {
            return
        }
        val necessaryInfoView = TextView(context)
        necessaryInfoView.setBackgroundColor(Color.WHITE)
        necessaryInfoView.text = "位置：$itemPosition"
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A new label is added on each call, and nothing happens when the holder or its recommend
        // view is null.
        holder?.recommendView?.addView(necessaryInfoView, params)
    }

    /**
     * 广告真实曝光埋点
     */
    fun trackRealDisplay(holder: RecommendAdapter.RecommendContentVH?) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("a4d31fd2", arrayOf<Any?>(this, holder))
            return
        }
        if (null != holder) {
            val recommendView = holder.recommendView
            if (null != recommendView) {
                // 首页与详情页曝光页面名不同
                val spmPrefix =
                    if (view.getPageSource() == CNRecommendView.PageSource.LD_NEW) "Page_CNMailDetail_Button-recommend_item_real_display" else "Page_CNHome_Button-recommend_item_real_display"
                // The exposure id is the page prefix plus the one-based adapter position. Example:
                // adapter position 0 on the home page gives the prefix followed by "1". SIMILAR
                // pages use the home prefix here.
                DataBoard.bindView(holder.recommendView, spmPrefix + (holder.adapterPosition + 1))
            }
        }
    }

    /**
     * 更新广告开始展示时间
     * @param position 位置
     * @param startShowTime 时间戳
     */
    fun updateItemStartShowTime(position: Int, startShowTime: Long) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("e5bc66b8", arrayOf<Any>(this, position, startShowTime))
            return
        }
        val dataList = view.getRecommendDataList()
        if (dataList.isEmpty()) {
            return
        }
        if (position < dataList.size) {
            val data = dataList[position]
            if (startShowTime <= 0) {
                data["startShowTime"] = -1
            } else if (!data.containsKey("startShowTime") || (data.containsKey("startShowTime") && data.getLong(
                    "startShowTime"
                )!! <= 0)
            ) {
                data["startShowTime"] = startShowTime
            }
            // The data source always gets the raw time passed in, even when the local value was
            // left unchanged.
            view.getDataSource()?.updateItemStartShowTime(position, startShowTime)
        }
    }

    /**
     * 更新广告item对应位置的数据
     * @param position 位置
     * @param key 更新键
     * @param value 更新值
     */
    fun updateItemJsonDataByPosition(position: Int, key: String, value: Any) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("390b9eb4", arrayOf<Any>(this, position, key, value))
            return
        }
        val dataList = view.getRecommendDataList()
        if (dataList.isEmpty()) {
            return
        }
        if (position < dataList.size) {
            dataList[position][key] = value
            view.getDataSource()?.updateItemJsonDataByPosition(position, key, value)
        }
    }

    /**
     * 更新广告item-adDetail中对应位置数据
     * @param position 位置
     * @param key 更新key
     * @param value 更新值
     */
    fun updateAdItemDetailData(position: Int, key: String, value: String) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`("b7726b6", arrayOf<Any>(this, position, key, value))
            return
        }
        val dataList = view.getRecommendDataList()
        if (dataList.isEmpty()) {
            return
        }
        if (position < dataList.size) {
            val data = dataList[position]
            val adItemDetail = data.getJSONObject("adItemDetail")
            if (null != adItemDetail && !adItemDetail.isEmpty()) {
                adItemDetail[key] = value
            }
            view.getDataSource()?.updateAdItemDetailData(position, key, value)
        }
    }

    /**
     * 前台分发广告 - 监听adapter层数据变更
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun onAdapterDataChanged(
        type: Int,
        data: List<JSONObject>?,
        insertPosition: Int,
        delPosition: Int,
        position: Int,
        item: JSONObject?
    ) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                "1593f139",
                arrayOf<Any?>(this, type, data, insertPosition, delPosition, position, item)
            )
            return
        }
        if (view.getDataSource() == null) {
            return
        }
        MilavanLog.i(TAG, "feeds adapter data will change, current status = $type")
        val recommendDataList = view.getRecommendDataList()
        when (type) {
            1 -> {
                // 追加分页数据
                if (data == null || data.isEmpty()) {
                    return
                }
                recommendDataList.addAll(data)
                // Appended items are reported as an inserted range starting at insertPosition.
                view.refreshItemRangeInserted(insertPosition, data.size)
            }
            // New items are appended to the local list while the notification uses insertPosition.
            2 -> {
                // 插入广告
                if (data == null || data.isEmpty()) {
                    return
                }
                recommendDataList.addAll(data)
                // In single column the item at insertPosition is refreshed and the remaining items
                // are reported as new. Example: insertPosition 10 with 3 items refreshes 10 and
                // inserts 2 starting at 11.
                if (view.isRecommendIsSingleColumn()) {
                    // 单列样式先刷新插入位置的条目
                    view.refreshItemChanged(insertPosition)
                    // 开始局部刷新
                    view.refreshItemRangeInserted(insertPosition + 1, data.size - 1)
                } else {
                    view.refreshItemRangeInserted(insertPosition, data.size)
                }
            }
            // The item is read before removal so its template and source can decide which SDK ad
            // to destroy afterwards.
            4 -> {
                // 移除广告
                val invalidAd = recommendDataList[delPosition]
                view.removeItemByPosition(delPosition)
                view.refreshItemRemoved(delPosition)
                // Every item after the removed one is marked changed, so positions shown or bound
                // to them are refreshed.
                view.refreshItemRangeChanged(delPosition, recommendDataList.size - delPosition)
                if (invalidAd.getString("templateCode") == "feeds_sdk_server_bidding_ad") {
                    // 区分详情页与首页广告位
                    val slot: String =
                        if (view.getPageSource() == CNRecommendView.PageSource.LD_NEW) "800" else "600"
                    // An adSource of "22" goes to CSJFeedsDataManager and "21" to
                    // YLHFeedsDataManager, both keyed by slot and the removed position; other
                    // sources are not destroyed.
                    if (invalidAd.getString("adSource") == "22") {
                        // 穿山甲
                        CSJFeedsDataManager.destroyFeedAd(slot, delPosition)
                    } else if (invalidAd.getString("adSource") == "21") {
                        // 优量汇
                        YLHFeedsDataManager.destroyAd(slot, delPosition)
                    }
                }
            }
            6 -> {
                // 清空数据
                recommendDataList.clear()
                view.refreshAllAdapterData()
            }
            7 -> {
                // 插入单条广告
                if (item == null || item.isEmpty()) {
                    return
                }
                view.addItemByPosition(position, item)
                view.refreshItemInserted(position)
            }
            // The data source is replaced before the local list, and a null list clears both.
            8 -> {
                // 替换全部数据
                val changeDataLoader = view.getDataSource()
                changeDataLoader?.replaceDataList(data ?: emptyList())
                recommendDataList.clear()
                if (data != null && !data.isEmpty()) {
                    recommendDataList.addAll(data)
                }
                view.refreshAllAdapterData()
            }
            // In single column the removal is not reported to the adapter here.
            9 -> {
                // 删除指定位置的条目
                view.removeItemByPosition(delPosition)
                if (!view.isRecommendIsSingleColumn()) {
                    view.refreshItemRemoved(delPosition)
                }
            }
            // canReportExpose is set only when updateItemByPosition reports success; the item is
            // refreshed either way.
            10 -> {
                // 更新指定位置的条目
                if (item != null) {
                    val code = view.updateItemByPosition(position, item)
                    if (code) {
                        updateItemJsonDataByPosition(position, "canReportExpose", true)
                    }
                }
                view.refreshItemChanged(position)
            }
            // Removal by identity gives no position, so the whole adapter is refreshed.
            11 -> {
                // 移除指定条目
                view.removeItemByItem(item)
                view.refreshAllAdapterData()
            }
            else -> {
            }
        }
    }
}
