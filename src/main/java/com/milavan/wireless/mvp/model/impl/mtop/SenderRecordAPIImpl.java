/*
 * Fetches one page of the current user's sender-order records, covering three months back through
 * one day ahead, and turns the reply into a SenderRecordListEvent on mEventBus. queryRecords
 * builds the request from the runtime user id and a fixed order type. The response handler posts
 * either a success event holding the record data or a failure event carrying the server's message
 * code and text. The error handler posts a system-error event for failures tagged with this
 * class's request type. Each posted outcome is paired with an AppMonitor.Alarm.a call using the
 * same two labels, with codes added on failures.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SenderRecordListEvent;
import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQuerySenderOrderListByAppRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQuerySenderOrderListResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ISenderRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Calendar;

public class SenderRecordAPIImpl extends BaseAPI implements ISenderRecordAPI {
    private static SenderRecordAPIImpl mInstance;

    private SenderRecordAPIImpl() {

    }

    private static final String Const_USER_TypeNick = "taobaonick";

    private static final String Const_USER_TypeID = "taobaoId";

    private static final String Const_Record_TypeDoor = "sm";

    private static final String Const_Record_TypeStation = "yz";
    public static synchronized SenderRecordAPIImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SenderRecordAPIImpl();
        }

        return mInstance;
    }
    @Override
    public void queryRecords(int pageSize, int currentPage) {

        MtopCnwirelessCNSenderServiceQuerySenderOrderListByAppRequest request = new MtopCnwirelessCNSenderServiceQuerySenderOrderListByAppRequest();
        // The user is identified by the Const_USER_TypeID type together with the id from
        // RuntimeUtils.
        request.setUserType(Const_USER_TypeID);
        request.setUserId(RuntimeUtils.getInstance().getUserId());
        // Only the Const_Record_TypeStation order type is requested here.
        request.setOrderType(Const_Record_TypeStation);
        request.setPageSize(pageSize);
        request.setCurrentPage(currentPage);
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps to a valid day: from day 31 of month 5, going three months back
        // lands on the last day of month 2.
        cal.add(Calendar.MONTH, -3);
        request.setStartTime(DateUtils.formatTime(cal.getTime()));
        // A fresh Calendar is taken so the end bound is measured from now, not from the already
        // shifted start date.
        cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        request.setEndTime(DateUtils.format(cal.getTime()));

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceQuerySenderOrderListResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SENDER_RECORDS_SERVICE.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQuerySenderOrderListResponse response) {
        // When the response or its data is null, nothing is posted and no alarm call is made, so
        // listeners see no event in that case.
        if (response != null && response.getData() != null) {
            MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> result =
                response.getData();
            // Success is decided only by the inner data being non-null; the result's success flag
            // is not consulted.
            if (result.getData() != null) {

                AppMonitor.Alarm.a("SendMail","SendMailHistoryGetting");

                SenderRecordListEvent event = new SenderRecordListEvent(true, result.getData());
                mEventBus.post(event);
            } else {

                // On the failure path the server's msgCode and message are passed along, and the
                // same pair is copied onto the event.
                AppMonitor.Alarm.a("SendMail","SendMailHistoryGetting",result.getMsgCode(), result.getMessage());

                SenderRecordListEvent event = new SenderRecordListEvent(false, null);
                event.setMsgCode(result.getMsgCode());
                event.setMessage(result.getMessage());
                mEventBus.post(event);
            }

        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // The transport retCode is stored as msgCode, and systemError is set so listeners can
            // tell a failed request apart from a server reply that had no data.
            SenderRecordListEvent errorEvent = new SenderRecordListEvent(false, null);
            errorEvent.setSystemError(true);
            errorEvent.setMsgCode(event.getRetCode());
            AppMonitor.Alarm.a("SendMail","SendMailHistoryGetting",event.getRetCode(), event.getRetCode());
            mEventBus.post(errorEvent);
        }
    }
}
