/*
 * Declares the send-package screen operations: setting the current step with untyped data,
 * reporting a created send order with its base info or a failure with a message, and prompting
 * login.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.constants.SendPackageStep;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

public interface ISendPackageView{

    public void setSendPackageStep(SendPackageStep step, Object data);

    /**
     * 创建寄件事件成功
     */
    void createSendOrdEventSuccess(TBSenderOrderInfoItem.OrderBaseInfo orderInfo);

    /**
     * 创建寄件事件失败
     */
    void createSendOrdEventFailed(String errorMsg);

    /**
     * 提示登录
     */
    void needLogin();

}
