/*
 * Shows goods similar to one item, which arrives as a JSON string extra, with a recommendation
 * feed nested below them. onCreate parses the extra into mSimilarTitleData, then initView converts
 * it to a CNAdxRecommendGoodItem, builds a CNRecommendView for that item's id and puts it in a
 * container view that SimilarGoodsListAdapter receives along with the raw data. Scrolling is
 * coordinated by CNNestedScrollParent2Layout, which is given the container after layout and the
 * inner RecyclerView each time the recommend view switches fragments. Item clicks, tab shows and
 * item exposures from the feed go to StatisticsTracker under one page name.
 */
package com.milavan.wireless.ads.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ads.adapter.SimilarGoodsListAdapter
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendInnerFragment
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem
import com.milavan.wireless.recommend.entity.CNRecommendTab
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener
import com.milavan.wireless.uikit.view.component.TitleBarView
import com.milavan.wireless.widget.view.scroll.CNNestedScrollParent2Layout
import unnamed.StatisticsTracker

class SimilarGoodsListActivity : BaseFragmentActivity() {
    private val TAG = SimilarGoodsListActivity::class.java.simpleName

    private lateinit var mTitleBarView: TitleBarView

    /**
     * Starts empty so initView can tell that no usable data arrived; it is replaced only after a
     * successful parse.
     */
    private var mSimilarTitleData = JSONObject()

    private lateinit var mNestedScrollParentLayout: CNNestedScrollParent2Layout

    /**
     * Unlike the other views it is not private; it is lateinit, so reading it before initView
     * reaches its creation throws.
     */
    lateinit var mCnRecommendView : CNRecommendView

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mAdapter: SimilarGoodsListAdapter

    companion object {
        @JvmField
        val KEY_BUNDLE_TITLE_DATA = "similar_title_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_similar_goods_list)
        // Order matters: initView stops at once on empty data, so the extra has to be parsed
        // first.
        getBundleData()
        initView()
    }

    private fun getBundleData() {
        val intent = intent
        val data: Bundle? = intent.extras
        // A missing, null or non-string extra skips parsing and leaves mSimilarTitleData empty
        // instead of failing the cast below.
        if (data != null && data.containsKey(KEY_BUNDLE_TITLE_DATA) && data.get(KEY_BUNDLE_TITLE_DATA) != null && data.get(
                KEY_BUNDLE_TITLE_DATA) is String) {
            try {
                val jsonTitleDetail = data.get(KEY_BUNDLE_TITLE_DATA) as String
                // A malformed string throws here, gets logged, and the empty default stays in
                // place.
                val jsonObject = JSON.parseObject(jsonTitleDetail)
                mSimilarTitleData = jsonObject
            } catch (e: Exception) {
                MilavanLog.e(TAG, "getBundleData parse error, error msg =" + e.message)
            }
        }
    }

    private fun initView() {
        // With no data, only the content layout is shown and every lateinit view field stays
        // unset.
        if (mSimilarTitleData.isEmpty()) {
            return
        }
        mTitleBarView = findViewById(R.id.similar_title_bar)
        mTitleBarView.updateTitle(resources.getString(R.string.similar_search_title))
        try {
            val adxRecommendGoodItem: CNAdxRecommendGoodItem = mSimilarTitleData.toJavaObject(CNAdxRecommendGoodItem::class.java)
            // Without an item id there is nothing to search similar goods for, so setup stops
            // after the title is set.
            if (adxRecommendGoodItem.adItemDetail == null || TextUtils.isEmpty(adxRecommendGoodItem.adItemDetail.itemId)) {
                return
            }
            mNestedScrollParentLayout = findViewById(R.id.nested_scrolling_parent2_layout)
            mNestedScrollParentLayout.setJudgeDistance(0)
            mRecyclerView = findViewById(R.id.rv_similar_goods_list)
            mRecyclerView.layoutManager = LinearLayoutManager(this)
            mRecyclerView.setNestedScrollingEnabled(true)

            // The RecyclerView is passed only so layout params resolve; attachToRoot is false, so
            // the adapter decides where the container appears.
            val containerView = LayoutInflater.from(this)
                    .inflate(R.layout.container_similar_goods_list, mRecyclerView, false) as ViewGroup
            val localViewGroup : ViewGroup = containerView
            mCnRecommendView = CNRecommendView(
                    this,
                    CNRecommendView.PageSource.SIMILAR,
                    adxRecommendGoodItem.adItemDetail.itemId
            )
            mCnRecommendView.setNeedHandleActionMoveEvent(true)
            mCnRecommendView.setInnerRecycleViewNestedScrollingEnabled(true)
            mCnRecommendView.addTab(CNRecommendTab.genTab("1430", "430990_1006", "裹然喜欢"))
            mCnRecommendView.setRecommendItemTrackListener(RecommendTrackListener())
            // The fetch uses the same tab id that addTab registered just above, so it loads that
            // tab's data.
            mCnRecommendView.fetchDataWithCache("1430", null, true)
            mCnRecommendView.setOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Each scroll re-evaluates the tip view's visibility from the list that
                    // scrolled.
                    mCnRecommendView.setTipViewVisibleByScrollVertically(recyclerView)
                }
            })
            localViewGroup.addView(mCnRecommendView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            // the nested item view is handed to the scroll parent once it has been laid out
            mNestedScrollParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is never removed, so the item view is handed over again on
                    // every global layout pass.
                    mNestedScrollParentLayout.setNestedItemView(localViewGroup)
                }
            })
            mCnRecommendView.setInnerFragmentChangeListener(object : RecommedInnerFragmentChangeListener {
                override fun innerFragmentChanged(fragment: RecommendInnerFragment?) {
                    // A null fragment leaves the previously set child RecyclerView in place.
                    if (fragment == null) {
                        return
                    }
                    mNestedScrollParentLayout.setChildRecyclerView(fragment.innerRecycleView)
                }
            })

            mAdapter = SimilarGoodsListAdapter(this)
            // The container is set before setData and before the adapter is attached, so the first
            // bind already has it.
            mAdapter.setContainerView(localViewGroup)
            mAdapter.setData(mSimilarTitleData)
            mRecyclerView.adapter = mAdapter
            MilavanLog.i(TAG, "init similar data, data =" + mSimilarTitleData.toJSONString())
        } catch (e: Exception) {
            MilavanLog.e(TAG, "initView parse error, error msg =" + e.message)
        }
    }

    override fun getPresenter(): BasePresenter? {
        // Returns null, since all logic of this screen lives in the activity itself.
        return null
    }

    /**
     * A nested rather than inner class, so it holds no reference to the activity.
     */
    class RecommendTrackListener : CNRecommendView.RecommendItemTrackListener {
        override fun onTrackItemClick(pos: Int, buildTrack: HashMap<String, String>?) {
            // If the map flags isNewTrack as "true", the event name comes from its
            // customer_ut_name entry; otherwise a position-based name is built and an ads feed
            // event is also reported. TextUtils.equals gives false against a null value, so a null
            // map takes the else branch.
            if (buildTrack != null && TextUtils.equals("true", buildTrack["isNewTrack"])) {
                StatisticsTracker.ctrlClick(
                        "Page_CNFindSimilar",
                        buildTrack["customer_ut_name"], buildTrack
                )
            } else {
                // pos is zero-based, so pos 0 is reported as recommend_item_click_1.
                StatisticsTracker.ctrlClick(
                        "Page_CNFindSimilar",
                        "recommend_item_click_" + (pos + 1), buildTrack
                )
                AdsFeedsReportUtils.reportFlyPictureEvent("FeedItemCli", buildTrack)
            }
        }

        override fun onTabShow(pos: Int) {

            // Uses the same one-based naming as item clicks: pos 2 is sent as
            // recommend_tab_display_3.
            StatisticsTracker.ctrlClickEventPlain(
                "Page_CNFindSimilar",
                "recommend_tab_display_" + (pos + 1)
            )

        }

        override fun onTrackItemShow(position: Int, map: HashMap<String, String>?) {
            // Follows the same split as onTrackItemClick, but for exposures, reporting FeedItemExp
            // instead of FeedItemCli on the position-based path.
            if (map != null && TextUtils.equals("true", map["isNewTrack"])) {
                StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNFindSimilar",
                        map["customer_ut_name"], map
                )
            } else {
                StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNFindSimilar",
                        "recommend_item_real_display_" + (position + 1), map
                )
                AdsFeedsReportUtils.reportFlyPictureEvent("FeedItemExp", map)
            }

        }


    }

}
