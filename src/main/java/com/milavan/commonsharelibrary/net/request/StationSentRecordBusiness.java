/*
 * Fetches a page of station send records and reposts the result on the shared event bus.
 * getAuthorizedFriendList starts the request tagged 71000. onEvent posts a SendRecordListEvent
 * with the model list, and onEvent(ErrorEvent) wraps each error in a BaseErrorEvent.
 */
package com.milavan.commonsharelibrary.net.request;

import android.content.Context;

import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.event.SendRecordListEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;
import com.milavan.commonsharelibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdRequest;
import com.milavan.commonsharelibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdResponse;

import java.util.List;

public class StationSentRecordBusiness extends BaseMTopBusiness {

    private Context context;

    public StationSentRecordBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
        this.context = context;
    }
    /**
     * Copies filterPayed, pageIndex and pageSize straight into the request, replacing its defaults
     * of false, 1 and 20.
     */
    public void getAuthorizedFriendList(boolean filterPayed ,int pageIndex ,int pageSize) {
        MtopMilavanStationGetSendReocrdRequest request = new MtopMilavanStationGetSendReocrdRequest();
        request.setFilterPayed(filterPayed);
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        this.startRequest(request, MtopMilavanStationGetSendReocrdResponse.class, 71000);

    }

    /**
     * A null reply or null data posts nothing, so listeners get no event in those cases. When data
     * is present, the list from getModel() is posted as it is, even if that list is null.
     */
    public void onEvent(
            MtopMilavanStationGetSendReocrdResponse mtopResponse) {
        if (mtopResponse != null) {
            if ( mtopResponse.getData() != null){
                if ( mtopResponse.getData() != null) {
                    List<SendRecordListDTO> list = mtopResponse.getData().getModel();
                    mEventBus.post(new SendRecordListEvent(list));
                }
            }

        }
    }

    /**
     * Reposts every ErrorEvent without checking its business type, unlike SentPackageBusiness,
     * which filters on 90006.
     */
    public void onEvent(ErrorEvent event){
        mEventBus.post(new BaseErrorEvent(event));
    }
}
