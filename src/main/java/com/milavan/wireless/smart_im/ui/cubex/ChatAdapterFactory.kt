/*
 * Builds the chat list adapter for the CubeX engine, passing it the engine's layout manager, view
 * type generator and view model.
 */
package com.milavan.wireless.smart_im.ui.cubex

import android.content.Context
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cubex.CubeXEngine
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter

class ChatAdapterFactory : CubeXEngine() {

    override fun createAdapter(context: Context, dxManager: CNDxManager?): DXRecyclerViewAdapter {
        // Inside run, this is the non-null DX manager; a null manager takes the constructor
        // without it.
        return dxManager?.run {
            ChatRecyclerViewAdapter(context, mLayoutManager, viewTypeGenerator, mCubeXViewModel, this)
        } ?: kotlin.run {
            ChatRecyclerViewAdapter(context, mLayoutManager, viewTypeGenerator, mCubeXViewModel)
        }
    }
}
