/*
 * Requests one page of send records through the inherited startRequest, and a
 * SendOrderListBusinessListener built on the caller's Handler receives the result. The paid filter
 * and current page are kept in fields, so pureQueryRecords and reset can repeat a query with the
 * last filter, and reset first moves back to page 1.
 */
package com.milavan.commonlibrary.net.request.sentrecord;

import android.content.Context;
import android.os.Handler;

import com.milavan.commonlibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdRequest;
import com.milavan.commonlibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdResponse;

import unnamed.MtopRequestSender;

public class SendOrderListBusiness extends MtopRequestSender {
    /**
     * pureQueryRecords passes the literal 20, which equals this value, instead of reading it.
     */
    public static final int PAGE_SIZE = 20;
    private boolean mFilterPayed = false;
    private boolean mIsPullToRefresh = false;
    private int mCurrentPage = 1;
    private Context context;

    public SendOrderListBusiness(Handler handler, Context context) {
        super(false, true, new SendOrderListBusinessListener(handler, context));
        this.context = context;
    }

    /**
     * Stores filterPayed so later pureQueryRecords calls reuse it, then sends the request tagged
     * 80023.
     */
    public void getAuthorizedFriendList(
            boolean filterPayed, int currentPage, int pageSize) {
        mFilterPayed = filterPayed;
        MtopMilavanStationGetSendReocrdRequest queryRequestDTO = new MtopMilavanStationGetSendReocrdRequest();
        queryRequestDTO.setPageIndex(currentPage);
        queryRequestDTO.setPageSize(pageSize);
        queryRequestDTO.setFilterPayed(filterPayed);
        startRequest(queryRequestDTO, MtopMilavanStationGetSendReocrdResponse.class, 80023);
    }

    public void pureQueryRecords() {
        getAuthorizedFriendList(mFilterPayed, mCurrentPage, 20);
    }

    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        pureQueryRecords();
    }

    /**
     * Only stores the flag and sends nothing; it takes effect on the next pureQueryRecords or
     * reset.
     */
    public void setFilterPayed(boolean filterPayed) {
        mFilterPayed = filterPayed;
    }
}
