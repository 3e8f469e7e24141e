/*
 * Fetches the message templates a user can leave for a postman and sends a chosen message to the
 * postman. Each request is tagged with its own request-type ordinal, and the single error handler
 * uses that tag to post the matching failure event. Typed responses are turned into
 * QueryMessageTemplateEvent or SendMessageToPostmanEvent. Requests go through a CNMtopUtil held by
 * this class and built from the application instance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryMessageTemplateEvent;
import com.milavan.wireless.eventbus.event.SendMessageToPostmanEvent;
import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessQueryLeaveMessageTemplateRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessSendMessageToPostmanRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessQueryLeaveMessageTemplateResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessSendmessageToPostmanResponse;
import com.milavan.wireless.mvp.model.IUserPostmanInterActionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

/**
 * 用户停留消息相关dao
 */
public class UserPostmanInterActionAPI extends BaseAPI implements IUserPostmanInterActionAPI{
	private static UserPostmanInterActionAPI mInstance;
	/**
	 * This field has the same name as the utility the other API classes use, so inside this class
	 * it is the one used for both requests.
	 */
	protected CNMtopUtil mMtopUtil = new CNMtopUtil(MilavanApplication.getInstance());
    
    /**
     * Synchronized lazy creation; the utility field is built together with the single instance.
     */
    public static synchronized UserPostmanInterActionAPI getInstance() {
        if (null == mInstance) {
            mInstance = new UserPostmanInterActionAPI();
        }
        return mInstance;
    }
    
	@Override
	public void queryMessageTemplate() {
		MtopCnwirelessQueryLeaveMessageTemplateRequest req = new MtopCnwirelessQueryLeaveMessageTemplateRequest();
		// The query takes no parameters; the template list arrives later through the response
		// handler.
		mMtopUtil.request(req, ECNMtopRequestType.API_QUERY_MESSAGE_TEMPLATE.ordinal(), MtopCnwirelessQueryLeaveMessageTemplateResponse.class);
	}
    
	@Override
	public void sendMessageToPostman(String orderNo, String parternerCode, String postmanMobile, int msgType) {
		MtopCnwirelessSendMessageToPostmanRequest req = new MtopCnwirelessSendMessageToPostmanRequest();
	    // The parameter names differ from the request fields: orderNo is sent as the mail number
	    // and parternerCode as the CP code.
	    req.setMailNo(orderNo);
        req.setCpCode(parternerCode);
        req.setPostmanMobile(postmanMobile);
        req.setMsgType(msgType);
        mMtopUtil.request(req, ECNMtopRequestType.API_SEND_MESSAGE_TO_POSTMAN.ordinal(), MtopCnwirelessSendmessageToPostmanResponse.class);
	}
	
	@Override
	protected int getRequestType() {
		// Reports the template-query type, but neither the send request nor the error routing uses
		// it; both use explicit ordinals.
		return ECNMtopRequestType.API_QUERY_MESSAGE_TEMPLATE.ordinal();
	}
	
    public void  onEvent(MtopCnwirelessQueryLeaveMessageTemplateResponse responseObj){
    	// The template list is passed on as the server returned it; the handler does not change or
    	// copy it.
    	List<MessageTemplateDTO> result = responseObj.getData().result;
    	QueryMessageTemplateEvent event = new QueryMessageTemplateEvent(true, result);
    	mEventBus.post(event);
    }
    
   
    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // The failure event matches the request type: a failed query posts a failed
        // QueryMessageTemplateEvent and a failed send posts a failed SendMessageToPostmanEvent.
        // Errors of any other type are ignored.
        if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_QUERY_MESSAGE_TEMPLATE.ordinal()) {
            mEventBus.post(new QueryMessageTemplateEvent(false));
        }else if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_SEND_MESSAGE_TO_POSTMAN.ordinal()) {
            mEventBus.post(new SendMessageToPostmanEvent(false));
        }
    }
    
    public void onEvent(MtopCnwirelessSendmessageToPostmanResponse responseObj){
        boolean result = responseObj.getData().result;
        // True means a response arrived; result is the server's own outcome, so a delivered
        // response can still report false.
        SendMessageToPostmanEvent event = new SendMessageToPostmanEvent(true, result);
        mEventBus.post(event);
    }

    
}
