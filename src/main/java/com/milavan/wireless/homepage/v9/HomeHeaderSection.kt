/*
 * Hosts the home page header as a section built on a linear-layout container: each incoming data
 * array is filtered and scanned, and the result sets the header's top margin and background and
 * triggers several event-bus broadcasts. Render callbacks from the container feed
 * processHeaderData, which records whether the data came from cache in shared state that bubble
 * handling reads later. Event handlers and the public edit methods rebuild mBizData item by item
 * and push the result back through setBizData, which swaps in the last award item built by
 * updateAwardData whenever one exists. The section registers on the default EventBus during
 * construction and unregisters in onDestroy, so those two calls must stay paired.
 */
package com.milavan.wireless.homepage.v9

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader
import com.milavan.commonlibrary.utils.PromotionConfigUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ads.topview.AdxTopViewManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.dx.GeneralEventHandle
import com.milavan.wireless.components.event.EventMessage
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean
import com.milavan.wireless.cubex.mvvm.view.CubeXLinerLayoutContainer
import com.milavan.wireless.cubex.sections.CubeXSection
import com.milavan.wireless.cubex.sections.CubeXSectionMgr
import com.milavan.wireless.homepage.entity.PromotionDtoV9
import com.milavan.wireless.homepage.mvvm.data.RefreshVersionUserGuide
import com.milavan.wireless.homepage.mvvm.data.UserAwardAdBean
import com.milavan.wireless.homepage.mvvm.data.UserAwardItemBean
import com.milavan.wireless.homepage.view.widget.HomeActionBarV9Announcement
import com.milavan.wireless.packagelist.event.UserAwardEvent
import com.milavan.wireless.theme.entity.PromotionThemeEvent
import com.milavan.wireless.utils.LottieSwitchHelper
import com.milavan.wireless.utils.NotificationUtil
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import de.greenrobot.event.EventBus
import java.io.IOException
import unnamed.ErrorReporter
import unnamed.StatisticsTracker

class HomeHeaderSection : CubeXSection {

    private val TAG: String = HomeHeaderSection::class.java.simpleName
    /**
     * Type prefixes compared against each item's "type" field. processHeaderData compares
     * USER_AWARD and VIP3_MEMBER exactly, while setBizData and updateAwardData match USER_AWARD by
     * prefix.
     */
    private val VIP3_MEMBER = "vip3_horizontal_bar"
    private val PROMOTION = "promotion"
    private val USER_AWARD = "new_user_award"
    private val type = "type"
    /**
     * Read as this.bizData inside processHeaderData, because a local there has the same name.
     */
    private val bizData = "bizData"
    private val KEY_ITEMS = "items"
    private val KEY_TODO_LIST = "todo_list"
    private val KEY_BUBBLE_TEXT = "bubbleText"
    private val backgroundImageUrl = "backgroundImageUrl"
    private val backgroundImageUrl_dark = "backgroundImageUrl_dark"
    private val bgColor = "bgColor"
    private val bgColor_dark = "bgColor_dark"
    private val KEY_EXTENSION = "extension"
    private val KEY_PUSH_TASK = "task"
    private val USER_GUIDE = "userGuide"
    private lateinit var mRootView: View
    /**
     * Receives the parsed promotion, or null, plus the announcement flag after each
     * processHeaderData pass; when unset, the header still updates itself but no owner is
     * notified.
     */
    var mOnActionBarBg: OnActionBarBg? = null
    /**
     * Last user-award item built by updateAwardData. Once set, setBizData substitutes it for every
     * incoming award-type item, so later data cannot replace the award content.
     */
    private var cacheAwardData: JSONObject? = null
    /**
     * Whether the most recent render came from cache. It is set in renderDataCallBack before
     * processing and read by processHeaderData and hasPickUpNumAndRemoveBubble.
     */
    private var isCacheData: Boolean = false
    private lateinit var mContentView: FrameLayout

    /**
     * Outer wrapper returned by getRealViewGroup; the inflated header is its only child.
     */
    var mHeaderLayout: FrameLayout

    /**
     * Uses index 0 and the manager's default scene name.
     */
    constructor(context: Context) : this(context, 0, CubeXSectionMgr.getDefaultSceneName())

    constructor(context: Context, index: Int, sceneName: String) : super(context, index, sceneName, false) {
        mHeaderLayout = FrameLayout(context)
        // The header view comes from a preloader keyed by layout and tag, and it must contain both
        // root_view and new_homepage_header, since the lateinit fields are bound here.
        val view = ViewInflatePreLoader.getInstance().getView(mContext, R.layout.homepage_new_header_view, "home_headerview")
        mRootView = view.findViewById(R.id.root_view)
        mContentView = view.findViewById(R.id.new_homepage_header)
        mHeaderLayout.addView(view)
        // The CubeX container renders into the content frame, and its render callback is the only
        // route by which data reaches processHeaderData.
        mContentView.addView(cubeXLinerLayoutContainer)
        cubeXLinerLayoutContainer.cubeXListener = object : CubeXLinerLayoutContainer.ICubeXListener {
            override fun renderDataCallBack(dataArray: JSONArray?, isCache: Boolean) {
                // Null or empty arrays end here, leaving isCacheData and the header unchanged.
                if (dataArray.isNullOrEmpty()) {
                    return
                }
                // Stored before processing so that processHeaderData and bubble handling see the
                // same flag.
                isCacheData = isCache
                processHeaderData(dataArray!!, isCache)
                // Runs after processHeaderData has mutated dataArray, so it sees the array with
                // promotion and push-task entries already removed.
                AdxTopViewManager.hookTopViewIcon2IconsArea(true, dataArray)

                // Lottie counters are reset only for fresh data; a cache render followed by a
                // network render resets them once.
                if (!isCacheData) {
                    LottieSwitchHelper.resetAllCountWithContext(mContext)
                }
            }

            override fun serverDataCallBack(serverData: JSONObject?, isCache: Boolean) {
            }

            override fun protocolCallBack(protocol: CubeXProtocolBean?) {
            }
        }
        // Registration comes last, so no event handler can run before the views are bound;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
    }


    private fun processHeaderData(dataArray: JSONArray, isCache: Boolean) {
        if (!PromotionConfigUtils.isPromotionEnabled()) {
            // An explicit iterator allows removal during the walk; an index loop would skip the
            // element after each removal.
            val iterator = dataArray.iterator()
            while (iterator.hasNext()) {
                val next: Any? = iterator.next()
                if (next is JSONObject) {
                    val itemType = next.getString(type)
                    if (itemType != null && itemType.startsWith(PROMOTION)) {
                        iterator.remove()
                    }
                }
            }
        }
        var promotion: PromotionDtoV9? = null
        var showVipView = false
        var hasAnnouncement = false
        val size = dataArray.size
        for (i in 0 until size) {
            if (dataArray.getJSONObject(i) != null) {
                val item = dataArray.getJSONObject(i)
                // Every object item is tagged with the cache flag before the type checks. This
                // uses the field, which equals isCache because the render callback assigned it
                // first.
                item.put("isCacheData", isCacheData)

                val itemType = item.getString(type)
                val itemBizData = item.getJSONObject(bizData)

                //如果有公告的bar,设置actionbar那块间距
                itemBizData?.let {
                    // A single item with hasAnnouncement true is enough, and the flag is never
                    // cleared within a pass.
                    if (it.getBooleanValue("hasAnnouncement")) {
                        hasAnnouncement = true
                    }
                }
                if (itemType != null && itemType.startsWith(PROMOTION)) {
                    try {
                        // Round-trips bizData through a JSON string to bind it to PromotionDtoV9.
                        // With several promotion items the last one parsed wins, and a failed
                        // parse keeps whatever value promotion already had.
                        promotion = JSONObject.parseObject(JSONObject.toJSONString(itemBizData), PromotionDtoV9::class.java)
                        mContentView.setBackgroundResource(0)

                    } catch (e: Exception) {
                        TryCatchExceptionHandler.process(e, "com/cainiao/wireless/homepage/v9/HomeHeaderSection", "", "processHeaderData", 0)
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomeHeaderSection processHeaderData exception", e, null)
                    }

                } else if (itemType != null && itemType.startsWith(KEY_TODO_LIST)) {
                    //通知已开启时移除推送任务项
                    if (itemBizData != null) {
                        // Fetched again as raw values, so a bizData or items field of the wrong
                        // type is skipped rather than throwing.
                        val bizData = item.get(this.bizData)
                        if (bizData is JSONObject) {
                            val itemsData = item.getJSONObject(this.bizData)[KEY_ITEMS]
                            if (itemsData is JSONArray) {
                                val iterator = item.getJSONObject(this.bizData).getJSONArray(KEY_ITEMS).iterator()
                                while (iterator.hasNext()) {
                                    val next = iterator.next()
                                    if (next is JSONObject) {
                                        if (next.containsKey(KEY_EXTENSION)) {
                                            val extension = next.get(KEY_EXTENSION)
                                            if (extension is JSONObject) {
                                                val extensionType = extension.getString(type)
                                                // Only entries whose extension type equals "task"
                                                // exactly are candidates, and they are removed only
                                                // when system notifications are already enabled.
                                                if (TextUtils.equals(extensionType, KEY_PUSH_TASK)) {
                                                    //push推送开启
                                                    if (NotificationUtil.getInstance().isNotificationEnabled(mContext)) {
                                                        iterator.remove()
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }//iterator end
                            }
                        }
                    }
                } else {
                    if (TextUtils.equals(itemType, USER_AWARD)) {
                        //用户奖励
                        EventBus.getDefault().postSticky(UserAwardEvent())
                    } else if (TextUtils.equals(itemType,VIP3_MEMBER)){
                        showVipView = true
                    }
                }
            }
        }
        // Posted on every pass, so listeners also receive "false" when no VIP item is present.
        HashMap<String, String>().apply {
            put("show", showVipView.toString())
            EventBus.getDefault().post(EventMessage("ShowVipBackgroundEvent", this))
        }
        setRootViewPadding(UseTopPadding(hasAnnouncement))
        //首页头部背景设置
        if (promotion == null) {
            mContentView.setBackgroundResource(0)
            mOnActionBarBg?.actionBarBg(null, hasAnnouncement)
        } else {
            mOnActionBarBg?.actionBarBg(promotion, hasAnnouncement)
        }
        // The theme event carries only whether a promotion was found.
        EventBus.getDefault().post(PromotionThemeEvent(promotion != null))
    }

    /**
     * Applies the value as the root view's top margin. If the root's layout params are not
     * FrameLayout params, the margin is left unchanged and an error is reported instead.
     */
    fun setRootViewPadding(topPadding: Int) {
        val layoutParams = mRootView.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            val rlp = layoutParams
            rlp.topMargin = topPadding
            mRootView.layoutParams = rlp
        } else {
            ErrorReporter.reportException(mContext, "CN_EXCEPTION_ERROR", IOException("setRootViewPadding getLayoutParams error"))
        }
    }

    fun onEventMainThread(editEvent: GeneralEventHandle.EditEvent?) {
        if (editEvent == null) {
            return
        }
        try {
            val newItems = JSONArray()
            val array = mBizData

            if (array.isNullOrEmpty()) {
                return
            }
            for (i in 0 until array.size) {
                val item = array.getJSONObject(i)

                if (StringUtil.equals(editEvent.editType, "todo_list") && item.getString(type) != null && item.getString(type).startsWith(KEY_TODO_LIST)) {
                    val items = item.getJSONObject(bizData)
                    val itemArray = items.getJSONArray(KEY_ITEMS)

                    val size = itemArray.size
                    var index = -1

                    for (j in 0 until size) {
                        val obj = itemArray.get(j)
                        if ((obj is JSONObject && obj.get(editEvent.key) != null) && StringUtil.equals(obj.get(editEvent.key)!!.toString(), editEvent.value)) {
                            index = j
                            break
                        }
                    }
                    if (index == -1) {
                        return
                    }
                    itemArray.removeAt(index)
                    JSONObject().put(KEY_ITEMS, itemArray)

                    // A new top-level object is built: bizData is removed from the original item,
                    // the remaining keys are copied, and then the same edited items object is put
                    // back under bizData.
                    val newItem = JSONObject()
                    item.remove(bizData)
                    newItem.putAll(item)
                    newItem.put(bizData, items)

                    newItems.add(newItem)

                } else if (StringUtil.equals(editEvent.editType, "icon_bubble") && item.getString(type) != null && item.getString(type).startsWith("icon")) {
                    val items = item.getJSONObject(bizData)
                    val itemArray = items.getJSONArray(KEY_ITEMS)

                    for (j in itemArray) {
                        if (j is JSONObject && StringUtil.equals(j.getString(editEvent.key), editEvent.value)) {
                            j.remove("bubbleText")
                        }
                    }
                    JSONObject().put(KEY_ITEMS, itemArray)

                    val newItem = JSONObject()
                    item.remove(bizData)
                    newItem.putAll(item)
                    newItem.put(bizData, items)

                    newItems.add(newItem)

                } else if (StringUtil.equals(editEvent.editType, "kingkong_bubble") && item.getString(type) != null && item.getString(type).startsWith("kingkong")) {
                    val items = item.getJSONObject(bizData)
                    val itemArray = items.getJSONArray(KEY_ITEMS)

                    for (j in itemArray) {
                        if (j is JSONObject && StringUtil.equals(j.getString(editEvent.key), editEvent.value)) {
                            j.remove("bubbleText")
                        }
                    }
                    JSONObject().put(KEY_ITEMS, itemArray)

                    val newItem = JSONObject()
                    item.remove(bizData)
                    newItem.putAll(item)
                    newItem.put(bizData, items)

                    newItems.add(newItem)

                } else {
                    newItems.add(item)
                }
            }
            setBizData(newItems, false)

        } catch (e: Exception) {
            // Any failure, such as a missing bizData or items array, lands here and is logged, and
            // setBizData is then skipped.
            TryCatchExceptionHandler.process(e, "com/cainiao/wireless/homepage/v9/HomeHeaderSection", "", "onEventMainThread", 0)
            MilavanLog.e(TAG, "ignoreToDoView error:${e.message}")
        }
    }

    fun onEventMainThread(event: HomeActionBarV9Announcement.AnnouncementEvent?) {
        if (event == null) {
            return
        }
        // An announcement event always drops the announcement spacing by passing false to
        // UseTopPadding.
        setRootViewPadding(UseTopPadding(false))
    }


    override fun getRealViewGroup(context: Context): View {
        return mHeaderLayout
    }

    /**
     * The isRegistered check keeps a repeated onDestroy from unregistering twice.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Orders UserAwardItemBean entries by ascending featurePriority; because of the casts, it can
     * only compare that type. For priorities 3, 1, 2 the sorted order is 1, 2, 3.
     */
    private class FeaturePriorityComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as UserAwardItemBean).featurePriority, (o2 as UserAwardItemBean).featurePriority)
        }
    }

    /**
     * Implemented by the owner to style the action bar; entity is null when no promotion was
     * parsed.
     */
    interface OnActionBarBg {
        fun actionBarBg(entity: PromotionDtoV9?, hasAnnouncement: Boolean)
    }

    /**
     * Marks bubble display in place on the entries in data's items, under a remote switch. When
     * the stored pick-up count is empty or "0", only the first entry with non-empty bubbleText
     * gets isShowBubble "true". Otherwise no entry is marked, and for fresh data each bubbled
     * entry triggers a debug toast and a click statistic. The isCacheData field, not the
     * parameter, decides whether those fire.
     */
    fun hasPickUpNumAndRemoveBubble(data: JSONObject, isCache: Boolean) {
        //orange
        run {
            // Defaults to "true", so the step runs unless the config explicitly says "false"; the
            // return inside run exits the whole method.
            val enableBubbleRemove = OrangeConfigManager.getInstance().getConfig("home", "enable_bubble_remove", "true")
            if (TextUtils.equals("false",enableBubbleRemove)){
                return
            }
        }

        val pickUpNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "")

        val items = data.getJSONArray(KEY_ITEMS)
        // A missing items array is treated like an empty one.
        if (items.isNullOrEmpty()) {
            return
        }

        var bubbleMarked = false
        for (i in 0 until items.size) {
            val item = items.getJSONObject(i)

            //存在气泡
            if (item.containsKey(KEY_BUBBLE_TEXT) && !TextUtils.isEmpty(item.getString(KEY_BUBBLE_TEXT))) {
                //用户没取件或没取件码 走气泡正常流程
                if (TextUtils.isEmpty(pickUpNum) || TextUtils.equals(pickUpNum, "0")) {
                    // Only the first bubble is marked: with three bubbled entries and no pick-up
                    // count, only the first gets the flag.
                    if (!bubbleMarked) {
                        item["isShowBubble"] = "true"
                        bubbleMarked = true
                    }
                } else {
                    if (!isCacheData) {
                        ToastUtil.showDebugToast(mContext, "有待取包裹气泡,隐藏金刚位气泡(${item.getString(KEY_BUBBLE_TEXT)})")
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome_Top", "kingkong_ignore_bubble_${item.getString(KEY_BUBBLE_TEXT)}")
                    }
                }
            }
        }//for
    }

    /**
     * 处理待办消失(假删)
     *
     * @param index 移除的位置
     */
    fun ignoreToDoViewV9(index: Int) {
        try {
            val newItems = JSONArray()
            val array = mBizData

            if (array.isNullOrEmpty()) {
                return
            }
            for (i in 0 until array.size) {
                val item = array.getJSONObject(i)

                if (item.getString(type) != null && item.getString(type).startsWith(KEY_TODO_LIST)) {
                    val items = item.getJSONObject(bizData)
                    val itemArray = items.getJSONArray(KEY_ITEMS)

                    itemArray.removeAt(index)
                    JSONObject().put(KEY_ITEMS, itemArray)

                    val newItem = JSONObject()
                    item.remove(bizData)
                    newItem.putAll(item)
                    newItem.put(bizData, items)

                    newItems.add(newItem)

                } else {
                    newItems.add(item)
                }
            }
            setBizData(newItems, false)

        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/wireless/homepage/v9/HomeHeaderSection", "", "ignoreToDoViewV9", 0)
            MilavanLog.e(TAG, "ignoreToDoView error:${e.message}")
        }
    }

    override fun setBizData(data: JSONArray?, isCache: Boolean) {
        if (cacheAwardData != null) {
            data?.let {
                val x = JSONArray()
                for (i in 0 until it.size) {
                    val item = it.getJSONObject(i)

                    if (item.getString(type) != null && item.getString(type).startsWith(USER_AWARD)) {
                        x.add(cacheAwardData)
                    } else {
                        x.add(item)
                    }
                }
                super.setBizData(x, isCache)
            } ?: super.setBizData(null, isCache)

        } else {
            super.setBizData(data, isCache)
        }
    }

    /**
     * 更新用户奖励
     */
    fun updateAwardData(data: String?) {
        if (TextUtils.isEmpty(data)) {
            return
        }
        // Parses data as a list of UserAwardAdBean and uses only the first bean. Each award-type
        // item is copied to a new object whose bizData gains a userGuide array built from the
        // sorted feature list; that object is stored as cacheAwardData and applied via setBizData.
        // If an award item exists but the parsed list is empty, awardBean[0] throws into the
        // catch.
        try {
            val newItems = JSONArray()
            val awardBean = JSONArray.parseArray(data, UserAwardAdBean::class.java)
            val array = mBizData

            if (array.isNullOrEmpty()) {
                return
            }
            for (i in 0 until array.size) {
                val it = array[i] as JSONObject
                if (it.getString(type) != null && it.getString(type).startsWith(USER_AWARD)) {
                    val newItem = JSONObject()
                    // putAll copies the entries, so ndata is the same bizData object as in the
                    // original item and gains the userGuide key in place.
                    newItem.putAll(it)
                    val ndata = newItem.getJSONObject(bizData)

                    val userAward = awardBean[0]
                    val featureInfo = userAward.appFeatureInfo
                    val refreshRedInfo = JSONArray()
                    // Sorts by ascending featurePriority; a list with a single element is left as
                    // is.
                    if (featureInfo.size > 1) {
                        featureInfo.sortWith(FeaturePriorityComparator<UserAwardItemBean>())
                    }
                    featureInfo.forEachIndexed { index, bean ->
                        val refreshRedBean = RefreshVersionUserGuide(bean?.featureType, bean?.title, bean?.imgUrl, bean?.darkModeImgUrl, bean?.skipUrl, bean?.subTitle, userAward?.adUtArgs, index)
                        // With three features, only index 2 has makeVisibilityGone called on it,
                        // while indices 0 and 1 stay as built.
                        if (index == featureInfo.size - 1) {
                            refreshRedBean.makeVisibilityGone()
                        }
                        // Each bean is serialized and reparsed, so userGuide holds plain JSON
                        // objects.
                        refreshRedInfo.add(JSONObject.parseObject(JSON.toJSONString(refreshRedBean)))
                    }
                    ndata.put(USER_GUIDE, refreshRedInfo)

                    newItem.put(bizData, ndata)
                    // With several award items, the last one built becomes the cache.
                    cacheAwardData = newItem

                    newItems.add(newItem)
                } else {
                    newItems.add(it)
                }
            }
            setBizData(newItems, false)

        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/wireless/homepage/v9/HomeHeaderSection", "", "updateAwardData", 0)
            MilavanLog.e(TAG, "updateAwardData error:${e.message}")
        }
    }

    fun getHomeIconsAreaView(): View? {
        // Returns null until the container has at least one child; otherwise the lookup goes
        // through AdxTopViewManager against the container's engine.
        if (cubeXLinerLayoutContainer.getChildCount() <= 0) return null
        return AdxTopViewManager.obtainIconFromGridLayout(cubeXLinerLayoutContainer.getCubeXEngine())
    }

    /**
     * vip3会员
     */
    fun getVipMemberView(): View? {
        // Null when nothing is rendered yet or no guide mask exists under the VIP3 type; otherwise
        // the view is taken from the first child of the mask's expanded node.
        if (cubeXLinerLayoutContainer.getChildCount() <= 0) return null
        val mask = cubeXLinerLayoutContainer.getCubeXEngine().getGuideMask(VIP3_MEMBER)
        return if (mask != null) {
            val node = mask.expandWidgetNode.getChildAt(0)
            val childWidgetNode = node.bvo()
            childWidgetNode.bpb()
        } else null
    }
}
