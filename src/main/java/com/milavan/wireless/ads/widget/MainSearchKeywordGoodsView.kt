/*
 * A search-suggestion widget shows a "search goods for keyword" header row above a vertical list
 * of related goods names, and routes to a search page when either is tapped. search() stores the
 * keyword, highlights it in the header and adapter, and asks MainSearchHotGoodsPresenter to load
 * goods names. The presenter reports back through updateSearchGoods or updateSearchFail, which
 * refill the adapter and show the result. Both click paths record the keyword, build a router URL
 * from the shared keyword, scene code, pid and query-source label, navigate, then log a click
 * event whose page name depends on the hosting activity.
 */
package com.milavan.wireless.ads.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.milavan.android.cnweexsdk.base.PageStackManager
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.ads.activity.SearchKeywordGoodsActivity
import com.milavan.wireless.ads.adapter.SearchKeywordGoodsAdapter
import com.milavan.wireless.ads.api.SearchHotGoodsApi
import com.milavan.wireless.ads.api.AdQuerySourceHolder
import com.milavan.wireless.ads.base.BaseQuickAdapter
import com.milavan.wireless.ads.base.listenter.OnItemClickListener
import com.milavan.wireless.ads.presenter.MainSearchHotGoodsPresenter
import com.milavan.wireless.mvp.activities.QueryPackageProActivity
import com.milavan.wireless.widget.search.SearchResultWidget

import unnamed.StatisticsTracker

class MainSearchKeywordGoodsView : SearchResultWidget, MainSearchHotGoodsPresenter.QueryGoodsEvent {
    private lateinit var keywordTextView: TextView
    private lateinit var keywordGoodsRecyclerView: RecyclerView
    private lateinit var searchGoodsView: RelativeLayout
    private var goodsAdapter: SearchKeywordGoodsAdapter? = null
    private var presenter: MainSearchHotGoodsPresenter? = null
    /**
     * Set by search and cleared to null by clearSearch; the header click reads it at click time
     * for the URL, the tracker term and showSearchResult.
     */
    private var currentKeywords: String? = null
    /**
     * Set only by setRouterData; when null or empty, both click paths fall back to pid=30.
     */
    private var mCnPid: String? = null
    private var mSceneCode: String? = null

    /**
     * Every constructor runs initView before initData, because initData configures the
     * RecyclerView that initView looks up.
     */
    constructor(context: Context) : super(context) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
        initData()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(
            R.layout.widget_home_search_keyword_goods,
            this
        )
        keywordGoodsRecyclerView = findViewById<View>(R.id.rl_search_keyword_goods) as RecyclerView
        keywordTextView = findViewById(R.id.tv_search_keyword_desc)
        searchGoodsView = findViewById<View>(R.id.cl_search_goods_content) as RelativeLayout
        // Passes this widget as the QueryGoodsEvent callback, so query results come back through
        // updateSearchGoods and updateSearchFail.
        presenter = MainSearchHotGoodsPresenter(context, this)
        searchGoodsView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                SearchHotGoodsApi.getInstance().recordKeyword(currentKeywords)
                if (context is SearchKeywordGoodsActivity) {
                    // When hosted in SearchKeywordGoodsActivity, two pages are popped before
                    // routing to the search page.
                    PageStackManager.getInstance().goBack(2)
                }
                // Example: with sceneCode "a", no pid and an empty source label, this ends as base
                // + keyword param + "&source=search_keyword&sceneCode=a&pid=30".
                var routerUrl = (SearchHotGoodsApi.getInstance().getSearchPageUrl()
                        + SearchHotGoodsApi.buildKeywordParam(currentKeywords)
                        + "&source=search_keyword")
                if (!TextUtils.isEmpty(mSceneCode)) {
                    routerUrl += "&sceneCode=" + mSceneCode
                }
                if (!TextUtils.isEmpty(mCnPid)) {
                    routerUrl += "&pid=" + mCnPid
                } else {
                    routerUrl += "&pid=30"
                }
                // adsSource is only added to the URL when the label is non-empty, but the tracker
                // below always sends the label.
                if (!TextUtils.isEmpty(AdQuerySourceHolder.getInstance().getQuerySourceLabel())) {
                    routerUrl += "&adsSource=" + AdQuerySourceHolder.getInstance()
                        .getQuerySourceLabel()
                }
                Router.from(context).toUri(routerUrl)

                // Log Tracker
                val param = HashMap<String, String>()
                // A null keyword is logged as an empty term, so the map never holds null here.
                param["term"] = if (currentKeywords == null) "" else currentKeywords!!
                param["adsSource"] = AdQuerySourceHolder.getInstance().getQuerySourceLabel()
                // Only these two host activities log a click; in any other context the navigation
                // still happens without tracking.
                if (context is SearchKeywordGoodsActivity) {
                    StatisticsTracker.ctrlClick(
                        "Page_CNSearchAds",
                        "search_keyword_click",
                        param
                    )
                } else if (context is QueryPackageProActivity) {
                    StatisticsTracker.ctrlClick(
                        "Page_CNMailSearch",
                        "search_keyword_click",
                        param
                    )
                }
            }
        })
    }

    private fun initData() {
        goodsAdapter = SearchKeywordGoodsAdapter(R.layout.item_search_keyword_goods_view)
        keywordGoodsRecyclerView.layoutManager = LinearLayoutManager(
            this.context, LinearLayoutManager.VERTICAL, false
        )
        // Nested scrolling is turned off so the list does not scroll by itself inside the
        // enclosing scroll container.
        keywordGoodsRecyclerView.isNestedScrollingEnabled = false
        keywordGoodsRecyclerView.adapter = goodsAdapter
        goodsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Non-String items are ignored, so the click does nothing for them.
                if (adapter.data[position] is String) {
                    var goodsName = adapter.data[position] as String
                    // Names longer than 10 characters are cut to their first 10. For example, a
                    // 14-character name yields a 10-character keyword that is used for recording,
                    // the URL and the tracker term.
                    if (goodsName.length > 10) goodsName = goodsName.substring(0, 10)
                    SearchHotGoodsApi.getInstance().recordKeyword(goodsName)
                    if (context is SearchKeywordGoodsActivity) {
                        PageStackManager.getInstance().goBack(2)
                    }
                    // Uses source=search_Lenovo rather than search_keyword, so list taps can be
                    // told apart from header taps in the URL and the tracker.
                    var routerUrl =
                        SearchHotGoodsApi.getInstance().getSearchPageUrl() + SearchHotGoodsApi.buildKeywordParam(goodsName) + "&source=search_Lenovo"
                    if (!TextUtils.isEmpty(mSceneCode)) {
                        routerUrl += "&sceneCode=" + mSceneCode
                    }
                    if (!TextUtils.isEmpty(mCnPid)) {
                        routerUrl += "&pid=" + mCnPid
                    } else {
                        routerUrl += "&pid=30"
                    }
                    if (!TextUtils.isEmpty(
                            AdQuerySourceHolder.getInstance().getQuerySourceLabel()
                        )
                    ) {
                        routerUrl += "&adsSource=" + AdQuerySourceHolder.getInstance()
                            .getQuerySourceLabel()
                    }
                    Router.from(context).toUri(routerUrl)

                    // Log Tracker
                    val param = HashMap<String, String>()
                    param["term"] = goodsName
                    param["adsSource"] = AdQuerySourceHolder.getInstance().getQuerySourceLabel()
                    if (context is SearchKeywordGoodsActivity) {
                        StatisticsTracker.ctrlClick(
                            "Page_CNSearchAds",
                            "search_lenovo_click", param
                        )
                    } else if (context is QueryPackageProActivity) {
                        StatisticsTracker.ctrlClick(
                            "Page_CNMailSearch",
                            "search_lenovo_click", param
                        )
                    }
                }
            }
        })
    }


    /**
     * Calls super first, then stores the keyword before applySpanText reads it, and only then
     * schedules the presenter query whose results refill the list.
     */
    override fun search(keywords: String, extParams: Map<String, String>?) {
        super.search(keywords, extParams)
        currentKeywords = keywords
        applySpanText()
        goodsAdapter?.setSpannableGoodsName(keywords)
        presenter?.scheduleSearch(keywords)
    }

    /**
     * The span starts at index 4, which is the length of the fixed prefix, so only the keyword
     * part is coloured. INCLUSIVE_EXCLUSIVE lets text inserted at the start of the span take the
     * colour.
     */
    private fun applySpanText() {
        val spannableString = SpannableString("搜商品“" + currentKeywords)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue22)),
            4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        keywordTextView.text = spannableString
    }

    /**
     * Values are read when a click happens, so this must be called before the user taps for them
     * to affect the URL.
     */
    fun setRouterData(sceneCode: String?, cnPid: String?) {
        mSceneCode = sceneCode
        mCnPid = cnPid
    }

    /**
     * Same header formatting as applySpanText, but it uses the given text and leaves
     * currentKeywords, which the click handlers use, unchanged.
     */
    fun setSpanText(keywords: String) {
        val spannableString = SpannableString("搜商品“$keywords")
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue22)),
            4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        keywordTextView.text = spannableString
    }

    /**
     * Cancelling the pending presenter search stops late results for the cleared keyword from
     * refilling the list.
     */
    override fun clearSearch() {
        super.clearSearch()
        currentKeywords = null
        presenter?.cancelSearch()
    }

    override fun updateSearchGoods(goodsList: MutableList<String>) {
        // setNewInstance replaces the adapter's whole list rather than appending.
        goodsAdapter?.setNewInstance(goodsList)
        if (presenter != null) {
            showSearchResult(currentKeywords, true)
        }
    }

    override fun updateSearchFail() {
        // On failure the list is emptied but the result section is still shown, so the header row
        // stays tappable.
        goodsAdapter?.setNewInstance(ArrayList<String>())
        showSearchResult(currentKeywords, true)
    }
}
