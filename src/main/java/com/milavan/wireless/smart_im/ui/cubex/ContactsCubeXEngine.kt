/*
 * Creates the contacts list adapter for the engine and hands it the stored expand listener. A null
 * manager selects the constructor without one, and otherwise the manager is passed through. The
 * listener is read only when createAdapter runs, so setExpandListener has to be called first for
 * the adapter to get it.
 */
package com.milavan.wireless.smart_im.ui.cubex

import android.content.Context

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter
import com.milavan.wireless.smart_im.ui.SlideViewExpandListener

class ContactsCubeXEngine : CubeXEngine() {

    /**
     * Stays null until set, and null is passed to the adapter unchanged.
     */
    private var mExpandListener: SlideViewExpandListener? = null

    fun setExpandListener(expandListener: SlideViewExpandListener) {
        mExpandListener = expandListener
    }

    override fun createAdapter(context: Context, manager: CNDxManager?): DXRecyclerViewAdapter {
        if (manager == null) {
            val adapter = ContactsRecyclerViewAdapter(
                context,
                mLayoutManager,
                viewTypeGenerator,
                mCubeXViewModel
            )
            adapter.setExpandListener(mExpandListener)
            return adapter
        }
        val adapter = ContactsRecyclerViewAdapter(
            context,
            mLayoutManager,
            viewTypeGenerator,
            mCubeXViewModel,
            manager
        )
        adapter.setExpandListener(mExpandListener)
        return adapter
    }

}
