package com.milavan.wireless.cubex.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONArray
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.utils.CubeXDataManager2

/**
 * A section rendered by the CubeX engine from the part of the page data its dataMapping names:
 * one row holding the section's layout, into which its engine renders.
 */
open class CubeXSection(context: Context, index: Int, sceneName: String?, isJsSection: Boolean) :
    CNVirtualSection(context, index) {

    private val mSceneName: String? = sceneName
    val isJsSection: Boolean = isJsSection
    val cubeXEngine: CubeXEngine = CubeXEngine()
    val sectionLayout: LinearLayout = LinearLayout(context)

    private var mDataMapping: String? = null
    private var needPlaceHolder = false
    private var disableCache = false
    private var bizData: JSONArray? = null

    override val sceneName: String?
        get() = mSceneName

    override val sectionType: Int
        get() = TYPE_CUBEX_BASE + index

    /** The key of the page data that this section renders. */
    val dataMapping: String?
        get() = mDataMapping

    fun setDataMapping(dataMapping: String?) {
        mDataMapping = dataMapping
    }

    /** Keeps the section's row while it has no data yet. */
    fun setNeedPlaceHolder(needPlaceHolder: Boolean) {
        this.needPlaceHolder = needPlaceHolder
    }

    /** Cached page data is not rendered into this section. */
    fun setDisableCache(disableCache: Boolean) {
        this.disableCache = disableCache
    }

    open fun setBizData(data: JSONArray?, isCache: Boolean) {
        if (isCache && disableCache) {
            return
        }
        bizData = data
        cubeXEngine.setPageName(CubeXDataManager2.getUtPageName(mSceneName))
        cubeXEngine.setSupportUTExpo(CubeXDataManager2.getSupportUTExpo(mSceneName))
        cubeXEngine.renderIntoLayout(sectionLayout, data, isCache)
        mAdapter?.notifyDataSetChanged()
    }

    override val bizDataCount: Int
        get() = if (needPlaceHolder || (bizData != null && bizData!!.isNotEmpty())) 1 else 0

    /** The view that holds the rendered section. */
    open fun getRealViewGroup(context: Context): View = sectionLayout

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(FrameLayout(mContext)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val container = holder?.itemView as? FrameLayout ?: return
        val realView = getRealViewGroup(mContext)
        if (realView.parent === container) {
            return
        }
        (realView.parent as? ViewGroup)?.removeView(realView)
        container.removeAllViews()
        container.addView(realView)
    }

    init {
        sectionLayout.orientation = LinearLayout.VERTICAL
        cubeXEngine.initLinearLayout(context, null, sectionLayout)
    }

    companion object {
        const val TYPE_CUBEX_BASE = 10000
    }
}
