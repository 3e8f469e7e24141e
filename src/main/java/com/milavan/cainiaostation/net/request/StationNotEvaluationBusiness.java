/*
 * Sends a paged query for a station's items that are still waiting for a comment, tagged with
 * request type 90017. The returned model list is posted as a NotEvaluationDataEvent. Every
 * ErrorEvent received is reposted wrapped in a BaseErrorEvent.
 */
package com.milavan.cainiaostation.net.request;

import android.content.Context;

import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.eventbus.event.NotEvaluationDataEvent;
import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;
import com.milavan.cainiaostation.net.mtop.evaluate.MtopMilavanStationStationcommentListNotCommentedRequest;
import com.milavan.cainiaostation.net.mtop.evaluate.MtopMilavanStationStationcommentListNotCommentedResponse;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

import java.util.List;

/**
 * @Description: 待评价请求
 */
public class StationNotEvaluationBusiness extends BaseMTopBusiness {

    public StationNotEvaluationBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
    }

/*获取待评价列表请求begin*/
    
    /**
     * Query not evaluated list.查询未评所有
     *
     * @param pageIndex the page index
     * @param pageSize  the page size
     * @param stationId the station id
     */
    public void getNotEvaluationList(long stationId, int pageIndex, int pageSize) {
        MtopMilavanStationStationcommentListNotCommentedRequest request = new
                MtopMilavanStationStationcommentListNotCommentedRequest();
        // stationId comes first in the parameter list, unlike the Javadoc order. All three values
        // are passed to the request unchanged.
        request.setStationId(stationId);
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        // 90017 is the request type tag that an ErrorEvent from this query would carry.
        startRequest(request, MtopMilavanStationStationcommentListNotCommentedResponse.class,
                90017);

    }

    /**
     * On event. 查询结果返回
     *
     * @param response the response
     */
    public void onEvent(MtopMilavanStationStationcommentListNotCommentedResponse response) {
        if (response != null&&response instanceof
                MtopMilavanStationStationcommentListNotCommentedResponse) {
            if (response != null) {
                STResultModel<List<NotEvaluationDTO>> notEvaluationListData = response.getData();
                // Only the model list is forwarded, as is, including when it is empty.
                List<NotEvaluationDTO> notEvaluationDataModel = notEvaluationListData.getModel();
                mEventBus.post(new NotEvaluationDataEvent(notEvaluationDataModel));
            }
        }
    }
/*获取待评价请求请求end*/




    /**
     * On event.错误请求
     *
     * @param event the event
     */
    public void onEvent(ErrorEvent event) {
        // Reposts the error with no check on its request type.
        mEventBus.post(new BaseErrorEvent(event));
    }
}
