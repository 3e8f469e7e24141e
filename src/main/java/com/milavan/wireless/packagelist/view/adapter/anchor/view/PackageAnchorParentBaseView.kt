/*
 * An abstract parent layout for the filter anchors that implements IAnchorConditionFilter. It
 * stores a presenter and a tab click listener given by callers and leaves the data-binding hooks
 * as open no-ops for subclasses. The constructor calls the abstract init(), so subclass setup runs
 * during superclass construction.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO
import com.milavan.wireless.packagelist.entity.PackageAnchorRelationFilter
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem
import com.milavan.wireless.packagelist.presentation.IPackageListPresent
import com.milavan.wireless.packagelist.view.adapter.anchor.base.IAnchorConditionFilter
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView

/**
 * 筛选锚点的父布局view
 */
abstract class PackageAnchorParentBaseView : LinearLayout, IAnchorConditionFilter {

    var mContext: Context
    /**
     * This stays null until setOnTabClickListener is called, so subclasses must null-check it
     * before use.
     */
    var mOnTabParentClickListener: PackageAnchorBaseView.OnParentAnchorClickListener? = null
    var mPresenter: IPackageListPresent? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // mContext is assigned before init() so subclasses can use it there; subclass property
        // initializers have not run yet at that point.
        mContext = context
        init()
    }

    abstract fun init()

    open fun setAnchorData(anchorDTO: PackageAnchorDTO?) {

    }

    /**
     * The default body never invokes onSelectedChanged; only subclasses that override this report
     * selections as an item plus a field name.
     */
    open fun setAnchorRelationFilter(filter: PackageAnchorRelationFilter?,  onSelectedChanged: (item: PackageMainAnchorFilterOptionItem, field: String) -> Unit) {
        
    }

    open fun setFilterData(relationFilter: PackageAnchorRelationFilter?) {

    }

    fun setFloatTab(floatTab: Boolean) {

    }

    fun setOnTabClickListener(onTabParentClickListener: PackageAnchorBaseView.OnParentAnchorClickListener?) {
        this.mOnTabParentClickListener = onTabParentClickListener
    }

    fun setPresenter(presenter: IPackageListPresent?) {
        this.mPresenter = presenter
    }

    /**
     * The default reports index 0 when a subclass tracks no selection.
     */
    open fun getSelectedIndex(): Int {
        return 0
    }

}
