/*
 * Sends a paged query for the comments the user has written for a station, tagged with request
 * type 90018. The returned model list is posted as a MyEvaluationDataEvent. Every ErrorEvent
 * received is reposted wrapped in a BaseErrorEvent.
 */
package com.milavan.cainiaostation.net.request;

import android.content.Context;

import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.eventbus.event.MyEvaluationDataEvent;
import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;
import com.milavan.cainiaostation.net.mtop.evaluate.MtopMilavanStationStationcommentListMyCommentRequest;
import com.milavan.cainiaostation.net.mtop.evaluate.MtopMilavanStationStationcommentListMyCommentResponse;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

import java.util.List;

/**
 * @Description: 我评价的请求
 */
public class StationMyEvaluationBusiness extends BaseMTopBusiness {

    public StationMyEvaluationBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
    }

/*获取用户评价列表请求begin*/
    
    /**
     * Query my evaluation list.查询我评价的
     *
     * @param pageIndex the page index
     * @param pageSize  the page size
     * @param stationId the station id
     */
    public void getMyEvaluationList(long stationId, int pageIndex, int pageSize) {
        MtopMilavanStationStationcommentListMyCommentRequest request = new
                MtopMilavanStationStationcommentListMyCommentRequest();
        // stationId comes first in the parameter list, unlike the Javadoc order. All three values
        // are passed to the request unchanged.
        request.setStationId(stationId);
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        // 90018 is the request type tag that an ErrorEvent from this query would carry.
        startRequest(request, MtopMilavanStationStationcommentListMyCommentResponse.class,
                90018);

    }

    /**
     * On event.接收查询我评价的请求的返回
     *
     * @param response the response
     */
    public void onEvent(MtopMilavanStationStationcommentListMyCommentResponse response) {
        if (response != null&&response instanceof
                MtopMilavanStationStationcommentListMyCommentResponse) {
            if (response != null) {
                STResultModel<List<TopEvaluationDTO>> topEvaluationData = response.getData();
                // Only the model list is forwarded, as is, including when it is empty.
                List<TopEvaluationDTO> topEvaluationDataModel = topEvaluationData.getModel();
                mEventBus.post(new MyEvaluationDataEvent(topEvaluationDataModel));
            }
        }
    }
/*获取用户评价列表请求end*/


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
