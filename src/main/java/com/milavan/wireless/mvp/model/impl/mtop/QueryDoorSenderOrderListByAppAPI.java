/*
 * Requests one page of the user's door sender order records for the window from three months back
 * to tomorrow, and turns the reply into a DoorSenderRecordListEvent. queryRecords builds the
 * request and hands it to mMtopUtil, tagged with this class's request type. The typed response
 * handler posts a success or failure notice on mEventBus. Failures arrive as the shared
 * MtopErrorEvent, so that handler first checks the request type. One lazily created instance is
 * shared through getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.DoorSenderRecordListEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppResponse;
import com.milavan.wireless.mvp.model.IQueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LOG;

import java.util.Calendar;

public class QueryDoorSenderOrderListByAppAPI extends BaseAPI implements IQueryDoorSenderOrderListByAppAPI {

    private static final String TAG = QueryDoorSenderOrderListByAppAPI.class.getSimpleName();

    private static QueryDoorSenderOrderListByAppAPI mInstance;

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance; after
     * the first call the cached one is returned.
     */
    public static synchronized QueryDoorSenderOrderListByAppAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryDoorSenderOrderListByAppAPI();
        }
        return mInstance;
    }

    private QueryDoorSenderOrderListByAppAPI() {
        super();
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal is the key that links a sent request to any MtopErrorEvent raised for
        // it.
        return ECNMtopRequestType.API_QUERY_DOOR_SENDER_ORDER_LIST_BY_APP.ordinal();
    }

    @Override
    public void queryRecords(int pageSize, int currentPage) {
        MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest request = new MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest();
        request.setPageSize(pageSize);
        request.setCurrentPage(currentPage);
        // 起始时间：3个月前
        Calendar startTimeC = Calendar.getInstance();
        startTimeC.add(Calendar.MONTH, -3);
        request.setStartTime(DateUtils.formatTime(startTimeC.getTime()));
        // 终止时间：明天
        Calendar endTimeC = Calendar.getInstance();
        endTimeC.add(Calendar.DATE, 1);
        request.setEndTime(DateUtils.format(endTimeC.getTime()));
        // 发送请求
        mMtopUtil.request(
                request,
                getRequestType(),
                MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppResponse.class
        );
        LOG.i(TAG, "MTOP REQUEST >>> pageSize:" + pageSize + " currentPage:" + currentPage);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppResponse event) {
        // The notice starts as a failure and is switched to success only when the server's own
        // success flag is set, so a rejected call still posts an event, with its data left unset.
        DoorSenderRecordListEvent notice = new DoorSenderRecordListEvent(false);
        if (event.getData().isSuccess()) {
            notice.setSuccess(true);
            notice.data = event.getData().getData();
        }
        mEventBus.post(notice);
        LOG.i(TAG, "MTOP REQUEST <<< Success :" + event.getData().isSuccess());
    }

    public void onEvent(MtopErrorEvent event) {
        // Every request type uses the same error event class, so this check stops the handler from
        // reporting another API's failure.
        if (event.getRequestType() == getRequestType()) {
            DoorSenderRecordListEvent notice = new DoorSenderRecordListEvent(false);
            mEventBus.post(notice);
            LOG.i(TAG, "MTOP ERROE <<< " + event.getRetCode());
        }
    }
}
