/*
 * Shows the home page package list as one section of a shared container RecyclerView. Adapter
 * positions map to entries of mListData by subtracting startPosition. Each entry gets a view type,
 * and its holder comes from the dynamic cell builder, the package recycle factory or a loading
 * template; binding also records exposure and runs highlight animations. bindPackageListData
 * replaces the list, and addItem, removeItem, updateCloseExpandGroupData and the cleanup methods
 * edit it, each passing the new list to PackageListExpandManager.updateList. onScroll slides a
 * sticky anchor group view in and out. setPresenter must run before rows are typed or created,
 * because it builds the lateinit dynamicCellBuilder that getItemViewType and onCreateViewHolder
 * use.
 */
package com.milavan.wireless.homepage.v9

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.R
import com.milavan.wireless.cubex.sections.CubeXContainerRVAdapter
import com.milavan.wireless.cubex.sections.NativeSection
import com.milavan.wireless.data.dynamic.DynamicCellBuilder
import com.milavan.wireless.data.dynamic.DynamicCellFactory
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo
import com.milavan.wireless.data.dynamic.DynamicCellView
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.homepage.view.widget.HomeActionBarV9
import com.milavan.wireless.homepage.view.widget.HomeTabHelper
import com.milavan.wireless.homepage.view.widget.PackageListExpandManager
import com.milavan.wireless.homepage.view.widget.list.PackageViewTypeRegistry
import com.milavan.wireless.packagelist.entity.DXTemplateDOT
import com.milavan.wireless.packagelist.entity.PackageDxProtocol
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem
import com.milavan.wireless.packagelist.entity.dynamic.PackageETADynamicDTO
import com.milavan.wireless.newpackagelist.entity.type.PackageListType
import com.milavan.wireless.packagelist.manager.MainThreadDelayPoster
import com.milavan.wireless.packagelist.manager.PackageListAdManager
import com.milavan.wireless.packagelist.presentation.IPackageListPresent
import com.milavan.wireless.packagelist.view.PackageRecycleViewFactory
import com.milavan.wireless.packagelist.view.adapter.ItemHighlightView
import com.milavan.wireless.packagelist.view.adapter.PackageDXTemplateViewV2
import com.milavan.wireless.packagelist.view.adapter.PackageDxCardView
import com.milavan.wireless.packagelist.view.adapter.PackageInfoETAView
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupV9View
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorVersion
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView
import com.milavan.wireless.packagelist.view.adapter.viewholder.BasePackageItemViewHolder
import com.milavan.wireless.packagelist.view.adapter.viewholder.PackageDynamicViewHolder
import com.milavan.wireless.uikit.view.SwipeMenuLayout
import com.milavan.wireless.utils.DensityUtil
import com.taobao.android.dinamicx.notification.IDXNotificationListener
import com.taobao.android.dinamicx.notification.c
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.Pair
import kotlin.Unit
import unnamed.StatisticsTracker

/**
 * The index argument defaults to 2 and is passed unchanged to NativeSection.
 */
class PackageListSection @JvmOverloads constructor(context: Context, index: Int = 2) : NativeSection(context, index) {
    /**
     * Last state requested through slideInView, so a repeated request with the same value starts
     * no new animation.
     */
    private var mAnchorGroupShow = false
    /**
     * Set to true only by the delayed callback in bindPackageListData; cleanAnimationDataQueueEnd
     * does nothing unless it is true, and then resets it.
     */
    private var mDelayPackageListRefresh = false
    /**
     * Section rows in display order: adapter position p reads mListData[p - startPosition].
     * Several methods replace this list with a new object instead of editing it, so callers should
     * not keep a reference to it.
     */
    private var mListData: MutableList<PackageNativeDataItem> = mutableListOf( )
    /**
     * Every notification goes through a safe call, so list changes made while this is null reach
     * no adapter.
     */
    var mAdapter: HomePageRecycleAdapter? = null
    var mRecyclerView: RecyclerView? = null
    var mPresenter: IPackageListPresent? = null
    private val mFactory: PackageRecycleViewFactory
    /**
     * Section-relative index of the first row to scroll to, computed in bindPackageListData;
     * firstPackageExceptTool, filterPosition and deliveringPosition build on it.
     */
    private var mFirstScrollItem = 0
    /**
     * Item view captured during binding, either the anchor placeholder row or the row at
     * mFirstScrollItem, depending on the anchor switch.
     */
    private var mTopView: View? = null
    private var mShowEmptyTypeList = false
    /**
     * Placeholder index plus an offset, as computed by getPackageListScrollJSIndex; -1 when the
     * list has no placeholder.
     */
    private var mPackageListScrollJSIndex = -1
    private var mAnchorGroupNewView: PackageAnchorGroupV9View? = null

    /**
     * Created in setPresenter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dynamicCellBuilder: DynamicCellBuilder

    /**
     * When true, slideInView returns at once and leaves the anchor bar and mAnchorGroupShow
     * untouched.
     */
    var freezeSlideInView = false

    /**
     * Starts true, so bizDataCount reports one row before any data arrives; only
     * bindPackageListData changes it, to false.
     */
    private var isLoading:Boolean = true   ///是否处于loading态 ,用来区分visible的状态

    /**
     * Both animation listeners set this back to 300 when their animation ends, so any other value
     * lasts for a single slide.
     */
    var animationDuration = 300
    /**
     * Only key 38 is written, in getItemViewType, and read, in onCreateViewHolder; each write
     * replaces the last, so a new type-38 holder uses the render info of the most recently typed
     * type-38 row.
     */
    private val mPackageTypeRenderMap = LinkedHashMap<Int,DynamicCellRenderInfo>()

    /**
     * setPresenter's template notification listener posts its adapter refresh through this poster.
     */
    private var templateDownloadRefresh = MainThreadDelayPoster.createWithTimeout(1000L)

    /**
     * Registers this instance with PackageListExpandManager and starts visible, so the loading row
     * is counted from the start.
     */
    init {
        isVisible = true
        mContext = context
        mFactory = PackageRecycleViewFactory(context)
        PackageListExpandManager.setPackageListSection(this)
    }

    fun showEmptyType(): Boolean {
        return mShowEmptyTypeList
    }

    /**
     * Besides storing the presenter, this sets up the shared view pool, listens for template
     * updates and builds dynamicCellBuilder. The builder's base view type, 200000, is what
     * onCreateViewHolder compares against to route rows to the builder.
     */
    fun setPresenter(presenter: IPackageListPresent?) {
        mRecyclerView?.let { recycleView ->
            val recyclerPool = recycleView.recycledViewPool?:RecyclerView.RecycledViewPool()
            // Keeps up to 15 recycled holders of view type 38, the type that onCreateViewHolder
            // wraps in PackageInfoETAView.
            recyclerPool.setMaxRecycledViews(38, 15)
            recycleView.setRecycledViewPool(recyclerPool)
        }
        mPresenter = presenter
        mFactory.setPresenter(presenter)
        // 模版更新成功，刷新首页
        val dxCardManager = mPresenter?.dxCardManager
        dxCardManager?.addNotificationListener(object : IDXNotificationListener {
            override fun onNotificationListener(notification: c) {
                // Only notifications whose hGw is non-empty trigger a refresh. The refresh redraws
                // the whole adapter, and any error is logged and recorded instead of being thrown.
                if (notification.hGw != null && !notification.hGw.isEmpty()) {
                    templateDownloadRefresh.post(Runnable {
                        try {
                            mAdapter?.notifyDataSetChanged()
                        } catch (e: Throwable) {
                            MilavanLog.e(TAG, "notifyItemRangeChanged error")
                            MonitorManager.getInstance()
                                .recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null)
                        }
                        ServiceLocator.getInstance().i(TAG, "模板更新成功刷新数据！")
                    })
                }
            }
        })

        dynamicCellBuilder = DynamicCellFactory.getInstance()
            .withContext(mContext)
            .withDxManager(dxCardManager)
            .withBaseViewType(200000)
            .build()
    }

    override fun getItemViewType(position: Int): Int {
        val bussinessData = getBussinessData(position)
        // Only the first section position with no data becomes the loading row. Other positions
        // without data fall through to the factory with a null item.
        if (position == startPosition && bussinessData == null) {
            //loading
            return 6
        }
        // create viewType
        val businessItemViewType = mFactory.getBusinessItemViewType(bussinessData)
        // Example: the factory returns 39 and the parsed cell info has a render. The builder's
        // type for that render is returned, say 200005, and that type is added to
        // PackageViewTypeRegistry.dynamicViewTypes.
        if (businessItemViewType == 39) {
            val dynamicCellInfo = DynamicCellInfo.parse(bussinessData?.packageData)
            // 15 is used when the parsed cell info has no render.
            var type = 15
            if (dynamicCellInfo?.render != null) {
                val cellRenderInfo: DynamicCellRenderInfo = dynamicCellInfo.render!!
                type = dynamicCellBuilder.getRenderType(cellRenderInfo)
                PackageViewTypeRegistry.dynamicViewTypes.add(type)
            }
            // When the builder returns -1000, the type, new type and serialized item ("" when
            // null) are sent under package_dx_type_error, and the row gets type 15.
            if (type == -1000) {
                // 监控模板不存在的数据&向后台打点统计
                val args = HashMap<String, String>()
                args["type"] = businessItemViewType.toString()
                args["newType"] = type.toString()
                val data = if (bussinessData == null ) "" else JSON.toJSONString(bussinessData)
                args["data"] = data
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "package_dx_type_error", args)
                // 不需要加载loading
                return 15

            }
            return type
        } else if (businessItemViewType == 38) {
            // 动态表达在这里
            val dynamicCellInfo = DynamicCellInfo.parse(bussinessData?.packageData)
            val cellRenderInfo: DynamicCellRenderInfo = dynamicCellInfo.render!!
            // Type 38 keeps its own number as the view type; only its render info is stored so
            // that onCreateViewHolder can build the cell.
            mPackageTypeRenderMap[businessItemViewType] = cellRenderInfo
        }
        return businessItemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The check is strictly greater, so a view type of exactly 200000 goes to the factory. If
        // createViewByIndex returns null, the factory at the end also builds the holder.
        if(viewType>200000){
            val cellView = dynamicCellBuilder.createViewByIndex(viewType, parent)
            if (cellView  != null){
                val dynamicCellContainer = PackageDxCardView(mContext)
                dynamicCellContainer.setDxView(cellView)
                return PackageDynamicViewHolder(dynamicCellContainer)
            }
        }else if(viewType ==38){
            //数据节点
            var cellView: DynamicCellView? = null
            // With no cached render info the container gets a null cell view, but a holder is
            // still returned.
            var ch = mPackageTypeRenderMap[viewType];
            if(ch != null){
                cellView = dynamicCellBuilder.createView(ch,parent);
            }
            val dynamicCellContainer = PackageInfoETAView(mContext)
            dynamicCellContainer.setDxView(cellView)
            return PackageDynamicViewHolder(dynamicCellContainer)
        }else if(viewType ==6){
            return getLoadingViewHolder()
        }
        return mFactory.createViewHolder(mContext, null, viewType)
    }

    /**
     * All binding logic lives in process.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        process(holder, position)
    }

    /**
     * 是否存在anchor
     */
    private fun hasAnchorItem(): Boolean {
        // Scans the whole list for a row whose bizzType is PKG_ANCHOR; processLoadingView uses the
        // result for the hideAnchor flag and the shadow type.
        val packageNativeDataItems = mListData
        for (packageNativeDataItem in packageNativeDataItems) {
            if (packageNativeDataItem?.bizzType == PKG_ANCHOR) {
                return true
            }
        }
        return false
    }

    /**
     * True when any row's type equals EMPTY_5_0_TYPE; the scan stops at the first match.
     */
    private val showEmptyPackageListResult: Boolean
        get() {
            var filterIndex = 0
            for (packageNativeDataItem in mListData) {
                if (TextUtils.equals(packageNativeDataItem?.type, PackageListType.EMPTY_5_0_TYPE.type)) {
                    return true
                }
                filterIndex++
            }
            return false
        }

    /**
     * Returns the index of the first row whose bizzType is none of the tool, attention,
     * add-package and divider types, or 0 if there is none. Example: [PKG_OPERATION_TOOLS,
     * ATTENTION_PKG_ENTRY, X] gives 2.
     */
    private val firstShowAnchorPosition: Int
        private get() {
            var index = 0
            for (packageNativeDataItem in mListData) {
                val type = packageNativeDataItem?.bizzType
                if (!TextUtils.equals(type, TYPE_NAME_TOOL)
                    && !TextUtils.equals(type, TYPE_NAME_ATTENTION)
                    && !TextUtils.equals(
                        type,
                        PKG_GROUP_ADD_PACKAGE
                    )
                    && !TextUtils.equals(type, PKG_GROUP_FOOTER_DIVIDER)
                    && !TextUtils.equals(type, PKG_GROUP_HEADER_DIVIDER)
                ) {
                    return index
                }
                index++
            }
            return 0
        }
    /**
     * 绑定首页套件数据
     */
    fun bindPackageListData(data: List<PackageNativeDataItem>?): Pair<Int, Int> {
        isLoading = false
        PackageInfoItemView.loadStationDingResult()
        val beforeNewDataCount = bizDataCount
        // A null result from buildExpandedList leaves the section with an empty list.
        val list = PackageListExpandManager.buildExpandedList(data as MutableList<PackageNativeDataItem>?)
        if (list != null) {
            mListData.clear()
            mListData.addAll(list)
        } else {
            mListData.clear()
        }
        // The anchor view is refreshed even when the new list is empty.
        mAnchorGroupNewView?.refreshAfterHomePageSwapdata()
        // With an empty list, mShowEmptyTypeList, mPackageListScrollJSIndex and mFirstScrollItem
        // keep their previous values.
        if (mListData.isNotEmpty()) {
            // Must run before getPackageListScrollJSIndex, which uses this flag to choose an
            // offset of 0 or 2.
            mShowEmptyTypeList = showEmptyPackageListResult
            mPackageListScrollJSIndex = getPackageListScrollJSIndex(mListData)
            // The placeholder-based index is used only when the anchor switch is on and a
            // placeholder exists; otherwise the first non-tool row is used.
            mFirstScrollItem = if (mPackageListScrollJSIndex != -1 && PackageAnchorVersion.isAnchorEnabled()) {
                mPackageListScrollJSIndex
            } else {
                firstShowAnchorPosition
            }
            // 有动画中的运单时延迟800毫秒再整理列表数据
            if (PackageListExpandManager.animatingTempIds.isNotEmpty()) {
                mRecyclerView?.postDelayed({
                    mDelayPackageListRefresh = true
                    this.cleanAnimationDataQueueEnd()
                }, 800)
            } else {
                mDelayPackageListRefresh = false
            }
        }
        val currentNewDataCount = bizDataCount
        // Publishes startPosition + mFirstScrollItem as the first package position for the tab
        // helper.
        HomeTabHelper.setFirstPackagePosition(firstPackageExceptTool)
        //该位置保存一份新的firstpack的位置
        return Pair(beforeNewDataCount, currentNewDataCount)
    }

    /**
     * Adapter position of the first scroll row. Example: startPosition 3 and mFirstScrollItem 2
     * give 5.
     */
    val firstPackageExceptTool: Int
        get() = startPosition + mFirstScrollItem

    private fun process(holder: RecyclerView.ViewHolder?, position: Int) {

        // No item at this position: once loading is over the row is hidden with GONE. While
        // loading, the holder's visibility is left as it is.
        val event = getBussinessData(position) ?: run {
            if(!isLoading) {
                holder?.apply {
                    itemView.visibility= View.GONE
                }
            }
            return
        }

        // Holders are recycled, so a row hidden earlier must be made visible again whenever it
        // gets data.
        holder?.let { it.itemView.visibility  = View.VISIBLE }

        // The anchor switch decides which row is kept as mTopView: the anchor placeholder row when
        // on, the row at mFirstScrollItem when off.
        if (PackageAnchorVersion.isAnchorEnabled()) {
            if (TextUtils.equals(
                    event.bizzType,
                    PKG_ANCHOR_PLACEHOLDER
                )
            ) {
                mTopView = holder?.itemView
            }
        } else {
            if (getRealPosition(position) == mFirstScrollItem) {
                mTopView = holder?.itemView
            }
        }

        // Dynamic holders always get the group header state and bizzType. The remaining setters
        // run only when packageData parses to a PackageETADynamicDTO, so an unparsable item leaves
        // the previous item's data in the view.
        if(holder is PackageDynamicViewHolder){
            // 动态容器特殊处理下数据绑定
            val dynamicHoler:PackageDynamicViewHolder = holder;
            (dynamicHoler.vh as? PackageDxCardView)?.setIsGroupHeader(event.isGroupHeader,event.groupId,PackageListExpandManager.isGroupCollapsed(event.groupId))
            dynamicHoler.vh.bizzType = event.bizzType
            var data = PackageETADynamicDTO.parse(event.packageData)
            if(data != null){
                dynamicHoler.vh.setRawItemData(event)
                dynamicHoler.vh.isSnapShotData = event.isSnapShotData
                dynamicHoler.vh.setPresenter(mPresenter)
                dynamicHoler.vh.setMark(event.packageMark)
                dynamicHoler.vh.setTempId(event.tempId)
                dynamicHoler.vh.setNeedRefreshAnimation(event.needRefreshAnimation)
                dynamicHoler.vh.setDynamicCellInfo(data)
            }
        }else if(holder != null) {
            // Other holders are bound by the factory according to the view type they were created
            // with.
            val itemViewType = holder.itemViewType
            if(itemViewType == 6){
                processLoadingView(holder)
            }else{
                mFactory.bindItemViewHolder(itemViewType, holder, event)
            }
        }
        // Ad exposure and, when exposureKey is set, the tracker event fire on every bind,
        // including rebinds after scrolling.
        PackageListAdManager.getInstance().exposeItem(event)
        if (!TextUtils.isEmpty(event.exposureKey)) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", event.exposureKey, event.utArgs)
            event.exposureKey?.let { exposureKey ->
                DataBoard.bindExposure(
                    holder?.itemView, exposureKey
                )
            }
        }
        val itemView = holder?.itemView
        // When event.isChange is set the highlight animation plays. Its end callback clears
        // isChange so a later bind does not replay it, then hands the item to the registered
        // callback.
        if (itemView is ItemHighlightView) {
            itemView.toggleHighlightAnimation(event.isChange, Runnable {
                event.isChange = false
                this.highlightAnimationFinishedCallback?.invoke(event)
            })
            itemView.refreshGroupHighlightAnimation(event.needRefreshAnimation)

        }
        // hasLogHeight is only ever set to true, so this instance reports ALL_PKG_ENTRY's top
        // offset once, 20 ms after its first bind; the offset is 0 if the holder is null.
        if (!hasLogHeight && TextUtils.equals(event.bizzType, ALL_PKG_ENTRY)) {
            hasLogHeight = true
            mRecyclerView?.postDelayed({
                val map = HashMap<String, String>()
                map["height"] = (holder?.itemView?.top ?: 0).toString()
                map["length"] = mListData.size.toString()
                StatisticsTracker.ctrlClickEventWithMap("Page_HomeV9", "packageListBottomToListTopOffset", map)
            }, 20)
        }
    }

    /**
     * loading view 使用模板
     */
    private fun processLoadingView(holder: RecyclerView.ViewHolder){
        val tempView = holder.itemView
        if (tempView is PackageDXTemplateViewV2) {
            val protocol = tempView.getTag() as? PackageDxProtocol ?: return
            val mDxTemplateDOT = DXTemplateDOT()
            mDxTemplateDOT.dxProtocol = protocol
            val hasAnchor = hasAnchorItem()
            //DX 数据
            val data = JSONObject()
            val packageList = JSONArray()
            packageList.addAll(listOf(1, 2, 3, 4))
            data["packageList"] = packageList
            data["hideAnchor"] = hasAnchor
            mDxTemplateDOT.data = data
            val color =ContextCompat.getColor(mContext, R.color.cn_background_color_white)
            mDxTemplateDOT.backgroundColor =getColorHex(color)

            // cell 独立阴影
            mDxTemplateDOT.shadowType = if(hasAnchor)"middle-bottom" else "all"
            tempView.setItemInfo(mDxTemplateDOT)
        }
    }

    /**
     * Drops the alpha byte, uppercases the hex and left-pads it to six digits. Example: 0xFF00FF00
     * masks to 0xFF00, gives "FF00", is padded with two zeros and returns "#00FF00".
     */
    private fun getColorHex(color: Int): String {
        val colorHex = Integer.toHexString(color and 0x00FFFFFF).uppercase(Locale.ROOT)
        val sb = StringBuilder()
        sb.append("#")
        val colorHexLength = colorHex.length
        if (colorHexLength < 6) {
            for (i in 0 until 6 - colorHexLength) {
                sb.append("0")
            }
        }
        sb.append(colorHex)
        return sb.toString()
    }

    /**
     * Returns the list object current at call time; lists installed later by methods that replace
     * mListData are not reflected in it.
     */
    val data: List<PackageNativeDataItem>?
        get() = mListData

    /**
     * 0 when hidden, 1 while loading (the loading row), otherwise the number of rows.
     */
    override val bizDataCount: Int
        get() {
            return if(isVisible) {
                if (isLoading) 1 else mListData.size
            }else 0
        }

    override fun repeatSelection() {
        super.repeatSelection()
    }

    /**
     * Empties the list and drops the top view without notifying the adapter.
     */
    fun clear() {
        mTopView = null
        mListData.clear()
    }

    /**
     * Returns null for positions past the end of the list.
     */
    private fun getBussinessData(recyclePosition: Int): PackageNativeDataItem? {
        val realPosition = getRealPosition(recyclePosition)
        return if (mListData.size > realPosition) mListData[realPosition] else null
    }

    private fun getRealPosition(recyclePosition: Int): Int {
        return recyclePosition - this.startPosition
    }

    fun reset() {}

    /**
     * 设置点击事件
     */
    fun setOnTabClickListener(
        onTabClickListener: View.OnClickListener?,
        onTabParentClickListener: PackageAnchorBaseView.OnParentAnchorClickListener?
    ) {
        mFactory.setTabClickListeners(onTabClickListener, onTabParentClickListener)
    }

    /**
     * Sends inserts or removals matching the row count before the change. Example: showing a
     * loading section inserts 1 row; hiding one with 4 rows removes 4; hiding while still loading
     * with no data removes the single loading row.
     */
    override fun setVisible(adapter: CubeXContainerRVAdapter, visible: Boolean) {
        if (visible) {
            if (!isVisible) {
                mAdapter?.notifyItemRangeInserted(startPosition, if (isLoading) 1 else mListData.size)
            }
        } else if (isVisible) {
            val dataCount = mListData.size
            if (dataCount == 0 && isLoading) {
                mAdapter?.notifyItemRangeRemoved(startPosition, 1) //移除loading 1个item
            } else {
                mAdapter?.notifyItemRangeRemoved(startPosition, dataCount)
            }
        }
        isVisible = visible
    }

    /**
     * 移除多个Item
     */
    fun removeItem(position: Int, count: Int) {
        if (count > 0 && position >= 0) {
            val removedList: MutableList<PackageNativeDataItem> = ArrayList()
            for (i in mListData.indices) {
                if (i in position until position + count) {
                    removedList.add(mListData[i])
                }
            }
            mListData.removeAll(removedList)
            updateTitleGroupListData(mListData, position,true)
            mListData = PackageListExpandManager.copyWithoutAnimation(mListData)
            PackageListExpandManager.updateList(mListData)
            mAnchorGroupNewView?.refreshSonAnchors()
            mAdapter?.notifyDataChangeSafely()
            SwipeMenuLayout.getViewCache()?.setClose()
        }
    }

    /**
     * 新建运单做添加操作
     */
    fun addItem(
        position: Int,
        count: Int,
        data: List<PackageNativeDataItem>?
    ) {
        // count only has to be positive; the whole data list is inserted at position. As in
        // removeItem, position must be at least 1, because the row before it is the title that
        // gets showImageList false.
        if (count > 0 && position >= 0 && data != null && data.isNotEmpty()) {
            mListData.addAll(position, data)
            updateTitleGroupListData(mListData, position,false)
            mListData = PackageListExpandManager.copyWithoutAnimation(mListData)
            PackageListExpandManager.updateList(mListData)
            mAnchorGroupNewView?.refreshSonAnchors()
            mAdapter?.notifyDataChangeSafely()
        }
    }

    /**
     * 修改标题组商品显示状态
     */
    private fun updateTitleGroupListData(list: MutableList<PackageNativeDataItem>, start: Int,showImageList:Boolean) {
        val titleStartSection = list[start - 1]
        var jsonObject: PackageETADynamicDTO? = null;
        var data = titleStartSection?.packageData
        if(data != null){
            jsonObject = PackageETADynamicDTO.parse(data)
            if( jsonObject != null){
                jsonObject.getData()?.set("showImageList",showImageList.toString())
            }
            if( jsonObject != null && jsonObject.getData()?.get("showAddItem") ==true ){
                jsonObject.getData()?.set("showAdd",(!showImageList).toString())
            }
            if(jsonObject != null){
                list[start -1]?.packageData = JSON.toJSONString(jsonObject)
            }
        }

    }


    /**
     * 54 dp converted to pixels.
     */
    val topOffset: Int
        get() = DensityUtil.dip2px(mContext, 54f)

    val topView: View?
        get() = mTopView

    /**
     * @param top offsetOfTop() 左上角算起的屏幕偏移y
     * @param packageListRealFirstVisibleIndex
     * @param statusBarHeight
     */
    fun onScroll(top: Int, packageListRealFirstVisibleIndex: Int, statusBarHeight: Int) {
        val maxHeight =topOffset + statusBarHeight + DensityUtil.dp2px(mContext, 12f)
        MilavanLog.e(
            TAG, "maxHeight : $maxHeight onScroll :$top ， " +
                    "index： $packageListRealFirstVisibleIndex $mPackageListScrollJSIndex 首页JS给的，" +
                    " startPosition： ${startPosition}"
        )

        if (PackageAnchorVersion.isAnchorEnabled()) {
            val jsAnchorIndex = mPackageListScrollJSIndex + startPosition
            if (packageListRealFirstVisibleIndex >= jsAnchorIndex) {
                MilavanLog.e(TAG, "maxHeight-section信息 : 吸顶展示")
                slideInView(true)
            } else if (packageListRealFirstVisibleIndex < jsAnchorIndex) {
                slideInView(false)
                MilavanLog.e(TAG, "maxHeight-section信息 : 吸顶隐藏-----")
            }
        } else {
            if (top < maxHeight) {
                slideInView(true)
            } else if (packageListRealFirstVisibleIndex <= startPosition + mFirstScrollItem + 1) {
                slideInView(false)
            }
        }
        mAnchorGroupNewView?.changeSonAnchorStatus(getRealPosition(packageListRealFirstVisibleIndex))
    }

    /**
     * Same bar update as onScroll, but the show state is chosen by the caller rather than derived
     * from the scroll offset.
     */
    fun manualSlideInView(expandAnimation: Boolean, packageListRealFirstVisibleIndex: Int) {
        slideInView(expandAnimation)
        mAnchorGroupNewView?.changeSonAnchorStatus(getRealPosition(packageListRealFirstVisibleIndex))
    }

    /**
     * 吸顶栏的滑入滑出动画
     *
     * @param show
     */
    private fun slideInView(show: Boolean) {

        if(freezeSlideInView) return

        if (mListData.isEmpty() || mAnchorGroupNewView == null || (show == mAnchorGroupShow)) {
            return
        }
        mAnchorGroupShow = show
        mAnchorGroupNewView?.apply {
            if (show) {
                visibility = View.VISIBLE
                translationY = -contentHeight.toFloat()
                val slideUp = ObjectAnimator.ofFloat(
                    this,
                    "translationY",
                    -contentHeight.toFloat(),
                    0f
                )
                slideUp.duration = animationDuration.toLong()
                slideUp.addListener(ExpandAnimationListener(this, this@PackageListSection,show))
                slideUp.start()
            } else {
                val slideDown = ObjectAnimator.ofFloat(
                    this,
                    "translationY",
                    0f,
                    -contentHeight.toFloat()
                )
                slideDown.duration = animationDuration.toLong()
                slideDown.addListener(CollapseAnimationListener(this, this@PackageListSection,show))
                slideDown.start()
            }
        }
    }

    /**
     * 处理不同版本bar的变化拦截处理
     */
    private fun setAnimationWithActionBarElement(context: Context,show: Boolean){
        if(context is Activity){
            val view = context.findViewById<View>(R.id.view_announcement)
            view?.apply {
                if(visibility != View.GONE){
                    visibility = if(show)View.INVISIBLE else View.VISIBLE
                }
                (context.findViewById<View>(R.id.home_action_bar_float_v9) as HomeActionBarV9?)?.apply {
                    if(show){
                        this.setGuidePopupWindowVisible(false, 0f)
                    } else {
                        this.setGuidePopupWindowVisible(true, 1f)
                    }
                }
            }
        }
    }

    fun setAnchorGroupNewView(anchorGroupNewView: PackageAnchorGroupV9View) {
        mAnchorGroupNewView = anchorGroupNewView
    }
    /**
     * Fixed section type constant, -999998.
     */
    override val sectionType: Int
        get() =-999998

    override fun attach() {
        // do nothing
    }

    override fun detach() {
        // do nothing
    }


    /**
     * Guards the one-time height report in process.
     */
    private var hasLogHeight = false

    /**
     * Lookup errors count as having no protocol. A found protocol is stored as the view tag for
     * processLoadingView to read back; otherwise the factory's loading view is used.
     */
    private fun getLoadingViewHolder(): RecyclerView.ViewHolder {
            //使用dx替换旧模版
            val protocol = try {
                findLoadingProtocol()
            } catch (e: Throwable) {
                null
            }
            return if (protocol != null) {
                val dxView = PackageDXTemplateViewV2(mContext)
                dxView.tag = protocol
                dxView.setPresenter(mPresenter)
                BasePackageItemViewHolder(dxView)
            } else {
                BasePackageItemViewHolder(mFactory.createLoadingView())
            }
    }

    /**
     * 查找loading协议模版
     * @return
     */
    private fun findLoadingProtocol(): PackageDxProtocol? {
        //查找配置的template
        val jsManager = mPresenter?.jsManager
        val packageListJsProtocolData = jsManager?.packageListDxProtocol
        if (packageListJsProtocolData != null) {
            val componentsArray = packageListJsProtocolData.getJSONArray("components")
            if (componentsArray.isNullOrEmpty()) {
                return null
            }
            val design_sectionsList = componentsArray.getJSONObject(0).getJSONArray("children")
            if (design_sectionsList.isNullOrEmpty()) return null
            design_sectionsList.forEach { secionData ->
                val jsonObject = JSON.toJSON(secionData) as JSONObject?
                if (jsonObject != null) {
                    val componentsType = jsonObject.getString("componentType")
                    if (componentsType == "guoguo_package_list_loading_card_fy25_v2") {
                        //loading 节点转化
                        return jsonObject.toJavaObject(PackageDxProtocol::class.java)
                    }
                }
            }
        }
        return null
    }


    /**
     *  使用原有数据更新
     */
    fun updateCloseExpandGroupData(tempIdList: Set<String>): List<PackageNativeDataItem> {
        val newListData = PackageListExpandManager.updateCloseExpandGroupData(tempIdList).toMutableList()
        if(newListData.size != mListData.size) {
            mListData = newListData
            PackageListExpandManager.updateList(mListData)
            mAdapter?.notifyDataChangeSafely()
            mAnchorGroupNewView?.refreshAfterHomePageSwapdata()
        }
        return newListData
    }

    /**
     * 清理所有的任务列表中的动画数据，赋值上了
     */
    fun cleanAnimationDataQueueEnd() {
        if (!mDelayPackageListRefresh) {
            return
        }
        mDelayPackageListRefresh = false
        PackageListExpandManager.consumeRefreshAnimationList()?.takeIf { it.isNotEmpty() }?.let {
            mListData = it
            PackageListExpandManager.updateList(mListData)
        }
    }

    /**
     * Clears isChange on every row and builds a new list from the non-null entries, so highlights
     * do not replay on the next bind; the adapter is not notified.
     */
    fun cleanHighLightChange() {
        val newList:MutableList<PackageNativeDataItem> = mutableListOf()
        mListData.forEach {manche->
            manche?.apply {
                isChange = false
            }
            if(manche !=null)
                newList.add(manche)
        }
        mListData = newList.toMutableList()
        PackageListExpandManager.updateList(mListData)
    }

    /**
     * With the anchor switch on this equals firstPackageExceptTool. Otherwise it is -1 when the
     * list is empty (the equality holds only for size 0) or when the empty-type list is shown,
     * else firstPackageExceptTool + 1. Example: 5 becomes 6.
     */
    val filterPosition:Int
        get(){
            var filterPosition = firstPackageExceptTool + 1
            if (PackageAnchorVersion.isAnchorEnabled()) {
                return filterPosition - 1
            } else if (filterPosition == filterPosition + mListData.size || mShowEmptyTypeList) {
                return -1
            }
            return filterPosition
        }

    /**
     * Anchor index for "" plus the tab offset, minus 1 when mFirstScrollItem > 1. Example: 4 + 2 -
     * 1 = 5. Without an anchor view the result is 0 or -1.
     */
    val deliveringPosition:Int
        get(){
            return (mAnchorGroupNewView?.let { it.getAnchorIndex("") + HomeTabHelper.getTabOffset() } ?: 0) - if (mFirstScrollItem > 1) 1 else 0
        }

    /**
     * 获得实际的出货中位置
     * @return
     */
    fun getRealDeliveringPosition(): Int {

        try {
            mListData.forEachIndexed { index, manche ->
                val isGroupHead = manche?.isGroupHeader?:false
                if(isGroupHead){
                    val groupId: String = manche.groupId
                    val groupIntId = Integer.parseInt(groupId)
                    if(groupIntId > 2){
                        return index + startPosition
                    }
                }
            }
        }catch (e:Throwable){
            MilavanLog.e(TAG,e.toString())
        }


        return  -1
    }

    /**
     * 获取首页JS传过来的吸顶占位index
     */
    private fun getPackageListScrollJSIndex(packageList: List<PackageNativeDataItem>): Int {
        packageList.forEachIndexed { index, item ->
            if (TextUtils.equals(item?.bizzType, PKG_ANCHOR_PLACEHOLDER)) {
                mPackageListScrollJSIndex = index + if (mShowEmptyTypeList) 0 else 2
                return mPackageListScrollJSIndex
            }
        }
        return -1
    }

    /**
     * 高光动画完成回调缓存
     */
    private var highlightAnimationFinishedCallback: ((PackageNativeDataItem)->Unit)? = null

    fun setOnHighlightAnimationFinishedCallback(callback: ((PackageNativeDataItem) -> Unit)?) {
        highlightAnimationFinishedCallback = callback
    }



    /**
     * When the hide animation ends, sets the bar to GONE, restores the announcement and guide
     * popup, and resets the duration to 300.
     */
    class CollapseAnimationListener internal constructor(
        private val anchorView:PackageAnchorGroupV9View,
        private val section: PackageListSection,
        private val expandAnimation: Boolean
    ) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            anchorView.visibility = View.GONE
            anchorView.context.apply {
                section.setAnimationWithActionBarElement(this,expandAnimation)
            }
            section.animationDuration = 300
        }
    }
    /**
     * The bar was made visible before the animation started, so at the end only the announcement
     * and guide popup are updated and the duration is reset.
     */
    class ExpandAnimationListener internal constructor(
        private val anchorView:PackageAnchorGroupV9View,
        private val section: PackageListSection,
        private val expandAnimation: Boolean
    ) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            anchorView.context?.apply {
                section.setAnimationWithActionBarElement(this,expandAnimation)
            }
            section.animationDuration = 300
        }
    }

    /**
     * bizzType markers compared with TextUtils.equals while binding and scanning rows.
     */
    companion object {
        const val TAG = "PackageListSection"
        const val ALL_PKG_ENTRY = "ALL_PKG_ENTRY"
        const val PKG_ANCHOR_PLACEHOLDER = "PKG_ANCHOR_PLACEHOLDER"
        const val PKG_ANCHOR = "PKG_ANCHOR"
        const val PKG_GROUP_ADD_PACKAGE = "PKG_GROUP_ADD_PACKAGE"
        const val PKG_GROUP_HEADER_DIVIDER = "PKG_GROUP_HEADER_DIVIDER"
        const val PKG_GROUP_FOOTER_DIVIDER = "PKG_GROUP_FOOTER_DIVIDER"
        const val TYPE_NAME_TOOL = "PKG_OPERATION_TOOLS"
        const val TYPE_NAME_ATTENTION = "ATTENTION_PKG_ENTRY"
    }
    
}
