/*
 * Receives the message service's recall result: shows a success or failure toast on the
 * application context, then runs the callback in both cases, so the menu is closed whatever the
 * outcome.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.dingpaas.aim.AIMMsgRecallMsgListener
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.ToastUtil

class MessageRecallCallback(val callback: () -> Unit) : AIMMsgRecallMsgListener {
    override fun onSuccess() {
        ToastUtil.show(ServiceLocator.instance.getEnv2().application, "撤回成功")
        callback()
    }

    override fun onFailure(dpsError: DPSError?) {
        ToastUtil.show(ServiceLocator.instance.getEnv2().application, "撤回失败")
        callback()
    }
}
