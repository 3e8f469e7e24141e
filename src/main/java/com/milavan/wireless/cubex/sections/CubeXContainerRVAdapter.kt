package com.milavan.wireless.cubex.sections

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * The home page's list adapter: the sections of its CubeXSectionMgr one after another, each over
 * the rows it shows. Positions are absolute; each section learns its startPosition here.
 */
open class CubeXContainerRVAdapter(val mCubeXSectionMgr: CubeXSectionMgr?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeOwners = HashMap<Int, CNVirtualSection>()

    open val sections: List<CNVirtualSection>
        get() = mCubeXSectionMgr?.sections ?: emptyList()

    /** The section that handed out this view type. */
    fun sectionOfViewType(viewType: Int): CNVirtualSection? = viewTypeOwners[viewType]

    /** The section at this absolute position, its startPosition brought up to date. */
    fun sectionAt(position: Int): CNVirtualSection? {
        var offset = 0
        for (section in sections) {
            section.mAdapter = this
            val count = section.itemCount
            if (position < offset + count) {
                section.setStartPosition(offset)
                return section
            }
            offset += count
        }
        return null
    }

    override fun getItemCount(): Int {
        var offset = 0
        for (section in sections) {
            section.mAdapter = this
            section.setStartPosition(offset)
            offset += section.itemCount
        }
        return offset
    }

    override fun getItemViewType(position: Int): Int {
        val section = sectionAt(position) ?: return CubeXSectionMgr.TYPE_UNKNOW
        val viewType = section.getItemViewType(position)
        var owner: CNVirtualSection = section
        if (section is GroupSection) {
            owner = section.sections.firstOrNull { position >= it.startPosition && position < it.startPosition + it.itemCount } ?: section
        }
        viewTypeOwners[viewType] = owner
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = viewTypeOwners[viewType] ?: sections.firstOrNull() ?: NativeSection(parent.context, 0)
        return section.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        sectionAt(position)?.onBindViewHolder(holder, position)
    }
}
