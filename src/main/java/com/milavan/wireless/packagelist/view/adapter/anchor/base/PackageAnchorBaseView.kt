/*
 * An abstract anchor view that passes the filter-related calls of IAnchorUIOperate on to whatever
 * IAnchorConditionFilter the subclass returns from getAnchorParentFilter(). The forwarding methods
 * are final, so a subclass decides where these calls go only by choosing that parent filter. When
 * it returns null, the forwarding calls do nothing and the open-index query falls back to 0.
 * Subclasses also supply the click-listener wiring.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.milavan.wireless.packagelist.view.adapter.BasePackageView

abstract class PackageAnchorBaseView : BasePackageView, IAnchorUIOperate {

    /**
     * Kotlin callers may omit interceptClick because it defaults to false.
     */
    interface OnParentAnchorClickListener {
        fun onClick(view: View?, interceptClick: Boolean = false)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * With no parent filter the open index is reported as 0.
     */
    final override fun getTabFilterStatusOpenIndex(): Int {
        return getAnchorParentFilter()?.getTabFilterStatusOpenIndex() ?: 0
    }

    final override fun startConditionIconAnimation(transY: Int, realMaxTransY: Int) {
        getAnchorParentFilter()?.startConditionIconAnimation(transY, realMaxTransY)
    }

    final override fun setConditionFilterVisibility(visibility: Boolean) {
        getAnchorParentFilter()?.setConditionFilterVisibility(visibility)
    }

    final override fun setFilterIconStatus(position: Int, open: Boolean) {
        getAnchorParentFilter()?.setFilterIconStatus(position, open)
    }

    final override fun startGuideViewAnimation(transY: Int) {
        getAnchorParentFilter()?.startGuideViewAnimation(transY)
    }

    /**
     * The default returns 0 for any anchorId, including unknown ones; subclasses override it to
     * map ids to positions.
     */
    override fun getAnchorIndex(anchorId: String): Int {
        return 0
    }

    override fun destroy() {
        // do nothing
    }

    /**
     * A null result turns every forwarding method above into a no-op.
     */
    abstract fun getAnchorParentFilter(): IAnchorConditionFilter?

    abstract fun setOnAnchorClickListener(parentAnchorClickListener: OnParentAnchorClickListener?, sonOnClickListener: View.OnClickListener?)

    /**
     * Empty hook by default; subclasses override it when the action-bar case changes their UI.
     */
    open fun setIsFromActionBar(isFromActionBar: Boolean) {
    }

    open fun setRadiusBackground(value: Boolean) {
    }
}
