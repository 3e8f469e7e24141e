/*
 * Renders a vertical list of pickup-station cards, choosing for each item between a full-width
 * content card and a narrow slide container by the item's type field. update replaces the backing
 * list, and onBindViewHolder then fills each card. Top and bottom areas get views from one shared
 * DynamicCellBuilder, the middle area gets a nested PickUpPackageListV3Adapter, and the background
 * is drawn from the item's style on a posted callback. All nested middle lists share one recycled
 * view pool. When a middle area starts with the web component, that list is remembered so its top
 * offset can be pushed into PickUpFragmentConfig and later scroll-state changes forwarded through
 * updatePageScrollSate.
 */
package com.milavan.wireless.pickup.view.adapterv3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.data.dynamic.DynamicCellBuilder
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel
import com.milavan.wireless.pickup.view.fragment.PickUpFragmentConfig
import com.milavan.wireless.utils.DensityUtil
import unnamed.DimensionUtils
import unnamed.DrawableFactory

/**
 * The two margins are dp values that are summed and subtracted from the screen width to size
 * content cards; cardSpacingNp is only halved and stored as the card's view tag.
 */
class PickUpStationV3Adapter(
        private val mContext: Context,
        private val cardMarginLeftNp: Int,
        private val cardMarginRightNp: Int,
        private val cardSpacingNp: Int,
        private val mCNDxManager: CNDxManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions from RecyclerView index straight into this list, so it must only change through
     * update, which notifies the adapter.
     */
    private val mList = ArrayList<NewSpotViewModel>()
    private val mDisplayMetrics : DisplayMetrics by lazy {
        val resources = mContext.resources
        resources.displayMetrics
    }
    /**
     * Middle list of the latest bound card whose middle area starts with the web component;
     * cleared in update and read by updatePageScrollSate.
     */
    private var mMiddleTopView : RecyclerView?=null

    /**
     * Shared so item views recycled by one card's middle list can be reused by any other card's
     * middle list.
     */
    private val packageListAdapterPool = RecyclerView.RecycledViewPool()

    /**
     * Pixel width of the last created content card, used as the width for its cell views and for
     * new nested adapters; stays 0 until a content card is created.
     */
    private var containerWidth = 0
    /**
     * Pixel width of the last created slide container, passed to DynamicCellBinder when a slide
     * item is bound.
     */
    private var slideContainerWidth = 0

    private val viewFactory: DynamicCellBuilder

    /**
     * The cell builder is built once here and shared by every card's top, middle and bottom areas.
     */
    init {
        val builder = DynamicViewFactoryBuilderImpl()
                .withContext(mContext)
        builder.withDxManager(mCNDxManager)
        viewFactory = builder.build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SLIDE) {
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.new_pickup_slide_container_layout, parent, false)

            // The slide container takes 30% of the screen width, so a 1080 px screen gives 324 px.
            slideContainerWidth = (mDisplayMetrics.widthPixels * 0.3).toInt()
            val layoutParams = view.layoutParams
            layoutParams.width = slideContainerWidth
            view.layoutParams = layoutParams
            NewPickUpSlideViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.new_pick_up_station_item_layout, parent, false)
            // Integer division, so a spacing of 25 is stored as 12.
            view.tag = cardSpacingNp / 2
            val realWidth = cardMarginLeftNp + cardMarginRightNp
            // For example, margins of 16 and 16 give 32 dp, which at density 3 is 96 px, so the
            // card on a 1080 px screen is 984 px wide.
            val dp2px = DensityUtil.dp2px(parent.context, realWidth).toInt()
            val layoutParams = view.layoutParams
            layoutParams.width = mDisplayMetrics.widthPixels - dp2px
            containerWidth = layoutParams.width
            view.layoutParams = layoutParams
            ServiceLocator.instance.getLog2().i(TAG, "onCreateViewHolder: viewType=$viewType")
            val holder = NewPickUpContentCardViewHolder(view)
            holder.mRvMiddle.setRecycledViewPool(packageListAdapterPool)
            holder
        }
    }

    /**
     * Returns null for any position outside the list, including every position when the list is
     * empty.
     */
    private fun getSpotItem(position: Int): NewSpotViewModel? {
        return if (position in 0..(mList.size - 1)) {
            mList[position]
        } else null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item that is missing or has no content leaves the holder showing whatever it was
        // bound to before.
        val spot = getSpotItem(position) ?: return
        if (spot.content == null) {
            return
        }
        if (holder is NewPickUpContentCardViewHolder) {
            bindNormalType(holder, spot)
        } else if (holder is NewPickUpSlideViewHolder) {
            // The background is set on the view's message queue rather than during binding.
            holder.mSlideContainer.post {
                setSpotBg(holder.mSlideContainer, spot)
            }
            val cellInfoList = spot.content.middle
            // Slide items are bound with the fixed slide width and a wrap-content height.
            DynamicCellBinder.bind(cellInfoList, holder.mSlideContainer, slideContainerWidth, ViewGroup.LayoutParams.WRAP_CONTENT, mCNDxManager)
        }
    }

    private fun bindNormalType(holder: NewPickUpContentCardViewHolder, spot: NewSpotViewModel) {
        holder.mRvMiddle.post {
            setSpotBg(holder.mRvMiddle,spot)
        }
        val cardContent = spot.content
        if (cardContent != null) {
            bindAreaDynamicView(holder.mTopContainer, cardContent.top)
            bindPackageListAreaView(holder.mRvMiddle, cardContent.middle)
            bindAreaDynamicView(holder.mBottomContainer, cardContent.bottom)
            // The list's top is recorded now and again after a post; only if the posted value
            // differs from PickUpFragmentConfig.computeTargetTop is the top updated and the
            // current state forwarded to the nested adapter.
            if (checkContainsWeb(cardContent.middle)) {
                mMiddleTopView = holder.mRvMiddle
                // A missing view is recorded as top 0.
                PickUpFragmentConfig.updateTop(mMiddleTopView?.top?:0)
                ServiceLocator.instance.getLog2().i(TAG, "bindNormalType mTopView.top =${mMiddleTopView?.top}, state=${PickUpFragmentConfig.state}")
                mMiddleTopView?.post {
                    if(mMiddleTopView?.top != PickUpFragmentConfig.computeTargetTop()){
                        PickUpFragmentConfig.updateTop(mMiddleTopView?.top?:0)
                        updatePageScrollSate(PickUpFragmentConfig.state)
                    }
                    ServiceLocator.instance.getLog2().i(TAG, "post mTopView.top =${mMiddleTopView?.top}, state=${PickUpFragmentConfig.state}")
                }
            }
        }
    }

    // Only the first cell decides whether the middle area is a web component
    private fun checkContainsWeb(cellList: List<DynamicCellInfo>?):Boolean{
        // The return inside forEach exits the function on the first element, so an empty or null
        // list falls through to false.
        cellList?.forEach {
            return TextUtils.equals(it.render?.protocol?.componentType,"guoguo_site_pickup_pkg_web")
        }
        return false
    }

    /**
     * Inserts a native notification cell at index 0; null or empty lists are left unchanged.
     */
    private fun addMockNotification(cellList: MutableList<DynamicCellInfo>?){
        if(cellList.isNullOrEmpty()){
            return
        }
        val cell = DynamicCellInfo()
        cell.tag = "pick_up_package_list_notification"

        val render = DynamicCellRenderInfo()
        render.type = "NATIVE"
        val protocol = DynamicCellRenderProtocol()
        protocol.componentType = "pick_up_package_list_notification"
        render.protocol = protocol
        cell.render = render

        cellList.add(0,cell)
    }

    /**
     * A card's nested adapter is created on its first bind with the current containerWidth and a
     * LinearLayoutManager; later binds of a recycled card only swap the data, so the width from
     * that first bind stays.
     */
    private fun bindPackageListAreaView(recyclerView: RecyclerView, cellList: List<DynamicCellInfo>) {
        val adapter:PickUpPackageListV3Adapter? = recyclerView.adapter as PickUpPackageListV3Adapter?
        if(adapter == null){
            val adapter = PickUpPackageListV3Adapter(cellList,mContext,containerWidth,viewFactory)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = adapter
        }else{
            adapter.setData(cellList)
        }
    }

    private fun bindAreaDynamicView(container: LinearLayout, cellList: List<DynamicCellInfo>?) {
        // Clearing first keeps a recycled card from showing views of its previous item.
        container.removeAllViews()
        if (cellList.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        cellList.forEach {
            // Cells whose visibility is exactly "gone" are skipped.
            if(!TextUtils.equals(it.visibility,"gone")){
                val view = viewFactory.createCellView(
                        it,
                        container,
                        Size(containerWidth, 0)
                )
                if (view != null) {
                    container.addView(view)
                }
            }
        }
        // The area stays hidden when every cell was skipped or produced no view.
        container.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun setSpotBg(rootView: View, newSpotViewModel: NewSpotViewModel) {
        if (newSpotViewModel.content.background != null) {
            val style = newSpotViewModel.content.background
            // White is the fallback whenever the color is missing or fails to parse.
            var spotBgColor = mContext.resources.getColor(com.milavan.wireless.R.color.cn_background_color_white)
            if (!TextUtils.isEmpty(style.backgroundColor)) {
                try {
                    // A "0x" prefix becomes "#", so "0xFF8800" parses as "#FF8800"; any other
                    // format that Color.parseColor rejects lands in the catch.
                    spotBgColor = Color.parseColor(style.backgroundColor.replace("0x", "#"))
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/cainiao/wireless/pickup/view/adapterv3/PickUpStationV3Adapter", "", "setSpotBg", 0)
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "setSpotBg", e, HashMap())
                    MilavanLog.e(TAG, "parse spot bg color error:" + e.message)
                }

            }
            // Each corner takes its own radius from the style, and a missing radius gives a square
            // corner.
            rootView.background = DrawableFactory.create(
                    spotBgColor,
                    spotBgColor, 0,
                    getPxByRadiusString(rootView.context, style.cornerRadiusLeftTop),
                    getPxByRadiusString(rootView.context, style.cornerRadiusRightTop),
                    getPxByRadiusString(rootView.context, style.cornerRadiusLeftBottom),
                    getPxByRadiusString(rootView.context, style.cornerRadiusRightBottom)
            )
            return
        } else {
            defaultSpotBg(rootView)
        }
    }

    /**
     * Null or empty strings give 0, and a non-numeric string is reported and also gives 0 before
     * conversion; "8" becomes 8f and is then converted by DimensionUtils.toPx.
     */
    private fun getPxByRadiusString(context: Context, cornerRadiusString: String?): Float {
        if (TextUtils.isEmpty(cornerRadiusString)) {
            return 0f
        }
        var value = 0f
        try {
            value = cornerRadiusString!!.toFloat()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/wireless/pickup/view/adapterv3/PickUpStationV3Adapter", "", "getPxByRadiusString", 0)
        }

        return DimensionUtils.toPx(context, value)
    }

    private fun defaultSpotBg(rootView: View) {
        // Cards with no background style get white with all four corners at a radius of 12
        // converted by DimensionUtils.toPx.
        val radius = DimensionUtils.toPx(rootView.context, 12f)
        rootView.background = DrawableFactory.create(mContext.resources.getColor(com.milavan.wireless.R.color.cn_background_color_white), 0, 0, radius, radius, radius, radius)
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 selects the slide layout, and every other type value gives the content card.
        return if (mList.size == 0) {
            TYPE_NORMAL
        } else if (mList[position].type == 1) {
            TYPE_SLIDE
        } else {
            TYPE_NORMAL
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(spotsViewModels: List<NewSpotViewModel>?) {
        mList.clear()
        spotsViewModels?.run {
            mList.addAll(this)
        }
        // Clears the remembered middle list so stale views from the old data are not used for
        // scroll updates.
        mMiddleTopView = null
        notifyDataSetChanged()
    }

    /**
     * Acts only when a web-topped middle list is remembered and carries the package-list adapter;
     * a top of 0 or less is not recorded, but the state is still passed to the nested adapter.
     */
    fun updatePageScrollSate(stateShrink:Int){
        if(mMiddleTopView != null && mMiddleTopView?.adapter is PickUpPackageListV3Adapter){
            if(mMiddleTopView!!.top>0){
                PickUpFragmentConfig.updateTop(mMiddleTopView!!.top)
            }
            (mMiddleTopView!!.adapter as PickUpPackageListV3Adapter).onExternalNotifyHeight(stateShrink)
            ServiceLocator.instance.getLog2().i(TAG, "updatePageScrollSate mTopView.top =${mMiddleTopView?.top}, state=${PickUpFragmentConfig.state}")
        }
    }

    /**
     * Looks up the views of the content-card layout once when the holder is created.
     */
    class NewPickUpContentCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTopContainer: LinearLayout = itemView.findViewById(R.id.ll_card_top)
        val mBottomContainer: LinearLayout = itemView.findViewById(R.id.ll_card_bottom)
        val mRvMiddle: RecyclerView = itemView.findViewById(R.id.rv_card_middle)
        val mRootView: View = itemView.findViewById(R.id.cl_root)
    }

    /**
     * Holds the single container into which slide cells are bound.
     */
    class NewPickUpSlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mSlideContainer: FrameLayout = itemView.findViewById(R.id.ll_slide_container)
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SLIDE = 1
        private const val TAG = "PickUpStationV3Adapter"
    }
}
