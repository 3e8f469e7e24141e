/*
 * A frame widget that shows hot-goods search keywords as chips in a flexbox list that never
 * scrolls. Tapping a chip opens a search page, and tapping refresh swaps in the default keywords.
 * Each constructor runs initView and then initData. Callers supply keywords through
 * setHotGoodsData and route parameters through setRouterData, and those parameters are read only
 * when a chip tap builds its URL. Taps, refreshes and attaching to a window each log a statistics
 * event carrying the shared ads source parameter.
 */
package com.milavan.wireless.ads.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ads.adapter.HotGoodsSearchAdapter
import com.milavan.wireless.ads.api.AdQuerySourceHolder as FeedsSearchGoodsApi
import com.milavan.wireless.ads.api.SearchHotGoodsApi
import com.milavan.wireless.ads.base.BaseQuickAdapter
import com.milavan.wireless.ads.base.listenter.OnItemClickListener
import com.milavan.wireless.ads.bean.SearchHotGoodsItemBean
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.utils.DensityUtil
import com.google.android.flexbox.FlexboxLayoutManager

import unnamed.StatisticsTracker

@TryCatchMonitor(moduleName = "AdsBusiness")
class HomeRecommendHotGoodsView : FrameLayout, View.OnClickListener {

    private val TAG: String = "HomeRecommendHotGoodsView"

    /**
     * Created in initData during construction, so the null-safe calls below only skip if that step
     * never ran.
     */
    private var hotGoodsAdapter: HotGoodsSearchAdapter? = null
    private lateinit var hotGoodsRecyclerView: RecyclerView
    private lateinit var refreshHotGoodsBtnImageView: ImageView
    private lateinit var refreshHotGoodsBtnView: ConstraintLayout
    /**
     * Built on the first refresh and reused for every later one.
     */
    private var refreshAnimator: ObjectAnimator? = null
    /**
     * Set through setRouterData; if cnPid is null or empty the URL uses pid 30, and an empty
     * sceneCode is left out of the URL.
     */
    private var cnPid: String? = null
    private var sceneCode: String? = null
    /**
     * When null, the keyboard-hiding callback is skipped and everything else still runs.
     */
    private var clickListener: IHotGoodsClickListener? = null

    /**
     * Used both as the URL query name and as the statistics map key.
     */
    private val adsSourceKey = "adsSource"

    interface IHotGoodsClickListener {
        fun onHideKeyBoard()
    }

    /**
     * initView must run first, because initData reads the lateinit hotGoodsRecyclerView and would
     * throw UninitializedPropertyAccessException if it were not yet assigned.
     */
    constructor(context: Context) : super(context) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initData()
    }

    private fun initView() {

        // Inflating with this as root attaches the layout inside this frame, so the findViewById
        // calls below search the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.widget_home_recommend_hot_goods, this)
        hotGoodsRecyclerView = findViewById(R.id.home_search_hot_goods_list)

        refreshHotGoodsBtnImageView = findViewById(R.id.home_search_hot_goods_refresh_btn)
        refreshHotGoodsBtnView = findViewById(R.id.cl_hot_goods_search_refresh)
        refreshHotGoodsBtnView.setOnClickListener(this)

        val rootLayout: ViewGroup = findViewById(R.id.homepage_search_hot_goods_root_view)
        // The background is chosen once at construction and does not follow a later switch between
        // dark and light mode.
        rootLayout.setBackgroundResource(if (ThemeUtils.isDarkMode(context)) R.drawable.bg_main_packages_search_hot_goods_dark else R.drawable.bg_main_packages_search_hot_goods)

    }

    private fun initData() {
        hotGoodsAdapter = HotGoodsSearchAdapter(R.layout.item_hot_goods_search_view)
        // Flexbox wraps the chips into rows, and both scroll directions are disabled so the list
        // never scrolls itself.
        hotGoodsRecyclerView.layoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                // Any throwable from the flexbox layout pass is logged and swallowed instead of
                // crashing the host screen.
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Throwable) {
                    MilavanLog.e(TAG, "onLayoutChildren exception", e)
                }
            }
        }
        hotGoodsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Each chip gets 9dp below and 4.5dp on each side, so neighbouring chips sit 9dp
                // apart horizontally.
                val offset = DensityUtil.dp2px(context, 9F)
                val horiOffset = DensityUtil.dp2px(context, 4.5F)
                outRect.bottom = offset
                outRect.left = horiOffset
                outRect.right = horiOffset
            }
        })
        hotGoodsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clickListener?.onHideKeyBoard()
                // The keyboard is hidden before this guard, so even an out-of-range position still
                // hides it.
                if(position>=adapter.data.size){
                    return
                }
                val item = adapter.data[position]
                // Items that are not SearchHotGoodsItemBean, or whose keyword is null, are
                // ignored.
                if (item is SearchHotGoodsItemBean) {
                    var hotKeyword = item.hotKeyword
                    if (hotKeyword != null) {
                        // Keywords are limited to their first 10 characters
                        if (hotKeyword.length > 10) {
                            // For example, "abcdefghijkl" becomes "abcdefghij". The shortened
                            // keyword is the one saved, searched and tracked.
                            hotKeyword = hotKeyword.substring(0, 10)
                        }
                        SearchHotGoodsApi.getInstance().saveKeyword(hotKeyword)
                        // Parameters are appended in this order: source, then sceneCode, pid and
                        // adsSource. With sceneCode "x" and no pid, the tail reads
                        // "&source=search_discover&sceneCode=x&pid=30". Only the keyword is
                        // encoded; the other values are appended as they are.
                        var searchUrl = SearchHotGoodsApi.getInstance().getSearchUrlPrefix() + SearchHotGoodsApi.encodeKeyword(hotKeyword) + "&source=search_discover"
                        if (!TextUtils.isEmpty(sceneCode)) {
                            searchUrl = "$searchUrl&sceneCode=$sceneCode"
                        }
                        // Falls back to pid 30 when no pid was set
                        searchUrl = if (!TextUtils.isEmpty(cnPid)) {
                            "$searchUrl&pid=$cnPid"
                        } else {
                            "$searchUrl&pid=30"
                        }
                        if (!TextUtils.isEmpty(FeedsSearchGoodsApi.getInstance().adsSourceTrackParams)) {
                            searchUrl = searchUrl + "&" + adsSourceKey + "=" + FeedsSearchGoodsApi.getInstance().adsSourceTrackParams
                        }
                        Router.from(context).toUri(searchUrl)

                        val map = HashMap<String, String>()
                        map["term"] = hotKeyword
                        // Recorded even when empty, although the URL above leaves an empty value
                        // out.
                        map[adsSourceKey] = FeedsSearchGoodsApi.getInstance().adsSourceTrackParams
                        StatisticsTracker.ctrlClick("Page_CNMailSearch", "search_discover_item_click", map)
                    }

                }
            }

        })


        hotGoodsRecyclerView.adapter = hotGoodsAdapter


    }

    override fun onClick(v: View) {
        // The refresh container is the only view that registers this listener.
        if (v.id == R.id.cl_hot_goods_search_refresh) {
            onRefreshClicked()
        }
    }

    /**
     * Tap handling reads items back by position from the adapter's data, so this list defines what
     * each tap resolves to.
     */
    fun setHotGoodsData(dataList: ArrayList<SearchHotGoodsItemBean>) {
        hotGoodsAdapter?.setData(dataList)
    }

    /**
     * Only stored here; the values take effect on the next chip tap.
     */
    fun setRouterData(sceneCode: String?, cnPid: String?) {
        this.sceneCode = sceneCode
        this.cnPid = cnPid
    }

    private fun onRefreshClicked() {
        clickListener?.onHideKeyBoard()
        startRefreshAnimation()
        // Refresh fetches nothing; it resets the list to the defaults provided by
        // SearchHotGoodsApi.
        hotGoodsAdapter?.setNewInstance(SearchHotGoodsApi.getDefaultHotGoods())
        val map = HashMap<String, String>()
        map[adsSourceKey] = FeedsSearchGoodsApi.getInstance().adsSourceTrackParams
        StatisticsTracker.ctrlClick("Page_CNMailSearch", "search_discover_renew",map)
    }

    private fun startRefreshAnimation() {
        // Calling start again while the animator runs restarts the 800ms spin from 0 degrees.
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshHotGoodsBtnImageView, "rotation", 0F, 360F).setDuration(800)
        }
        refreshAnimator?.start()
    }

    fun setHotGoodsClickListener(listener: IHotGoodsClickListener) {
        clickListener = listener
    }

    /**
     * The show event is logged on every attach, so detaching and reattaching the view logs it
     * again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val map = HashMap<String, String>()
        map[adsSourceKey] = FeedsSearchGoodsApi.getInstance().adsSourceTrackParams
        StatisticsTracker.ctrlClickEventWithMap("Page_CNMailSearch","search_discover_show",map)
    }


}
