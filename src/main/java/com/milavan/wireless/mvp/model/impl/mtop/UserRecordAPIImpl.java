/*
 * Deletes a parcel record from the user's list, or marks it as received, and reports the outcome
 * with the record's identifiers. Because the responses carry no identifiers, each call stores its
 * CP code, mail number and order code in fields. The response or error handler then reads those
 * fields and puts them on the event. Only one pending call is remembered: a second call before the
 * first answer overwrites the stored values. The success handlers blank the fields after posting.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserMailnoRecordServiceDeleteUserMailnoRecordRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserMailnoRecordServiceReceiveUserMailnoRecordRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessUserRecordDeleteResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessUserRecordReceiveResponse;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UserRecordAPIImpl extends BaseAPI implements IUserRecordAPI {
	private static UserRecordAPIImpl mInstance;
	/*删除操作cainiaoCode*/
	private String opDeleteCpCode;
	/*删除运单号*/
	private String opDeleteMailNo;
	/*order code*/
	private String opOrderCode;
	
	public static synchronized UserRecordAPIImpl getInstance() {
		if (null == mInstance) {
			mInstance = new UserRecordAPIImpl();
		}
		return mInstance;
	}

	private UserRecordAPIImpl() {
	};

	@Override
	protected int getRequestType() {
		// Not used for routing; the delete and receive requests carry their own ordinals, which
		// the error handler matches.
		return 0;
	}

	@Override
	public void deleteUserMailnoRecord(String milavanCode, String mailNo,
			String orderCode) {
		// Stored before sending, so the values are in place by the time the response handler runs.
		opDeleteCpCode = milavanCode;
		opDeleteMailNo = mailNo;
		opOrderCode = orderCode;
		MtopCnwirelessCNUserMailnoRecordServiceDeleteUserMailnoRecordRequest req = new MtopCnwirelessCNUserMailnoRecordServiceDeleteUserMailnoRecordRequest();
		req.setCpCode(milavanCode);
		req.setMailNo(mailNo);
		req.setOrderCode(orderCode);
		mMtopUtil.request(req,
				ECNMtopRequestType.API_USER_DELETE_MAILRECORD.ordinal(),
				MtopCnwirelessUserRecordDeleteResponse.class);
	}

	/**
	 * The call form of the older package lists, which know no order code.
	 */
	@Override
	public void deleteUserMailnoRecord(String milavanCode, String mailNo) {
		// Sends and stores a null order code, so the delete event carries null unless a full call
		// set it.
		deleteUserMailnoRecord(milavanCode, mailNo, null);
	}

	@Override
	public void receiveUserMailnoRecord(String milavanCode, String mailNo) {
		// Reuses the delete fields, so a receive call pending at the same time as a delete
		// overwrites its CP code and mail number.
		opDeleteCpCode = milavanCode;
		opDeleteMailNo = mailNo;
		MtopCnwirelessCNUserMailnoRecordServiceReceiveUserMailnoRecordRequest req = new MtopCnwirelessCNUserMailnoRecordServiceReceiveUserMailnoRecordRequest();
		req.setCpCode(milavanCode);
		req.setMailNo(mailNo);
		mMtopUtil.request(req,
				ECNMtopRequestType.API_USER_RECEIVE_MAILRECORD.ordinal(),
				MtopCnwirelessUserRecordReceiveResponse.class);
	}

	public void onEvent(MtopCnwirelessUserRecordDeleteResponse deleteResponse) {
		// isSuccess decides the flag, and the stored identifiers tell listeners which record the
		// result belongs to.
		mEventBus.post(new UserRecordDeleteEvent(deleteResponse.isSuccess(), opDeleteCpCode,opDeleteMailNo,opOrderCode));
		// Blanked to empty strings rather than null once the result is posted.
		opDeleteCpCode = "";
		opDeleteMailNo = "";
		opOrderCode = "";
	}

	public void onEvent(MtopCnwirelessUserRecordReceiveResponse receiveResponse) {
		mEventBus.post(new UserRecordReceiveEvent(receiveResponse.isSuccess(), opDeleteCpCode,opDeleteMailNo));
		opDeleteCpCode = "";
		opDeleteMailNo = "";
	}

	/**
	 * 处理mtop请求失败事件
	 * 
	 * @param mtopErrorEvent
	 */
	public void onEvent(MtopErrorEvent mtopErrorEvent) {
		// Each request type gets its own failure event, carrying the identifiers stored by the
		// matching call.
		if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_USER_DELETE_MAILRECORD.ordinal()) {
			mEventBus.post(new UserRecordDeleteEvent(false,opDeleteCpCode,opDeleteMailNo,opOrderCode)
									.setSystemError(mtopErrorEvent.isSystemError()));
			// Only the CP code and mail number are blanked here; the order code keeps its value
			// until the next call or successful delete.
			opDeleteCpCode = "";
			opDeleteMailNo = "";
		}else if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_USER_RECEIVE_MAILRECORD.ordinal()){
			// The receive failure is posted with the stored CP code and mail number, and the
			// system-error flag is copied from the error event.
			mEventBus.post(new UserRecordReceiveEvent(false,opDeleteCpCode,opDeleteMailNo).setSystemError(mtopErrorEvent.isSystemError()));
		}
	}
}
