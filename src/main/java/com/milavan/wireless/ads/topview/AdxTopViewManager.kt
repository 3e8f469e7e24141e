/*
 * Keeps one full-screen splash ad (the topview) and drives its icon on the home page. The ad DTO
 * lives in an in-memory cache and, as JSON, in a named shared storage next to a creative-id list.
 * getCurrentTopViewAdDTO reloads the cache from storage when it is empty, and
 * removeTopViewDataIfMatch clears both. The ad becomes either an extra navigation-bar tab or an
 * item inserted into the home icon-area JSON before rendering, and its native view is later looked
 * up in the rendered templates. Clicks go through link or scheme routing, and exposure, click,
 * downgrade and insert errors are sent as tracking events tagged with the ad's focus position.
 */
package com.milavan.wireless.ads.topview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.navigation.NavigationTab
import com.milavan.commonlibrary.navigation.NavigationView
import com.milavan.commonlibrary.navigation.entity.TabItemEntity
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.ads.util.SplashAdRouter
import com.milavan.wireless.cnb_interface.cnb_storage.ISharedStorage
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.widget.j
import com.taobao.android.dinamicx.widget.m
import unnamed.StatisticsTracker

/**
 * description：全屏开屏模板管理器
 */
object AdxTopViewManager {
    private const val TAG = "AdxTopViewManager"
    /**
     * Focus positions an ad can carry. isSupportedFocusPosition accepts only these two, and most
     * reports fall back to NAVIGATION_BAR_LOCATION when the ad has no position.
     */
    const val NAVIGATION_BAR_LOCATION = "navigation_bar"
    const val HOME_ICONS_AREA_LOCATION = "home_icons_area"
    /**
     * CREATIVE_IDS_KEY holds a JSON string array of creative ids and AD_DTO_KEY holds the whole
     * DTO as JSON. saveTopViewAdDTO and removeTopViewData each write or remove both keys.
     */
    private const val CREATIVE_IDS_KEY = "top_view_ad_creative_ids"
    private const val AD_DTO_KEY = "top_view_ad_dto"

    // 首页icon列表的个数
    private var iconsAreaSize = 0

    // topView降级原因
    const val REASON_ELDER = "elder"
    const val REASON_CLICK_SKIP = "clickSkip"
    const val REASON_NO_LOGIN = "noLogin"
    const val REASON_TOP_VIEW_DISABLE = "topViewDisable"
    /**
     * In this object only REASON_TAB_SIZE_ERROR is sent, by hookTopViewIcon2IconsArea. The other
     * codes are values for the reason argument of the report methods.
     */
    const val REASON_TAB_SIZE_ERROR = "tabSizeError"
    const val REASON_UNKNOWN_FOCUS_POSITION = "unknownFocusPosition"
    const val REASON_FOCUS_LOCATION_TIMEOUT = "getFocusLocationTimeout"
    const val REASON_FOCUS_LOCATION_FAIL = "getFocusLocationFail"
    const val REASON_DEST_RECT_NULL = "destRectNull"
    const val REASON_DEST_RECT_EMPTY = "destRectEmpty"
    const val REASON_TOP_VIEW_IS_NULL = "topViewIsNull"
    const val REASON_GET_RECT_EXCEPTION = "getRectException"
    const val REASON_ANIMATE_EXCEPTION = "animateException"

    const val REASON_NAVIGATION_VIEW_EMPTY = "navigationViewEmpty"

    const val REASON_SCENE_IS_NULL = "sceneIsNull"

    /**
     * Object-wide, not per ad: only the first hook that reaches insertion in the process triggers
     * the icon exposure report.
     */
    private var isFirstHook = true

    /**
     * Set once the tab-size error is reported and never reset here, so that error event goes out
     * at most once per process.
     */
    private var hasReportedTabSizeError = false

    /**
     * Filled by obtainOldHomeIconView with the global visible rect of the template view it found:
     * homeIconsRect for the grid template, navigationBarRect for the scrolling one.
     */
    private val navigationBarRect = Rect()
    private val homeIconsRect = Rect()

    /**
     * Read once at object init and re-read in buildTopViewIconHookData. obtainOldHomeIconView
     * tests it with a plain substring contains on the app edition, so a config "A,B" matches
     * edition "B".
     */
    private var themeListConfig: String = ServiceLocator.getConfig3().getString("advertise", "home_unable_scroll_home_icons_theme_list", "ORIGINAL") ?: ""

    /**
     * Null means getCurrentTopViewAdDTO will reload from storage. isTopViewInHomeIconsArea,
     * reportTopViewIconExpose and the report methods read this field directly and treat null as no
     * ad.
     */
    private var cachedAdsDTO: SplashAdsDTO? = null

    /**
     * Caches the DTO and persists it under its creative id. If that id is null or empty,
     * saveTopViewAdDTO returns early, so only the memory cache is set.
     */
    fun setAdsDTO(adsDTO: SplashAdsDTO) {
        cachedAdsDTO = adsDTO
        saveTopViewAdDTO(adsDTO.materialContentMapper?.adItemDetail?.creativeId, adsDTO)
    }

    /**
     * Clears only the memory cache; the stored DTO stays, so the next getCurrentTopViewAdDTO loads
     * it back.
     */
    fun clearTopViewAdDTO() {
        cachedAdsDTO = null
    }

    /**
     * Empty string when no ad is cached; this does not reload from storage.
     */
    fun getFocusPosition(): String {
        return cachedAdsDTO?.materialContentMapper?.adItemDetail?.focusPosition ?: ""
    }

    /**
     * 全屏开屏动效关键帧状态，获取Tab栏位置
     */
    fun getTopViewRect(context: Context, location: String, callback: NavigationView.TabViewRectCallback) {
        // Only HomePageActivity has the navigation view. Any other context, and any location
        // except NAVIGATION_BAR_LOCATION, answers the callback at once with null.
        if (context !is HomePageActivity) {
            callback.onResult(null)
            return
        }
        when(location) {
            NAVIGATION_BAR_LOCATION -> {
                // A null navigation view gets a null rect immediately.
                val navigationView = context.mNavigationView ?: run {
                    callback.onResult(null)
                    return
                }
                // "top_view" is the same tab key that buildTopViewNavigationTab gives its tab.
                navigationView.getTabViewRect("top_view", callback)
            }
            else -> {
                callback.onResult(null)
            }
        }
    }

    /**
     * 保存全屏开屏素材creativeId
     */
    fun saveTopViewAdCreativeId(creativeId: String?) {
        if (creativeId.isNullOrEmpty()) {
            return
        }
        // Writes a one-element array and replaces any earlier list, e.g. saving "c2" after "c1"
        // stores ["c2"].
        val idList = ArrayList<String>()
        idList.add(creativeId)
        adxStorage.saveString(CREATIVE_IDS_KEY, JSON.toJSONString(idList))
    }

    /**
     * 获取所有全屏开屏素材creativeId
     */
    fun getTopViewAdCreativeIds(): List<String>? {
        val idsString = adxStorage.getString(CREATIVE_IDS_KEY, null)
        // Malformed JSON is logged and gives null instead of an exception.
        return try {
            JSON.parseArray(idsString, String::class.java)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "getTopViewAdCreativeIds parse error, error msg:${e.message}")
            null
        }
    }

    /**
     * 获取当前生效的全屏开屏素材creativeId
     */
    fun getLastTopViewAdCreativeId(): String? {
        // Null when parsing gives no list or the list is empty, otherwise the last element. With
        // the one-element list from saveTopViewAdCreativeId, that is the only id.
        val creativeIds = getTopViewAdCreativeIds()
        creativeIds?.apply {
            return if (this.isNotEmpty()) this.last() else null
        }
        return null
    }

    /**
     * 保存全屏开屏选品DTO，同时记录creativeId；DTO为空时清除已保存的数据
     */
    fun saveTopViewAdDTO(creativeId: String?, adDTO: SplashAdsDTO?) {
        // A null or empty id returns before the null-DTO branch, so clearing through a null DTO
        // also needs a non-empty id.
        if (creativeId.isNullOrEmpty()) {
            return
        }
        adDTO ?: run {
            adxStorage.remove(CREATIVE_IDS_KEY)
            adxStorage.remove(AD_DTO_KEY)
            return
        }
        // The id list is written before the DTO. Both use fixed keys, so a new ad replaces the
        // previous one.
        saveTopViewAdCreativeId(creativeId)
        val adDtoString = JSON.toJSONString(adDTO)
        adxStorage.saveString("$AD_DTO_KEY", adDtoString)
    }

    /**
     * 根据creativeId获取选品DTO
     */
    fun getTopViewAdDTOByCreativeId(creativeId: String?): SplashAdsDTO? {
        if (creativeId.isNullOrEmpty()) return null
        // Only one DTO is stored, under a fixed key. The id is checked only for null or empty, and
        // the stored DTO is returned whichever id is passed.
        val adDtoString = adxStorage.getString("$AD_DTO_KEY", null)
        adDtoString ?: return null
        return try {
            JSON.parseObject(adDtoString, SplashAdsDTO::class.java) ?: return null
        } catch (e: Exception) {
            MilavanLog.e(TAG, "getTopViewAdDTOByCreativeId parse error, error msg:${e.message}")
            null
        }
    }

    /**
     * creativeId与当前生效素材一致时，清除素材相关数据
     * @param forceRemove 是否直接删除，否则仅在icon展示结束后删除
     */
    fun removeTopViewDataIfMatch(forceRemove: Boolean, removingCreativeId: String?, callBack: RemoveTopViewDataCallBack?) {
        // Nothing is removed, and the callback is not called, unless the id equals the last stored
        // creative id.
        if (removingCreativeId.isNullOrEmpty() || !TextUtils.equals(getLastTopViewAdCreativeId(), removingCreativeId)) {
            return
        }
        // Without forceRemove, the data is kept while the icon is still inside its show window;
        // see isIconShowing.
        if (forceRemove) {
            removeTopViewData(callBack)
        } else if (!isIconShowing()) {
            removeTopViewData(callBack)
        }
    }

    /**
     * 判断全屏开屏是否还在icon关键帧
     */
    private fun isIconShowing(): Boolean {
        // Reads the stored DTO, not the memory cache. It is true while currentTimeMillis is at
        // most iconShowEndTime, e.g. end 1000 with now 999 gives true and now 1001 gives false. No
        // DTO or no end time counts as not showing.
        val dto = getTopViewAdDTOByCreativeId(getLastTopViewAdCreativeId()) ?: return false
        val iconShowEndTime = dto?.materialContentMapper?.adItemDetail?.iconShowEndTime
        if (iconShowEndTime != null) {
            return if (System.currentTimeMillis() > iconShowEndTime!!) {
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * 删除当前素材和creativeId（如果有）
     */
    private fun removeTopViewData(callBack: RemoveTopViewDataCallBack?) {
        // Clears memory and both storage keys, then notifies the callback. If the cache kept the
        // DTO, getCurrentTopViewAdDTO would go on returning the removed ad.
        if (cachedAdsDTO != null) {
            cachedAdsDTO = null
        }
        adxStorage.remove(AD_DTO_KEY)
        adxStorage.remove(CREATIVE_IDS_KEY)
        callBack?.removeFinish()
    }

    /**
     * Fetched from ServiceLocator on every access under the "adx_top_view" namespace rather than
     * held in a field.
     */
    private val adxStorage: ISharedStorage
        get() = ServiceLocator.getStorage3().customStorage("adx_top_view")

    /**
     * The memory cache wins. Only when it is null is the stored DTO read back, and a null result
     * stays null so the next call tries again.
     */
    fun getCurrentTopViewAdDTO(): SplashAdsDTO? {
        if (cachedAdsDTO == null) {
            cachedAdsDTO = getTopViewAdDTOByCreativeId(getLastTopViewAdCreativeId())
        }
        return cachedAdsDTO
    }

    /**
     * 构造底部导航栏的topView Tab，素材不在导航栏或icon展示已结束时返回null
     */
    fun buildTopViewNavigationTab(): NavigationTab? {
        // A tab is built only for NAVIGATION_BAR_LOCATION ads whose iconShowEndTime is present and
        // not yet passed. A missing end time also gives null. The entity opens linkUrl as H5 and
        // shows iconUrl as its icon.
        val dto = getCurrentTopViewAdDTO() ?: return null
        if (TextUtils.equals(dto.materialContentMapper?.adItemDetail?.focusPosition, NAVIGATION_BAR_LOCATION)) {
            val iconShowEndTime = dto.materialContentMapper?.adItemDetail?.iconShowEndTime
            iconShowEndTime?.apply {
                if (System.currentTimeMillis() > iconShowEndTime) {
                    return null
                }
                val tab = NavigationTab(null, null, "top_view", "", false)
                val tabItemEntity = TabItemEntity().apply {
                    tab_key = "top_view"
                    iconNormal = dto.materialContentMapper?.adItemDetail?.iconUrl
                    type = "H5"
                    action = dto.materialContentMapper?.adItemDetail?.linkUrl
                    action_type = "H5"
                }
                tab.setTabItemEntity(tabItemEntity)
                return tab
            }
        }
        return null
    }

    /**
     * Navigation-bar click handler. It returns silently when the ad has neither linkUrl nor
     * urlScheme; otherwise it sends the RTB click report and the tracking event before routing.
     */
    fun onTopViewIconClick(context: Activity) {
        val dto = getCurrentTopViewAdDTO() ?: return
        val linkUrl = dto.materialContentMapper?.adItemDetail?.linkUrl
        val urlScheme = dto.materialContentMapper?.adItemDetail?.urlScheme
        if (linkUrl.isNullOrEmpty() && urlScheme.isNullOrEmpty()) return
        val focusPosition = dto?.materialContentMapper?.adItemDetail?.focusPosition ?: NAVIGATION_BAR_LOCATION
        val popLayerMap = HashMap<String, String>().apply {
            put("__TOUCH_POINT__", focusPosition)
        }
        // rtb上报-点击
        AdxRtbReportUtils.report("CLICK", dto, popLayerMap)
        val m = HashMap<String, String>()
        m["touchPoint"] = focusPosition
        m["adSource"] = dto.adsDataSource ?: ""
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_icon_click", m)
        // 是否开启icon唤端
        val iconCallAppEnable = dto.materialContentMapper?.adItemDetail?.iconCallAppEnable
        // SplashAdRouter receives the whole DTO. The touch point passed here is
        // NAVIGATION_BAR_LOCATION even if the ad's focus position differs.
        if (iconCallAppEnable == true) {
            // 唤起应用或端内urlScheme处理逻辑
            val additionalParam = HashMap<String, String>()
            additionalParam["__TOUCH_POINT__"] = NAVIGATION_BAR_LOCATION
            SplashAdRouter.routeSplashAds(context, dto, false, additionalParam)
        } else {
            // 端内链接，直接打开
            Router.from(context).toUri(linkUrl)
        }
    }

    /**
     * TopView 底部Icon点击处理，已处理点击返回true，无素材或无可跳转链接时返回false
     */
    fun clickTopViewIcon(context: Context?): Boolean {
        // Home icon-area counterpart of onTopViewIconClick, with HOME_ICONS_AREA_LOCATION as the
        // fallback touch point. It returns false without tracking when there is no ad or neither
        // link is set. The scheme route needs an Activity context.
        val dto = getCurrentTopViewAdDTO() ?: return false
        val linkUrl = dto.materialContentMapper?.adItemDetail?.linkUrl
        val urlScheme = dto.materialContentMapper?.adItemDetail?.urlScheme
        if (linkUrl.isNullOrEmpty() && urlScheme.isNullOrEmpty()) return false
        val focusPosition = dto?.materialContentMapper?.adItemDetail?.focusPosition ?: HOME_ICONS_AREA_LOCATION
        val popLayerMap = HashMap<String, String>().apply {
            put("__TOUCH_POINT__", focusPosition)
        }
        // rtb上报-点击
        AdxRtbReportUtils.report("CLICK", dto, popLayerMap)
        val m = HashMap<String, String>()
        m["touchPoint"] = focusPosition
        m["adSource"] = dto.adsDataSource ?: ""
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_icon_click", m)
        // 是否开启icon唤端
        val iconCallAppEnable = dto.materialContentMapper?.adItemDetail?.iconCallAppEnable
        if (iconCallAppEnable == true && context is Activity) {
            // 唤起应用或端内urlScheme处理逻辑
            val additionalParam = HashMap<String, String>()
            additionalParam["__TOUCH_POINT__"] = HOME_ICONS_AREA_LOCATION
            SplashAdRouter.routeSplashAds(context, dto, false, additionalParam)
            return true
        } else {
            // 端内链接，直接打开
            if (linkUrl.isNullOrEmpty()) return false
            // Router context fallback order: the given context, then the tracked current activity,
            // then the application.
            when {
                context != null -> Router.from(context).toUri(linkUrl)
                CurrentActivityTracker.getInstance().currentActivity != null -> Router.from(CurrentActivityTracker.getInstance().currentActivity).toUri(linkUrl)
                else -> Router.from(ServiceLocator.getEnv2().application).toUri(linkUrl)
            }
        }
        return true
    }

    /**
     * 上报TopViewIcon区域出现
     */
    fun reportTopViewIconExpose(defaultTouchPoint: String) {
        // Reports at most once per DTO object through its hasReportTopViewIconExpose flag, and
        // sends nothing without a cached DTO. The ad's focus position overrides defaultTouchPoint
        // when present.
        var fp: String = defaultTouchPoint
        cachedAdsDTO?.let {
            if (it.hasReportTopViewIconExpose) {
                return
            }
            it.hasReportTopViewIconExpose = true
            val focusPosition = it.materialContentMapper?.adItemDetail?.focusPosition
            fp = focusPosition ?: fp
            val popLayerMap = HashMap<String, String>().apply {
                put("__TOUCH_POINT__", fp)
            }
            // 上报rtb
            AdxRtbReportUtils.report("ICON_EXPOSURE", it, popLayerMap)
            val m = HashMap<String, String>()
            m["touchPoint"] = fp
            m["adSource"] = it.adsDataSource ?: ""
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "topview_splash_icon_expose", m)
        }
    }

    /**
     * 是否支持该素材的落点位置
     */
    fun isSupportedFocusPosition(dto: SplashAdsDTO?): Boolean {
        // A null DTO, a missing position or any other position gives false.
        return dto?.materialContentMapper?.adItemDetail?.focusPosition?.let {
            TextUtils.equals(it, NAVIGATION_BAR_LOCATION) || TextUtils.equals(it, HOME_ICONS_AREA_LOCATION)
        }
                ?: false
    }

    /**
     * topview是否在gridlayout中
     */
    fun isTopViewInHomeIconsArea(): Boolean {
        // Reads only the memory cache, so an ad held only in storage is not seen until
        // getCurrentTopViewAdDTO or setAdsDTO fills it. It also requires isTopViewTemplate.
        cachedAdsDTO?.let {
            return TextUtils.equals(it.materialContentMapper?.adItemDetail?.focusPosition, HOME_ICONS_AREA_LOCATION) && it.isTopViewTemplate
        }
        return false
    }

    /**
     * 获取首页Icon列表元素个数
     */
    fun getIconsAreaSize(): Int {
        return iconsAreaSize
    }

    /**
     * 在下发首页icon区域时进行Hook，将topView伪装进列表中
     * 对于有滑动区域的首页，插入第5个位置 对于老版无滑动区域的首页，倒数第2个插入
     */
    fun hookTopViewIcon2IconsArea(isNewHome: Boolean, homeIconsAreaData: JSONArray?) {
        // Mutates homeIconsAreaData in place. Each early exit before the item count is known sets
        // iconsAreaSize to 0 and sends an insert-error event with its own reason.
        if (homeIconsAreaData == null || homeIconsAreaData.isEmpty()) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("homeIconsDataArrayError")
            return
        }
        if (!isTopViewInHomeIconsArea()) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("topViewDataFocusPositionError")
            return
        }
        var homeIconsAreaPos = -1
        var insertNearTop = true // 是否插入以靠近列表头部为优先
        // Picks the first section whose type fits the page version. New pages look only for
        // icons_scroll_enable_v9; old pages take icons_scroll_enable_v860 or
        // icons_scroll_unable_v860, whichever comes first.
        for (i in 0 until homeIconsAreaData.size) {
            val homeIconsAreaItem = homeIconsAreaData.getJSONObject(i) ?: continue
            if (homeIconsAreaItem.isEmpty()) continue
            val type = homeIconsAreaItem.getString("type")
            if (isNewHome && TextUtils.equals(type, "icons_scroll_enable_v9")) {
                // 新版有滑动区域，插入靠近列表头部
                homeIconsAreaPos = i
                insertNearTop = true
                break
            } else if (!isNewHome && TextUtils.equals(type, "icons_scroll_enable_v860")) {
                // 老版有滑动区域，插入靠近列表头部
                homeIconsAreaPos = i
                insertNearTop = true
                break
            } else if (!isNewHome && TextUtils.equals(type, "icons_scroll_unable_v860")) {
                // 老版无滑动区域，插入远离列表头部
                homeIconsAreaPos = i
                insertNearTop = false
                break
            }
        }
        if (homeIconsAreaPos == -1) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("homeIconsAreaPosIsNull")
            MilavanLog.e(TAG, "hookTopViewIcon2IconsArea: homeIconsAreaPos is -1")
            return
        }
        val iconsAreaData = homeIconsAreaData.getJSONObject(homeIconsAreaPos)
        if (iconsAreaData == null || iconsAreaData.isEmpty()) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("iconsAreaDataNullOrEmpty")
            MilavanLog.e(TAG, "hookTopViewIcon2IconsArea: iconsAreaData is null")
            return
        }
        val iconsAreaBizData = iconsAreaData.getJSONObject("bizData")
        if (iconsAreaBizData == null || iconsAreaBizData.isEmpty()) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("iconsAreaBizDataNullOrEmpty")
            MilavanLog.e(TAG, "hookTopViewIcon2IconsArea: iconsAreaBizData is null")
            return
        }
        val iconsAreaItems = iconsAreaBizData.getJSONArray("items")
        if (iconsAreaItems == null || iconsAreaItems.isEmpty()) {
            iconsAreaSize = 0
            reportIconsAreaInsertError("iconsAreaItemsNullOrEmpty")
            MilavanLog.e(TAG, "hookTopViewIcon2IconsArea: iconsAreaItems is null")
            return
        }
        // Recorded before insertion, so it excludes the topView icon, e.g. 7 items leaves 7 here
        // and 8 in the list.
        iconsAreaSize = iconsAreaItems.size

        if (iconsAreaItems.size >= 10) { // 已有10个及以上子分类时不再插入
            // The size error is reported at most once, with its own flag, so a later successful
            // insertion still reports exposure.
            if (!hasReportedTabSizeError) {
                reportIconsAreaInsertError(REASON_TAB_SIZE_ERROR)
                hasReportedTabSizeError = true
            }
            MilavanLog.w(TAG, "hookTopViewIcon2IconsArea: iconsAreaItems size >= 10")
            return
        }
        // 构造topView icon的数据
        val topViewIconHookData = buildTopViewIconHookData()
        if (topViewIconHookData == null || topViewIconHookData.isEmpty()) {
            reportIconsAreaInsertError("topViewIconsHookError")
            MilavanLog.e(TAG, "hookTopViewIcon2IconsArea: topViewIconHookData is null")
            return
        }
        // 首次插入时上报icon曝光
        if (isFirstHook) {
            reportTopViewIconExpose(HOME_ICONS_AREA_LOCATION)
            isFirstHook = false
        }
        // Near-top placement inserts at index 4 (the fifth slot) when there are at least 5 items,
        // and appends otherwise: 7 items gives index 4, 3 items gives index 3. Far placement goes
        // before the last item: 8 items gives index 7.
        if (insertNearTop) {
            if (iconsAreaItems.size >= 5) {
                iconsAreaItems.add(4, topViewIconHookData)
            } else {
                iconsAreaItems.add(topViewIconHookData)
            }
        } else {
            iconsAreaItems.add(iconsAreaItems.size - 1, topViewIconHookData)
        }
    }

    /**
     * 构造topViewIcon的数据
     */
    private fun buildTopViewIconHookData(): JSONObject? {
        // Null unless the current ad targets HOME_ICONS_AREA_LOCATION, has an iconShowEndTime not
        // yet passed, and has an adItemDetail. themeListConfig is refreshed here, and
        // obtainOldHomeIconView reads it later.
        val dto = getCurrentTopViewAdDTO() ?: return null
        val focusPosition = dto?.materialContentMapper?.adItemDetail?.focusPosition
        if (!TextUtils.equals(focusPosition, HOME_ICONS_AREA_LOCATION)) {
            return null
        }
        val iconShowEndTime = dto?.materialContentMapper?.adItemDetail?.iconShowEndTime ?: return null
        if (System.currentTimeMillis() > iconShowEndTime) {
            return null
        }
        themeListConfig = ServiceLocator.getConfig3().getString("advertise", "home_unable_scroll_home_icons_theme_list", "ORIGINAL")?:""
        val adItemDetail = dto.materialContentMapper?.adItemDetail ?: return null
        val iconHookData = JSONObject()
        // Title, image and link are each written under several key names. A missing topViewTitle
        // becomes a single space rather than null.
        iconHookData["iconName"] = adItemDetail.topViewTitle ?: " "
        iconHookData["needLogin"] = false
        iconHookData["iconImageUrl"] = adItemDetail.iconUrl
        iconHookData["iconKey"] = "topView"
        iconHookData["source"] = "topView"
        iconHookData["title"] = adItemDetail.topViewTitle ?: " "
        iconHookData["isEditable"] = false
        iconHookData["imageUrl"] = adItemDetail.iconUrl
        iconHookData["linkUrl"] = adItemDetail.linkUrl
        iconHookData["iconLinkUrl"] = adItemDetail.linkUrl
        iconHookData["key"] = "topView"
        return iconHookData
    }

    /**
     * 获取老版首页Icon view
     */
    fun obtainOldHomeIconView(engine: CubeXEngine?): View? {
        // Old page: if the app edition appears in themeListConfig, the icon is sought in the
        // icons_scroll_unable_v860 grid, else in the icons_scroll_enable_v860 linear template. A
        // null engine, a missing template or a missing icon each give null.
        MilavanLog.i(TAG, "old home page try to obtainIconView")
        engine?.apply {
            if (ServiceLocator.getUser2().appEditionVersion?.let { themeListConfig.contains(it) } == true) {
                // 主题列表开启无滑动区域的case
                val gridLayoutView = getGuideMask("icons_scroll_unable_v860") ?: return null
                gridLayoutView?.getGlobalVisibleRect(homeIconsRect)
                return obtainIconFromGridLayout(gridLayoutView)
            } else {
                // 主题列表未开启无滑动区域的case
                val linearLayoutView = getGuideMask("icons_scroll_enable_v860") ?: return null
                linearLayoutView?.getGlobalVisibleRect(navigationBarRect)
                return obtainIconFromLinearLayout(linearLayoutView)
            }
        }
        return null
    }

    /**
     * Takes the first child of the root's expanded widget node and requires it to be an m. It
     * finds the "HomeIcon_topView" node with LK and returns what bpb gives from that node's
     * runtime context. Each failed step returns null, logging when the type or node is wrong.
     */
    private fun obtainIconFromLinearLayout(rootView: DXRootView?): View? {
        val childNodes = rootView?.expandWidgetNode?.children
        if (childNodes.isNullOrEmpty()) {
            return null
        }
        val linearLayout = rootView?.expandWidgetNode?.tJ(0)
        if (linearLayout !is m) {
            MilavanLog.e(TAG, "obtainTopViewIconsAreaItem error, linearLayout is not DXNativeLinearLayout")
            return null
        }
        val iconsAreaItem = linearLayout.LK("HomeIcon_topView") ?: null
        if (iconsAreaItem?.dxRuntimeContext == null || iconsAreaItem.dxRuntimeContext.bpb() == null) {
            MilavanLog.e(TAG, "obtainTopViewIconsAreaItem error")
            return null
        }
        return iconsAreaItem.dxRuntimeContext.bpb()
    }

    /**
     * Same lookup as obtainIconFromLinearLayout, except the first child must be a j.
     */
    fun obtainIconFromGridLayout(rootView: DXRootView?): View? {
        val childNodes = rootView?.expandWidgetNode?.children
        if (childNodes.isNullOrEmpty()) {
            return null
        }
        val gridLayout = rootView?.expandWidgetNode?.tJ(0)
        if (gridLayout !is j) {
            MilavanLog.e(TAG, "obtainTopViewIconsAreaItem error, gridLayout is not DXNativeGridLayout")
            return null
        }
        val iconsAreaItem = gridLayout.LK("HomeIcon_topView") ?: null
        if (iconsAreaItem?.dxRuntimeContext == null || iconsAreaItem.dxRuntimeContext.bpb() == null) {
            MilavanLog.e(TAG, "obtainTopViewIconsAreaItem error")
            return null
        }
        return iconsAreaItem.dxRuntimeContext.bpb()
    }

    /**
     * 获取新版首页View
     */
    fun obtainNewHomeIconView(engine: CubeXEngine?): View? {
        // The new page has only the icons_scroll_enable_v9 template, searched with the linear
        // lookup.
        MilavanLog.i(TAG, "new home page try to obtainIconView")
        engine?.apply {
            val linearLayoutView = getGuideMask("icons_scroll_enable_v9") ?: return null
            return obtainIconFromLinearLayout(linearLayoutView)
        }
        return null
    }

    /**
     * touchPoint and adSource are added only when an ad is cached, with NAVIGATION_BAR_LOCATION as
     * the fallback touch point; otherwise only the reason is sent.
     */
    fun reportTopViewDowngrade(reason: String) {
        val m = HashMap<String, String>()
        m["reason"] = reason
        cachedAdsDTO?.let {
            val focusPosition = it.materialContentMapper?.adItemDetail?.focusPosition ?: NAVIGATION_BAR_LOCATION
            m["touchPoint"] = focusPosition
            m["adSource"] = it.adsDataSource ?: ""
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_downgrade", m)
    }

    /**
     * Same event as reportTopViewDowngrade, with an extra subReason field.
     */
    fun reportTopViewDowngradeWithSubReason(reason: String, subReason: String) {
        val m = HashMap<String, String>()
        m["reason"] = reason
        m["subReason"] = subReason
        cachedAdsDTO?.let {
            val focusPosition = it.materialContentMapper?.adItemDetail?.focusPosition ?: NAVIGATION_BAR_LOCATION
            m["touchPoint"] = focusPosition
            m["adSource"] = it.adsDataSource ?: ""
        }
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_splash_downgrade", m)
    }

    /**
     * Fields are filled the same way as in the downgrade reports, but under the icons-area
     * insert-error event.
     */
    fun reportIconsAreaInsertError(reason: String) {
        val m = HashMap<String, String>()
        cachedAdsDTO?.let {
            val focusPosition = it.materialContentMapper?.adItemDetail?.focusPosition ?: NAVIGATION_BAR_LOCATION
            m["touchPoint"] = focusPosition
            m["adSource"] = it.adsDataSource ?: ""
        }
        m["reason"] = reason
        StatisticsTracker.ctrlClick("Page_CNHome", "topview_icons_area_insert_error", m)
    }

    /**
     * Accepts scene values 2 and 4 only.
     */
    fun isSupportedScene(scene: Int): Boolean {
        return scene == 2 || scene == 4
    }

    /**
     * Called by removeTopViewData after memory and storage are cleared. It is not called when
     * removeTopViewDataIfMatch skips removal.
     */
    interface RemoveTopViewDataCallBack {
        fun removeFinish()
    }

}
