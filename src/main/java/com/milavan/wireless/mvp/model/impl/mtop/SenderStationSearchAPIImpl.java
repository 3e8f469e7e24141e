/*
 * Builds sender station-list queries and turns their replies into FavStationsEvent posts on
 * mEventBus. searchStations copies area, coordinates, keyword and paging from a
 * SearchStationsOption into one request and picks one of three empty response subclasses from the
 * request type. Each subclass has its own onEvent overload, so that choice decides which tag
 * ("sendsearch", "sendnearby" or "sendhomenearby") the result carries. Failures reported through
 * MtopErrorEvent are mapped back to the same tags, except the search type, which gets a
 * SearchStationsErrorEvent instead. One shared instance, made on the first getInstance call,
 * serves every caller.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SearchStationsErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.TBStationInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryStationListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryStationListResponse;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.SearchStationsOption;
import com.milavan.wireless.utils.domain.StationInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄件搜索网点接口
 */
public class SenderStationSearchAPIImpl extends BaseAPI implements ISenderStationSearchAPI{

    private static SenderStationSearchAPIImpl mInstance;

    /**
     * Synchronized so concurrent first calls cannot create two instances; the constructor is
     * private, so this is the only way to obtain one.
     */
    public synchronized static SenderStationSearchAPIImpl getInstance(){
        if(mInstance == null) {
            mInstance = new SenderStationSearchAPIImpl();
        }
        return mInstance;
    }

    private SenderStationSearchAPIImpl(){

    }


    /**
     * Fires the request and returns at once; the outcome arrives later through one of the onEvent
     * overloads below. searchStationsOption must not be null, since every field is read from it.
     */
    @Override
    public void searchStations(int requestType, SearchStationsOption searchStationsOption, String stationType) {
        MtopCnwirelessCNSenderServiceQueryStationListRequest request = new MtopCnwirelessCNSenderServiceQueryStationListRequest();
        request.setStationType(stationType);
        request.setAreaId(searchStationsOption.getAreaCode());
        // Coordinates are sent as text by string concatenation, so a longitude of 120.5 goes out
        // as "120.5".
        request.setLongitude(searchStationsOption.getLongitude() + "");
        request.setLatitude(searchStationsOption.getLatitude() + "");
        request.setKeyword(searchStationsOption.getKeyword());
        request.setPageSize(searchStationsOption.getPageSize());
        request.setCurrentPage(searchStationsOption.getCurrentPage());
        Class classObj;
        // Request types are compared as enum ordinals; any value other than the two nearby types,
        // including API_SENDER_SEARCHSTATION, falls through to the search response class.
        if (requestType == ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal()) {
            //附近
            classObj = QueryStationListResponseForNearby.class;
        } else if (requestType == ECNMtopRequestType.API_SENDER_HOME_NEARBYSTATION.ordinal()) {
            // 首页
            classObj = QueryStationListResponseForHomeNearby.class;
        } else {
            //搜索
            classObj = QueryStationListResponseForSearch.class;
        }
        // The caller's requestType, not getRequestType(), is passed on, so the error handler can
        // tell nearby, home and search failures apart.
        mMtopUtil.request(request, requestType, classObj);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal();
    }

    /**
     * Success needs the reply, its data wrapper, the success flag and the inner payload all to be
     * present; otherwise a failed "sendsearch" event with no stations is posted.
     */
    public void onEvent(QueryStationListResponseForSearch response) {
        if (response != null && response.getData() != null && response.getData().isSuccess()
                && response.getData().getData() != null) {
            List<TBStationInfo> tbStationList = response.getData().getData().getStationList();

            List<StationStationDTO> stationList = new ArrayList<StationStationDTO>();
            // An empty station list still counts as success and yields an event carrying an empty
            // list; each TBStationInfo is converted in order by StationInfoUtil.transFrom.
            if (tbStationList.size() > 0) {
                for(TBStationInfo stationInfo : tbStationList) {
                    stationList.add(StationInfoUtil.transFrom(stationInfo));
                }
            }
            FavStationsEvent event = new FavStationsEvent("sendsearch", true);
            event.setStations(stationList);
            mEventBus.post(event);
        } else {
            FavStationsEvent event = new FavStationsEvent("sendsearch", false);
            mEventBus.post(event);
        }
    }

    /**
     * Same checks and conversion as the search handler, but tagged "sendnearby" so listeners can
     * tell nearby results apart.
     */
    public void onEvent(QueryStationListResponseForNearby response) {
        if (response != null && response.getData() != null && response.getData().isSuccess()
                && response.getData().getData() != null) {
            List<TBStationInfo> tbStationList = response.getData().getData().getStationList();

            List<StationStationDTO> stationList = new ArrayList<StationStationDTO>();
            if (tbStationList.size() > 0) {
                for(TBStationInfo stationInfo : tbStationList) {
                    stationList.add(StationInfoUtil.transFrom(stationInfo));
                }
            }
            FavStationsEvent event = new FavStationsEvent("sendnearby", true);

            event.setStations(stationList);
            mEventBus.post(event);
        } else {
            FavStationsEvent event = new FavStationsEvent("sendnearby", false);
            mEventBus.post(event);
        }
    }

    /**
     * Same checks and conversion again, tagged "sendhomenearby" for the home-page nearby list.
     */
    public void onEvent(QueryStationListResponseForHomeNearby response) {
        if (response != null && response.getData() != null && response.getData().isSuccess()
                && response.getData().getData() != null) {
            List<TBStationInfo> tbStationList = response.getData().getData().getStationList();

            List<StationStationDTO> stationList = new ArrayList<StationStationDTO>();
            if (tbStationList.size() > 0) {
                for(TBStationInfo stationInfo : tbStationList) {
                    stationList.add(StationInfoUtil.transFrom(stationInfo));
                }
            }
            FavStationsEvent event = new FavStationsEvent("sendhomenearby", true);

            event.setStations(stationList);
            mEventBus.post(event);
        } else {
            FavStationsEvent event = new FavStationsEvent("sendhomenearby", false);
            mEventBus.post(event);
        }
    }

    /**
     * Error events for request types not listed here are ignored. The search case posts
     * SearchStationsErrorEvent flagged as a network error, while the two nearby cases reuse the
     * failed FavStationsEvent with their tag.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType()==ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal()) {
            FavStationsEvent stationEvent = new FavStationsEvent("sendnearby", false);
            mEventBus.post(stationEvent);
        } else if(event.getRequestType() == ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal()) {
            SearchStationsErrorEvent searchStationsErrorEvent = new SearchStationsErrorEvent(true);
            searchStationsErrorEvent.isNetworkError = true;
            mEventBus.post(searchStationsErrorEvent);
        } else if (event.getRequestType()==ECNMtopRequestType.API_SENDER_HOME_NEARBYSTATION.ordinal()) {
            FavStationsEvent stationEvent = new FavStationsEvent("sendhomenearby", false);
            mEventBus.post(stationEvent);
        }
    }

    /**
     * These three empty subclasses exist only as distinct types, so the same response shape can be
     * routed to a different onEvent overload per request kind.
     */
    public static final class QueryStationListResponseForSearch extends MtopCnwirelessCNSenderServiceQueryStationListResponse {

    }
    public static final class QueryStationListResponseForNearby extends MtopCnwirelessCNSenderServiceQueryStationListResponse {

    }
    public static final class QueryStationListResponseForHomeNearby extends MtopCnwirelessCNSenderServiceQueryStationListResponse {

    }

}
