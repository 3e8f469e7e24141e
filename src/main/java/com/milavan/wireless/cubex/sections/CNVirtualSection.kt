package com.milavan.wireless.cubex.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * One section of the home page's list: a run of rows in the shared CubeXContainerRVAdapter,
 * starting at startPosition (an absolute adapter position). A hidden section has no rows.
 */
abstract class CNVirtualSection(context: Context, index: Int) {

    var mContext: Context = context
    var index: Int = index
    var mAdapter: CubeXContainerRVAdapter? = null

    private var mStartPosition = CubeXSectionMgr.POSITION_NONE
    private var mVisible = true

    val startPosition: Int
        get() = mStartPosition

    fun setStartPosition(startPosition: Int) {
        mStartPosition = startPosition
    }

    val isVisible: Boolean
        get() = mVisible

    /** The group id or scene of the section, when it has one. */
    open val sceneName: String?
        get() = null

    open val sectionType: Int
        get() = CubeXSectionMgr.TYPE_UNKNOW

    open val isGroupSection: Boolean
        get() = false

    open val childrenSections: List<CNVirtualSection?>?
        get() = null

    /** The rows the section's data gives while it is shown. */
    open val bizDataCount: Int
        get() = 0

    val itemCount: Int
        get() = if (mVisible) bizDataCount else 0

    /** The view type of the row at this absolute adapter position. */
    open fun getItemViewType(position: Int): Int = sectionType

    abstract fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    open fun setVisible(adapter: CubeXContainerRVAdapter, visible: Boolean) {
        if (mVisible == visible) {
            return
        }
        mVisible = visible
        mAdapter = adapter
        adapter.notifyDataSetChanged()
    }

    /** The section is picked again while already selected in its group. */
    open fun repeatSelection() {
    }

    open fun refresh() {
    }

    open fun onDestroy() {
    }
}
