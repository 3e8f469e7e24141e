/*
 * Searches send-type stations by area, coordinates, keyword and paging. Each reply is converted
 * into a StationFavListEvent that carries a StationStationDTO list. The request type picks one of
 * two empty response subclasses, so API_SENDER_NEARBYSTATION replies reach the nearby handler,
 * tagged "sendnearby". All other types reach the search handler, tagged "sendsearch". API errors
 * for these two types post a failed event with the matching tag.
 */
package com.milavan.wireless.api.impl.mtop;

import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfo;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfoModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryStationListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryStationListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiError;
import unnamed.BaseMtopApiImpl;
import unnamed.SearchStationsRequest;
import unnamed.SenderStationSearchAPI;
import unnamed.StationFavListEvent;
import unnamed.StationInfoConverter;

public class SenderStationSearchAPIImpl extends BaseMtopApiImpl implements SenderStationSearchAPI {

    @Override
    public void searchStations(int requestType,
                               SearchStationsRequest searchStationRequest) {
        MtopCnwirelessCNSenderServiceQueryStationListRequest stationListRequest = new MtopCnwirelessCNSenderServiceQueryStationListRequest();
        // The station type is always "send"; only area, position, keyword and paging come from the
        // caller.
        stationListRequest.setStationType("send");
        stationListRequest.setAreaId(searchStationRequest.getAreaId());
        // String concatenation turns each coordinate into its text form, as the request expects
        // strings.
        stationListRequest.setLongitude(searchStationRequest.getLongitude() + "");
        stationListRequest.setLatitude(searchStationRequest.getLatitude() + "");
        stationListRequest.setKeyword(searchStationRequest.getKeyword());
        stationListRequest.setPageSize(searchStationRequest.getPageSize());
        stationListRequest.setCurrentPage(searchStationRequest.getCurrentPage());

        // Any request type other than API_SENDER_NEARBYSTATION is treated as a search.
        Class resClass = QueryStationListResponseForSearch.class;
        if (requestType == ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal()) {
            resClass = QueryStationListResponseForNearby.class;
        }

        this.mMtopUtil.sendRequest(stationListRequest,
                requestType,
                resClass);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal();
    }

    public void onEvent(QueryStationListResponseForSearch searchStationListResponse) {
        // Success requires every level of the reply to be present and isSuccess() to be true.
        // Otherwise a failed event without a list is posted.
        if (searchStationListResponse != null &&
                searchStationListResponse.getData() != null &&
                searchStationListResponse.getData().isSuccess() &&
                searchStationListResponse.getData().getData() != null) {

            //返回网点列表
            List<StationStationDTO> stationList = new ArrayList<StationStationDTO>();
            // The inner data is cast to TBStationInfoModel to read its station list.
            List<TBStationInfo> QueryStationList = ((TBStationInfoModel) searchStationListResponse.getData().getData()).getStationList();
            // An empty station list still posts a success event, carrying an empty list.
            if (QueryStationList.size() > 0) {
                for (TBStationInfo station : QueryStationList) {
                    // Each server station is converted one by one, keeping the server's order.
                    StationStationDTO mStation = StationInfoConverter.toStationDTO(station);
                    stationList.add(mStation);
                }
            }

            StationFavListEvent event = new StationFavListEvent("sendsearch", true);
            event.setStationList(stationList);
            mEventBus.post(event);
        } else {
            StationFavListEvent event = new StationFavListEvent("sendsearch", false);
            mEventBus.post(event);
        }

    }

    /**
     * Mirrors the search handler but tags events "sendnearby", so listeners can tell the two
     * result sets apart.
     */
    public void onEvent(QueryStationListResponseForNearby stationListResponse) {
        if (stationListResponse != null &&
                stationListResponse.getData() != null &&
                stationListResponse.getData().isSuccess() &&
                stationListResponse.getData().getData() != null) {

            //返回网点列表
            List<StationStationDTO> stationList = new ArrayList<StationStationDTO>();
            List<TBStationInfo> QueryStationList = ((TBStationInfoModel) stationListResponse.getData().getData()).getStationList();
            if (QueryStationList.size() > 0) {
                for (TBStationInfo station : QueryStationList) {
                    StationStationDTO mStation = StationInfoConverter.toStationDTO(station);
                    stationList.add(mStation);
                }
            }

            // The tag string must match the one the ApiError handler uses for this request type.
            StationFavListEvent event = new StationFavListEvent("sendnearby", true);
            event.setStationList(stationList);
            mEventBus.post(event);
        } else {
            StationFavListEvent event = new StationFavListEvent("sendnearby", false);
            mEventBus.post(event);
        }
    }

    /**
     * Only errors for the nearby or search request types post a failure. A search sent with some
     * other request type gets no failure event when its API call fails.
     */
    public void onEvent(ApiError apiErrorEvent) {
        if (apiErrorEvent.getRequestType() == ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal()) {
            StationFavListEvent event = new StationFavListEvent("sendnearby", false);
            mEventBus.post(event);
        } else if (apiErrorEvent.getRequestType() == ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal()) {
            StationFavListEvent event = new StationFavListEvent("sendsearch", false);
            mEventBus.post(event);
        }
    }

    /**
     * 返回查询站点列表的响应对象
     */
    public static final class QueryStationListResponseForNearby extends MtopCnwirelessCNSenderServiceQueryStationListResponse {
    }

    /**
     * An empty subclass whose only role is to route search replies to their own onEvent overload.
     */
    public static final class QueryStationListResponseForSearch extends MtopCnwirelessCNSenderServiceQueryStationListResponse {
    }
}
