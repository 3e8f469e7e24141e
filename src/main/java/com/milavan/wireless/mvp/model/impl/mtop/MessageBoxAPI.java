/*
 * Sends deletion requests for message-box entries, either all messages of one type or a single
 * message by id. The two deletions carry different request-type ordinals. deleteMsgByType uses
 * getRequestType, which gives API_msgBoxDeleteByType, while deleteMsgById passes
 * API_msgBoxDeleteById directly. The handlers below take the two reply types and MtopErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserMessageServiceDeleteMsgByIdRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserMessageServiceDeleteMsgByIdResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeResponse;
import com.milavan.wireless.mvp.model.IMessageBoxAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MessageBoxAPI extends BaseAPI implements IMessageBoxAPI {
    private static MessageBoxAPI mInstance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized MessageBoxAPI getInstance() {
        if (mInstance == null) {
            mInstance = new MessageBoxAPI();
        }
        return mInstance;
    }

    private MessageBoxAPI() {
    }

    /**
     * 消息盒子删除接口.
     */
    @Override
    public void deleteMsgByType(String msgType) {
        // The message type string is copied unchanged into the request, and the reply class given
        // here is the parameter type of the first onEvent handler.
        MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeRequest request = new MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeRequest();
        request.setMsgType(msgType);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeResponse.class);
    }

    @Override
    public void deleteMsgById(Long msgId) {
        // msgId is a boxed Long and is passed as-is to setMsgId. The reply class given here is the
        // parameter type of the second onEvent handler.
        MtopCnwirelessCNUserMessageServiceDeleteMsgByIdRequest request = new MtopCnwirelessCNUserMessageServiceDeleteMsgByIdRequest();
        request.setMsgId(msgId);
        mMtopUtil.request(request, ECNMtopRequestType.API_msgBoxDeleteById.ordinal(), MtopCnwirelessCNUserMessageServiceDeleteMsgByIdResponse.class);
    }

    public void onEvent(MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeResponse response) {
    }

    public void onEvent(MtopCnwirelessCNUserMessageServiceDeleteMsgByIdResponse response) {
    }

    public void onEvent(MtopErrorEvent errorEvent) {
    }

    @Override
    protected int getRequestType() {
        // Only deleteMsgByType uses this value in this class. deleteMsgById supplies its own
        // ordinal, so an error event can tell the two kinds of deletion apart.
        return ECNMtopRequestType.API_msgBoxDeleteByType.ordinal();
    }

}
