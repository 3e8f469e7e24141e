package com.milavan.wireless.components.service.listener

import com.taobao.accs.base.TaoBaseService

/**
 * Receives the ACCS callbacks of one request (its dataId), as AccsListenerRegistry hands them on.
 */
interface IAccsServiceListener {
    fun onData(serviceId: String?, userId: String?, dataId: String?, data: ByteArray?, info: TaoBaseService.ExtraInfo?)

    fun onResponse(serviceId: String?, dataId: String?, errorCode: Int, response: ByteArray?, info: TaoBaseService.ExtraInfo?)

    fun onSendData(serviceId: String?, dataId: String?, errorCode: Int, info: TaoBaseService.ExtraInfo?)
}
