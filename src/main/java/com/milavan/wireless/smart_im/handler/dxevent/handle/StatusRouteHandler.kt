package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext

object StatusRouteHandler : IActionHandler {

    const val KEY_STATUS = "status"
    const val MOBILE_VALUE = "mobile"
    const val KEY_EXTENSION = "extension"

    private const val STATUS_CODE_3 = "3"
    private const val STATUS_CODE_4 = "4"

    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        when (eventParams.params.getString(KEY_STATUS)) {
            STATUS_CODE_3 -> {
            }
            // This is the only branch with an effect. Its URI is a constant, so nothing from the
            // event params reaches the opened page.
            STATUS_CODE_4 -> {
                Router.from(runtimeContext.context)
                    .toUri("guoguo://go/cubex_js?sceneName=pegasus_2816012")
            }
        }
    }
}
