package com.milavan.wireless.smart_im.ui.cubex

import android.content.Context
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator

/**
 * The chat page's message list: each message card is a DX template rendered by the CubeX adapter,
 * with or without the template finder.
 */
class ChatRecyclerViewAdapter : DXRecyclerViewAdapter {

    constructor(context: Context?,
                layoutManager: VirtualLayoutManager?,
                viewGenerator: CubeXViewTypeGenerator?,
                viewModel: CubeXViewModel?,
                finder: CNDxManager?) : super(context, layoutManager, viewGenerator, viewModel, finder)

    constructor(context: Context?,
                layoutManager: VirtualLayoutManager?,
                viewGenerator: CubeXViewTypeGenerator?,
                viewModel: CubeXViewModel?) : super(context, layoutManager, viewGenerator, viewModel)
}
