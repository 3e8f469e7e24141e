/*
 * Receives the message service's delete result: shows a success or failure toast on the
 * application context, then runs the callback in both cases, so the caller's cleanup happens
 * whatever the outcome.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.dingpaas.aim.AIMMsgDeleteMsgListener
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.ToastUtil

class MessageDeleteCallback(val callback: () -> Unit) : AIMMsgDeleteMsgListener {
    override fun onSuccess() {
        ToastUtil.show(ServiceLocator.instance.getEnv2().application, "删除成功")
        callback()
    }

    override fun onFailure(dpsError: DPSError?) {
        ToastUtil.show(ServiceLocator.instance.getEnv2().application, "删除失败")
        callback()
    }
}
