package com.milavan.wireless.cubex.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * A tab group of sections ("group" layout type): its children follow one another and the group
 * selection shows one of them at a time (CubeXSectionMgr.selectGroupItem).
 */
open class GroupSection(context: Context, index: Int, groupId: String?) : CNVirtualSection(context, index) {

    private val groupId: String? = groupId
    val sections: MutableList<CNVirtualSection> = ArrayList()

    override val sceneName: String?
        get() = groupId

    override val isGroupSection: Boolean
        get() = true

    override val childrenSections: List<CNVirtualSection?>
        get() = sections

    override val bizDataCount: Int
        get() = sections.sumOf { it.itemCount }

    private fun childAt(position: Int): CNVirtualSection? {
        var offset = startPosition
        for (section in sections) {
            val count = section.itemCount
            if (position < offset + count) {
                section.setStartPosition(offset)
                return section
            }
            offset += count
        }
        return null
    }

    override fun getItemViewType(position: Int): Int {
        return childAt(position)?.getItemViewType(position) ?: sectionType
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val owner = mAdapter?.sectionOfViewType(viewType)
        if (owner != null && owner !== this) {
            return owner.onCreateViewHolder(parent, viewType)
        }
        return NativeSection(mContext, index).onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        childAt(position)?.onBindViewHolder(holder, position)
    }

    override fun refresh() {
        sections.forEach { it.refresh() }
    }

    override fun onDestroy() {
        sections.forEach { it.onDestroy() }
    }
}
