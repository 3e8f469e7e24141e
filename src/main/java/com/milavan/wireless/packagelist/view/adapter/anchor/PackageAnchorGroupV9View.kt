/*
 * Builds a two-level anchor bar: a parent tab view and a row of son anchors below it, with a style
 * flag choosing the colours, parent layout id and son row height. initViews binds the lateinit
 * views, so it must run before any other method uses them. refreshAfterHomePageSwapdata and
 * refreshSonAnchors read data from the shared PackageListExpandManager singleton and pass it to
 * the two child views. Both then resize the root to a fixed dp height plus mStatusBarHeight.
 * Several base-class overrides here return fixed values or do nothing.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.homepage.view.widget.PackageListExpandManager
import com.milavan.wireless.newpackagelist.entity.BasePackageModel
import com.milavan.wireless.packagelist.entity.PackageAnchorRelationFilter
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem
import com.milavan.wireless.packagelist.presentation.IPackageListPresent
import com.milavan.wireless.packagelist.view.adapter.anchor.base.IAnchorConditionFilter
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView
import com.milavan.wireless.packagelist.view.adapter.anchor.view.PackageAnchorParentBaseView
import com.milavan.wireless.packagelist.view.adapter.anchor.view.PackageAnchorTitleView
import com.milavan.wireless.utils.DensityUtil

class PackageAnchorGroupV9View : PackageAnchorBaseView {

    private lateinit var rootViewLayout: LinearLayout
    private lateinit var anchorParentView: PackageAnchorParentBaseView
    private lateinit var anchorSonView: PackageAnchorTitleView

    /**
     * Status bar height in px that getContentHeight adds to the dp-based height; it stays 0 until
     * setStatusBarHeight is called.
     */
    var mStatusBarHeight: Int = 0

    val bottomAnchorVisible: Boolean = true

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun initViews() {
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search this view's inflated children.
        val mainLayout = LayoutInflater.from(this.context).inflate(R.layout.package_anchor_group_v9_item, this, true)
        rootViewLayout = mainLayout.findViewById(R.id.root_view)
        val dividerView = mainLayout.findViewById<View>(R.id.divider_view)

        this.setBackgroundResource(R.color.cn_wx_transparent)
        rootViewLayout.setBackgroundColor(mContext.resources.getColor(if(PackageAnchorVersion.isNewStyle()){
            R.color.cn_background_color_white
        }else{
           R.color.home_v9_bg_start
        }))
        // The layout holds two parent tab views, and only the one matching the current style is
        // bound and made visible.
        anchorParentView = mainLayout.findViewById(if(PackageAnchorVersion.isNewStyle()){
           R.id.home_action_parent_new_tab_layout
        }else{
           R.id.home_action_parent_tab_layout
        })
        anchorParentView.setVisibility(View.VISIBLE)
        anchorSonView = mainLayout.findViewById(R.id.home_action_tab_layout)
        // getDimension returns px as a float; the value is truncated by toInt below, and the new
        // style swaps in a different dimen and shows the divider.
        var sonAnchorHeight = mContext.resources.getDimension(R.dimen.package_anchor_son_height_all_v9)
        if (PackageAnchorVersion.isNewStyle()){
            sonAnchorHeight = mContext.resources.getDimension(R.dimen.package_anchor_son_height_all_v1127)
            dividerView.visibility = View.VISIBLE
        }else{
            dividerView.visibility = View.GONE
        }
        // If the son view has no layout params, its height is not changed.
        anchorSonView.layoutParams?.let {
            it.height = sonAnchorHeight.toInt()
        }

    }

    override fun setPresenter(presenter: IPackageListPresent?) {
        super.setPresenter(presenter)
        anchorParentView.setPresenter(presenter)
    }

    override fun getAnchorParentFilter(): IAnchorConditionFilter? {
        // Hands back the parent tab view itself, cast to the filter interface.
        return anchorParentView as IAnchorConditionFilter
    }

    /**
     * Feeds the manager's filter, anchor DTO and expanded list into the parent and son views, then
     * re-syncs the root height; the return value is always -1.
     */
    override fun refreshAfterHomePageSwapdata(): Int {
        val data = PackageListExpandManager.instance.expandedDataList
        anchorParentView.setFilterData(PackageListExpandManager.instance.anchorRelationFilter)
        anchorParentView.setAnchorData(PackageListExpandManager.instance.packageAnchorDTO)
        anchorSonView.setData(data)
        refreshRootLayoutHeight()
        return -1
    }

    /**
     * Writes the height only when it differs from getContentHeight(). It reuses the stored status
     * bar height, so the next layout pass keeps the same value.
     */
    fun refreshRootLayoutHeight() {
        rootViewLayout.layoutParams?.let {
            if (it.height != getContentHeight()) {
                setStatusBarHeight(mStatusBarHeight)
            }
        }
    }

    fun refreshSonAnchors() {
        anchorSonView.setData(PackageListExpandManager.instance.expandedDataList)
        refreshRootLayoutHeight()
    }

    /**
     * Only the parent listener is wired; onTabSonClickListener is ignored.
     */
    override fun setOnAnchorClickListener(onTabParentClickListener: OnParentAnchorClickListener?, onTabSonClickListener: View.OnClickListener?) {
        anchorParentView.setOnTabClickListener(onTabParentClickListener)
    }

    override fun getParentSelectedIndex(): Int {
        return anchorParentView.getSelectedIndex()
    }

    override fun changeSonAnchorStatus(position: Int) {
        anchorSonView.changeSonAnchorStatus(position)
    }

    override fun resetSonAnchorStatus() {
        anchorSonView.resetSonAnchor()
    }

    override fun getAnchorIndex(anchorId: String): Int {
        return anchorSonView.getIndexByAnchorId(anchorId)
    }

    fun getCurrentAnchorGroupId(): String? = anchorSonView.getCurrentAnchorGroupId()

    /**
     * 匹配锚点id，匹配之后返回角标
     */
    fun getSonAnchorIndex(groupId: String?): Int {
        // A null or empty id gives -1 without querying the son view, and since TextUtils.isEmpty
        // is true for null, the !! cannot throw here.
        return if (TextUtils.isEmpty(groupId)) -1 else anchorSonView.getIndexByGroupId(groupId!!)
    }

    override fun resetSonAnchorDefaultAnchorIndex(): Int {
        return anchorSonView.resetSonAnchor()
    }

    override fun setTopAreaVisibility(visible: Int) {
        anchorParentView.setVisibility(visible)
    }


    /**
     * isDynamic does not affect the result. Example: new style, density 3 and a 60 px status bar
     * give dp2px(84.5), about 253.5 px before dp2px's rounding, plus 60.
     */
    override fun getContentHeight(isDynamic: Boolean): Int {
        val contentHeight = if(PackageAnchorVersion.isNewStyle()){
            newContentHeightDp
        }else{
            contentHeightDp
        }
        //statusBarHeight
        return ServiceLocator.instance.getDevice2().dp2px(contentHeight) + this.mStatusBarHeight
    }

    fun getContentHeight(): Int {
        return getContentHeight(false)
    }

    override fun getTopAreaHeight(): Int {
        // The top area is a fixed 44dp, whatever the style.
        return DensityUtil.dp2px(mContext, 44f)
    }

    /**
     * The stored value must be set before getContentHeight() runs, because that call reads it.
     * Reassigning layoutParams makes the root pick up the new height.
     */
    fun setStatusBarHeight(statusBarHeight: Int) {
        mStatusBarHeight = statusBarHeight
        val layoutParams = rootViewLayout.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = getContentHeight()
        rootViewLayout.layoutParams = layoutParams
    }

    fun setAnchorRelationFilter(anchorRelationFilter: PackageAnchorRelationFilter?,
                                onSelectedChanged: Function2<PackageMainAnchorFilterOptionItem?, String?, Unit>) {
        anchorParentView.setAnchorRelationFilter(anchorRelationFilter, onSelectedChanged)
    }


    companion object {
        /**
         * Root heights in dp before the status bar is added: 78 for the old style and 84.5 for the
         * new one.
         */
        const val contentHeightDp: Float = 78f
        const val newContentHeightDp: Float = 84.5f
    }

    /**
     * This view reports its son anchors and top anchor view as always present.
     */
    override fun checkSonAnchorValid(): Boolean {
        return true
    }

    override fun checkTopAnchorViewNotNull(): Boolean {
        return true
    }

    /**
     * No son selection index is tracked here, so this always returns -1.
     */
    override fun getSonSelectedIndex(): Int {
        return -1
    }

    /**
     * These base hooks have no effect in this view.
     */
    override fun setFloatTab(floatTab: Boolean) {
    }

    override fun setItemInfo(itemInfo: BasePackageModel?) {
    }

    override fun requestParentAnchorByClick(tabType: String?, tabId: Int) {
    }

    override fun setTopAndBottomVisibility(visibility: Int) {
    }

    override fun setParentTabSelected(position: Int) {
    }
}
